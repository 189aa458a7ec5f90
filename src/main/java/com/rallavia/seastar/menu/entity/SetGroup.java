/*
 * Builds the menu's two audio buttons side by side. Each click flips the stored option and sets
 * the button's frame to match. The music button also starts or stops the music at once.
 */
package com.rallavia.seastar.menu.entity;

import android.content.Context;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.res.MusicRes;
import com.rallavia.seastar.menu.MenuLayer;
import com.rallavia.seastar.util.OptionsAudioData;

/** Music and sound toggles (frame 0 on, frame 1 off), kept in OptionsAudioData. */
public class SetGroup extends EntityGroup {
    public SetGroup(MenuLayer pLayer) {
        super(0, 0, pLayer.getScene());
        final Context context = pLayer.getActivity();
        ButtonSprite music = new ButtonSprite(0, 0, "menu_btn_music", getVertexBufferObjectManager(), (b, x, y) -> {
            // The new state inverts the stored one, read at click time, so the button follows the
            // preference even if it was changed elsewhere.
            boolean on = !OptionsAudioData.isMusicOn(context);
            OptionsAudioData.setMusicOn(context, on);
            b.setCurrentTileIndex(on ? 0 : 1);
            if (on) {
                MusicRes.onMusic(1f);
            } else {
                MusicRes.offMusic();
            }
        });
        // The starting frame comes from the saved option, so after a restart the buttons show the
        // stored state.
        music.setCurrentTileIndex(OptionsAudioData.isMusicOn(context) ? 0 : 1);
        attachChild(music);
        // Placed 10 units to the right of the music button.
        ButtonSprite sound = new ButtonSprite(music.getRightX() + 10, 0, "menu_btn_sound",
                getVertexBufferObjectManager(), (b, x, y) -> {
                    // No player is touched here; AudioRes.playSound reads the sound option before
                    // every play.
                    boolean on = !OptionsAudioData.isSoundOn(context);
                    OptionsAudioData.setSoundOn(context, on);
                    b.setCurrentTileIndex(on ? 0 : 1);
                });
        sound.setCurrentTileIndex(OptionsAudioData.isSoundOn(context) ? 0 : 1);
        attachChild(sound);
        setWrapSize();
    }
}
