/*
 * Loads a fixed set of sound assets into one SoundPool at init and plays them by asset path. init
 * must run before playSound. playSound ignores unknown paths and plays only while the stored sound
 * option is on.
 */
package com.rallavia.seastar.res;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.rallavia.seastar.util.OptionsAudioData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/** Sound effects: each asset is copied once to the cache dir and loaded from there. */
public class AudioRes {
    /**
     * These asset paths are also the keys that callers pass to playSound.
     */
    private static final String[] SOUNDS = { "mfx/button_click.mp3", "mfx/popsup.mp3", "mfx/fail.ogg" };
    private static final HashMap<String, Integer> sSoundIds = new HashMap<String, Integer>();
    private static SoundPool soundPool;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        // At most four sounds play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        for (String path : SOUNDS) {
            File file = new File(context.getCacheDir(), path);
            // A copy left by an earlier run is reused; only its existence is checked, not its
            // content.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(path);
                        OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    // Copies in 4 KB chunks until read returns -1 or 0.
                    for (int n; (n = in.read(buf)) > 0;) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    // A failed copy is only printed, and load is still called with the file's
                    // path.
                    e.printStackTrace();
                }
            }
            // load returns the id at once, while decoding continues in the background.
            sSoundIds.put(path, soundPool.load(file.getPath(), 1));
        }
    }

    /** Plays an asset sound (by its assets path) when the sound option is on. */
    public static void playSound(String path) {
        Integer id = sSoundIds.get(path);
        if (id != null && OptionsAudioData.isSoundOn(sContext)) {
            soundPool.play(id, 1f, 1f, 0, 0, 1f);
        }
    }
}
