/*
 * Builds the JSON body on the caller's thread, then POSTs it on a new thread for each call. If
 * building fails, for example because ConfigStore.client is still null before load, the event is
 * dropped without starting a thread.
 */
package com.myapp.sdkproxy.stats;

import android.content.Context;

import com.myapp.sdkproxy.bridge.ConfigStore;
import com.myapp.sdkproxy.util.LogHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/** Sends events to {server}/report off the main thread; failures are only logged. */
public class EventReporter {
	public static void report(Context context, String sessionId, String eventId, Map<String, String> infos) {
		final String body;
		try {
			JSONObject json = new JSONObject();
			json.put("event", eventId);
			json.put("sessionId", sessionId);
			json.put("appid", ConfigStore.get("appid"));
			json.put("chid", ConfigStore.get("chid"));
			json.put("cid", ConfigStore.client.getId());
			json.put("time", System.currentTimeMillis());
			// The infos entries become a nested object under "infos".
			json.put("infos", new JSONObject(infos));
			body = json.toString();
		} catch (Exception e) {
			LogHelper.logException(e);
			return;
		}
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(ConfigStore.get("server") + "/report")
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes("UTF-8"));
				}
				// getResponseCode waits for the server's answer, and the status code is only
				// logged, whatever its value.
				LogHelper.logDebug("report " + eventId + ": " + conn.getResponseCode());
				conn.disconnect();
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}).start();
	}
}
