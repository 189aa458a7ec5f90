/*
 * Writes to logcat under the SdkProxy tag. Debug lines appear only while debug is true; info and
 * error lines always appear.
 */
package com.myapp.sdkproxy.util;

import android.util.Log;

public class LogHelper {
	private static final String TAG = "SdkProxy";
	public static boolean debug;

	public static void logDebug(String msg) {
		if (debug)
			Log.d(TAG, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logException(Throwable e) {
		// String.valueOf turns a null throwable into "null" instead of throwing.
		Log.e(TAG, String.valueOf(e), e);
	}
}
