/*
 * Builds a purchase confirmation for one pay point. The box's confirm callback closes the dialog
 * and passes the id and count to PayManager.pay. Four centred text lines are filled from the
 * details that SdkProxy returns for the id.
 */
package com.rallavia.seastar.pay;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.res.FontRes;
import com.kk.util.HorizontalAlign;
import com.myapp.sdkproxy.PayPoint;
import com.myapp.sdkproxy.SdkProxy;
import com.rallavia.seastar.entity.dialog.DialogGroup;

/** Shows a pay point (name, desc, price, gift); confirm pays, cancel closes. */
public class PayDialog extends DialogGroup {
    private final AnimatedSprite mBox;

    public PayDialog(EntityGroup pLayer, final String pPayId, final int pNum) {
        super(pLayer);
        mBox = addBox("pay_bg", (b, x, y) -> {
            cancel();
            PayManager.pay(pPayId, pNum);
        });
        // When the lookup gives null, every line is empty, but the dialog still shows and confirm
        // still pays.
        PayPoint point = SdkProxy.getPayPoint(pPayId);
        addText(30, "pay_text_title", point == null ? "" : point.getName());
        addText(100, "pay_text_content3", point == null ? "" : point.getDesc());
        // The price is held in hundredths: 1200 formats as ￥12.00 and 5 as ￥0.05.
        addText(150, "pay_text_price", point == null ? ""
                : String.format("￥%d.%02d", point.getPrice() / 100, point.getPrice() % 100));
        addText(200, "pay_text_content3", point == null ? "" : "道具各 " + pNum + " 个");
    }

    /**
     * Places a line pY units below the box's top, centred on it; mBox must already be set, so
     * addBox runs before any addText.
     */
    private void addText(float pY, String pFontName, String pText) {
        Text text = new Text(0, mBox.getY() + pY, FontRes.getFont(pFontName), pText, pVertexBufferObjectManager);
        text.setCentrePositionX(mBox.getCentreX());
        text.setHorizontalAlign(HorizontalAlign.CENTER);
        attachChild(text);
    }
}
