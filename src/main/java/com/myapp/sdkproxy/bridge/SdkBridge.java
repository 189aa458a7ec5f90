/*
 * Static entry point the game uses to start the SDK stack, take payments, forward lifecycle events
 * and report statistics. initSdk stores the activity, a fresh session id and any runtime app or
 * channel ids. It runs initPlatform once to load ConfigStore and start crash collection, analytics
 * and plugin scanning, then starts a background init check whose handler posts the MyPay and MyAd
 * init to the UI thread. A payment goes either to the plugin loader (kpay) or by reflection to
 * MyPay, and each outcome is reported as an onPay event through onEvent. The static activity,
 * appContext, sessionId and initialized fields are shared by all methods, so event and config
 * calls depend on initialization having run first.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import com.myapp.sdkproxy.ConfigObject;
import com.myapp.sdkproxy.OnExitListener;
import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.PayPoint;
import com.myapp.sdkproxy.SdkProxy;
import com.myapp.sdkproxy.stats.EventReporter;
import com.myapp.sdkproxy.util.LogHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 程序的桥接类
 */
public class SdkBridge {
	/**
	 * Holds a new 32-character hex string for each initSdk call, made from a UUID with its hyphens
	 * removed. It is sent with every event from onEvent and stays null until initSdk runs.
	 */
	protected static String sessionId;
	/**
	 * Holds the last activity passed to initSdk or checkUpdate. getFee and getAbility read this
	 * field rather than their own argument.
	 */
	protected static Activity activity;
	protected static Context appContext;
	/**
	 * Set only at the end of initPlatform. The payment, report and analytics entry points check it
	 * and initialize lazily while it is false.
	 */
	protected static boolean initialized = false;

	protected static SdkUpdater registry = new SdkUpdater();
	private static Handler mainHandler = new MainHandler(Looper.getMainLooper());

	/**
	 * Becomes true only once UMGameAgent.startWithConfigure has returned with a non-empty key.
	 * Each UMGameAgent call elsewhere in this package is guarded by it.
	 */
	static boolean analyticsEnabled = false;
	private static boolean debug = false;

	/**
	 * 获取参数的值
	 * 
	 * @param name
	 * @return String 参数值
	 */
	public static String getConfig(Activity activity, String name) {
		// The activity argument is not used, and the lookup goes straight to ConfigStore.getParam.
		return ConfigStore.getParam(name);
	}

	/**
	 * 获取应用配置项
	 */
	public static String getAppInfo(String name, String defaultValue) {
		// Both arguments pass straight to ConfigStore.getValue. Callers here pass "." first and a
		// key such as "provider" second, which matches the "." scope that putConfig writes into.
		return ConfigStore.getInstance().getValue(name, defaultValue);
	}

	public static void onDestroy() {
		// Analytics is told the process is ending before MyPay.onDestroy is called. A missing
		// MyPay class is only logged.
		if (analyticsEnabled)
			UMGameAgent.onKillProcess(appContext);
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method onDestroy = myPay.getDeclaredMethod("onDestroy");
			onDestroy.invoke(null);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
	}

	public static void init(final Activity activity) {
		// Same as initSdk with no runtime app or channel id, so the configured values stay in
		// force.
		initSdk(activity, null, null);
	}

	public static void exit(final Activity activity, final OnExitListener exitCallback) {
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Class<?> listener = Class.forName("com.cylaza.pay.MyListener");
			// MyListener is only known at runtime, so a dynamic proxy implementing it forwards the
			// exit callbacks to ExitListenerProxy.
			Object callback = Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[] { listener },
					new ExitListenerProxy(exitCallback));
			Method onExit = myPay.getDeclaredMethod("onExit", Activity.class, listener);
			onExit.invoke(null, activity, callback);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
	}

	public static void payWithListener(final Activity activity, final PayOrder order, final OnPayListener listener) {
		payWithFlag(activity, order, listener, false);
	}

	/**
	 * 计费的调用函数
	 * 
	 * @param activity
	 *            当前的活动
	 * @param order
	 *            计费序列
	 * @param listener
	 *            回调函数
	 */
	public static void payWithFlag(final Activity activity, final PayOrder order, final OnPayListener listener,
			boolean userFlag) {
		// The first payment before any init runs the whole initSdk path, including a new session
		// id and the background init check.
		if (!initialized) {
			init(activity);
		}
		try {

			// The plugin method is looked up with exactly (Activity, Object, Object, boolean). Any
			// exception from the lookup or the call becomes a 100099 failure with the exception
			// message appended.
			PluginLoader.getInstance(appContext).invokePlugin("com.myapp.sdk.pay.Pay", "pay",
					new Class<?>[] { Activity.class, Object.class, Object.class, boolean.class },
					new Object[] { activity, order, new PayListenerForwarder(listener), userFlag });
		} catch (Exception e) {
			listener.onPayFailure(100099, "支付接口异常：" + e.getMessage());
		}
	}

	public static void showToast(final Activity activity, final String text, final int duration) {
		// Posted through runOnUiThread, so callers on any thread can use it.
		activity.runOnUiThread(new ToastRunnable(activity, text, duration));
	}

	/**
	 * 按计费点编号发起计费
	 * 
	 * @param activity
	 * @param payId
	 * @param listener
	 */
	public static void payByPoint(final Activity activity, final String payId, final OnPayListener listener) {
		if (!initialized) {
			init(activity);
		}
		final String provider = getProvider(activity);
		final PayPoint point = getPayPoint(payId);
		final PayOrder order = point != null ? new PayOrder(point.getCode(), point.getName(), point.getPrice(),
				point.getDesc(), "") : null;
		// A null provider or an unknown pay id is rejected with 100099. The report then carries
		// "{}" as its order, because order is null.
		if (provider == null || order == null) {
			String message = "非法计费请求！";
			listener.onPayFailure(100099, message);
			reportPayResult(appContext, payId, order, provider, 100099, message);
			return;
		}
		// The kpay path is taken when the provider is "kpay" or the pid is "100000". Anything else
		// goes by reflection to MyPay.pay.
		if (provider.equals("kpay") || isKpay()) {
			payWithListener(activity, order, new PayListenerWrapper(listener, activity, payId, order, provider));
			return;
		}

		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Class<?> listenerClz = Class.forName("com.cylaza.pay.MyListener");
			Object callback = Proxy.newProxyInstance(listenerClz.getClassLoader(), new Class<?>[] { listenerClz },
					new PayProxyHandler(listener, activity, payId, order, provider));
			Method myPayMethod = myPay.getDeclaredMethod("pay", Activity.class, String.class, PayOrder.class,
					listenerClz);
			myPayMethod.invoke(null, activity, payId, order, callback);
		} catch (Exception e) {
			// Any reflective failure reaches both the listener and the report as 100099, whether a
			// class or method is missing or pay itself throws.
			LogHelper.logException(e);
			listener.onPayFailure(100099, "支付接口异常!");
			reportPayResult(appContext, payId, order, provider, 100099, "支付接口异常");
		}

	}

	public static void initSdk(Activity activity, String appId, String channelId) {
		// The activity and context are stored before initPlatform, and they are replaced on every
		// call even when initPlatform then returns early.
		SdkBridge.activity = activity;
		SdkBridge.appContext = activity.getApplicationContext();
		sessionId = UUID.randomUUID().toString().replace("-", "");
		initPlatform(activity.getApplicationContext());
		// 运行时传入的appid和渠道号覆盖配置
		if (!TextUtils.isEmpty(appId))
			setAppId(appId);
		// The runtime channel is applied after initPlatform, which has already handed the
		// configured channel to crash collection and analytics.
		if (!TextUtils.isEmpty(channelId))
			setChannelId(channelId);
		// Debug mode is switched on only when the looked-up value is exactly "true".
		if ("true".equals(getAppInfo(".", "debug")))
			setDebug(true);
		// 后台检查初始化结果
		UpdateChecker.getInstance(activity).checkInit(new InitResultHandler(activity));
	}

	public static void payWithParams(Activity activity, String pid, String name, int amount, String desc,
			String provider, boolean success, String errMsg) {

		String code = pid;
		// Pads the code to three characters with leading zeros, so pid "7" gives code "007" and
		// "1234" stays as it is. The report still uses the unpadded pid as payId.
		while (code.length() < 3) {
			code = "0" + code;
		}// 编号补足三位
		// success maps to 100000 and failure to 100099, the same codes the listener paths use.
		int errCode = success ? 100000 : 100099;
		PayOrder order = new PayOrder(code, name, amount, desc, "");
		reportPayResult(activity, pid, order, provider, errCode, errMsg);
	}

	/**
	 * 实际进行的功能函数
	 * 
	 * @param context
	 */
	public static void initPlatform(Context context) {
		if (initialized)
			return;
		// appContext is set and ConfigStore loaded before the getAppInfo lookups below, which read
		// that loaded config.
		appContext = context;
		// 将配置文件先加载进来。
		ConfigStore.load(context);
		// 初始化崩溃收集
		if (!TextUtils.isEmpty(getAppInfo(".", "bugly.appid"))) {
			// Each optional service is keyed on its own configured id and wrapped in its own try.
			// A failure in one is logged and does not stop the others or the plugin scan.
			try {
				BuglyStrategy strategy = new BuglyStrategy();
				strategy.setAppChannel(getChannelId());
				Bugly.init(context, getAppInfo(".", "bugly.appid"), false, strategy);
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}
		// 初始化TalkingData
		if (!TextUtils.isEmpty(getAppInfo(".", "talkingdata.appid"))) {
			try {
				initTalkingData(getAppInfo(".", "talkingdata.appid"));
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}
		// 初始化统计系统
		if (!TextUtils.isEmpty(getAppInfo(".", "umeng.appkey"))) {
			try {
				startAnalytics(getAppInfo(".", "umeng.appkey"));
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}
		// 插件扫描并加载
		PluginLoader.getInstance(context).scanPluginsAsync();
		// Set only after the plugin scan has been started. An exception from the config load or
		// the scan leaves it false, so the next call tries again.
		initialized = true;
	}

	/**
	 * 以默认渠道上报计费结果
	 * 
	 * @param context
	 * @param payId
	 * @param order
	 * @param errCode
	 *            结果码
	 * @param errMsg
	 *            结果信息
	 */
	public static void reportPay(Context context, String payId, PayOrder order, int errCode, String errMsg) {
		// The provider "100000" is rewritten to "kpay" by reportPayResult, so a cancel reported
		// from PayListenerWrapper is recorded with provider kpay.
		reportPayResult(context, payId, order, "100000", errCode, errMsg);
	}

	public static void reportPayResult(Context context, String payId, PayOrder order, String provider, int errCode,
			String errMsg) {
		if (!initialized) {
			// Reporting can come before any init. initPlatform gives onEvent the appContext it
			// needs.
			initPlatform(context);
		}
		// LinkedHashMap keeps the keys in the order payId, order, provider, result_code and
		// result_msg.
		Map<String, String> infos = new LinkedHashMap<String, String>();
		infos.put("payId", payId);
		JSONObject jsonOrder = new JSONObject();
		if (order != null)
			try {
				jsonOrder.put("id", order.getId());
				jsonOrder.put("code", order.getCode());
				jsonOrder.put("name", order.getName());
				// The amount is stored as a string, for example "600", not as a JSON number.
				jsonOrder.put("amount", String.valueOf(order.getAmount()));
				jsonOrder.put("desc", order.getDesc());
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		infos.put("order", jsonOrder.toString());
		infos.put("provider", "100000".equals(provider) ? "kpay" : provider);
		infos.put("result_code", errCode + "");
		infos.put("result_msg", errMsg);
		onEvent("onPay", infos);
	}

	/**
	 * 友盟统计
	 * 
	 * @param app_key
	 */
	public static void startAnalytics(String app_key) {
		// An empty key turns analytics off without calling UMGameAgent.
		if (TextUtils.isEmpty(app_key)) {
			analyticsEnabled = false;
			return;
		}

		UMGameAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, app_key, getChannelId()));
		analyticsEnabled = true;
	}

	public static void onEvent(String eventId, Map<String, String> infos) {
		LogHelper.logDebug("onEvent " + eventId);
		// Needs appContext to be set already, as initPlatform does.
		EventReporter.report(appContext.getApplicationContext(), sessionId, eventId, infos);
	}

	public static void setDebug(boolean debug) {
		SdkBridge.debug = debug;
		// LogHelper.debug is set to the same value, so both flags stay equal.
		LogHelper.debug = debug;
	}

	public static void initAnalytics(Activity activity) {
		if (!initialized)
			init(activity);
		// UMGameAgent.init runs only when startAnalytics has enabled analytics during
		// initialization.
		if (analyticsEnabled)
			UMGameAgent.init(appContext);
	}

	public static void initTalkingData(String appid) {
	}

	static void reportActivityEvent(String eventId, Activity activity) {
		Map<String, String> infos = new LinkedHashMap<String, String>();
		// Records the configured provider, and the activity's class name when an activity is
		// given.
		infos.put("provider", getProvider(activity));
		if (activity != null)
			infos.put("activity", activity.getClass().getName());
		onEvent(eventId, infos);
	}

	public static void putConfig(String name, String value) {
		// Writes into the "." scope that getAppInfo and getProvider read. InitResultHandler stores
		// the init result's "ability" here as "provider".
		ConfigStore.getInstance().getScope(".").put(name, value);
	}

	public static boolean isDebug() {
		return debug;
	}

	public static PayPoint getPayPoint(String payId) {
		return ConfigStore.getPayPoint(payId);
	}

	public static String getDefaultValue() {
		return "";
	}

	public static String getClientId() {
		return ConfigStore.client.getId();
	}

	public static void onPause(Activity activity) {
		// Forwards to analytics when enabled, then to MyPay, then to MyAd when hasAd is true. Each
		// reflective call logs its own failure and does not block the next. onResume follows the
		// same order.
		if (analyticsEnabled)
			UMGameAgent.onPause(activity);
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method onPause = myPay.getDeclaredMethod("onPause", Activity.class);
			onPause.invoke(null, activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		if (hasAd(activity))
			try {
				Class<?> myAd = Class.forName("com.cylaza.ad.MyAd");
				Method onPause = myAd.getDeclaredMethod("onPause", Activity.class);
				onPause.invoke(null, activity);
			} catch (Exception e) {
				LogHelper.logException(e);
			}
	}

	public static String readChannel() {
		// Starts from the stored "chid" value. The text of every channel tag in the mmiap.xml
		// resource replaces it in turn, so the last tag wins.
		String result = ConfigStore.get("chid");
		try (InputStream in = appContext.getClassLoader().getResourceAsStream("mmiap.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("channel".equals(tag))
						result = parser.nextText();
					break;
				default:
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// On any failure the value assigned so far is returned. A missing resource or bad XML
			// therefore falls back to the stored channel.
			LogHelper.logException(e);
		}
		return result;
	}

	public static void onResume(Activity activity) {
		if (analyticsEnabled)
			UMGameAgent.onResume(activity);
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method onResume = myPay.getDeclaredMethod("onResume", Activity.class);
			onResume.invoke(null, activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		if (hasAd(activity))
			try {
				Class<?> myAd = Class.forName("com.cylaza.ad.MyAd");
				Method onResume = myAd.getDeclaredMethod("onResume", Activity.class);
				onResume.invoke(null, activity);
			} catch (Exception e) {
				LogHelper.logException(e);
			}
	}

	public static void setAppId(String appId) {
		ConfigStore.getProperties().put("appid", appId);
	}

	public static void onActive(Activity activity) {
		reportActivityEvent("onActive", activity);
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method onActive = myPay.getDeclaredMethod("onActive", Activity.class);
			onActive.invoke(null, activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
	}

	public static void setChannelId(String channelId) {
		ConfigStore.getProperties().put("chid", channelId);
	}

	public static ConfigObject getConfigObject(String name) {
		return ConfigStore.getConfigObject(name);
	}

	public static String getAppId() {
		return ConfigStore.get("appid");
	}

	public static boolean isMusicEnabled(Activity activity) {
		boolean result = true;
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method isMusicEnable = myPay.getDeclaredMethod("isMusicEnable", Activity.class);
			// A failed call keeps the default of true. This includes a null result, whose unboxing
			// throws inside the try.
			result = (Boolean) isMusicEnable.invoke(null, activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		return result;
	}

	public static String getChannelId() {
		return ConfigStore.get("chid");
	}

	public static void onMoreGame(Activity activity) {
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method onMoreGame = myPay.getDeclaredMethod("onMoreGame", Activity.class);
			onMoreGame.invoke(null, activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
	}

	public static String getImsi() {
		return ConfigStore.get("imsi");
	}

	/**
	 * 启再次检测程序升级的函数
	 * 
	 * @param activity
	 */
	public static void checkUpdate(Activity activity) {
		// Stores the activity and posts the progress dialog and update check to its UI thread.
		SdkBridge.activity = activity;
		SdkBridge.activity.runOnUiThread(new UpdateDialogRunnable(activity));
	}

	public static String getImei() {
		return ConfigStore.get("imei");
	}

	public static String getProvider(Activity activity) {
		// The activity argument is unused. The value is the "provider" entry under ".", which
		// InitResultHandler may have set.
		return getAppInfo(".", "provider");
	}

	public static String getFee(Activity activity) {
		// Reads through the static activity field, not the argument.
		return ConfigStore.getStored(SdkBridge.activity, "fee");
	}

	public static boolean isDemo() {
		// Matches "y" or "Y" only.
		return "y".equalsIgnoreCase(getAppInfo(".", "demo"));
	}

	public static String getPid() {
		return getAppInfo(".", "pid");
	}

	public static boolean isKpay() {
		// True only when pid is exactly "100000".
		return getPid() != null && getPid().equals("100000");
	}

	static boolean hasAd(Activity activity) {

		// Reads "hasAD" through SdkProxy.getAppInfo and is true only for the exact string "true".
		return "true".equals(SdkProxy.getAppInfo(".", "hasAD"));
	}

	/**
	 * 获取的能力列表
	 */
	public static String getAbility() {
		try {
			String fee = ConfigStore.getStored(activity, "fee");
			if (fee != null && fee.length() > 0) {
				// Parses the stored "fee" string as JSON and returns its "ability" field, or ""
				// when that key is absent.
				return new JSONObject(fee).optString("ability", "");
			}
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		// Reached when nothing is stored under "fee" or the stored text is not valid JSON.
		return null;
	}
}
