/*
 * Click callback given the PaopaoButtonGroup, the tapped ButtonSprite and the touch point in local
 * coordinates.
 */
package com.rallavia.seastar.menu.impl;

import com.kk.entity.sprite.ButtonSprite;
import com.rallavia.seastar.entity.PaopaoButtonGroup;

public interface IOnClickCallBack {
    void onButtonClick(PaopaoButtonGroup pPaopaoButtonGroup, ButtonSprite pButtonSprite, float pTouchAreaLocalX,
            float pTouchAreaLocalY);
}
