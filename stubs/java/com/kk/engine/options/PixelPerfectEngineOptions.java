// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the options a GameActivity starts the engine with.
package com.kk.engine.options;

import android.app.Activity;

public class PixelPerfectEngineOptions {
    private int mDesiredSize = 480;
    private ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

    public PixelPerfectEngineOptions(Activity pActivity, Class<?> pCameraClass) {
    }

    public void setDesiredSize(int pDesiredSize) {
        mDesiredSize = pDesiredSize;
    }

    public int getDesiredSize() {
        return mDesiredSize;
    }

    /** CHANGE_HEIGHT, the only mode: GameActivity keeps the width and lets the height follow the screen. */
    public void setPixelPerfectMode(PixelPerfectMode pMode) {
    }

    public void setScreenOrientation(ScreenOrientation pOrientation) {
        mScreenOrientation = pOrientation;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }
}
