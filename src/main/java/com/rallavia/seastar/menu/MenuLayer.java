/*
 * Builds the main menu layer and drives its idle effects and buttons. initView places the
 * background, bubbles, fish, logo, start and continue buttons, settings, exchange-code and gift
 * buttons. It adds the more-games button and a user-id line only when the SDK proxy's settings
 * enable them. Two repeating timers run after that: one toggles the bubble particles at random
 * intervals, the other now and then wobbles the gift button. Button taps open payment dialogs, run
 * a code exchange that adds props through DataUtil, or start GameScene with an isNewGame flag.
 */
package com.rallavia.seastar.menu;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cylaza.excode.Excode;
import com.cylaza.excode.ExcodeListener;
import com.kk.content.SceneBundle;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.RotationModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.sprite.ScaleButtonSprite;
import com.kk.entity.text.Text;
import com.kk.res.FontRes;
import com.kk.util.HorizontalAlign;
import com.kk.util.SharedPreferencesUtils;
import com.rallavia.seastar.control.ParticleMenu;
import com.rallavia.seastar.entity.PackageLayer;
import com.rallavia.seastar.entity.PackageSprite;
import com.rallavia.seastar.entity.PaopaoButtonGroup;
import com.rallavia.seastar.game.GameScene;
import com.rallavia.seastar.menu.dialog.NewGameAlertDialog;
import com.rallavia.seastar.menu.entity.FishSprite;
import com.rallavia.seastar.menu.entity.SetGroup;
import com.rallavia.seastar.menu.entity.StartButtonGroup;
import com.rallavia.seastar.menu.impl.IMenuEvent;
import com.rallavia.seastar.menu.impl.IOnClickCallBack;
import com.rallavia.seastar.pay.PayManager;
import com.rallavia.seastar.res.AudioRes;
import com.rallavia.seastar.util.DataUtil;
import com.rallavia.seastar.util.IConstant;
import com.rallavia.seastar.util.RandomUtil;
import com.myapp.sdkproxy.SdkProxy;

import org.json.JSONObject;

public class MenuLayer extends PackageLayer implements ITimerCallback, ButtonSprite.OnClickListener, IMenuEvent,
        IOnClickCallBack, IConstant {

    /**
     * 粒子
     */
    private ParticleMenu particleMenu;
    /**
     * Repeating timer that switches the bubbles; onTimePassed rewrites its interval on every tick.
     */
    private TimerHandler mTimerHandler;
    /**
     * Whether the bubbles are currently on; it starts false to match the setEnabled(false) call in
     * initParticle.
     */
    private boolean particleEnable = false;

    private NewGameAlertDialog mNewGameAlertDialog;
    private PaopaoButtonGroup btnContinueGroup;
    private ScaleButtonSprite btnGift;
    private PackageSprite flashBtnGift;
    private ScaleButtonSprite btnGift1;
    private ScaleButtonSprite btnExcode;
    private ScaleButtonSprite btnMoreGame;

    /**
     * Run by flashHandler every 3 s, and it touches flashBtnGift and btnGift directly.
     */
    private ITimerCallback pTimerCallback = new ITimerCallback() {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            // Fires on about 70 percent of ticks. The wobble lasts 0.8 s: scale up to 1.2 in 0.1
            // s, three rounds of a 0.2 s swing out to +15 and -15 degrees, then scale back to 1 in
            // 0.1 s. It ends well before the next 3 s tick.
            if (RandomUtil.getPercent(70)) {
                flashBtnGift.animate(80, false);
                RotationModifier rotationStept1 = new RotationModifier(0.05f, 0f, 15f);
                RotationModifier rotationStept2 = new RotationModifier(0.05f, 15f, 0f);
                RotationModifier rotationStept3 = new RotationModifier(0.05f, 0f, -15f);
                RotationModifier rotationStept4 = new RotationModifier(0.05f, -15f, 0f);
                SequenceEntityModifier sequenceRotation = new SequenceEntityModifier(rotationStept1,
                        rotationStept2, rotationStept3, rotationStept4);
                LoopEntityModifier loop = new LoopEntityModifier(sequenceRotation, 3);

                // 对象缩放
                {
                    ScaleModifier scaleStept1 = new ScaleModifier(0.1f, 1f, 1.2f);
                    ScaleModifier scaleStept2 = new ScaleModifier(0.1f, 1.2f, 1f);
                    SequenceEntityModifier sequence = new SequenceEntityModifier(scaleStept1, loop,
                            scaleStept2);
                    btnGift.registerEntityModifier(sequence);
                }
            }
        }
    };

    /**
     * Toast must be shown on the Android main thread, so the message is posted there, and callers
     * on other threads can use this method.
     */
    public void showToast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public MenuLayer(Scene pScene) {
        super(pScene);
        initView();
        // Created only after initView, so the gift sprites that the callback uses already exist
        // when its first tick runs.
        flashHandler  = new TimerHandler(3f, true, pTimerCallback);
        registerUpdateHandler(flashHandler);
        
    }

    private void initView() {
        PackageSprite bgSprite = new PackageSprite("menu_bg", pVertexBufferObjectManager);
        bgSprite.setBottomPositionY(getBottomY());
        attachChild(bgSprite);

        initParticle();
        initFish();
        {
            PackageSprite phoneSprite = new PackageSprite(0, 10, "menu_phone_word",
                    pVertexBufferObjectManager);
            phoneSprite.setCentrePositionX(getWidthHalf());
            attachChild(phoneSprite);
        }
        PackageSprite logoSprite = new PackageSprite(0, 100, "menu_logo", pVertexBufferObjectManager);
        {
            logoSprite.setCentrePositionX(getWidthHalf());
            attachChild(logoSprite);
        }
        // 开始按钮
        {
            StartButtonGroup startButtonGroup = new StartButtonGroup(this);
            // The start group sits 40 units below the logo, and the continue bubble is placed 10
            // units in from the start group's right and bottom edges so that it overlaps that
            // corner.
            startButtonGroup.setY(logoSprite.getBottomY() + 40);
            startButtonGroup.setCentrePositionX(getWidthHalf());
            attachChild(startButtonGroup);

            btnContinueGroup = new PaopaoButtonGroup(startButtonGroup.getRightX() - 10,
                    startButtonGroup.getBottomY() - 10, "menu_continue_btn", getScene(), this);
            attachChild(btnContinueGroup);
            // On a first play there is nothing to continue, so the continue bubble is hidden,
            // though it stays attached.
            if (DataUtil.isFirstPlayGame(getActivity())) {
                btnContinueGroup.setVisible(false);
            }
        }

        // 音乐和声音
        {
            SetGroup setGroup = new SetGroup(this);
            setGroup.setX(5);
            setGroup.setBottomPositionY(getBottomY() - 5);
            attachChild(setGroup);
        }

        {
            btnExcode = new ScaleButtonSprite(0, 0, "menu_btn_excode",
                    pVertexBufferObjectManager, this);
            btnExcode.setLeftPositionX(getLeftX() + 10);
            btnExcode.setTopPositionY(getTopY() + 10);
            attachChild(btnExcode);
        }

        {
            btnGift1 = new ScaleButtonSprite(0, 0, "menu_btn_gift1", pVertexBufferObjectManager,
                    this);
            btnGift1.setLeftPositionX(getLeftX() + 10);
            btnGift1.setTopPositionY(getTopY() + 85);
            attachChild(btnGift1);
        }
       

        btnGift = new ScaleButtonSprite(0, 0, "menu_btn_gift", pVertexBufferObjectManager, this);
       
        // btnGift is anchored 10 units from the bottom-right corner, and its glow sprite takes the
        // same position so the glow animation plays over the button.
        btnGift.setRightPositionX(getRightX() - 10);
        btnGift.setBottomPositionY(getBottomY() - 10);
        attachChild(btnGift);
        
        flashBtnGift= new PackageSprite("menu_btn_gift_guang", pVertexBufferObjectManager);
       flashBtnGift.setPosition(btnGift);
        attachChild(flashBtnGift);
       
        // Both calls read SdkProxy settings, so the more-games button and the user-id text exist
        // only when those settings switch them on.
        addMoreGame();
        addYjUserId();
        mNewGameAlertDialog = new NewGameAlertDialog(this);
    }

    public NewGameAlertDialog getNewGameAlertDialog() {
        return mNewGameAlertDialog;
    }

    public PaopaoButtonGroup getPaopaoButtonGroup() {
        return btnContinueGroup;
    }

    private void addYjUserId() {
        String isUID = SdkProxy.getAppInfo(".", "isUID");

        // When isUID is "true" in any letter case, a background thread fetches the id so the menu
        // does not wait for it.
        if ("true".equalsIgnoreCase(isUID)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("Menu", "start");
                        String uid = "";
                        // Up to five reads with a 3 s sleep after each empty result, so the thread
                        // gives up after about 15 s; the first non-empty id ends the loop early.
                        for (int count = 0; count < 5; count++) {
                            uid = SdkProxy.getAppInfo(".", "yj.uid");
                            Log.e("Menu", "count=" + count + ";uid=" + uid);
                            if (!TextUtils.isEmpty(uid)) {
                                break;
                            }
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(uid)) {
                            Log.e("Menu", "add text");
                            final Text text = new Text(0, 0, FontRes
                                    .getFont("pay_text_content3"), uid,
                                    pVertexBufferObjectManager);
                            text.setX((getWidth() - text.getWidth()) / 2);
                            text.setY(getBottomY() - 30f);
                            text.setHorizontalAlign(HorizontalAlign.CENTER);
                            // The engine walks the layer's children on the UI thread, so the text
                            // is attached there and not from this polling thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    attachChild(text);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure while fetching or building the text is only logged, and the
                        // menu then shows no id.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void addMoreGame() {
        String isMore = SdkProxy.getAppInfo(".", "isMore");
        // Shown only when isMore is "y" in any letter case; otherwise btnMoreGame stays null and
        // the last branch of onClick never matches a real button.
        if ("y".equalsIgnoreCase(isMore)) {

            btnMoreGame = new ScaleButtonSprite(0, 0, "menu_btn_more", pVertexBufferObjectManager,
                    this);
            btnMoreGame.setLeftPositionX(getLeftX() + 15);
            btnMoreGame.setBottomPositionY(getBottomY() - 120);
            attachChild(btnMoreGame);
        }
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pButtonSprite == btnGift) {

            // 是否是新用户礼包
            long last = SharedPreferencesUtils.getLong(getActivity(), "shared_name",
                    "_last_newuser_gift_", 0);
            // Integer division cuts the elapsed time to whole days. With no saved time, the
            // default 0 makes the gap thousands of days, so offer "205" is chosen unless
            // isNewUserGift is "n". Example: a time saved 10 days ago gives 10, which is below 30,
            // so offer "201" is shown.
            if ((System.currentTimeMillis() - last) / 1000 / 60 / 60 / 24 >= 30
                    && !"n".equalsIgnoreCase(SdkProxy.getAppInfo(".", "isNewUserGift"))) {
                PayManager.showPayDialog(this, "205",14);
            } else {
                PayManager.showPayDialog(this, "201",10);
            }
        } else if (pButtonSprite == btnGift1) {
            // The offer this button opens depends on DataUtil.isPayNameGameGift: "204" while it is
            // false, "402" once it is true.
            if (!DataUtil.isPayNameGameGift(getActivity())) {
                PayManager.showPayDialog(this, "204",2);
            } else {
                PayManager.showPayDialog(this, "402",9);
            }
        } else if (pButtonSprite == btnExcode) {
            Excode.exchange(getActivity(), new ExcodeListener() {

                @Override
                public void onSucess(JSONObject award) {
                    // A null award means a fixed reward of five of each prop, added on top of the
                    // current counts.
                    if (award == null) {
                        showToast("兑换成功！恭喜获得刷新道具*5，魔法炸弹*5，魔法变色*5。");
                        DataUtil.setPropBombNum(getActivity(),
                                DataUtil.getPropBombNum(getActivity()) + 5);
                        DataUtil.setPropFlushNum(getActivity(),
                                DataUtil.getPropFlushNum(getActivity()) + 5);
                        DataUtil.setPropPaintNum(getActivity(),
                                DataUtil.getPropPaintNum(getActivity()) + 5);
                    } else {
                        String name = "";
                        String desc = "";
                        int flush = 0;
                        int paint = 0;
                        int bomb = 0;
                        // Fields are read in order, and a failure leaves the rest at their
                        // defaults. For example, if "paint" is missing, flush is already set but
                        // paint and bomb stay 0. The toast still reports success with whatever
                        // name and desc were read.
                        try {
                            name = award.getString("name");
                            desc = award.getString("desc");
                            flush = award.getJSONObject("award").getInt("flush");
                            paint = award.getJSONObject("award").getInt("paint");
                            bomb = award.getJSONObject("award").getInt("bomb");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToast("兑换" + name + "成功！恭喜获得" + desc + "。");
                        DataUtil.setPropBombNum(getActivity(),
                                DataUtil.getPropBombNum(getActivity()) + bomb);
                        DataUtil.setPropFlushNum(getActivity(),
                                DataUtil.getPropFlushNum(getActivity()) + flush);
                        DataUtil.setPropPaintNum(getActivity(),
                                DataUtil.getPropPaintNum(getActivity()) + paint);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                public void onCanceled() {
                }
            });
        } else if (pButtonSprite == btnMoreGame) {
            SdkProxy.onMoreGame(getActivity());
        }
    }

    /**
     * 初始化海洋 的鱼
     * 
     */
    private void initFish() {
        {
            // Two schools of 1 to 3 fish, one school per texture, each fish placed at random
            // between x 20 and 400 and y 600 and 820, and set moving at once.
            int fishNum = RandomUtil.getRandom(1, 3);
            for (int i = 0; i < fishNum; i++) {
                FishSprite mFishSprite = new FishSprite(RandomUtil.getRandom(20, 400),
                        RandomUtil.getRandom(600, 820), "game_sea_fish1", pVertexBufferObjectManager);
                mFishSprite.move();
                attachChild(mFishSprite);
            }
        }

        {
            int fishNum = RandomUtil.getRandom(1, 3);
            for (int i = 0; i < fishNum; i++) {
                FishSprite mFishSprite = new FishSprite(RandomUtil.getRandom(20, 400),
                        RandomUtil.getRandom(600, 820), "game_sea_fish2", pVertexBufferObjectManager);
                mFishSprite.move();
                attachChild(mFishSprite);
            }
        }
    }

    /**
     * 初始化泡泡
     * 
     */
    private void initParticle() {
        particleMenu = new ParticleMenu();
        // The two emitters sit below the layer's bottom edge, 100 and 50 units down, one 30 units
        // from the left and one 80 units in from the right.
        particleMenu.initParticle1(30, getBottomY() + 100, this);
        particleMenu.initParticle2(getRightX() - 80, getBottomY() + 50, this);
        // Bubbles start off; the first tick of mTimerHandler, 3 s later, turns them on.
        particleMenu.setEnabled(false);

        mTimerHandler = new TimerHandler(3f, true, this);
        registerUpdateHandler(mTimerHandler);
    }

    @Override
    public void onStartGame(boolean isNewGame) {
        // The flag is passed under the key "isNewGame"; the continue bubble passes false.
        SceneBundle bundle = new SceneBundle();
        bundle.putBooleanExtra("isNewGame", isNewGame);
        getScene().startScene(GameScene.class, bundle);
    }

    @Override
    public void onButtonClick(PaopaoButtonGroup pPaopaoButtonGroup, ButtonSprite pButtonSprite,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The click sound plays for any bubble button, but only the continue bubble starts a game.
        AudioRes.playSound("mfx/button_click.mp3");
        if (btnContinueGroup == pPaopaoButtonGroup) {
            onStartGame(false);
        }
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        if (particleEnable) {
            particleEnable = false;
            particleMenu.setEnabled(particleEnable);
            mTimerHandler.setTimerSeconds(RandomUtil.getRandom(10, 15));
        } else {
            particleEnable = true;
            particleMenu.setEnabled(particleEnable);
            mTimerHandler.setTimerSeconds(RandomUtil.getRandom(3, 5));
            AudioRes.playSound("mfx/popsup.mp3");

        }
    }

    /**
     * Repeating 3 s timer for the gift wobble, created and registered in the constructor.
     */
    private TimerHandler flashHandler;
}
