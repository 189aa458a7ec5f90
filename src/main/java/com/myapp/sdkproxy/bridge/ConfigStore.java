/*
 * load must run before anything reads settings or the client id. It fills one static Properties
 * object from the assets file, the device's IMEI and IMSI, and the channel, then restores or
 * creates the install's client id. get and getValue read scope "." through a ConfigObject that
 * wraps that same Properties object, so anything load or putConfig adds there is visible to them.
 * PluginLoader reads stored values through getStored, and setPlugins writes the plugin list there.
 */
package com.myapp.sdkproxy.bridge;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.myapp.sdkproxy.ConfigObject;
import com.myapp.sdkproxy.PayPoint;
import com.myapp.sdkproxy.util.LogHelper;
import com.myapp.sdkproxy.util.prefs.PrefsHelper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK settings: scope "." is the settings file (assets/sdkproxy.properties) plus runtime
 * values; other scopes start empty. Stored values live in MYAPP_PREFS.
 */
public class ConfigStore {
	private static final String PREFS = "MYAPP_PREFS";
	/**
	 * Shared by load, getProperties and the scope-"." ConfigObject; all three work on this single
	 * object.
	 */
	private static final Properties properties = new Properties();
	private static final ConfigStore instance = new ConfigStore();
	/**
	 * computeIfAbsent on a ConcurrentHashMap creates each scope at most once, even when threads
	 * ask for it at the same time.
	 */
	private final Map<String, ConfigObject> scopes = new ConcurrentHashMap<>();
	/** This install's client id, set by load. */
	public static Client client;

	public static final class Client {
		private final String id;

		Client(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	public static void load(Context context) {
		// A missing or unreadable settings file is only logged, and load carries on to the device
		// ids and the client id.
		try (Reader in = new InputStreamReader(context.getAssets().open("sdkproxy.properties"), "UTF-8")) {
			properties.load(in);
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		// An exception from the telephony lookups is logged, so load still reaches the client id.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			putIfSet("imei", tm.getDeviceId());
			putIfSet("imsi", tm.getSubscriberId());
		} catch (Exception e) {
			LogHelper.logException(e);
		}
		putIfSet("chid", SdkBridge.readChannel());
		// The first load generates a random UUID and stores it; later loads read it back, so the
		// id lasts as long as the app's preferences.
		String cid = getStored(context, "cid");
		if (TextUtils.isEmpty(cid))
			setStored(context, "cid", cid = UUID.randomUUID().toString());
		client = new Client(cid);
	}

	/**
	 * The null check matters because Properties, being a Hashtable, throws on null values.
	 */
	private static void putIfSet(String key, String value) {
		if (value != null)
			properties.put(key, value);
	}

	public static ConfigStore getInstance() {
		return instance;
	}

	public String getValue(String scope, String key) {
		return getScope(scope).get(key);
	}

	public ConfigObject getScope(String name) {
		return scopes.computeIfAbsent(name, n -> new ConfigObject(".".equals(n) ? properties : new HashMap<>()));
	}

	public static String get(String key) {
		return instance.getValue(".", key);
	}

	public static String getParam(String name) {
		return get(name);
	}

	public static Properties getProperties() {
		return properties;
	}

	public static ConfigObject getConfigObject(String name) {
		return instance.getScope(name);
	}

	/** From pay.{id}.code/name/price/desc; null for an unknown id. */
	public static PayPoint getPayPoint(String id) {
		// For example, id "1" reads pay.1.code, pay.1.name, pay.1.price and pay.1.desc.
		String p = "pay." + id + ".";
		String code = get(p + "code");
		// An id with a code but a missing or non-numeric price throws NumberFormatException from
		// parseInt.
		return code == null ? null : new PayPoint(code, get(p + "name"), Integer.parseInt(get(p + "price")), get(p + "desc"));
	}

	public static void setPlugins(String json) {
		// Stores under the "plugins" key through the context held in SdkBridge.appContext.
		setStored(SdkBridge.appContext, "plugins", json);
	}

	public static String getStored(Context context, String key) {
		return PrefsHelper.getInstance(context, PREFS).getString(key, null);
	}

	public static void setStored(Context context, String key, String value) {
		PrefsHelper.getInstance(context, PREFS).putString(key, value);
	}
}
