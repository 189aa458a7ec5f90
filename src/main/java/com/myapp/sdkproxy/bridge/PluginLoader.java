/*
 * One process-wide loader, which caches resolved classes by class name. scanPluginsAsync resolves
 * every class listed in the stored JSON on a new thread. invokePlugin uses the cache; on a miss,
 * it resolves the class only if that class name appears among the listed values. It then calls the
 * named method by reflection, creating a fresh instance per call for non-static methods.
 */
package com.myapp.sdkproxy.bridge;

import android.content.Context;

import com.myapp.sdkproxy.util.LogHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** Loads the plugin classes named in the stored "plugins" JSON (name -> class name). */
public class PluginLoader {
	private static PluginLoader instance;
	private final Context context;
	private final Map<String, Class<?>> classes = new ConcurrentHashMap<>();

	private PluginLoader(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept; contexts passed later are ignored.
	 */
	public static synchronized PluginLoader getInstance(Context context) {
		if (instance == null)
			instance = new PluginLoader(context);
		return instance;
	}

	public void scanPluginsAsync() {
		new Thread(() -> {
			try {
				JSONObject plugins = plugins();
				for (Iterator<String> it = plugins.keys(); it.hasNext();)
					load(plugins.getString(it.next()));
			} catch (Exception e) {
				LogHelper.logException(e);
			}
		}).start();
	}

	private JSONObject plugins() throws Exception {
		String json = ConfigStore.getStored(context, "plugins");
		// No stored list, or an empty one, counts as no plugins.
		return new JSONObject(json == null || json.isEmpty() ? "{}" : json);
	}

	private Class<?> load(String className) {
		try {
			Class<?> clazz = Class.forName(className);
			classes.put(className, clazz);
			return clazz;
		} catch (Throwable e) {
			LogHelper.logException(e);
			return null;
		}
	}

	/** Calls the method, static or on a new instance; throws when the plugin is missing. */
	public Object invokePlugin(String className, String method, Class<?>[] types, Object[] args) throws Exception {
		Class<?> clazz = classes.get(className);
		if (clazz == null) {
			JSONObject plugins = plugins();
			// The loop stops at the first value equal to the class name; keys are plugin names and
			// values are class names.
			for (Iterator<String> it = plugins.keys(); it.hasNext() && clazz == null;)
				if (className.equals(plugins.getString(it.next())))
					clazz = load(className);
			if (clazz == null)
				throw new Exception("plugin not found: " + className);
		}
		// getMethod finds only public methods, and the parameter types must match exactly.
		Method m = clazz.getMethod(method, types);
		return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : clazz.getDeclaredConstructor().newInstance(), args);
	}
}
