/*
 * Builds the menu by attaching a MenuLayer. The back key opens the SDK's exit prompt, and
 * confirming it finishes the activity.
 */
package com.rallavia.seastar.menu;

import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.entity.scene.Scene;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.SdkProxy;

public class MenuScene extends Scene {
    @Override
    protected void onSceneCreate(SceneBundle pBundle) {
        attachChild(new MenuLayer(this));
    }

    /** The back key asks the SDK's exit; its confirm ends the activity. */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        if (pKeyCode == KeyEvent.KEYCODE_BACK) {
            SdkProxy.exit(getActivity(), new OnExitListener() {
                @Override
                public void onExitConfirm() {
                    getActivity().finish();
                }

                @Override
                public void onExitCancel() {
                }
            });
        }
        // Returns true for every key, not only back, so each key press is reported as handled.
        return true;
    }
}
