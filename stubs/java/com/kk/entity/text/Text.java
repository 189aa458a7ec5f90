// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a text's size is estimated from its font size
// (Latin characters half an em wide, others a full em).
package com.kk.entity.text;

import com.kk.entity.Entity;
import com.kk.opengl.font.Font;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.util.HorizontalAlign;

public class Text extends Entity {
    private final Font mFont;
    private CharSequence mText;
    private HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

    public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        setText(pText);
    }

    public void setText(CharSequence pText) {
        mText = pText;
        float width = 0, lineWidth = 0;
        int lines = 1;
        for (int i = 0; i < pText.length(); i++) {
            char c = pText.charAt(i);
            if (c == '\n') {
                lines++;
                lineWidth = 0;
            } else {
                lineWidth += c < 128 ? mFont.getSize() / 2 : mFont.getSize();
                width = Math.max(width, lineWidth);
            }
        }
        setSize(width, lines * mFont.getSize());
    }

    public CharSequence getText() {
        return mText;
    }

    public void setHorizontalAlign(HorizontalAlign pHorizontalAlign) {
        mHorizontalAlign = pHorizontalAlign;
    }
}
