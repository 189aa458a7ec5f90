/*
 * Runs purchases through SdkProxy on the Activity that init registers and destroy clears. On
 * success it adds the bought count to each of the three props and records per-gift flags. Every
 * outcome is reported with a toast posted to the UI thread.
 */
package com.rallavia.seastar.pay;

import android.app.Activity;
import android.widget.Toast;

import com.kk.entity.group.EntityGroup;
import com.kk.util.SharedPreferencesUtils;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;
import com.rallavia.seastar.util.DataUtil;

/** Pay dialogs and the grant of a paid gift (n of each prop). */
public class PayManager {
    /**
     * pay copies this once, so its listener keeps using the Activity that was current when the
     * payment began.
     */
    private static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void destroy() {
        sActivity = null;
    }

    public static void showPayDialog(EntityGroup layer, String payId, int n) {
        new PayDialog(layer, payId, n).show();
    }

    static void pay(final String payId, final int n) {
        final Activity a = sActivity;
        SdkProxy.payByPoint(a, payId, new OnPayListener() {
            @Override
            public void onPaySuccess() {
                // The same n is added to bomb, flush and paint, each read and then written back
                // through DataUtil.
                DataUtil.setPropBombNum(a, DataUtil.getPropBombNum(a) + n);
                DataUtil.setPropFlushNum(a, DataUtil.getPropFlushNum(a) + n);
                DataUtil.setPropPaintNum(a, DataUtil.getPropPaintNum(a) + n);
                // Only these two ids get extra bookkeeping: 205 stores the purchase time under
                // _last_newuser_gift_, and 204 sets the flag that DataUtil.isPayNameGameGift
                // returns.
                if ("205".equals(payId)) {
                    // The new-user gift is offered again only 30 days after this.
                    SharedPreferencesUtils.putLong(a, "shared_name", "_last_newuser_gift_", System.currentTimeMillis());
                } else if ("204".equals(payId)) {
                    DataUtil.setPayNameGameGift(a, true);
                }
                toast(a, "购买成功");
            }

            @Override
            public void onPayFailure(int code, String msg) {
                // The SDK's own message is shown as given.
                toast(a, msg);
            }

            @Override
            public void onPayCanceled() {
                toast(a, "已取消支付");
            }
        });
    }

    /**
     * runOnUiThread makes the toast get built on the UI thread, whichever thread calls the
     * listener.
     */
    private static void toast(final Activity a, final String msg) {
        a.runOnUiThread(() -> Toast.makeText(a, msg, Toast.LENGTH_SHORT).show());
    }
}
