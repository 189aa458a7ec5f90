// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a sprite that its listener hears when a tap
// lands on it; with a two-frame region, frame 1 shows it disabled.
package com.kk.entity.sprite;

import com.kk.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends AnimatedSprite {
    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private OnClickListener mOnClickListener;
    private boolean mEnabled = true;

    public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager);
    }

    public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager,
            OnClickListener pOnClickListener) {
        this(pX, pY, pRegionName, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
    }

    public void setOnClickListener(OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }

    public void setEnabled(boolean pEnabled) {
        mEnabled = pEnabled;
        if (getTileCount() > 1) {
            setCurrentTileIndex(pEnabled ? 0 : 1);
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Called by the scene for a tap on the button; false when nothing heard it. */
    public boolean click(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!mEnabled || mOnClickListener == null) {
            return false;
        }
        mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
        return true;
    }
}
