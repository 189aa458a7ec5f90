// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; the engine's helpers over SharedPreferences.
package com.kk.util;

import android.content.Context;

public class SharedPreferencesUtils {
    public static long getLong(Context pContext, String pName, String pKey, long pDefault) {
        return pContext.getSharedPreferences(pName, Context.MODE_PRIVATE).getLong(pKey, pDefault);
    }

    public static void putLong(Context pContext, String pName, String pKey, long pValue) {
        pContext.getSharedPreferences(pName, Context.MODE_PRIVATE).edit().putLong(pKey, pValue).apply();
    }
}
