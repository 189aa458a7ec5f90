// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a change to an entity spread over update ticks.
package com.kk.entity.modifier;

import com.kk.entity.Entity;

public interface IEntityModifier {
    /** Advances it; true once it has finished. */
    boolean onUpdate(float pSecondsElapsed, Entity pEntity);

    void reset();
}
