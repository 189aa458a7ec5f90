// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; changes the entity's rotation over a duration.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class RotationModifier extends DurationEntityModifier {
    public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
        super(pDuration, pFromRotation, pToRotation);
    }

    @Override
    protected void apply(Entity pEntity, float pProgress) {
        pEntity.setRotation(value(mFrom, mTo, pProgress));
    }
}
