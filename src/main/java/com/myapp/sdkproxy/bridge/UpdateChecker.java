/*
 * Process-wide singleton that starts the init and update checks on new background threads and
 * keeps the last update-check time in shared preferences under "MYAPP_PREFS". The context from the
 * first getInstance call is kept for all later calls. parseMap turns a map's printed form back
 * into a map of strings.
 */
package com.myapp.sdkproxy.bridge;

import android.content.Context;

import com.myapp.sdkproxy.util.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class UpdateChecker {
	Context context;
	private static UpdateChecker instance = null;
	// 时间的格式
	private static SimpleDateFormat dateFormat = null;

	protected UpdateChecker(Context context) {
		this.context = context;
	}

	public static UpdateChecker getInstance(Context context) {
		// Once the instance exists, later calls ignore their context argument.
		if (instance == null) {
			instance = new UpdateChecker(context);
		}
		return instance;
	}

	/**
	 * 将Map字符串转换成Map对象
	 * 
	 * @param mapJson
	 *            目标的字符串
	 * @return 解析出的Map，字符串为空时返回null
	 */
	Map parseMap(String mapJson) {
		Map<String, String> map = null;
		// Null or empty input returns null. Otherwise the outer braces are stripped and the pairs
		// are split on ", " and on the first "=", so "{a=1, b=x=y}" gives a→1 and b→x=y. Pieces
		// with no "=" are dropped.
		if (mapJson != null && mapJson.length() > 0) {
			map = new LinkedHashMap<String, String>();
			if (mapJson.startsWith("{"))
				mapJson = mapJson.substring(1);// 去掉首字符
			if (mapJson.endsWith("}"))
				mapJson = mapJson.substring(0, mapJson.length() - 1);// 去掉尾字符
			for (String keyValue : mapJson.split(", ")) {
				int n = keyValue.indexOf("=");
				if (n != -1)
					map.put(keyValue.substring(0, n).trim(), keyValue
							.substring(n + 1).trim());
			}
		}
		return map;
	}

	final long getLastCheckTime() {
		// Returns 0 when no check time has been saved yet.
		return PrefsHelper.getInstance(context, "MYAPP_PREFS").getLong(
				"LAST_CHECK_UPDATE_TIME", 0L);
	}

	final void saveCheckTime() {
		PrefsHelper
				.getInstance(context, "MYAPP_PREFS")
				.putLong("LAST_CHECK_UPDATE_TIME",
						System.currentTimeMillis());
	}

	static String formatNow() {
		// The formatter is built once, on first use, and reused for later calls.
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
					Locale.CHINA);
		return dateFormat.format(new Date());
	}

	// 检测初始化
	public void checkInit(InitCallback initCallback) {
		new Thread(new InitTask(this, initCallback)).start();
	}

	public void checkUpdate(UpdateCallback updateCallback) {
		new Thread(new UpdateTask(this, updateCallback)).start();
	}
}
