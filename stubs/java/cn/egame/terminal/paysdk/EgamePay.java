// Stand-in for China Telecom's billing SDK: no billing service here, every purchase answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
    private static Integer next;

    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
        final int code = next == null ? -207 : next;
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) listener.paySuccess(params);
            else if (code == 1) listener.payCancel(params);
            else listener.payFailed(params, code);
        });
    }

    // Test only: the next pay answers once: 0 success, 1 cancel, a negative code failure.
    public static void answerNext(int code) {
        next = code;
    }
}
