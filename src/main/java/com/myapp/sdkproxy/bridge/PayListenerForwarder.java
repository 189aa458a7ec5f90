/*
 * Hands each OnPayListener callback unchanged to the wrapped listener. payWithFlag passes this
 * wrapper, not the caller's listener, to the plugin's pay method.
 */
package com.myapp.sdkproxy.bridge;

import com.myapp.sdkproxy.OnPayListener;

final class PayListenerForwarder implements OnPayListener {
	final OnPayListener listener;

	PayListenerForwarder(OnPayListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPayCanceled() {
		listener.onPayCanceled();
	}

	@Override
	public void onPayFailure(int errCode, String message) {
		listener.onPayFailure(errCode, message);
	}

	@Override
	public void onPaySuccess() {
		listener.onPaySuccess();
	}

}
