// Stand-in for Huawei ID: nobody is signed in unless a test sets a user.
package com.huawei.hwid.openapi;

import android.content.Context;

import java.util.HashMap;

public class OpenHwID {
    private static HashMap<String, String> user;

    public static HashMap<String, String> getDefaultUserInfo(Context context) {
        return user;
    }

    // Test only: the signed-in user (accesstoken, userID).
    public static void setDefaultUserInfo(HashMap<String, String> info) {
        user = info;
    }

    public static void releaseResouce() {
        user = null;
    }
}
