// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a modifier that runs from one value to another
// over a duration.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public abstract class DurationEntityModifier implements IEntityModifier {
    protected final float mFrom, mTo;
    private final float mDuration;
    private float mElapsed;

    protected DurationEntityModifier(float pDuration, float pFrom, float pTo) {
        mDuration = pDuration;
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
        mElapsed = Math.min(mElapsed + pSecondsElapsed, mDuration);
        apply(pEntity, mDuration <= 0 ? 1 : mElapsed / mDuration);
        return mElapsed >= mDuration;
    }

    protected float value(float pFrom, float pTo, float pProgress) {
        return pFrom + (pTo - pFrom) * pProgress;
    }

    /** pProgress runs from 0 to 1. */
    protected abstract void apply(Entity pEntity, float pProgress);

    @Override
    public void reset() {
        mElapsed = 0;
    }
}
