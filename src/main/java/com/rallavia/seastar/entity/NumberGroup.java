/*
 * setNum rebuilds the children from scratch. It detaches every old digit, then places one sprite
 * per character of the value, each starting at the previous sprite's right edge. Finally it
 * resizes the group to wrap them.
 */
package com.rallavia.seastar.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

/** A number drawn with a 10-frame digit region (frame = digit), left to right. */
public class NumberGroup extends EntityGroup {
    private final String mRegionName;

    public NumberGroup(float pX, float pY, String pRegionName, int pValue, Scene pScene) {
        super(pX, pY, 0, 0, pScene);
        mRegionName = pRegionName;
        setNum(pValue);
    }

    public void setNum(int pValue) {
        // Always detaching index 0 empties the list as it shrinks.
        while (getChildCount() > 0) {
            getChildByIndex(0).detachSelf();
        }
        float x = 0;
        for (char c : String.valueOf(pValue).toCharArray()) {
            AnimatedSprite digit = new AnimatedSprite(x, 0, mRegionName, getVertexBufferObjectManager());
            // For example, 305 draws frames 3, 0 and 5.
            digit.setCurrentTileIndex(c - '0');
            attachChild(digit);
            x = digit.getRightX();
        }
        setWrapSize();
    }
}
