/*
 * Shows a toast with the given text and duration. SdkBridge.showToast posts it through
 * runOnUiThread, so the toast is built on the UI thread.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final Activity activity;
	final String text;
	final int duration;

	ToastRunnable(Activity activity, String text, int duration) {
		this.activity = activity;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		Toast.makeText(activity, text, duration).show();
	}

}
