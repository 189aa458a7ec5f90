package com.rallavia.seastar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: plays the Android host's part under Robolectric. It starts the backend stand-in, builds and
 * resumes MainActivity, runs the main looper through the logo to the menu and prints what the current scene
 * holds; each tap given as -Dtaps="x,y;x,y" (scene coordinates) is sent to the scene, then the scene is
 * printed again. Last come the SDK's log lines. Run: mvn -q test -Dtest=Start -Dtaps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        backend.Backend.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3);
        print(activity);
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.isBlank()) {
                String[] xy = tap.split(",");
                System.out.println("== tap at " + tap.trim());
                activity.getCurrentScene().tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
                settle(2);
                print(activity);
            }
        }
        System.out.println("== SDK log");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkProxy")) {
            System.out.println(item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    /** Lets the game clock run for that many seconds, giving background threads real time too. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(MainActivity activity) {
        if (activity.isFinishing()) {
            System.out.println("== the activity has finished");
            return;
        }
        System.out.println("== scene " + activity.getCurrentScene().getClass().getSimpleName());
        print(activity.getCurrentScene(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("== dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(Entity entity, String indent) {
        String what = entity instanceof AnimatedSprite ? ((AnimatedSprite) entity).getRegionName()
                : entity instanceof Text ? "\"" + ((Text) entity).getText() + "\"" : "";
        System.out.printf("%s%s %s at (%.0f, %.0f) %.0fx%.0f%s%n", indent, entity.getClass().getSimpleName(), what,
                entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), entity.isVisible() ? "" : " hidden");
        for (int i = 0; i < entity.getChildCount(); i++) {
            print(entity.getChildByIndex(i), indent + "  ");
        }
    }
}
