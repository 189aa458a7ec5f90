/*
 * An AnimatedSprite drawn from a named region. One constructor places it at the origin, for
 * callers that position it afterwards.
 */
package com.rallavia.seastar.entity;

import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class PackageSprite extends AnimatedSprite {
    public PackageSprite(String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(0, 0, pRegionName, pVertexBufferObjectManager);
    }

    public PackageSprite(float pX, float pY, String pRegionName,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager);
    }
}
