/*
 * Runs one update check. It reads the app's versionName and sends it, with appid, chid and the
 * last check time, to /update through InitTask.get. It saves a new check time only when the reply
 * is non-empty, so a failed request keeps the old time.
 */
package com.myapp.sdkproxy.bridge;

import com.myapp.sdkproxy.util.LogHelper;

/** Asks the backend whether an update exists and hands the answer ("" when none) to the callback. */
class UpdateTask implements Runnable {
	final UpdateChecker checker;
	final UpdateCallback callback;

	UpdateTask(UpdateChecker checker, UpdateCallback callback) {
		this.checker = checker;
		this.callback = callback;
	}

	@Override
	public void run() {
		LogHelper.logDebug("checkUpdate at " + UpdateChecker.formatNow());
		String version = "";
		try {
			// If the package lookup fails, version stays "" and the request is still sent.
			version = checker.context.getPackageManager().getPackageInfo(checker.context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		String ret = InitTask.get("/update", "appid", ConfigStore.get("appid"), "chid", ConfigStore.get("chid"),
				"version", version, "last", String.valueOf(checker.getLastCheckTime()));
		if (ret.length() > 0)
			checker.saveCheckTime();
		callback.onUpdateChecked(ret);
	}
}
