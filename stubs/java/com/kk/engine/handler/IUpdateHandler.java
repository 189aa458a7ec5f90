// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; something the update loop ticks.
package com.kk.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
