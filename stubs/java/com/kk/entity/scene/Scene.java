// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a scene fills the screen, is created by the
// engine with its bundle, and takes taps (a tap clicks the topmost visible button under it) and keys.
package com.kk.entity.scene;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.entity.Entity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.ui.activity.GameActivity;

public class Scene extends EntityGroup {
    private GameActivity mActivity;

    public Scene() {
        super(0, 0, null);
    }

    /** Called by the engine when the scene is started. */
    public final void create(GameActivity pActivity, float pWidth, float pHeight, SceneBundle pBundle) {
        mActivity = pActivity;
        setSize(pWidth, pHeight);
        onSceneCreate(pBundle);
    }

    protected void onSceneCreate(SceneBundle pBundle) {
    }

    @Override
    public Scene getScene() {
        return this;
    }

    public GameActivity getActivity() {
        return mActivity;
    }

    public void startScene(Class<? extends Scene> pSceneClass) {
        mActivity.startScene(pSceneClass);
    }

    public void startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle) {
        mActivity.startScene(pSceneClass, pBundle);
    }

    /** Takes the scene off the stack; the one below shows again. */
    public void finish() {
        mActivity.finishScene(this);
    }

    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    /** A tap at (x, y) in scene space: clicks the topmost visible button under it. */
    public boolean tap(float pX, float pY) {
        return tap(this, pX, pY);
    }

    private static boolean tap(Entity pEntity, float pX, float pY) {
        if (!pEntity.isVisible()) {
            return false;
        }
        float localX = pX - pEntity.getX();
        float localY = pY - pEntity.getY();
        for (int i = pEntity.getChildCount() - 1; i >= 0; i--) {
            if (tap(pEntity.getChildByIndex(i), localX, localY)) {
                return true;
            }
        }
        return pEntity instanceof ButtonSprite && localX >= 0 && localY >= 0 && localX < pEntity.getWidth()
                && localY < pEntity.getHeight() && ((ButtonSprite) pEntity).click(localX, localY);
    }
}
