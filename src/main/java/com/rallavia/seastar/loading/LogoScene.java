package com.rallavia.seastar.loading;

import android.graphics.Color;

import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.res.FontRes;
import com.kk.res.RegionRes;
import com.rallavia.seastar.menu.MenuScene;
import com.rallavia.seastar.res.AudioRes;

/** Shows the logo while the other resources load, then opens the menu. */
public class LogoScene extends Scene {
    @Override
    protected void onSceneCreate(SceneBundle pBundle) {
        AudioRes.init(getActivity());
        AnimatedSprite logo = new AnimatedSprite(0, 0, "loading_logo", getVertexBufferObjectManager());
        logo.setCentrePosition(getWidth() / 2, getHeight() / 2);
        attachChild(logo);
        RegionRes.loadTexturesFromAssets("gfx/menu.xml");
        RegionRes.loadTexturesFromAssets("gfx/common.xml");
        RegionRes.loadTexturesFromAssets("gfx/game.xml");
        FontRes.loadFont("pay_text_title", 26, Color.YELLOW);
        FontRes.loadFont("pay_text_price", 24, 0xFFFF7840);
        FontRes.loadFont("pay_text_content3", 18, Color.WHITE);
        // The menu is started before this scene finishes: finishing the last scene would end the activity.
        registerUpdateHandler(new TimerHandler(1.5f, false, h -> {
            startScene(MenuScene.class);
            finish();
        }));
    }
}
