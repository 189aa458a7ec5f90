/*
 * Stores the two audio switches as booleans in their own preferences file. They are read fresh on
 * each call, so a toggle in SetGroup is seen by the next AudioRes.playSound.
 */
package com.rallavia.seastar.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's music and sound options (prefs "options_audio"), both on by default. */
public class OptionsAudioData {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("options_audio", Context.MODE_PRIVATE);
    }

    public static boolean isMusicOn(Context context) {
        return prefs(context).getBoolean("music_on", true);
    }

    public static void setMusicOn(Context context, boolean on) {
        // apply updates the in-memory value at once, so a read right after sees the new state.
        prefs(context).edit().putBoolean("music_on", on).apply();
    }

    public static boolean isSoundOn(Context context) {
        return prefs(context).getBoolean("sound_on", true);
    }

    public static void setSoundOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("sound_on", on).apply();
    }
}
