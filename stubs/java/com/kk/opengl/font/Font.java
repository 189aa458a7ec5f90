// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a font is its name, size and colour.
package com.kk.opengl.font;

public class Font {
    private final String mName;
    private final float mSize;
    private final int mColor;

    public Font(String pName, float pSize, int pColor) {
        mName = pName;
        mSize = pSize;
        mColor = pColor;
    }

    public float getSize() {
        return mSize;
    }
}
