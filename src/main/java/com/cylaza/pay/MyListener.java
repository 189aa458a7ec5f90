/*
 * Callbacks for a payment's outcome and for the exit prompt's answer.
 */
package com.cylaza.pay;

public interface MyListener {
    void onPaySuccess();

    void onPayFailure(String code, String msg);

    void onPayCanceled();

    void onExitConfirm();

    void onExitCancel();
}
