/*
 * Static getters and setters over one private preferences file, each value under a fixed key.
 * Every getter has a default for a value that was never written. Writes go through apply, so they
 * reach memory at once and disk later.
 */
package com.rallavia.seastar.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's saved data (prefs "game_data"). */
public class DataUtil {
    /**
     * Fetched on each call, so any Context of this app reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("game_data", Context.MODE_PRIVATE);
    }

    /**
     * Each write opens its own editor, so PayManager's three prop updates are three separate
     * edits.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** True until a game has been started once. */
    public static boolean isFirstPlayGame(Context context) {
        return prefs(context).getBoolean("first_play", true);
    }

    public static void setFirstPlayGame(Context context, boolean first) {
        putBoolean(context, "first_play", first);
    }

    /**
     * PayManager sets this after a successful 204 purchase; a value never written reads as false.
     */
    public static boolean isPayNameGameGift(Context context) {
        return prefs(context).getBoolean("pay_name_game_gift", false);
    }

    public static void setPayNameGameGift(Context context, boolean paid) {
        putBoolean(context, "pay_name_game_gift", paid);
    }

    /**
     * Prop counts default to 0, and the setters take the new total, not an increment.
     */
    public static int getPropBombNum(Context context) {
        return prefs(context).getInt("prop_bomb", 0);
    }

    public static void setPropBombNum(Context context, int num) {
        putInt(context, "prop_bomb", num);
    }

    public static int getPropFlushNum(Context context) {
        return prefs(context).getInt("prop_flush", 0);
    }

    public static void setPropFlushNum(Context context, int num) {
        putInt(context, "prop_flush", num);
    }

    public static int getPropPaintNum(Context context) {
        return prefs(context).getInt("prop_paint", 0);
    }

    public static void setPropPaintNum(Context context, int num) {
        putInt(context, "prop_paint", num);
    }
}
