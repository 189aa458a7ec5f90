package com.rallavia.seastar.menu.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.ScaleButtonSprite;
import com.rallavia.seastar.menu.MenuLayer;
import com.rallavia.seastar.res.AudioRes;
import com.rallavia.seastar.util.DataUtil;

/** The start button: a new game, asked first when the player has played before. */
public class StartButtonGroup extends EntityGroup {
    public StartButtonGroup(final MenuLayer pLayer) {
        super(0, 0, pLayer.getScene());
        attachChild(new ScaleButtonSprite(0, 0, "menu_start_btn", getVertexBufferObjectManager(), (b, x, y) -> {
            AudioRes.playSound("mfx/button_click.mp3");
            if (DataUtil.isFirstPlayGame(pLayer.getActivity())) {
                pLayer.onStartGame(true);
            } else {
                // The layer creates the dialog after this group, so it is fetched at click time.
                pLayer.getNewGameAlertDialog().show();
            }
        }));
        setWrapSize();
    }
}
