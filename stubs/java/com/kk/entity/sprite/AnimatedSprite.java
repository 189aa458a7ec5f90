// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a sprite shows one frame of an atlas region
// (its size is one frame's) and can step through the frames on the update loop.
package com.kk.entity.sprite;

import com.kk.entity.Entity;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.res.RegionRes;

public class AnimatedSprite extends Entity {
    private final String mRegionName;
    private final int mTileCount;
    private int mCurrentTileIndex;
    private boolean mAnimationRunning, mLoop;
    private float mFrameSeconds, mFrameElapsed;

    public AnimatedSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        int[] region = RegionRes.getRegion(pRegionName);
        mRegionName = pRegionName;
        setSize(region[0], region[1]);
        mTileCount = region[2];
    }

    public String getRegionName() {
        return mRegionName;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pIndex) {
        mCurrentTileIndex = pIndex;
    }

    public void animate(long pFrameDurationMs) {
        animate(pFrameDurationMs, true);
    }

    public void animate(long pFrameDurationMs, boolean pLoop) {
        mFrameSeconds = pFrameDurationMs / 1000f;
        mFrameElapsed = 0;
        mLoop = pLoop;
        mCurrentTileIndex = 0;
        mAnimationRunning = true;
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            mFrameElapsed += pSecondsElapsed;
            while (mAnimationRunning && mFrameElapsed >= mFrameSeconds) {
                mFrameElapsed -= mFrameSeconds;
                if (mCurrentTileIndex + 1 < mTileCount) {
                    mCurrentTileIndex++;
                } else if (mLoop) {
                    mCurrentTileIndex = 0;
                } else {
                    mAnimationRunning = false;
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
