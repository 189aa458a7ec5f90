// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a sprite that its listener hears when a tap
// lands on it.
package com.kk.entity.sprite;

import com.kk.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends AnimatedSprite {
    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private OnClickListener mOnClickListener;

    public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager);
    }

    public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager,
            OnClickListener pOnClickListener) {
        this(pX, pY, pRegionName, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
    }

    /** Called by the scene for a tap on the button; false when nothing heard it. */
    public boolean click(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (mOnClickListener == null) {
            return false;
        }
        mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
        return true;
    }
}
