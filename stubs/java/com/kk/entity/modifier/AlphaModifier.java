// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; changes the entity's alpha over a duration.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class AlphaModifier extends DurationEntityModifier {
    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration, pFromAlpha, pToAlpha);
    }

    @Override
    protected void apply(Entity pEntity, float pProgress) {
        pEntity.setAlpha(value(mFrom, mTo, pProgress));
    }
}
