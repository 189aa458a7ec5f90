/*
 * A single shared holder for the game scene's dialog layer. GameScene sets it during creation, and
 * it stays null until then.
 */
package com.rallavia.seastar.game;

import com.rallavia.seastar.entity.PackageLayer;

public class GameUtil {
    private static final GameUtil INSTANCE = new GameUtil();
    private PackageLayer mDialogLayer;

    public static GameUtil getInstance() {
        return INSTANCE;
    }

    /** The game scene's top layer, where its dialogs show. */
    public PackageLayer getDialogLayer() {
        return mDialogLayer;
    }

    public void setDialogLayer(PackageLayer pDialogLayer) {
        mDialogLayer = pDialogLayer;
    }
}
