/*
 * Wraps a caller's OnPayListener for the kpay path of payByPoint. Each result goes to the caller
 * first and is then reported through SdkBridge.reportPay, which records the provider as kpay.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;

import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.umeng.analytics.game.UMGameAgent;

final class PayListenerWrapper implements OnPayListener {
	final OnPayListener listener;
	final Activity activity;
	final String pointId;
	final PayOrder order;
	final String provider;

	PayListenerWrapper(OnPayListener listener, Activity activity,
			String pointId, PayOrder order, String provider) {
		this.listener = listener;
		this.activity = activity;
		this.pointId = pointId;
		this.order = order;
		this.provider = provider;
	}

	@Override
	public void onPayCanceled() {
		listener.onPayCanceled();
		// The report records a cancel as code 100001, while the caller's own callback carries no
		// code.
		SdkBridge.reportPay(activity, pointId, order, 100001, "用户取消");
	}

	@Override
	public void onPayFailure(int errCode, String message) {
		listener.onPayFailure(errCode, message);

		SdkBridge.reportPay(activity, pointId, order, errCode, message);
	}

	@Override
	public void onPaySuccess() {
		listener.onPaySuccess();
		SdkBridge.reportPay(activity, pointId, order, 100000, "支付成功");
		if (SdkBridge.analyticsEnabled) {
			// Analytics gets the amount divided by 100, so an order amount of 600 is recorded as
			// 6.0. The item label is the order code followed by the provider in brackets.
			UMGameAgent.pay(order.getAmount() / 100d, order.getCode() + "["
					+ provider + "]", 1, order.getAmount() / 100d, 5);

		}
	}
}
