/*
 * Hears a payment's outcome: success, failure with a code and message, or cancellation.
 */
package com.myapp.sdkproxy;

public interface OnPayListener {
	void onPaySuccess();

	void onPayFailure(int errCode, String message);

	void onPayCanceled();
}
