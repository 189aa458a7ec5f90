/*
 * Builds the level-failed popup: a content group holding a background, a confirm button, a title
 * and two number rows for best and current score. The group is kept at scale 0.2 until shown.
 * show() writes both scores, plays a pop-in scale animation and plays the fail sound. Tapping
 * confirm closes the dialog, then either opens a payment offer when the SDK proxy's isLoseGift
 * setting is "y", or finishes the scene.
 */
package com.rallavia.seastar.game.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.sprite.ScaleButtonSprite;
import com.rallavia.seastar.entity.NumberGroup;
import com.rallavia.seastar.entity.dialog.DialogGroup;
import com.rallavia.seastar.game.GameUtil;
import com.rallavia.seastar.pay.PayManager;
import com.rallavia.seastar.res.AudioRes;
import com.rallavia.seastar.util.IConstant;
import com.myapp.sdkproxy.SdkProxy;

public class LoseDialog extends DialogGroup implements ButtonSprite.OnClickListener, IConstant {

    /**
     * 按钮 确定
     */
    private ScaleButtonSprite btn_Confirm;
    /**
     * 分数 历史最高
     */
    private NumberGroup nBestScore;
    /**
     * 该图 获得分数
     */
    private NumberGroup nCurrent;

    /**
     * 框
     */
    private EntityGroup mContentGroup;

    /**
     * 通关失败的对话框
     */
    public LoseDialog(EntityGroup pParent) {
        super(pParent);
        initView();
    }

    private void initView() {
        mContentGroup = new EntityGroup(319, 287, getScene());
        {
            // 背景
            AnimatedSprite bg = new AnimatedSprite(0, 0, "common_tankuang_small",
                    pVertexBufferObjectManager);
            mContentGroup.attachChild(bg);
        }
        {
            // 确定按钮
            btn_Confirm = new ScaleButtonSprite(60, 190, "common_confirm",
                    pVertexBufferObjectManager, this);
            btn_Confirm.setCentrePositionX(mContentGroup.getCentreX());
            mContentGroup.attachChild(btn_Confirm);
        }
        {
            // 通关失败 文字
            AnimatedSprite lose_word = new AnimatedSprite(87, 46, "common_tongguanshibai",
                    pVertexBufferObjectManager);
            mContentGroup.attachChild(lose_word);
        }

        {
            // 历史最高分数
            AnimatedSprite lose_best = new AnimatedSprite(58, 104, "game_gmlishizuigao",
                    getVertexBufferObjectManager());
            mContentGroup.attachChild(lose_best);

            // Each number row starts 5 units right of its label and is vertically centred on it,
            // so the label and digits line up whatever their heights.
            nBestScore = new NumberGroup(lose_best.getRightX() + 5, 0, "num_White", 0, getScene());
            nBestScore.setCentrePositionY(lose_best.getCentreY());
            mContentGroup.attachChild(nBestScore);
        }

        {
            // 获得分数
            AnimatedSprite lose_current = new AnimatedSprite(58, 151, "game_gmhuodefenshu",
                    getVertexBufferObjectManager());
            mContentGroup.attachChild(lose_current);

            nCurrent = new NumberGroup(lose_current.getRightX() + 5, 0, "num_White", 0, getScene());
            nCurrent.setCentrePositionY(lose_current.getCentreY());
            mContentGroup.attachChild(nCurrent);
        }
        // The group is sized to its children before it is centred, and the scale centre is reset
        // after that, so the 0.2 start scale and the later animation are based on the final size
        // and position.
        mContentGroup.setWrapSize();
        mContentGroup.setCentrePosition(getCentreX(), getCentreY());
        mContentGroup.resetScaleCenter();
        mContentGroup.setScale(0.2f);
        attachChild(mContentGroup);
    }

    /**
     * 显示操作
     */
    public void show(int bestScore, int currentScore) {
        updateData(bestScore, currentScore);

        // 对象缩放
        {
            // Three 0.2 s steps, 0.6 s in all: 0.5 to 1.2, 1.2 to 0.9, then settle at 1, which
            // gives an overshoot and bounce; the first step jumps from the resting 0.2 straight to
            // 0.5.
            ScaleModifier step1 = new ScaleModifier(0.2f, 0.5f, 1.2f);
            ScaleModifier step2 = new ScaleModifier(0.2f, 1.2f, 0.9f);
            ScaleModifier step3 = new ScaleModifier(0.2f, 0.9f, 1f);
            mContentGroup.registerEntityModifier(new SequenceEntityModifier(step1, step2, step3));
        }

        super.show();

        AudioRes.playSound("mfx/fail.ogg");
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (btn_Confirm == pButtonSprite) {
            cancel();
            // With any other value, including an empty or null one, the scene is finished instead;
            // when the offer is shown, the scene is left running behind it.
            String isLoseGift = SdkProxy.getAppInfo(".", "isLoseGift");
            if ("y".equals(isLoseGift)) {
                PayManager.showPayDialog(GameUtil.getInstance().getDialogLayer(), "203", 5);
            } else {
                getScene().finish();
            }
        }

    }

    private void updateData(int bestScore, int currentScore) {
        nBestScore.setNum(bestScore);
        nCurrent.setNum(currentScore);
    }

}
