/*
 * A Handler tied to the looper it is given, adding no behaviour of its own.
 */
package com.myapp.sdkproxy.bridge;

import android.os.Handler;
import android.os.Looper;

class MainHandler extends Handler {
	MainHandler(Looper looper) {
		super(looper);
	}
}
