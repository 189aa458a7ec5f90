package com.rallavia.seastar.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/** Keeps the last start day and the run of consecutive start days (at most 7) in prefs "seven_days". */
public class SevenDaysData {
    public static void initSevenDaysData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("seven_days", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Local day number since the epoch.
        long today = (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
        long last = prefs.getLong("last_day", -1);
        if (last == today) {
            return;
        }
        int days = last == today - 1 ? Math.min(prefs.getInt("days", 0) + 1, 7) : 1;
        prefs.edit().putLong("last_day", today).putInt("days", days).apply();
    }
}
