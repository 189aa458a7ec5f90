// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; moves the entity over a duration.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class MoveModifier extends DurationEntityModifier {
    private final float mFromY, mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        super(pDuration, pFromX, pToX);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void apply(Entity pEntity, float pProgress) {
        pEntity.setPosition(value(mFrom, mTo, pProgress), value(mFromY, mToY, pProgress));
    }
}
