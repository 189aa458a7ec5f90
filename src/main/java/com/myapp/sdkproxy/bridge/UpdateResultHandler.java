/*
 * Receives the update-check result, logs it as info and dismisses the progress dialog that
 * UpdateDialogRunnable opened, which the user cannot cancel.
 */
package com.myapp.sdkproxy.bridge;

import android.app.ProgressDialog;

import com.myapp.sdkproxy.util.LogHelper;

public class UpdateResultHandler implements UpdateCallback {
    final UpdateDialogRunnable owner;
    final ProgressDialog dialog;

    UpdateResultHandler(UpdateDialogRunnable owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onUpdateChecked(String retVal) {
        LogHelper.logInfo(retVal);
        dialog.dismiss();
    }
}
