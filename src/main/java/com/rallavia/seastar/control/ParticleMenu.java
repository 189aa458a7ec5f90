package com.rallavia.seastar.control;

import com.kk.entity.Entity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.rallavia.seastar.util.RandomUtil;

import java.util.ArrayList;

/** Bubbles rising from two emitter points of the menu; shown only while enabled. */
public class ParticleMenu {
    private final ArrayList<Entity> mBubbles = new ArrayList<Entity>();

    public void initParticle1(float pX, float pY, EntityGroup pLayer) {
        addBubbles(pX, pY, pLayer, 6);
    }

    public void initParticle2(float pX, float pY, EntityGroup pLayer) {
        addBubbles(pX, pY, pLayer, 4);
    }

    private void addBubbles(float pX, float pY, EntityGroup pLayer, int pCount) {
        for (int i = 0; i < pCount; i++) {
            AnimatedSprite bubble = new AnimatedSprite(pX, pY, "menu_bubble", pLayer.getVertexBufferObjectManager());
            bubble.setScale(RandomUtil.getRandom(5, 15) / 10f);
            float x = pX + RandomUtil.getRandom(-30, 30);
            // Each bubble rises to above the top at its own speed, then starts again at the emitter.
            bubble.registerEntityModifier(new LoopEntityModifier(new MoveModifier(RandomUtil.getRandom(30, 60) / 10f,
                    x, x + RandomUtil.getRandom(-40, 40), pY, -bubble.getHeight())));
            pLayer.attachChild(bubble);
            mBubbles.add(bubble);
        }
    }

    public void setEnabled(boolean pEnabled) {
        for (Entity bubble : mBubbles) {
            bubble.setVisible(pEnabled);
        }
    }
}
