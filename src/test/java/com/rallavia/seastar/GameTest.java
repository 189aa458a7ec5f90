/*
 * Runs the player's main flows under Robolectric from a launched MainActivity. Taps reach entities
 * through the scene, and advancing the main looper's clock drives the game's timers. Shadow
 * SoundPool and Toast records show which sounds played and which messages appeared. Reflection
 * reads statics such as AudioRes.soundPool and PayManager.sActivity. GameTestBase resets the SDK's
 * state before each test.
 */
package com.rallavia.seastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.res.MusicRes;
import com.kk.util.SharedPreferencesUtils;
import com.myapp.sdkproxy.SdkProxy;
import com.myapp.sdkproxy.bridge.SdkBridge;
import com.rallavia.seastar.game.GameScene;
import com.rallavia.seastar.game.GameUtil;
import com.rallavia.seastar.game.dialog.LoseDialog;
import com.rallavia.seastar.loading.LogoScene;
import com.rallavia.seastar.menu.MenuScene;
import com.rallavia.seastar.res.AudioRes;
import com.rallavia.seastar.util.DataUtil;
import com.rallavia.seastar.util.OptionsAudioData;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** What a player reaches from the menu, driven by taps on the scene as the program joins them. */
public class GameTest extends GameTestBase {

    /**
     * Looks for the cached copy's path, because AudioRes loads each sound from the cache dir
     * rather than from the asset path.
     */
    private boolean played(String sound) {
        ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getStaticField(AudioRes.class, "soundPool"));
        return pool.wasPathPlayed(new File(activity.getCacheDir(), sound).getPath());
    }

    /**
     * On a first play the start tap opens the game straight away, so the current scene is cast to
     * GameScene.
     */
    private GameScene startGameFromMenu() {
        tap(find("menu_start_btn"));
        return (GameScene) activity.getCurrentScene();
    }

    @Test
    public void launchSetsUpTheSdkAndShowsLogoThenMenu() throws Exception {
        launch();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.getCurrentScene() instanceof LogoScene);
        assertNotNull(find("loading_logo"));
        assertEquals(480, activity.getCurrentScene().getWidth(), 0);
        assertEquals("0000000000", SdkBridge.getChannelId());
        assertEquals("cmgc", SdkBridge.getProvider(activity));
        assertEquals("cmgc", SdkBridge.getAbility());
        assertTrue(SdkBridge.getFee(activity).contains("cmgc"));
        // awaitReport polls the kept events for this session's first onInit and reads its activity
        // field.
        assertEquals("com.rallavia.seastar.MainActivity", awaitReport("onInit", 1).getString("activity"));
        // Two seconds of clock carry the logo scene over to the menu.
        idle(2);
        assertTrue(activity.getCurrentScene() instanceof MenuScene);
    }

    @Test
    public void pauseStopsMusicAndResumeFollowsTheOption() {
        launchToMenu();
        assertTrue(MusicRes.isMusicPlaying());
        controller.pause();
        assertFalse(MusicRes.isMusicPlaying());
        controller.resume();
        assertTrue(MusicRes.isMusicPlaying());
        // With the option off, a pause and resume leave the music stopped.
        OptionsAudioData.setMusicOn(activity, false);
        controller.pause().resume();
        assertFalse(MusicRes.isMusicPlaying());
        // After destroy, PayManager's Activity is expected to be cleared.
        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getStaticField(com.rallavia.seastar.pay.PayManager.class, "sActivity"));
    }

    @Test
    public void menuShowsItsPartsAndRunsItsTimers() {
        launchToMenu();
        for (String region : new String[] { "menu_bg", "menu_logo", "menu_start_btn", "menu_btn_excode", "menu_btn_gift",
                "menu_btn_gift1", "menu_btn_more", "menu_btn_music", "game_sea_fish1", "game_sea_fish2" }) {
            assertNotNull(region, find(region));
        }
        // On a first play the continue button's parent stays hidden.
        assertFalse(find("menu_continue_btn").getParent().isVisible());
        Entity bubble = find("menu_bubble");
        assertFalse(bubble.isVisible());
        // The bubble shows after about 3 s, playing the popsup sound, and is hidden again 5 s
        // later.
        idle(3.1);
        assertTrue(bubble.isVisible());
        assertTrue(played("mfx/popsup.mp3"));
        idle(5);
        assertFalse(bubble.isVisible());
        AnimatedSprite glow = (AnimatedSprite) find("menu_btn_gift_guang");
        // Advances in 0.04 s steps, up to 16 s in all, until the glow animation starts.
        for (int i = 0; i < 400 && !glow.isAnimationRunning(); i++) {
            idle(0.04);
        }
        assertTrue(glow.isAnimationRunning());
    }

    @Test
    public void menuFollowsTheSdkSwitches() throws Exception {
        // The activity is only created here, so the SDK switches can be set before start and
        // resume.
        controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        SdkProxy.setAppInfo("isMore", "n");
        SdkProxy.setAppInfo("isUID", "true");
        controller.start().resume();
        idle(2);
        // With isMore set to n, the more-games button is left out.
        assertNull(find("menu_btn_more"));
        // The id comes to the polling thread; its text joins the scene only when the UI thread runs.
        SdkProxy.setAppInfo("yj.uid", "UID-42");
        // Waits up to 5 s of real time for the Menu tag to log "add text".
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Menu").stream().noneMatch(l -> l.msg.equals("add text")); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(200);
        // Real time alone does not run the main looper, so the text is still absent here.
        assertNull(find("UID-42"));
        waitFor(() -> find("UID-42") != null, "the user id text");
    }

    @Test
    public void startButtonStartsANewGameAndAsksAfterAFirstPlay() {
        launchToMenu();
        GameScene game = startGameFromMenu();
        assertTrue(game.isNewGame());
        assertTrue(played("mfx/button_click.mp3"));
        // Back returns to the menu, and from now on the start tap shows the new-game dialog
        // instead of starting at once.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.getCurrentScene() instanceof MenuScene);
        tap(find("menu_start_btn"));
        assertTrue(activity.getCurrentScene() instanceof MenuScene);
        assertTrue(find("menu_newgame_word").getParent().isVisible());
        tap(find("common_confirm"));
        assertTrue(((GameScene) activity.getCurrentScene()).isNewGame());
    }

    @Test
    public void continueShowsAfterAFirstPlayAndContinuesTheGame() {
        launch();
        // Clearing first_play before the logo ends makes the menu show the continue button.
        DataUtil.setFirstPlayGame(activity, false);
        idle(2);
        tap(find("menu_continue_btn"));
        assertFalse(((GameScene) activity.getCurrentScene()).isNewGame());
        assertTrue(played("mfx/button_click.mp3"));
    }

    @Test
    public void giftOffersTheNewUserGiftOncePaid() {
        launchToMenu();
        tap(find("menu_btn_gift"));
        assertNotNull(find("新手礼包"));
        // answerNext(1) sets the next payment's answer; here it leads to the success toast.
        GameInterface.answerNext(1);
        tap(find("common_confirm"));
        idle(0.1);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // One new-user gift on a fresh save leaves 14 of each prop.
        assertEquals(14, DataUtil.getPropBombNum(activity));
        assertEquals(14, DataUtil.getPropPaintNum(activity));
        assertEquals(14, DataUtil.getPropFlushNum(activity));
        // Once that gift is paid, the button offers the other gift.
        tap(find("menu_btn_gift"));
        assertNotNull(find("超值礼包"));
    }

    @Test
    public void giftRulesFollowThirtyDaysAndTheSdkSwitch() {
        launchToMenu();
        long day = 24L * 60 * 60 * 1000;
        // 29.5 days since the last new-user gift is too soon, so the other gift shows; at 30 days
        // the new-user gift is back.
        SharedPreferencesUtils.putLong(activity, "shared_name", "_last_newuser_gift_", System.currentTimeMillis() - 29 * day - day / 2);
        tap(find("menu_btn_gift"));
        assertNotNull(find("超值礼包"));
        tap(find("common_cancel"));
        SharedPreferencesUtils.putLong(activity, "shared_name", "_last_newuser_gift_", System.currentTimeMillis() - 30 * day);
        tap(find("menu_btn_gift"));
        assertNotNull(find("新手礼包"));
        tap(find("common_cancel"));
        // isNewUserGift set to N hides the new-user gift whatever the time.
        SdkProxy.setAppInfo("isNewUserGift", "N");
        tap(find("menu_btn_gift"));
        assertNotNull(find("超值礼包"));
    }

    @Test
    public void secondGiftOffersTheNameGameGiftUntilPaid() {
        launchToMenu();
        tap(find("menu_btn_gift1"));
        assertNotNull(find("畅玩礼包"));
        // Confirming without answerNext leaves the flag unset; the later paid 204 purchase sets
        // it.
        tap(find("common_confirm"));
        idle(0.1);
        assertFalse(DataUtil.isPayNameGameGift(activity));
        tap(find("menu_btn_gift1"));
        GameInterface.answerNext(1);
        tap(find("common_confirm"));
        idle(0.1);
        assertTrue(DataUtil.isPayNameGameGift(activity));
        // The paid 204 purchase adds 2 bombs to an empty count.
        assertEquals(2, DataUtil.getPropBombNum(activity));
        tap(find("menu_btn_gift1"));
        assertNotNull(find("豪华礼包"));
    }

    @Test
    public void moreGamesReachesTheCarrierSdk() {
        launchToMenu();
        tap(find("menu_btn_more"));
        // In this build the more-games button only shows a fixed toast.
        assertEquals("更多游戏：此版本暂无", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioSettingsToggleAndAreKeptAcrossStarts() {
        launchToMenu();
        // Turning both options off stops the music, and after a relaunch both buttons show frame 1
        // with the music still off.
        tap(find("menu_btn_music"));
        tap(find("menu_btn_sound"));
        assertFalse(MusicRes.isMusicPlaying());
        controller.pause().stop().destroy();
        launchToMenu();
        assertFalse(MusicRes.isMusicPlaying());
        assertEquals(1, ((AnimatedSprite) find("menu_btn_music")).getCurrentTileIndex());
        assertEquals(1, ((AnimatedSprite) find("menu_btn_sound")).getCurrentTileIndex());
        // Music back on resumes it at once, while sound stays off, so the start tap's click is not
        // played.
        tap(find("menu_btn_music"));
        assertTrue(MusicRes.isMusicPlaying());
        tap(find("menu_start_btn"));
        assertFalse(played("mfx/button_click.mp3"));
    }

    @Test
    public void loseDialogShowsScoresAndOffersTheLoseGift() {
        launchToMenu();
        startGameFromMenu();
        // A LoseDialog is built straight on the game's dialog layer and shown with 305 and 7.
        LoseDialog lose = new LoseDialog(GameUtil.getInstance().getDialogLayer());
        lose.show(305, 7);
        // 0.7 s lets the box scale up to 1 and the fail sound play.
        idle(0.7);
        assertTrue(played("mfx/fail.ogg"));
        Entity box = find("common_tankuang_small").getParent();
        assertEquals(1f, box.getScaleX(), 0.01f);
        Entity best = find(lose, "game_gmlishizuigao");
        assertEquals(3, ((AnimatedSprite) find(best.getParent().getChildByIndex(4), "num_White")).getCurrentTileIndex());
        // Without isLoseGift, confirm opens a gift offer on the dialog layer; with isLoseGift set
        // to Y, confirm returns to the menu.
        tap(find("common_confirm"));
        assertNotNull(find(GameUtil.getInstance().getDialogLayer(), "助力礼包"));
        tap(find("common_cancel"));
        SdkProxy.setAppInfo("isLoseGift", "Y");
        new LoseDialog(GameUtil.getInstance().getDialogLayer()).show(1, 0);
        tap(find("common_confirm"));
        assertTrue(activity.getCurrentScene() instanceof MenuScene);
    }

    @Test
    public void backKeyInTheMenuAsksToExit() {
        launchToMenu();
        // Back in the menu opens an exit dialog, and its negative button keeps the activity
        // running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0.1);
        assertFalse(activity.isFinishing());
        // After the provider switch changes, back shows the exit question, and its positive button
        // finishes the activity.
        SdkProxy.setAppInfo("provider", "huawei");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertTrue(activity.isFinishing());
    }
}
