package com.rallavia.seastar.game;

import com.kk.content.SceneBundle;
import com.kk.entity.scene.Scene;
import com.rallavia.seastar.entity.PackageLayer;
import com.rallavia.seastar.entity.PackageSprite;
import com.rallavia.seastar.util.DataUtil;

public class GameScene extends Scene {
    private boolean mIsNewGame;

    @Override
    protected void onSceneCreate(SceneBundle pBundle) {
        mIsNewGame = pBundle == null || pBundle.getBooleanExtra("isNewGame", true);
        // From now on the menu offers to continue.
        DataUtil.setFirstPlayGame(getActivity(), false);
        PackageSprite bg = new PackageSprite("game_bg", getVertexBufferObjectManager());
        bg.setBottomPositionY(getHeight());
        attachChild(bg);
        // The dialog layer is attached last so that it stays on top.
        PackageLayer dialogLayer = new PackageLayer(this);
        attachChild(dialogLayer);
        GameUtil.getInstance().setDialogLayer(dialogLayer);
    }

    public boolean isNewGame() {
        return mIsNewGame;
    }
}
