// Stand-in for Huawei's pay SDK: no pay service here, every purchase answers unpaid.
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MobileSecurePayHelper implements IHuaweiPay {
    public static Map<String, Object> lastPayInfo;
    private static Map<String, String> next;

    @Override
    public void startPay(Activity activity, Map<String, Object> payInfo, final IPayHandler handler) {
        lastPayInfo = payInfo;
        final Map<String, String> resp = new HashMap<>();
        if (next != null) resp.putAll(next);
        else {
            resp.put("returnCode", "30099");
            resp.put("errMsg", "此环境无华为支付服务");
        }
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> handler.onFinish(resp));
    }

    // Test only: the next startPay answers a copy of this once.
    public static void answerNext(Map<String, String> payResp) {
        next = new HashMap<>(payResp);
    }
}
