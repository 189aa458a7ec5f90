// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the activity runs the update loop on the main
// looper at a fixed step while resumed, keeps the stack of scenes and hands the back key to the current one.
package com.kk.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.kk.content.SceneBundle;
import com.kk.engine.options.PixelPerfectEngineOptions;
import com.kk.engine.options.ScreenOrientation;
import com.kk.entity.scene.Scene;
import com.kk.res.RegionRes;

import java.util.ArrayList;

public abstract class GameActivity extends Activity {
    public static final long STEP_MS = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Scene> mScenes = new ArrayList<Scene>();
    private float mWidth, mHeight;
    private boolean mRunning;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            Scene scene = getCurrentScene();
            if (scene != null) {
                scene.onUpdate(STEP_MS / 1000f);
            }
            if (mRunning) {
                mHandler.postDelayed(this, STEP_MS);
            }
        }
    };

    protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

    protected abstract void onLoadResources();

    protected abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        PixelPerfectEngineOptions options = onCreatePixelPerfectEngineOptions();
        if (options.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // CHANGE_HEIGHT: the width is the desired size, the height follows the screen's ratio.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = options.getDesiredSize();
        mHeight = mWidth * metrics.heightPixels / metrics.widthPixels;
        RegionRes.init(this);
        onLoadResources();
        onLoadComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunning = true;
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, STEP_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void startScene(Class<? extends Scene> pSceneClass) {
        startScene(pSceneClass, null);
    }

    public void startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle) {
        try {
            Scene scene = pSceneClass.newInstance();
            mScenes.add(scene);
            scene.create(this, mWidth, mHeight, pBundle);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes a scene off the stack; with none left the activity finishes. */
    public void finishScene(Scene pScene) {
        mScenes.remove(pScene);
        if (mScenes.isEmpty()) {
            finish();
        }
    }

    public Scene getCurrentScene() {
        return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        Scene scene = getCurrentScene();
        if (scene != null && scene.onKeyDown(pKeyCode, pEvent)) {
            return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }
}
