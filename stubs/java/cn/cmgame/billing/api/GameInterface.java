// Stand-in for China Mobile's game billing SDK: no billing service here, every purchase answers unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {
    private static boolean initialized;
    private static Integer next;

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String msg, Object extra);
    }

    public static void initializeApp(Activity activity, String appName, String company) {
        initialized = true;
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Toast.makeText(context, "更多游戏：此版本暂无", Toast.LENGTH_SHORT).show();
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (d, w) -> callback.onConfirmExit())
                .setNegativeButton("取消", (d, w) -> callback.onCancelExit()).show();
    }

    /**
     * This stub ignores type, paycode and extra and answers only the queued code, unlike the real
     * billing SDK, which bills the given pay code.
     */
    public static void doBilling(Context context, int type, String paycode, String extra, final IPayCallback callback) {
        final Integer code = next;
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) callback.onResult(2, "计费失败：此环境无计费服务", null);
            else callback.onResult(code, "", null);
        });
    }

    // Test only: the next doBilling answers this result code once.
    public static void answerNext(int resultCode) {
        next = resultCode;
    }
}
