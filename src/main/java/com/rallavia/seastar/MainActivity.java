/*
 * Hosts the game. On creation it sets up payment, the seven-day data and the SDK proxy, and it
 * configures a 480-unit, fixed-portrait engine. It loads the loading-screen textures and then
 * starts LogoScene. Lifecycle calls are forwarded to SdkProxy; music stops on pause and comes back
 * on resume only when the audio option allows it.
 */
package com.rallavia.seastar;

import android.os.Bundle;
import android.os.Process;

import com.kk.engine.camera.ZoomCamera;
import com.kk.engine.options.PixelPerfectEngineOptions;
import com.kk.engine.options.PixelPerfectMode;
import com.kk.engine.options.ScreenOrientation;
import com.kk.res.MusicRes;
import com.kk.res.RegionRes;
import com.kk.ui.activity.GameActivity;
import com.rallavia.seastar.loading.LogoScene;
import com.rallavia.seastar.pay.PayManager;
import com.rallavia.seastar.util.IConstant;
import com.rallavia.seastar.util.OptionsAudioData;
import com.rallavia.seastar.util.SevenDaysData;
import com.myapp.sdkproxy.SdkProxy;

public class MainActivity extends GameActivity implements IConstant {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        PayManager.init(this);
        SevenDaysData.initSevenDaysData(this);
        SdkProxy.init(this);
        SdkProxy.onCreate(this);
    }

    @Override
    protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
        final PixelPerfectEngineOptions mPixelPerfectEngineOptions = new PixelPerfectEngineOptions(
                this, ZoomCamera.class);
        mPixelPerfectEngineOptions.setDesiredSize(480);
        mPixelPerfectEngineOptions.setPixelPerfectMode(PixelPerfectMode.CHANGE_HEIGHT);
        mPixelPerfectEngineOptions.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
        return mPixelPerfectEngineOptions;
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkProxy.onPause(this);
        MusicRes.offMusic();
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        SdkProxy.onResume(this);
        // Music restarts at volume 1f only when the stored option says it is on, so a player who
        // muted it stays muted after resuming.
        if (OptionsAudioData.isMusicOn(this)) {
            MusicRes.onMusic(1f);
        }
    }

    @Override
    protected void onLoadResources() {
        // Only the loading graphics are loaded here; LogoScene starts once the engine reports the
        // load complete.
        RegionRes.loadTexturesFromAssets("gfx/loading.xml");
    }

    @Override
    protected void onLoadComplete() {
        startScene(LogoScene.class);
    }

    @Override
    protected void onDestroy() {
        SdkProxy.onDestroy();
        PayManager.destroy();
        // Ends the whole process after the SDK and payment are released, so no static state from
        // this run survives into the next launch.
        Process.killProcess(Process.myPid());
    }

}
