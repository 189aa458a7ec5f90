// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; runs its modifier a number of times, or forever.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoops;

    public LoopEntityModifier(IEntityModifier pModifier) {
        this(pModifier, -1);
    }

    public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
        mModifier = pModifier;
        mLoopCount = pLoopCount;
    }

    @Override
    public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
        if (mModifier.onUpdate(pSecondsElapsed, pEntity)) {
            mLoops++;
            if (mLoopCount >= 0 && mLoops >= mLoopCount) {
                return true;
            }
            mModifier.reset();
        }
        return false;
    }

    @Override
    public void reset() {
        mLoops = 0;
        mModifier.reset();
    }
}
