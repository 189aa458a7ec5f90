// Stand-in for China Unicom's billing SDK: no billing service here, every purchase answers unpaid.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static final Utils INSTANCE = new Utils();
    private static Object[] next;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int errCode, String msg);
    }

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void initPayContext(Activity activity, UnipayPayResultListener listener) {
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
        final Object[] a = next != null ? next : new Object[] { 2, 9, "计费失败：此环境无计费服务" };
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> listener.PayResult(paycode, (Integer) a[0], (Integer) a[1], (String) a[2]));
    }

    // Test only: the next pay answers this once (flag 1 success, 2 failure, 3 cancel).
    public static void answerNext(int flag, int errCode, String msg) {
        next = new Object[] { flag, errCode, msg };
    }
}
