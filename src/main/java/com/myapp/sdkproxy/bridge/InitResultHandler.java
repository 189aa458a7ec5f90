package com.myapp.sdkproxy.bridge;

import android.app.Activity;

import com.myapp.sdkproxy.util.LogHelper;

import org.json.JSONObject;

final class InitResultHandler implements InitCallback {
	final Activity activity;

	InitResultHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckInit(String retVal) {
		LogHelper.logDebug("onCheckInit: " + retVal);
		// A non-empty result sets provider from "ability" and stores plugins. An empty result, or
		// one without plugins, stores an empty plugin object. MyPay init is posted either way.
		if (retVal != null && retVal.length() > 0)
			try {
				JSONObject jInit = new JSONObject(retVal);
				ConfigStore.setStored(activity, "fee", jInit.optString("fee", ""));
				SdkBridge.putConfig("provider", jInit.optString("ability", ""));

				JSONObject plugins = jInit.optJSONObject("plugins");
				ConfigStore.setPlugins((plugins != null ? plugins : new JSONObject()).toString());
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		else ConfigStore.setPlugins(new JSONObject().toString());
		activity.runOnUiThread(new InitRunnable(this));
	}
}
