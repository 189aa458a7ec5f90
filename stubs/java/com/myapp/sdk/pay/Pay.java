// Stand-in for the kpay payment plugin: no billing service here, every purchase answers unpaid.
package com.myapp.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.myapp.sdkproxy.OnPayListener;

public class Pay {
    private static Integer next;

    public static void pay(Activity activity, Object order, Object listener, boolean userFlag) {
        final OnPayListener l = (OnPayListener) listener;
        final Integer code = next;
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) l.onPayFailure(100002, "支付失败：此环境无计费服务");
            else if (code == 100000) l.onPaySuccess();
            else if (code == 100001) l.onPayCanceled();
            else l.onPayFailure(code, "支付失败");
        });
    }

    // Test only: the next pay answers once: 100000 success, 100001 cancel, else failure with this code.
    public static void answerNext(int code) {
        next = code;
    }
}
