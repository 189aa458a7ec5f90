/*
 * Runs the SDK's pay routes from the game's gift dialog and from SdkBridge directly, checking the
 * toast shown, the listener result and the events reported to the backend. awaitReport is given an
 * event name and a count that rises by one with each pay, so every pay must add exactly one onPay
 * report. The default route ends in the cmgc stub, while the pid 100000 app info or the provider
 * "kpay" sends pays to the kpay plugin. As in the other tests, each stub's answerNext queues a
 * single answer for the next pay.
 */
package com.rallavia.seastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Toast;

import com.myapp.sdk.pay.Pay;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.myapp.sdkproxy.bridge.ConfigStore;
import com.myapp.sdkproxy.bridge.PluginLoader;
import com.myapp.sdkproxy.bridge.SdkBridge;
import com.rallavia.seastar.util.DataUtil;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The SDK's pay routes and the calls it offers its callers. */
public class SdkPayTest extends GameTestBase {

    /**
     * Keeps only the latest result, as "success", "canceled" or "code message".
     */
    static class Heard implements OnPayListener {
        String result;

        @Override
        public void onPaySuccess() {
            result = "success";
        }

        @Override
        public void onPayFailure(int code, String message) {
            result = code + " " + message;
        }

        @Override
        public void onPayCanceled() {
            result = "canceled";
        }
    }

    private String payFromGiftDialog() {
        // Cleared first, so the wait ends only on a toast from this pay and not on an older one.
        ShadowToast.reset();
        tap(find("menu_btn_gift1"));
        tap(find("common_confirm"));
        waitFor(() -> ShadowToast.getLatestToast() != null, "the pay result");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payDialogPaysThroughMyPayOrTheKpayPluginAndReportsEachResult() throws Exception {
        launchToMenu();
        // The cmgc stub's default code 2 is shown as "[2]" and reported as 100099, with the
        // dialog's own order code "003".
        assertEquals("[2]", payFromGiftDialog());
        JSONObject report = awaitReport("onPay", 1);
        assertEquals("100099", report.getString("result_code"));
        assertEquals("cmgc", report.getString("provider"));
        assertEquals("003", new JSONObject(report.getString("order")).getString("code"));
        GameInterface.answerNext(3);
        assertEquals("已取消支付", payFromGiftDialog());
        // A canceled pay is reported as 100001 and grants no prop bombs.
        assertEquals("100001", awaitReport("onPay", 2).getString("result_code"));
        assertEquals(0, DataUtil.getPropBombNum(activity));

        // This pid moves the gift dialog onto the kpay plugin; with nothing queued, the plugin
        // reports that there is no billing service.
        SdkProxy.setAppInfo("pid", "100000");
        assertEquals("支付失败：此环境无计费服务", payFromGiftDialog());
        assertEquals("kpay", awaitReport("onPay", 3).getString("provider"));
        Pay.answerNext(100000);
        assertEquals("购买成功", payFromGiftDialog());
        assertEquals("100000", awaitReport("onPay", 4).getString("result_code"));
        // Only the successful plugin pay, reported as 100000, grants the bombs, raising the count
        // from 0 to 2.
        assertEquals(2, DataUtil.getPropBombNum(activity));
    }

    @Test
    public void invalidRequestsAndFailuresAreToldAndReported() throws Exception {
        launch();
        Heard heard = new Heard();
        // An unknown pay point fails before any provider is called: the result is already set
        // without idling, and it is reported with an empty order and the payId as given.
        SdkBridge.payByPoint(activity, "999", heard);
        assertEquals("100099 非法计费请求！", heard.result);
        JSONObject report = awaitReport("onPay", 1);
        assertEquals("{}", report.getString("order"));
        assertEquals("999", report.getString("payId"));

        // Another provider's failure comes back as "[code]message".
        SdkProxy.setAppInfo("provider", "unipay");
        // The provider's code 9 and message are folded into "[9]timeout" under 100099, both for
        // the listener and in result_msg.
        Utils.answerNext(2, 9, "timeout");
        SdkBridge.payByPoint(activity, "201", heard);
        idle(0.1);
        assertEquals("100099 [9]timeout", heard.result);
        assertEquals("[9]timeout", awaitReport("onPay", 2).getString("result_msg"));

        // The provider "kpay" takes the plugin route too.
        SdkProxy.setAppInfo("provider", "kpay");
        // The plugin's 100001 reaches the listener as a cancel and is reported as "用户取消".
        Pay.answerNext(100001);
        SdkBridge.payByPoint(activity, "201", heard);
        idle(0.1);
        assertEquals("canceled", heard.result);
        assertEquals("用户取消", awaitReport("onPay", 3).getString("result_msg"));

        // No provider is called here: the success flag alone gives result_code 100000. The code
        // "7" appears as "007" in the order, while payId keeps "7".
        SdkBridge.payWithParams(activity, "7", "gift", 600, "desc", "cmgc", true, "ok");
        report = awaitReport("onPay", 4);
        assertEquals("007", new JSONObject(report.getString("order")).getString("code"));
        assertEquals("7", report.getString("payId"));
        assertEquals("100000", report.getString("result_code"));
    }

    @Test
    public void sdkCallsForCallers() throws Exception {
        launch();
        assertEquals("0000000000", SdkBridge.readChannel());
        assertEquals("300008", SdkBridge.getConfig(activity, "appid"));
        // "." asks for the whole config object, the same key path form the Huawei test uses with
        // getAppInfo.
        assertEquals("300008", SdkBridge.getConfigObject(".").get("appid"));
        assertEquals(1000, SdkBridge.getPayPoint("201").getPrice());
        String clientId = SdkBridge.getClientId();
        // The client id is stored as "cid", so the same id persists in the config store.
        assertEquals(clientId, ConfigStore.getStored(activity, "cid"));
        SdkBridge.setAppId("300009");
        SdkBridge.setChannelId("42");
        assertEquals("300009", SdkBridge.getAppId());
        assertEquals("42", SdkBridge.getChannelId());
        assertTrue(SdkBridge.isMusicEnabled(activity));
        SdkBridge.showToast(activity, "hello", Toast.LENGTH_SHORT);
        idle(0.1);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        SdkBridge.onActive(activity);
        // Two onActive reports are waited for because launch has already sent one.
        waitFor(() -> reports("onActive").size() == 2, "a second onActive");

        // The progress dialog stays up until the backend's update answer arrives.
        SdkBridge.checkUpdate(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing(), "the update answer");

        Heard heard = new Heard();
        SdkBridge.payWithListener(activity, new PayOrder("001", "gift", 600, "desc", ""), heard);
        idle(0.1);
        // This route fails with 100002, unlike the dialog route's 100099.
        assertEquals("100002 支付失败：此环境无计费服务", heard.result);
        // Without the plugin named by the backend, the plugin call fails as 100099.
        ConfigStore.setPlugins("{}");
        // The loader is cached in a static field; clearing it makes the next pay build a new one
        // from the emptied plugin list.
        ReflectionHelpers.setStaticField(PluginLoader.class, "instance", null);
        SdkBridge.payWithFlag(activity, new PayOrder("001", "gift", 600, "desc", ""), heard, false);
        // The plugin failure arrives without idling, so it is reported synchronously.
        assertEquals("100099 支付接口异常：plugin not found: com.myapp.sdk.pay.Pay", heard.result);
        assertFalse(SdkBridge.isKpay());
    }
}
