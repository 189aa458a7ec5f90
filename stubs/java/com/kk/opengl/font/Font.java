// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a font is known by its size (nothing is drawn, so its colour isn't kept).
package com.kk.opengl.font;

public class Font {
    private final float mSize;

    public Font(float pSize) {
        mSize = pSize;
    }

    public float getSize() {
        return mSize;
    }
}
