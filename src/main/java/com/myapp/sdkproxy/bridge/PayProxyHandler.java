/*
 * Handles calls on the reflective MyListener proxy built in payByPoint. Each call is matched by
 * method name onto the caller's OnPayListener and then reported through reportPayResult with the
 * real provider, not the kpay code.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;

import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.PayOrder;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class PayProxyHandler implements InvocationHandler {
	final OnPayListener listener;
	final Activity activity;
	final String pointId;
	final PayOrder order;
	final String provider;

	PayProxyHandler(OnPayListener listener, Activity activity, String pointId,
			PayOrder order, String provider) {
		this.listener = listener;
		this.activity = activity;
		this.pointId = pointId;
		this.order = order;
		this.provider = provider;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("onPaySuccess")) {
			listener.onPaySuccess();
			SdkBridge.reportPayResult(activity, pointId, order, provider,
					100000, "支付成功");
			if (SdkBridge.analyticsEnabled) {
				UMGameAgent.pay(order.getAmount() / 100d,
						order.getCode() + "[" + provider + "]", 1,
						order.getAmount() / 100d, 5);
			}
		} else if (method.getName().equals("onPayFailure")) {
			// The SDK's own code is not passed on. The caller always gets 100099, and args[0] and
			// args[1] are folded into the message, so (3, "timeout") becomes "[3]timeout". The
			// failure call must therefore supply at least two arguments.
			listener.onPayFailure(
					100099,
					"[" + args[0] + "]" + args[1]);
			SdkBridge.reportPayResult(activity, pointId, order, provider,
					100099, "[" + args[0] + "]" + args[1]);
		} else if (method.getName().equals("onPayCanceled")) {

			listener.onPayCanceled();
			SdkBridge.reportPayResult(activity, pointId, order, provider,
					100001, "用户取消");
		}
		return null;
	}
}
