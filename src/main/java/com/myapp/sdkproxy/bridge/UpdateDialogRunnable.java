/*
 * Shows a progress dialog that neither the back key nor an outside touch can close, then starts
 * the update check. UpdateResultHandler closes the dialog when the result arrives.
 */
package com.myapp.sdkproxy.bridge;

import android.app.Activity;
import android.app.ProgressDialog;

final class UpdateDialogRunnable implements Runnable {
	final Activity activity;

	UpdateDialogRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("检查程序更新，请稍候......");
		dialog.show();
		UpdateChecker.getInstance(activity).checkUpdate(new UpdateResultHandler(this,dialog));
	}
}
