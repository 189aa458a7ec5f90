/*
 * Adapts the callbacks of the runtime-loaded MyListener interface onto an OnExitListener: the
 * dynamic proxy built in SdkBridge.exit sends each call here, matched by method name.
 */
package com.myapp.sdkproxy.bridge;

import com.myapp.sdkproxy.OnExitListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class ExitListenerProxy implements InvocationHandler {
	final OnExitListener listener;

	ExitListenerProxy(OnExitListener listener) {
		this.listener = listener;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("onExitConfirm")) {
			listener.onExitConfirm();
		} else if (method.getName().equals("onExitCancel")) {
			listener.onExitCancel();
		}
		// Other method names are ignored, and null is returned for every call.
		return null;
	}
}
