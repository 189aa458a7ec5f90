// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; runs its modifiers one after another.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mIndex;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
        if (mIndex < mModifiers.length && mModifiers[mIndex].onUpdate(pSecondsElapsed, pEntity)) {
            mIndex++;
        }
        return mIndex >= mModifiers.length;
    }

    @Override
    public void reset() {
        mIndex = 0;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
