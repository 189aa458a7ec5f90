/*
 * Shows a dialog asking for an exchange code, then checks the code with the backend on a worker
 * thread and reports the outcome to an ExcodeListener. exchange builds the dialog on the UI
 * thread, and its confirm button passes the trimmed text to verify. verify fails at once on an
 * empty code; otherwise it GETs {server}/excode with the code, app id and client id. It parses the
 * reply as JSON and calls the listener back on the UI thread.
 */
package com.cylaza.excode;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.cylaza.pay.Util;
import com.myapp.sdkproxy.SdkProxy;
import com.myapp.sdkproxy.bridge.SdkBridge;

import java.net.URLEncoder;

import org.json.JSONObject;

/** Asks for an exchange code and has the backend verify it; the listener hears on the UI thread. */
public class Excode {

    public static void exchange(final Activity activity, final ExcodeListener listener) {
        activity.runOnUiThread(() -> {
            final EditText input = new EditText(activity);
            new AlertDialog.Builder(activity).setTitle("兑换码").setView(input)
                    .setPositiveButton("兑换", (dialog, which) -> verify(activity, input.getText().toString().trim(), listener))
                    .setNegativeButton("取消", (dialog, which) -> listener.onCanceled())
                    .show();
        });
    }

    private static void verify(final Activity activity, final String code, final ExcodeListener listener) {
        if (code.isEmpty()) {
            // Runs inside the dialog's click handler, so this failure is already on the UI thread
            // without a hop.
            listener.onFailure("请输入兑换码");
            return;
        }
        new Thread(() -> {
            JSONObject json = null;
            try {
                byte[] buf = Util.httpGet(SdkProxy.getAppInfo(".", "server") + "/excode?code="
                        + URLEncoder.encode(code, "UTF-8") + "&appid=" + SdkBridge.getAppId()
                        + "&cid=" + SdkBridge.getClientId());
                if (buf != null)
                    json = new JSONObject(new String(buf, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because json is reassigned and so cannot be captured by
            // the lambda.
            final JSONObject result = json;
            activity.runOnUiThread(() -> {
                // A null or unparsable reply counts as a network error. optInt defaults to -1, so
                // a reply without a result field is a failure that reports its msg.
                if (result == null)
                    listener.onFailure("网络异常，请稍后再试");
                else if (result.optInt("result", -1) == 0)
                    listener.onSucess(result.optJSONObject("award"));
                else
                    listener.onFailure(result.optString("msg"));
            });
        }).start();
    }
}
