// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; background music is only switched on and off (nothing is played).
package com.kk.res;

public class MusicRes {
    private static boolean sPlaying;

    public static void onMusic(float pVolume) {
        sPlaying = true;
    }

    public static void offMusic() {
        sPlaying = false;
    }

    public static boolean isMusicPlaying() {
        return sPlaying;
    }
}
