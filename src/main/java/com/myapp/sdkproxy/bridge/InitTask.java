/*
 * run sends the app id, channel and client id to {server}/init and passes the text it gets back to
 * the callback, on whatever thread runs it. get is also used by UpdateTask, and both depend on
 * ConfigStore.load having set the server and the client id.
 */
package com.myapp.sdkproxy.bridge;

import com.myapp.sdkproxy.util.LogHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Asks the backend for the init policy and hands the answer ("" when none) to the callback. */
class InitTask implements Runnable {
	final UpdateChecker checker;
	final InitCallback callback;

	InitTask(UpdateChecker checker, InitCallback callback) {
		this.checker = checker;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onCheckInit(get("/init", "appid", ConfigStore.get("appid"), "chid", ConfigStore.get("chid"),
				"cid", ConfigStore.client.getId()));
	}

	/** GET {server}{path}?k=v&..., the body as text, "" on any failure. */
	static String get(String path, String... params) {
		try {
			StringBuilder url = new StringBuilder(ConfigStore.get("server")).append(path);
			// params alternate key and value, and only the values are URL-encoded. For example,
			// ("/init", "appid", "7", "chid", "a b") gives {server}/init?appid=7&chid=a+b. A null
			// value is sent as the text "null", and an odd count throws, which the catch turns
			// into "".
			for (int i = 0; i < params.length; i += 2)
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			LogHelper.logException(e);
			return "";
		}
	}
}
