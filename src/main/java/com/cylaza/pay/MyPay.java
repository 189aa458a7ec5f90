/*
 * Routes in-game purchases to one of several billing SDKs and reports each outcome to a
 * MyListener. init reads the "config.ability.fee" JSON from SdkProxy and starts an async Huawei
 * login. It then picks a provider from the pay policies, or from the operator name when there are
 * none, stores it as the "provider" app info and initialises that provider's SDK. pay, onPause,
 * onResume and onExit read that stored value back, so init must run before them. For "huawei", pay
 * may log in first (startLogin), which verifies the token on a background thread before calling
 * startHwPay.
 */
package com.cylaza.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.IPayHandler;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.opensdk.OpenSDK;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.unicom.dcLoader.Utils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyPay {

    /**
     * Log tag used by the Huawei login and payment steps below.
     */
    private static String TAG = "huawei";
    /**
     * Maps egame error codes, written as decimal strings such as "-104", to readable messages. It
     * is filled once by the static block and read in payFailed through String.valueOf(errCode); a
     * code with no entry gives a null message.
     */
    private static Map<String, String> EgameErrorMsg = new HashMap<String, String>();
    static {
        EgameErrorMsg.put("-2", "未获得到实例，init重复调用，或与pay方法调用间隔过短");
        EgameErrorMsg.put("-10", "外部SDK无法读取，检查工程及打好的apk的assets/egame文件夹内是否缺少egame_10x.jar/egame_10x.dat");
        EgameErrorMsg.put("-11", "打开输出文件错误,外部SDK无法解包");
        EgameErrorMsg.put("-12", "MD5校验错误");
        EgameErrorMsg.put("-13", "文件拷贝错误");
        EgameErrorMsg.put("-14", "无法初始化实例");
        EgameErrorMsg.put("-100", "Activity对象为空");
        EgameErrorMsg.put("-101", "feeInfo.dat计费文件未找到或者数据读取异常");
        EgameErrorMsg.put("-102", "无法读取当前应用信息");
        EgameErrorMsg.put("-103", "应用校验失败，配置文件包名（申报包名）和工程包名不一致");
        EgameErrorMsg.put("-104", "非电信用户");
        EgameErrorMsg.put("-105", "道具别名错误");
        EgameErrorMsg.put("-106", "道具价格错误");
        EgameErrorMsg.put("-200", "初始化失败，无法进行计费");
        EgameErrorMsg.put("-201", "计费回调对象为空");
        EgameErrorMsg.put("-202", "计费道具别名错误");
        EgameErrorMsg.put("-203", "渠道ID数据异常");
        EgameErrorMsg.put("-204", "SERVICE_CODE数据异常");
        EgameErrorMsg.put("-205", "自定义参数格式异常");
        EgameErrorMsg.put("-206", "计费方法调用过快");
        EgameErrorMsg.put("-207", "计费短信发送失败");
        EgameErrorMsg.put("-300", "获取计费流水号网络异常");
        EgameErrorMsg.put("-301", "获取计费流水号数据异常");
    }

    /**
     * Every exception is printed and swallowed, so init never throws. A failure before setAppInfo
     * means no provider is stored and no billing SDK is initialised.
     */
    public static void init(final Activity activity) {
        try {
            // The config is a JSON object keyed by provider name. The "huawei" entry holds appid,
            // payid, privatekey and isPort, and each carrier entry holds a "paycode" map.
            JSONObject abilityjson = new JSONObject(
                    SdkProxy.getAppInfo(".", "config.ability.fee"));
            // The config needs a "huawei" entry: getJSONObject throws when the key is absent, and
            // the catch then skips provider selection too. The login starts here whichever
            // provider is chosen later.
            if (abilityjson != null
                    && abilityjson.getJSONObject("huawei") != null) {
                OpenSDK.asyncLogin(
                        activity,
                        abilityjson.getJSONObject("huawei").optString("appid",
                                ""),
                        abilityjson.getJSONObject("huawei").optString("payid",
                                ""),
                        abilityjson.getJSONObject("huawei").optString(
                                "privatekey", ""));
            }

            // Pay policies take priority, and their "ability" field names the provider. The
            // operator name is used only when the policies string is null or empty.
            String policiesjsonstr = SdkProxy.getPayPolicies(activity);
            String defaultType = "";
            if (policiesjsonstr == null || policiesjsonstr.length() == 0) {
                // The first carrier marker found in the operator name decides the provider, and
                // any other name falls back to "huawei". Example: a name containing "联通" fails the
                // first test and gives "unipay".
                if (SdkProxy.getOperatorName().contains("电信")) {
                    defaultType = "egame";
                } else if (SdkProxy.getOperatorName().contains("联通")) {
                    defaultType = "unipay";
                } else if (SdkProxy.getOperatorName().contains("移动")) {
                    defaultType = "cmgc";
                } else {
                    defaultType = "huawei";
                }

            } else {
                JSONObject policiesjson = new JSONObject(policiesjsonstr);
                // A missing "ability" yields "". The length check below treats that as no
                // provider, so nothing is stored or initialised.
                defaultType = policiesjson.optString("ability", "");
            }

            if (defaultType != null && defaultType.length() > 0) {
                // Stored here so that pay and the lifecycle hooks can read it back with
                // getAppInfo(".", "provider").
                SdkProxy.setAppInfo("provider", defaultType);
                // 初始化
                if ("egame".equals(defaultType)) {
                    EgamePay.init(activity);
                } else if ("unipay".equals(defaultType)) {
                    // The result listener passed here is empty. Unipay purchase results arrive
                    // through the separate listener given in callCarrierPay.
                    Utils.getInstances().initPayContext(activity,
                            new Utils.UnipayPayResultListener() {

                                @Override
                                public void PayResult(String paycode, int flag,
                                        int errCode, String msg) {
                                }
                            });
                } else {
                    // Every provider except egame and unipay, including "huawei" and "cmgc",
                    // initialises GameInterface here. isMusicEnable, onMoreGame and the cmgc exit
                    // path all use that SDK.
                    GameInterface.initializeApp(activity, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The unipay SDK gets pause events only when it is the stored provider. The Huawei buoy
     * windows are hidden for every provider.
     */
    public static void onPause(final Activity activity) {

        if ("unipay".equals(SdkProxy.getAppInfo(".", "provider"))) {
            Utils.getInstances().onPause(activity);
        }
        BuoyOpenSDK.getIntance().hideSmallWindow(activity);
        BuoyOpenSDK.getIntance().hideBigWindow(activity);
    }

    /**
     * Only the small buoy window is shown again on resume; the big one stays hidden until the SDK
     * opens it.
     */
    public static void onResume(final Activity activity) {

        if ("unipay".equals(SdkProxy.getAppInfo(".", "provider"))) {
            Utils.getInstances().onResume(activity);
        }
        BuoyOpenSDK.getIntance().showSmallWindow(activity);
    }

    /**
     * Both destroy hooks do nothing. Huawei ID resources and the buoy are released in onExit's
     * confirm paths instead.
     */
    public static void onDestroy(final Activity activity) {
    }

    public static void onDestroy() {
    }

    /**
     * Delegates to GameInterface whatever the provider; the activity argument is not used.
     */
    public static boolean isMusicEnable(final Activity activity) {
        return GameInterface.isMusicEnabled();
    }

    /**
     * The call is posted to the UI thread, so onMoreGame may be called from any thread.
     */
    public static void onMoreGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                GameInterface.viewMoreGames(activity);
            }
        });
    }

    /**
     * With "cmgc" the SDK's own exit flow decides; any other provider gets a local yes/no dialog.
     * In both confirm paths the Huawei ID resources and the buoy are released before
     * onExitConfirm, so the listener can end the activity afterwards. listener must be non-null.
     */
    public static void onExit(final Activity activity, final MyListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if ("cmgc".equals(SdkProxy.getAppInfo(".", "provider"))) {
                    GameInterface.exit(activity, new GameInterface.GameExitCallback() {
                        public void onConfirmExit() {
                            OpenHwID.releaseResouce();
                            BuoyOpenSDK.getIntance().destroy(activity);
                            listener.onExitConfirm();
                        }

                        public void onCancelExit() {
                            listener.onExitCancel();
                        }
                    });
                } else {

                    // The dialog is built and shown on the UI thread, which is why the whole body
                    // runs inside runOnUiThread.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("提示");
                    builder.setMessage("是否退出游戏？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onExitCancel();
                        }
                    });
                    // Confirm runs the same cleanup order as the cmgc onConfirmExit: release the
                    // ID resources, destroy the buoy, then notify.
                    builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OpenHwID.releaseResouce();
                            BuoyOpenSDK.getIntance().destroy(activity);
                            listener.onExitConfirm();
                        }
                    });

                    builder.show();

                }
            }
        });
    }

    /**
     * Builds a signed order from the "huawei" config and the PayOrder, then starts the Huawei
     * payment on the UI thread. id is only passed on to startLogin for a retry after a forced
     * re-login.
     */
    private static void startHwPay(final Activity activity, final String id,final PayOrder order,
                                   final MyListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                try {
                    JSONObject abilityjson = new JSONObject(
                            SdkProxy.getAppInfo(".", "config.ability.fee"));
                    final JSONObject payjson = abilityjson
                            .getJSONObject("huawei");
                    final String OPEN_APP_ID = payjson.optString("appid", "");
                    final String OPEN_PAY_ID = payjson.optString("payid", "");
                    final String OPEN_KEY_INFO = payjson.optString("privatekey",
                            "");

                    // The order amount is in hundredths, and formatPrice turns it into a
                    // two-decimal string; for example 600 becomes "6.00".
                    final String amount = formatPrice(order.getAmount());
                    final String productName =order.getName();
                    final String productDesc =order.getDesc();
                    // The request ID is the IMEI followed by the current time in milliseconds. It
                    // differs per call on one device unless two calls land in the same
                    // millisecond.
                    final String requestId = SdkProxy.getImei()
                            + System.currentTimeMillis();
                    // isPort defaults to "true", which gives 1 (portrait); any other string gives
                    // 2 (landscape).
                    final int screenOrient = "true"
                            .equals(abilityjson.getJSONObject("huawei")
                                    .optString("isPort", "true")) ? 1
                            : 2;

                    // 加签
                    Map<String, String> params = new HashMap<String, String>();
                    // These six fields are signed. getSignData builds the string to sign from the
                    // map, and Rsa.sign signs it with the configured private key. payInfo below
                    // repeats the same values, so the signature matches what is sent.
                    params.put("userID", OPEN_PAY_ID);
                    params.put("applicationID", OPEN_APP_ID);
                    params.put("amount", amount);
                    params.put("productName", productName);
                    params.put("productDesc", productDesc);
                    params.put("requestId", requestId);
                    String noSign = HuaweiPayUtil.getSignData(params);
                    String sign = Rsa.sign(noSign, OPEN_KEY_INFO);

                    // 构造PayInfo对象
                    Map<String, Object> payInfo = new HashMap<String, Object>();
                    payInfo.put("amount", amount);
                    payInfo.put("productName",
                            order.getName());
                    payInfo.put("requestId", requestId);
                    payInfo.put("productDesc",
                            order.getDesc());
                    payInfo.put("userName", "示例科技");
                    payInfo.put("applicationID", OPEN_APP_ID);
                    payInfo.put("userID", OPEN_PAY_ID);
                    // The sign string is computed from the params map above, not from payInfo.
                    // Changing a signed value in only one of the two maps makes them disagree.
                    payInfo.put("sign", sign);
                    payInfo.put("serviceCatalog", "X6");
                    payInfo.put("showLog", true); // 打印日志开关
                    // The key spelling "screentOrient" is what is sent to the payment helper.
                    payInfo.put("screentOrient", screenOrient); // 竖屏传1，横屏传2

                    // startPay only launches the flow; the outcome comes back later through
                    // onFinish.
                    IHuaweiPay payHelper = new MobileSecurePayHelper();
                    payHelper.startPay(activity, payInfo,
                            new IPayHandler() {

                                @Override
                                public void onFinish(Map<String, String> payResp) {
                                    String result;
                                    DebugConfig.d(TAG, "支付结束：payResp= "
                                            + payResp);
                                    result = "支付未成功！";
                                    DebugConfig.d(
                                            TAG,
                                            "支付结束，返回码： returnCode="
                                                    + payResp
                                                    .get("returnCode"));
                                    // returnCode "0" with errMsg "success" gives SUCCESS. "0" with
                                    // any other errMsg gives FAILURE carrying that errMsg. "30002"
                                    // is a result-query timeout, "30008" restarts the login, and
                                    // any other code gives a generic FAILURE. Each failure uses
                                    // code "-1".
                                    if ("0".equals(payResp
                                            .get("returnCode"))) {

                                        if ("success"
                                                .equals(payResp
                                                        .get("errMsg"))) {

                                            // The isCheckReturnCode and returnCode keys are
                                            // removed from the response map before success is
                                            // reported; either way the listener is told SUCCESS
                                            // with empty code and message.
                                            if (payResp
                                                    .containsKey("isCheckReturnCode")
                                                    && "yes".equals(payResp
                                                    .get("isCheckReturnCode"))) {
                                                payResp.remove("isCheckReturnCode");
                                            } else {
                                                payResp.remove("isCheckReturnCode");
                                                payResp.remove("returnCode");
                                            }
                                            callback(activity, listener, CALLBACK.SUCCESS, "", "");
                                        } else {
                                            DebugConfig.d(TAG, "支付失败 errMsg= "
                                                    + payResp
                                                    .get("errMsg"));
                                            callback(activity, listener, CALLBACK.FAILURE, "-1", payResp.get("errMsg"));
                                        }
                                    } else if ("30002".equals(payResp
                                            .get("returnCode"))) {
                                        // 超时
                                        result = "支付结果查询超时！";
                                        callback(activity, listener, CALLBACK.FAILURE, "-1", "支付结果查询超时！");
                                    } else if ("30008".equals(payResp
                                            .get("returnCode"))) {
                                        // 需要重新登录，登录成功后再发起支付
                                        result = "用户需要重新登录！";
                                        // No result is reported here. The listener hears only
                                        // after the new login and the payment that startLogin
                                        // retries have finished.
                                        startLogin(activity, id, order, listener);
                                    } else {
                                        callback(activity, listener, CALLBACK.FAILURE, "-1", "支付失败！");
                                    }
                                    // result stays at its default text unless the timeout or
                                    // re-login branch overwrote it; it only feeds this log line.
                                    DebugConfig.d(TAG, " 支付结果 result = " + result);
                                }
                            });
                } catch (Exception e) {
                    // A setup error, such as a missing "huawei" config or a signing failure, is
                    // only printed here. The listener gets no callback in that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses which listener method callback invokes.
     */
    private static enum CALLBACK {
        SUCCESS, CANCELED, FAILURE
    }

    /**
     * Does nothing for a null listener. Otherwise the dispatch is posted to the UI thread, so the
     * listener runs there even when called from startLogin's background thread. code and msg are
     * used only for FAILURE.
     */
    private static void callback(final Activity activity,
                                 final MyListener listener, final CALLBACK cb,
                                 final String code, final String msg) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (cb) {
                        case SUCCESS:
                            listener.onPaySuccess();
                            break;
                        case CANCELED:
                            listener.onPayCanceled();
                            break;
                        case FAILURE:
                        // Any value other than SUCCESS or CANCELED is reported as a failure.
                        default:
                            listener.onPayFailure(code, msg);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Initialises OpenSDK with the "huawei" credentials and a UserInfo callback, then starts the
     * login only if init returned 0. On a logged-in result, the access token is checked over HTTP
     * on a new thread, because Android forbids network I/O on the main thread. Only a verified
     * token leads on to startHwPay, and each other branch reports FAILURE "-1" with its own
     * message.
     */
    private static void startLogin(final Activity activity, final String id,final PayOrder order,
                                   final MyListener listener) {
        try {
            JSONObject abilityjson = new JSONObject(
                    SdkProxy.getAppInfo(".", "config.ability.fee"));
            JSONObject payjson = abilityjson.getJSONObject("huawei");

            final String OPEN_APP_ID = payjson.optString("appid", "");
            final String payid = payjson.optString("payid", "");
            final String OPEN_KEY_INFO = payjson.optString("privatekey", "");

            int retCode = OpenSDK.init(activity, OPEN_APP_ID, payid,
                    OPEN_KEY_INFO, new UserInfo() {
                        @Override
                        public void dealUserInfo(HashMap<String, String> userInfo) {
                            // A null user map means the login produced no user, and it is reported
                            // as failure.
                            if (userInfo == null) {
                                callback(activity, listener, CALLBACK.FAILURE,
                                        "-1", "华为登录失败-用户信息为null");
                            } else {
                                String loginStatus = userInfo
                                        .get("loginStatus");
                                // Only loginStatus "1" counts as logged in. Any other value, null
                                // included, is added to the message; for example a null status
                                // ends the message with "状态null".
                                if ("1".equals(loginStatus)) {
                                    final String accesstoken = userInfo
                                            .get("accesstoken");
                                    Log.e(TAG, "accesstoken received");
                                    new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                // The token is URL-encoded so that characters such
                                                // as '+', '/' or '=' survive in the query string.
                                                String url = "https://pay.example/hwpay/token?accesstoken="
                                                        + URLEncoder
                                                        .encode(accesstoken,
                                                                "UTF-8");
                                                Log.e(TAG, "url: https://pay.example/hwpay/token");
                                                byte[] buf = Util.httpGet(url);

                                                // A null or empty body is reported as a network
                                                // verification failure, not a token rejection.
                                                if (buf != null && buf.length > 0) {
                                                    JSONObject json = new JSONObject(
                                                            new String(buf));
                                                    String userID = json
                                                            .optString("userID",
                                                                    "");

                                                    // Only a non-empty "userID" in the JSON reply counts
                                                    // as a verified token. The ID is not passed on,
                                                    // because startHwPay reads its credentials from the
                                                    // config again.
                                                    if (userID.length() > 0) {
                                                        // startHwPay posts its own work to the UI thread, so
                                                        // calling it from this background thread is enough.
                                                        startHwPay(activity, id, order,
                                                                listener);
                                                    } else {
                                                        callback(
                                                                activity,
                                                                listener,
                                                                CALLBACK.FAILURE,
                                                                "-1",
                                                                "华为登录失败-验证accessToken失败");
                                                    }
                                                } else {
                                                    callback(
                                                            activity,
                                                            listener,
                                                            CALLBACK.FAILURE,
                                                            "-1",
                                                            "华为登录失败-网络验证accessToken失败");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Encoding, HTTP and JSON errors all end up here and
                                                // are reported as one network failure.
                                                callback(activity, listener,
                                                        CALLBACK.FAILURE, "-1",
                                                        "华为登录失败-网络异常，验证accessToken失败");
                                            }
                                        }
                                    }).start();
                                } else {
                                    callback(activity, listener,
                                            CALLBACK.FAILURE, "-1", "华为登录失败-状态"
                                                    + loginStatus);
                                }
                            }
                        }
                    });

            Log.e(TAG, "OpenSDK init retCode is:" + retCode);
            // Zero is the only init result that starts the login; any other code is reported at
            // once and the UserInfo callback is not expected.
            if (retCode == 0) {
                OpenSDK.start();
            } else {
                callback(activity, listener, CALLBACK.FAILURE, "-1",
                        "华为登录失败-初始化失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Config or SDK errors thrown before the login starts are reported as a generic login
            // failure.
            callback(activity, listener, CALLBACK.FAILURE, "-1", "华为登录失败");
        }

    }

    /**
     * Entry point for a purchase. It branches on the provider stored by init. Exceptions are
     * printed and the listener is not notified.
     */
    public static void pay(final Activity activity, final String id,final PayOrder order,
                           final MyListener listener) {
        try {
            String provider = SdkProxy.getAppInfo(".", "provider");
            if ("huawei".equals(provider)) {
                // A cached Huawei user counts as logged in only when its map has both "userID" and
                // "accesstoken". Otherwise the login runs first and pays once it succeeds.
                HashMap<String, String> map = OpenHwID
                        .getDefaultUserInfo(activity);
                if (map == null || !map.containsKey("userID")
                        || !map.containsKey("accesstoken")) {
                    Log.e(TAG, "login");
                    startLogin(activity, id, order, listener);
                } else {
                    startHwPay(activity, id, order, listener);
                }
            } else {
                // Every non-Huawei stored provider, including an empty or missing one, goes to the
                // carrier path. That path asks SdkProxy.getPayProvider again.
                callCarrierPay(activity, id, order, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * order.getCode() is looked up in the chosen provider's "paycode" map to get the SDK-specific
     * code. If the code is missing, getString throws, the catch prints the error and the listener
     * is never called. Results go straight to listener from each SDK callback, not through
     * callback(), so they arrive on whatever thread the SDK uses.
     */
    private static void callCarrierPay(final Activity activity, final String id, final PayOrder order,
                                       final MyListener listener) {
        try {
            String provider = SdkProxy.getPayProvider(activity);
            JSONObject abilityjson = new JSONObject(
                    SdkProxy.getAppInfo(".", "config.ability.fee"));
            if ("egame".equals(provider)) {
                if (abilityjson != null
                        && abilityjson.getJSONObject("egame") != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The egame SDK takes the item as a "toolsAlias" parameter in a string map,
                    // not as a method argument.
                    params.put("toolsAlias", abilityjson.getJSONObject("egame")
                            .getJSONObject("paycode").getString(order.getCode()));
                    params.put("priority", "sms");

                    EgamePay.pay(activity, params,
                            new EgamePayListener() {
                                @Override
                                public void paySuccess(Map<String, String> params) {
                                    listener.onPaySuccess();
                                }
                                @Override
                                public void payFailed(Map<String, String> params, int errCode) {
                                    // The lookup and String.valueOf are repeated for the log line
                                    // and for the listener, so both show the same message and
                                    // code; for example errCode -206 logs its message followed by
                                    // "[-206]".
                                    Log.e("pay",
                                            EgameErrorMsg.get(String
                                                    .valueOf(errCode))
                                                    + "["
                                                    + String.valueOf(errCode)
                                                    + "]");
                                    listener.onPayFailure(
                                            String.valueOf(errCode),
                                            EgameErrorMsg.get(String
                                                    .valueOf(errCode)));
                                }

                                @Override
                                public void payCancel(Map<String, String> params) {
                                    listener.onPayCanceled();
                                }

                            });

                }
            } else if ("unipay".equals(provider)) {
                if (abilityjson != null
                        && abilityjson.getJSONObject("unipay") != null) {
                    Utils.getInstances().pay(activity,
                            abilityjson.getJSONObject("unipay")
                                    .getJSONObject("paycode").getString(order.getCode()),
                            new Utils.UnipayPayResultListener() {
                                @Override
                                public void PayResult(String paycode, int flag, int errCode, String msg) {
                                    // flag 1 is success, 2 is failure with the SDK's code and
                                    // message, and 3 is cancel. Any other flag falls through the
                                    // switch and the listener is not called.
                                    switch (flag) {
                                        case 1:
                                            listener.onPaySuccess();
                                            break;
                                        case 2:
                                            listener.onPayFailure(String.valueOf(errCode), msg);
                                            break;
                                        case 3:
                                            listener.onPayCanceled();
                                            break;
                                    }
                                }
                            });

                }
            } else if ("cmgc".equals(provider)) {
                if (abilityjson != null
                        && abilityjson.getJSONObject("cmgc") != null) {
                    GameInterface
                            .doBilling(
                                    activity,
                                    2,
                                    abilityjson.getJSONObject("cmgc")
                                            .getJSONObject("paycode").getString(order.getCode()),
                                    "", new GameInterface.IPayCallback() {
                                        @Override
                                        public void onResult(int resultCode, String msg, Object extra) {
                                            // 1: 成功, 3: 取消
                                            if (resultCode == 1) {
                                                listener.onPaySuccess();
                                            }else if (resultCode == 3) {
                                                listener.onPayCanceled();
                                            } else {
                                                listener.onPayFailure(String.valueOf(resultCode), "");
                                            }
                                        }
                                    });

                }
            } else {
                // A provider other than egame, unipay or cmgc is reported as a failure with code
                // "-1".
                listener.onPayFailure("-1", "暂未开通");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides the price in hundredths by 100 as a float and prints it with at least one integer
     * digit and exactly two decimals; 5 gives "0.05" and 1999 gives "19.99".
     */
    private static String formatPrice(int price) {
        return new DecimalFormat("#0.00").format(((float) price / 100));
    }
}
