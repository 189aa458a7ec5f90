// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; a group of entities that knows its scene.
package com.kk.entity.group;

import com.kk.entity.Entity;
import com.kk.entity.scene.Scene;

public class EntityGroup extends Entity {
    private final Scene mScene;

    public EntityGroup(float pWidth, float pHeight, Scene pScene) {
        this(0, 0, pWidth, pHeight, pScene);
    }

    public EntityGroup(float pX, float pY, float pWidth, float pHeight, Scene pScene) {
        super(pX, pY, pWidth, pHeight);
        mScene = pScene;
    }

    @Override
    public Scene getScene() {
        return mScene != null ? mScene : super.getScene();
    }

    /** The size becomes the bounds of the visible children. */
    public void setWrapSize() {
        float width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Entity child = getChildByIndex(i);
            if (child.isVisible()) {
                width = Math.max(width, child.getRightX());
                height = Math.max(height, child.getBottomY());
            }
        }
        setSize(width, height);
    }
}
