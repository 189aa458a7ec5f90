/*
 * Runs on the UI thread once the init check has finished. It calls MyPay.init, and MyAd.init when
 * hasAd is true, both by reflection, then reports an onInit event.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;

import com.myapp.sdkproxy.util.LogHelper;

import java.lang.reflect.Method;

class InitRunnable implements Runnable {
	final InitResultHandler resultHandler;

	InitRunnable(InitResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		try {
			Class<?> myPay = Class.forName("com.cylaza.pay.MyPay");
			Method init = myPay.getDeclaredMethod("init", Activity.class);
			init.invoke(null, resultHandler.activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		// Each reflective step catches and logs its own failure. A missing MyPay class therefore
		// still lets the ad init and the onInit event run.
		if (SdkBridge.hasAd(resultHandler.activity)) try {
			Class<?> myAd = Class.forName("com.cylaza.ad.MyAd");
			Method init = myAd.getDeclaredMethod("init", Activity.class);
			init.invoke(null, resultHandler.activity);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		SdkBridge.reportActivityEvent("onInit", resultHandler.activity);
	}
}
