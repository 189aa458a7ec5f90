package com.rallavia.seastar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.myapp.sdkproxy.bridge.ConfigStore;
import com.myapp.sdkproxy.bridge.PluginLoader;
import com.myapp.sdkproxy.bridge.SdkBridge;
import com.myapp.sdkproxy.bridge.UpdateChecker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as its host does, with the backend stand-in; the SDK's statics start afresh each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshSdk() {
        backend.Backend.ensureStarted();
        ReflectionHelpers.setStaticField(SdkBridge.class, "initialized", false);
        ReflectionHelpers.setStaticField(SdkBridge.class, "analyticsEnabled", false);
        ReflectionHelpers.setStaticField(UpdateChecker.class, "instance", null);
        ReflectionHelpers.setStaticField(PluginLoader.class, "instance", null);
        ConfigStore.getProperties().clear();
    }

    /** MainActivity created and resumed, run until the SDK's init has been handled. */
    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> logged("onEvent onInit"), "the SDK's init");
    }

    /** launch(), then the logo's time until the menu shows. */
    protected void launchToMenu() {
        launch();
        idle(2);
    }

    protected static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkProxy")) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the game clock for that many seconds. */
    protected static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Gives background threads (backend calls) real time, running the main looper, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition, String what) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The infos of this session's events of that kind that the backend stand-in has kept, oldest first. */
    protected static List<JSONObject> reports(String event) {
        List<JSONObject> infos = new ArrayList<JSONObject>();
        try {
            String session = ReflectionHelpers.getStaticField(SdkBridge.class, "sessionId");
            for (String line : Files.readAllLines(Paths.get("target/backend/events.log"))) {
                JSONObject json = new JSONObject(line);
                if (event.equals(json.getString("event")) && session.equals(json.getString("sessionId"))) {
                    infos.add(json.getJSONObject("infos"));
                }
            }
        } catch (Exception e) {
            // Nothing kept yet.
        }
        return infos;
    }

    /** Waits for the n-th report of that kind and returns its infos. */
    protected static JSONObject awaitReport(String event, int n) {
        waitFor(() -> reports(event).size() >= n, event + " report " + n);
        return reports(event).get(n - 1);
    }

    /** The first entity under root (depth first) showing that region or text, or null. */
    protected static Entity find(Entity root, String regionOrText) {
        if (root instanceof AnimatedSprite && regionOrText.equals(((AnimatedSprite) root).getRegionName())
                || root instanceof Text && ((Text) root).getText().toString().contains(regionOrText)) {
            return root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            Entity found = find(root.getChildByIndex(i), regionOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the middle of the entity, as a player's finger would, at its place in the scene. */
    protected void tap(Entity entity) {
        float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
        for (Entity e = entity; e != null; e = e.getParent()) {
            x += e.getX();
            y += e.getY();
        }
        assertTrue("nothing heard the tap", activity.getCurrentScene().tap(x, y));
        idle(0.2);
    }

    protected Entity find(String regionOrText) {
        return find(activity.getCurrentScene(), regionOrText);
    }
}
