/*
 * Puts a button sprite over a menu_paopao bubble. The group takes the bubble's size, and the
 * button, attached second, is centred on the bubble's centre. A click passes this group, the
 * button and the touch position to the callback.
 */
package com.rallavia.seastar.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.seastar.menu.impl.IOnClickCallBack;

/** A button in the middle of a bubble; its click goes to the callback. */
public class PaopaoButtonGroup extends EntityGroup {
    public PaopaoButtonGroup(float pX, float pY, String pRegionName, Scene pScene,
            final IOnClickCallBack pCallBack) {
        super(pX, pY, 0, 0, pScene);
        AnimatedSprite bubble = new AnimatedSprite(0, 0, "menu_paopao", getVertexBufferObjectManager());
        attachChild(bubble);
        setSize(bubble.getWidth(), bubble.getHeight());
        ButtonSprite button = new ButtonSprite(0, 0, pRegionName, getVertexBufferObjectManager(),
                (b, x, y) -> pCallBack.onButtonClick(this, b, x, y));
        button.setCentrePosition(bubble.getCentreX(), bubble.getCentreY());
        attachChild(button);
    }
}
