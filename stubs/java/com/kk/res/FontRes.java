// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; fonts are registered by name, size and colour.
package com.kk.res;

import com.kk.opengl.font.Font;

import java.util.HashMap;

public class FontRes {
    private static final HashMap<String, Font> sFonts = new HashMap<String, Font>();

    public static void loadFont(String pName, float pSize, int pColor) {
        sFonts.put(pName, new Font(pSize));
    }

    public static Font getFont(String pName) {
        Font font = sFonts.get(pName);
        if (font == null) {
            throw new IllegalArgumentException("Font not loaded: " + pName);
        }
        return font;
    }
}
