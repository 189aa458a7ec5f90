/*
 * Static entry points for lifecycle, config, device info, payment and exit. Every method except
 * getOperatorName passes its arguments straight to an SdkBridge method, whose name is sometimes
 * different: setAppInfo goes to putConfig, getPayProvider to getProvider and getPayPolicies to
 * getFee. getOperatorName reads the IMSI and maps it to a carrier name itself.
 */
package com.myapp.sdkproxy;

import android.app.Activity;

import com.myapp.sdkproxy.bridge.SdkBridge;

/**
 * The game's facade; every call is handed to SdkBridge.
 */
public class SdkProxy {
	public static void init(Activity activity) {
		SdkBridge.init(activity);
	}

	public static void onCreate(Activity activity) {
		// Analytics is set up before the activity is reported active.
		SdkBridge.initAnalytics(activity);
		SdkBridge.onActive(activity);
	}

	public static void onPause(Activity activity) {
		SdkBridge.onPause(activity);
	}

	public static void onResume(Activity activity) {
		SdkBridge.onResume(activity);
	}

	public static void onDestroy() {
		SdkBridge.onDestroy();
	}

	public static String getAppInfo(String scope, String key) {
		return SdkBridge.getAppInfo(scope, key);
	}

	public static void setAppInfo(String key, String value) {
		// Unlike getAppInfo, this takes no scope argument.
		SdkBridge.putConfig(key, value);
	}

	public static String getImei() {
		return SdkBridge.getImei();
	}

	public static String getPayProvider(Activity activity) {
		return SdkBridge.getProvider(activity);
	}

	public static String getPayPolicies(Activity activity) {
		return SdkBridge.getFee(activity);
	}

	/** The carrier from the IMSI prefix, "" when unknown. */
	public static String getOperatorName() {
		String imsi = SdkBridge.getImsi();
		// The first five IMSI digits are the country and network codes. For example,
		// "460011234567890" yields "46001", which maps to China Unicom. A null IMSI, or one
		// shorter than five characters, falls through to the empty-string default.
		switch (imsi == null || imsi.length() < 5 ? "" : imsi.substring(0, 5)) {
		case "46000": case "46002": case "46007":
			return "中国移动";
		case "46001": case "46006":
			return "中国联通";
		case "46003": case "46005": case "46011":
			return "中国电信";
		default:
			return "";
		}
	}

	public static void onMoreGame(Activity activity) {
		SdkBridge.onMoreGame(activity);
	}

	public static void payByPoint(Activity activity, String payId, OnPayListener listener) {
		SdkBridge.payByPoint(activity, payId, listener);
	}

	public static void exit(Activity activity, OnExitListener listener) {
		SdkBridge.exit(activity, listener);
	}

	public static PayPoint getPayPoint(String payId) {
		return SdkBridge.getPayPoint(payId);
	}
}
