// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a timer fired by the update loop, once or repeating.
package com.kk.engine.handler.timer;

import com.kk.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private float mTimerSeconds;
    private float mSecondsElapsed;
    private boolean mFired;
    private final boolean mRepeat;
    private final ITimerCallback mCallback;

    public TimerHandler(float pTimerSeconds, boolean pRepeat, ITimerCallback pCallback) {
        mTimerSeconds = pTimerSeconds;
        mRepeat = pRepeat;
        mCallback = pCallback;
    }

    public void setTimerSeconds(float pTimerSeconds) {
        mTimerSeconds = pTimerSeconds;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mFired && !mRepeat) {
            return;
        }
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed >= mTimerSeconds) {
            // The next period starts now, so the callback may set its length.
            mSecondsElapsed = 0;
            mFired = true;
            mCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFired = false;
    }
}
