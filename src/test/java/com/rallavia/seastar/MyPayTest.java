/*
 * Checks how MyPay picks a billing provider at init and how it turns each provider's stubbed
 * answer into a call on its listener. A dynamic-proxy listener records the latest callback in
 * heard. pay() selects a provider through SdkProxy app info, pays one fixed order, and idles so
 * that the answers the stubs post to the main looper can run. Each stub's answerNext queues
 * exactly one answer, which the next pay consumes; with nothing queued, the stub gives its default
 * failure. The Huawei test also rebuilds the signed text from the pay info and checks the
 * signature against the configured key.
 */
package com.rallavia.seastar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.cylaza.pay.MyListener;
import com.cylaza.pay.MyPay;
import com.huawei.hwid.openapi.OpenHwID;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.myapp.sdkproxy.bridge.ConfigStore;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** MyPay's choice of billing provider and each provider's answers. */
public class MyPayTest extends GameTestBase {
    /**
     * Holds the latest callback as its method name followed by Arrays.toString of its arguments,
     * for example "onPayFailure[2, ]" or, with no arguments, just "onPaySuccess".
     */
    private String heard;
    /**
     * A JDK dynamic proxy sends every listener method to this one handler, so no MyListener
     * implementation is needed to see which result came back.
     */
    private final MyListener listener = (MyListener) Proxy.newProxyInstance(MyListener.class.getClassLoader(),
            new Class<?>[] { MyListener.class }, (proxy, method, args) -> {
                heard = method.getName() + (args == null ? "" : Arrays.toString(args));
                return null;
            });

    private String pay(String provider) {
        // Cleared first, so a pay that never answers returns null instead of the previous test
        // step's result.
        heard = null;
        SdkProxy.setAppInfo("provider", provider);
        // The price 600 is in hundredths: the Huawei pay info later shows it as amount "6.00".
        MyPay.pay(activity, "203", new PayOrder("002", "助力礼包", 600, "desc", ""), listener);
        // The stubs answer through Handler.post on the main looper, so the callback only arrives
        // once the looper is idled.
        idle(0.1);
        return heard;
    }

    private String providerChosen(String imsi) {
        // Init is run again after the imsi changes, because the provider is chosen during init and
        // getPayProvider reads that choice.
        SdkProxy.setAppInfo("imsi", imsi);
        MyPay.init(activity);
        return SdkProxy.getPayProvider(activity);
    }

    /**
     * Builds a Huawei pay response with the same two keys that MobileSecurePayHelper puts in its
     * default answer.
     */
    private static Map<String, String> answer(String returnCode, String errMsg) {
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("returnCode", returnCode);
        answer.put("errMsg", errMsg);
        return answer;
    }

    @Test
    public void initTakesThePoliciesAbilityElseTheOperator() {
        launch();
        // A stored "fee" policy that names an ability wins over the imsi.
        ConfigStore.setStored(activity, "fee", "{\"ability\":\"unipay\"}");
        assertEquals("unipay", providerChosen("46003"));
        // With the policy emptied, the choice follows the imsi: these four give egame, unipay,
        // cmgc and huawei.
        ConfigStore.setStored(activity, "fee", "");
        assertEquals("egame", providerChosen("460030000000001"));
        assertEquals("unipay", providerChosen("460060000000001"));
        assertEquals("cmgc", providerChosen("460070000000001"));
        assertEquals("huawei", providerChosen("310260000000001"));
    }

    @Test
    public void carrierAnswersAreMappedForEachProvider() {
        launch();
        // With nothing queued, the EgamePay stub answers -207, which MyPay passes on as a failure
        // with its own message.
        assertEquals("onPayFailure[-207, 计费短信发送失败]", pay("egame"));
        EgamePay.answerNext(0);
        assertEquals("onPaySuccess", pay("egame"));
        EgamePay.answerNext(1);
        assertEquals("onPayCanceled", pay("egame"));
        // The Utils stub answers success for 1 and cancel for 3; with nothing queued, the next pay
        // fails with 9.
        Utils.answerNext(1, 0, "");
        assertEquals("onPaySuccess", pay("unipay"));
        assertEquals("onPayFailure[9, 计费失败：此环境无计费服务]", pay("unipay"));
        Utils.answerNext(3, 0, "");
        assertEquals("onPayCanceled", pay("unipay"));
        GameInterface.answerNext(1);
        assertEquals("onPaySuccess", pay("cmgc"));
        GameInterface.answerNext(3);
        assertEquals("onPayCanceled", pay("cmgc"));
        // The GameInterface stub's default answer is code 2 with a message, yet the listener gets
        // an empty message, so MyPay does not forward the cmgc text.
        assertEquals("onPayFailure[2, ]", pay("cmgc"));
        // A provider name that MyPay does not know fails at once with -1.
        assertEquals("onPayFailure[-1, 暂未开通]", pay("other"));
    }

    @Test
    public void huaweiPaysSignedWhenSignedInElseLogsIn() throws Exception {
        launch();
        // With no user set, OpenSDK answers loginStatus "0", and MyPay puts that status in its
        // failure message.
        assertEquals("onPayFailure[-1, 华为登录失败-状态0]", pay("huawei"));
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("userID", "u1");
        user.put("accesstoken", "t1");
        OpenHwID.setDefaultUserInfo(user);
        MobileSecurePayHelper.answerNext(answer("0", "success"));
        assertEquals("onPaySuccess", pay("huawei"));

        Map<String, Object> info = MobileSecurePayHelper.lastPayInfo;
        // The amount is the price 600 divided by 100 with two decimals; screentOrient is spelled
        // as MyPay writes it.
        assertEquals("6.00", info.get("amount"));
        assertEquals(1, info.get("screentOrient"));
        // TreeMap sorts the six keys, giving the same "key=value&..." layout as
        // HuaweiPayUtil.getSignData; String.valueOf turns a missing key into "null".
        TreeMap<String, String> signed = new TreeMap<String, String>();
        for (String key : new String[] { "userID", "applicationID", "amount", "productName", "productDesc", "requestId" }) {
            signed.put(key, String.valueOf(info.get(key)));
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // No public key is configured, so it is rebuilt from the private CRT key's modulus and
        // public exponent.
        String key = new JSONObject(SdkProxy.getAppInfo(".", "config.ability.fee")).getJSONObject("huawei").getString("privatekey");
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(rsa.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent())));
        verifier.update(content.toString().getBytes(StandardCharsets.UTF_8));
        // Passes only if sign is a SHA1withRSA signature over exactly this text, made with the
        // configured key.
        assertTrue(verifier.verify(Base64.getDecoder().decode((String) info.get("sign"))));

        // returnCode "0" counts as success only together with errMsg "success"; any other errMsg
        // becomes the failure message.
        MobileSecurePayHelper.answerNext(answer("0", "denied"));
        assertEquals("onPayFailure[-1, denied]", pay("huawei"));
        MobileSecurePayHelper.answerNext(answer("30002", ""));
        assertEquals("onPayFailure[-1, 支付结果查询超时！]", pay("huawei"));
        // Nothing is queued here, so the stub's default 30099 answer gives the generic failure.
        assertEquals("onPayFailure[-1, 支付失败！]", pay("huawei"));
        // 30008: the user has to sign in again, and here nobody does.
        MobileSecurePayHelper.answerNext(answer("30008", ""));
        // This pay is done by hand instead of through pay() so that the user can be released after
        // the pay starts but before the looper runs. The sign-in that follows 30008 then finds
        // nobody. heard is not cleared, so the match proves a new callback arrived.
        SdkProxy.setAppInfo("provider", "huawei");
        MyPay.pay(activity, "203", new PayOrder("002", "助力礼包", 600, "desc", ""), listener);
        OpenHwID.releaseResouce();
        idle(0.1);
        assertEquals("onPayFailure[-1, 华为登录失败-状态0]", heard);
    }
}
