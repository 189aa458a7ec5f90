/*
 * Takes the size of the scene it is given and caches that scene's vertex buffer manager for
 * subclasses. getActivity reaches the activity through the layer's scene.
 */
package com.rallavia.seastar.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.opengl.vbo.VertexBufferObjectManager;
import com.kk.ui.activity.GameActivity;

/** A layer as large as its scene. */
public class PackageLayer extends EntityGroup {
    protected VertexBufferObjectManager pVertexBufferObjectManager;

    public PackageLayer(Scene pScene) {
        super(pScene.getWidth(), pScene.getHeight(), pScene);
        pVertexBufferObjectManager = getVertexBufferObjectManager();
    }

    public GameActivity getActivity() {
        return getScene().getActivity();
    }

    /**
     * For example, 240 for a 480-wide layer.
     */
    public float getWidthHalf() {
        return getWidth() / 2;
    }
}
