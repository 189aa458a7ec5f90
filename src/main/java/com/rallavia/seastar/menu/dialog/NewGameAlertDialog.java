/*
 * Builds the box shown before a new game overwrites saved progress; its confirm callback closes
 * the dialog with cancel() and then asks the layer for a new game.
 */
package com.rallavia.seastar.menu.dialog;

import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.seastar.entity.dialog.DialogGroup;
import com.rallavia.seastar.menu.MenuLayer;

/** Warns that a new game erases the progress; confirm starts one. */
public class NewGameAlertDialog extends DialogGroup {
    public NewGameAlertDialog(final MenuLayer pLayer) {
        super(pLayer);
        AnimatedSprite box = addBox("common_tankuang_small", (b, x, y) -> {
            cancel();
            pLayer.onStartGame(true);
        });
        // The warning text sits 60 units below the box's top and is centred on the box
        // horizontally.
        AnimatedSprite word = new AnimatedSprite(0, box.getY() + 60, "menu_newgame_word", pVertexBufferObjectManager);
        word.setCentrePositionX(box.getCentreX());
        attachChild(word);
    }
}
