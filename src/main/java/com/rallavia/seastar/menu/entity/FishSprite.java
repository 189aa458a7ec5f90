/*
 * A menu fish sprite that does nothing until move() is called, then plays its frames and loops a
 * horizontal swim at a speed picked once at random.
 */
package com.rallavia.seastar.menu.entity;

import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.rallavia.seastar.util.RandomUtil;

public class FishSprite extends AnimatedSprite {
    public FishSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager);
    }

    /** Flaps its frames and swims from its start to the right edge, to the left edge and back, forever. */
    public void move() {
        animate(200);
        // right is the x that puts the fish's right side at x = 480; speed is 30 to 60 units a
        // second, and each leg lasts its distance divided by speed.
        float x = getX(), y = getY(), right = 480 - getWidth(), speed = RandomUtil.getRandom(30, 60);
        // Example: x = 100, width 80 and speed 40 give right = 400 and legs of 7.5 s, 10 s and 2.5
        // s; y stays fixed and each loop restarts from x.
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new MoveModifier(Math.abs(right - x) / speed, x, right, y, y),
                new MoveModifier(right / speed, right, 0, y, y),
                new MoveModifier(x / speed, 0, x, y, y))));
    }
}
