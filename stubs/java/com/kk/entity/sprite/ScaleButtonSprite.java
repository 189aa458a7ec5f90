// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a button that swells briefly when clicked.
package com.kk.entity.sprite;

import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class ScaleButtonSprite extends ButtonSprite {
    public ScaleButtonSprite(float pX, float pY, String pRegionName,
            VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager, pOnClickListener);
    }

    @Override
    public boolean click(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, 1f, 1.1f),
                new ScaleModifier(0.05f, 1.1f, 1f)));
        return super.click(pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
