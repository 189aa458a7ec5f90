// Stand-in for the 2D engine (com.kk, a whole engine and renderer): draws nothing; an entity is a box (x, y in its parent's
// space, top-left, y down) with children, update handlers and modifiers that the update loop ticks.
package com.kk.entity;

import com.kk.engine.handler.IUpdateHandler;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

public class Entity {
    private static final VertexBufferObjectManager VBOM = new VertexBufferObjectManager();

    protected float mX, mY, mWidth, mHeight;
    protected float mScale = 1, mRotation;
    protected boolean mVisible = true;
    protected Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        this(pX, pY);
        setSize(pWidth, pHeight);
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setPosition(Entity pOther) {
        setPosition(pOther.getX(), pOther.getY());
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getLeftX() {
        return mX;
    }

    public float getRightX() {
        return mX + mWidth;
    }

    public float getTopY() {
        return mY;
    }

    public float getBottomY() {
        return mY + mHeight;
    }

    public float getCentreX() {
        return mX + mWidth / 2;
    }

    public float getCentreY() {
        return mY + mHeight / 2;
    }

    public void setLeftPositionX(float pX) {
        mX = pX;
    }

    public void setRightPositionX(float pX) {
        mX = pX - mWidth;
    }

    public void setTopPositionY(float pY) {
        mY = pY;
    }

    public void setBottomPositionY(float pY) {
        mY = pY - mHeight;
    }

    public void setCentrePositionX(float pX) {
        mX = pX - mWidth / 2;
    }

    public void setCentrePositionY(float pY) {
        mY = pY - mHeight / 2;
    }

    public void setCentrePosition(float pX, float pY) {
        setCentrePositionX(pX);
        setCentrePositionY(pY);
    }

    public void setScale(float pScale) {
        mScale = pScale;
    }

    public float getScaleX() {
        return mScale;
    }

    /** Scaling and rotation happen around the entity's middle; nothing is drawn, so there is nothing to keep. */
    public void resetScaleCenter() {
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void attachChild(Entity pChild) {
        pChild.detachSelf();
        pChild.mParent = this;
        synchronized (mChildren) {
            mChildren.add(pChild);
        }
    }

    public void detachChild(Entity pChild) {
        synchronized (mChildren) {
            if (mChildren.remove(pChild)) {
                pChild.mParent = null;
            }
        }
    }

    public void detachSelf() {
        if (mParent != null) {
            mParent.detachChild(this);
        }
    }

    public int getChildCount() {
        synchronized (mChildren) {
            return mChildren.size();
        }
    }

    public Entity getChildByIndex(int pIndex) {
        synchronized (mChildren) {
            return mChildren.get(pIndex);
        }
    }

    public Entity getParent() {
        return mParent;
    }

    public void registerEntityModifier(IEntityModifier pModifier) {
        mModifiers.add(pModifier);
    }

    public void registerUpdateHandler(IUpdateHandler pHandler) {
        mUpdateHandlers.add(pHandler);
    }

    public Scene getScene() {
        return mParent == null ? null : mParent.getScene();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return VBOM;
    }

    /** One tick of the update loop. */
    public final void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
            if (modifier.onUpdate(pSecondsElapsed, this)) {
                mModifiers.remove(modifier);
            }
        }
        ArrayList<Entity> children;
        synchronized (mChildren) {
            children = new ArrayList<Entity>(mChildren);
        }
        for (Entity child : children) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
