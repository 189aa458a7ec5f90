/*
 * Subclasses build their content with addBox. show attaches the dialog to the stored parent if it
 * is not already attached and makes it visible. cancel hides and detaches it, so show can be
 * called again later.
 */
package com.rallavia.seastar.entity.dialog;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.sprite.ScaleButtonSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

/** A dialog covering its parent; hidden and detached until show(). */
public class DialogGroup extends EntityGroup {
    protected VertexBufferObjectManager pVertexBufferObjectManager;
    /**
     * Needed because the dialog is not attached at construction, and show uses it to attach.
     */
    private final EntityGroup mParentGroup;

    public DialogGroup(EntityGroup pParent) {
        super(pParent.getWidth(), pParent.getHeight(), pParent.getScene());
        mParentGroup = pParent;
        pVertexBufferObjectManager = getVertexBufferObjectManager();
        setVisible(false);
    }

    /** Attaches a box centred in the dialog with confirm and cancel buttons at its bottom; cancel closes. */
    protected AnimatedSprite addBox(String pRegionName, ButtonSprite.OnClickListener pOnConfirm) {
        AnimatedSprite box = new AnimatedSprite(0, 0, pRegionName, pVertexBufferObjectManager);
        box.setCentrePosition(getWidth() / 2, getHeight() / 2);
        attachChild(box);
        ButtonSprite confirm = new ScaleButtonSprite(0, 0, "common_confirm", pVertexBufferObjectManager, pOnConfirm);
        // For example, a box spanning x 100 to 380 with its bottom at 500 puts confirm's left edge
        // at 125 and its bottom at 475.
        confirm.setLeftPositionX(box.getLeftX() + 25);
        confirm.setBottomPositionY(box.getBottomY() - 25);
        attachChild(confirm);
        ButtonSprite cancel = new ScaleButtonSprite(0, 0, "common_cancel", pVertexBufferObjectManager,
                (b, x, y) -> cancel());
        cancel.setRightPositionX(box.getRightX() - 25);
        // Shares confirm's row, and sits 25 in from the box's right edge.
        cancel.setY(confirm.getY());
        attachChild(cancel);
        return box;
    }

    public void show() {
        // The parent check keeps a repeated show from attaching the dialog a second time.
        if (getParent() == null) {
            mParentGroup.attachChild(this);
        }
        setVisible(true);
    }

    public void cancel() {
        setVisible(false);
        detachSelf();
    }
}
