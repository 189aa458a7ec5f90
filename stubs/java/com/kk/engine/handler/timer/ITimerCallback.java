// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; called when a TimerHandler's time has passed.
package com.kk.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
