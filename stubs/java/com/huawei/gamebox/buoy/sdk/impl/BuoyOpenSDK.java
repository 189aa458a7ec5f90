// Stand-in for Huawei's floating game buoy: shows nothing, only keeps whether the small window is shown.
package com.huawei.gamebox.buoy.sdk.impl;

import android.content.Context;

public class BuoyOpenSDK {
    private static final BuoyOpenSDK INSTANCE = new BuoyOpenSDK();
    private boolean smallShown;

    public static BuoyOpenSDK getIntance() {
        return INSTANCE;
    }

    public void showSmallWindow(Context context) {
        smallShown = true;
    }

    public void hideSmallWindow(Context context) {
        smallShown = false;
    }

    public void hideBigWindow(Context context) {
    }

    public void destroy(Context context) {
        smallShown = false;
    }
}
