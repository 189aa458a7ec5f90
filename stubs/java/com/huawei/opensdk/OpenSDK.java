// Stand-in for Huawei's sign-in SDK: answers a user who is not signed in, unless a test set one in OpenHwID.
package com.huawei.opensdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.gamebox.buoy.sdk.inter.UserInfo;
import com.huawei.hwid.openapi.OpenHwID;

import java.util.HashMap;

public class OpenSDK {
    private static UserInfo userInfo;

    public static void asyncLogin(Activity activity, String appId, String payId, String key) {
    }

    public static int init(Activity activity, String appId, String payId, String key, UserInfo info) {
        userInfo = info;
        return 0;
    }

    public static void start() {
        final UserInfo info = userInfo;
        final HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> user = OpenHwID.getDefaultUserInfo(null);
        if (user != null) map.putAll(user);
        map.put("loginStatus", user != null ? "1" : "0");
        new Handler(Looper.getMainLooper()).post(() -> info.dealUserInfo(map));
    }
}
