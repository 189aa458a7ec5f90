// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; changes the entity's scale over a duration.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class ScaleModifier extends DurationEntityModifier {
    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration, pFromScale, pToScale);
    }

    @Override
    protected void apply(Entity pEntity, float pProgress) {
        pEntity.setScale(value(mFrom, mTo, pProgress));
    }
}
