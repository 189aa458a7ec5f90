/*
 * Drives the exchange-code flow from the menu. Each exchange taps the code button, types into the
 * Android dialog's field, confirms, and waits for the toast that carries the answer. The tests
 * then check the message and the three prop counts.
 */
package com.rallavia.seastar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.rallavia.seastar.util.DataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchange codes from the menu's code button, checked by the backend stand-in. */
public class ExcodeTest extends GameTestBase {

    private String exchange(String code) {
        // Resetting first means the wait below sees only this exchange's answer, not an earlier
        // toast.
        ShadowToast.reset();
        tap(find("menu_btn_excode"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer comes from a background call, so this waits with real sleeps instead of only
        // advancing the clock.
        waitFor(() -> ShadowToast.getLatestToast() != null, "the exchange's answer");
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Arguments go flush, paint, bomb.
     */
    private void assertProps(int flush, int paint, int bomb) {
        assertEquals(flush, DataUtil.getPropFlushNum(activity));
        assertEquals(paint, DataUtil.getPropPaintNum(activity));
        assertEquals(bomb, DataUtil.getPropBombNum(activity));
    }

    @Test
    public void aCodeGrantsItsAwardOnce() {
        launchToMenu();
        assertEquals("兑换新手礼包成功！恭喜获得刷新道具*3，魔法变色*2，魔法炸弹*1。", exchange("SEASTAR01"));
        assertProps(3, 2, 1);
        // A reused code is refused and leaves every count unchanged.
        assertEquals("兑换码已被使用", exchange("SEASTAR01"));
        assertProps(3, 2, 1);
    }

    @Test
    public void awardsWithoutDetailsOrWithAMissingFieldAndRefusals() {
        launchToMenu();
        assertEquals("兑换成功！恭喜获得刷新道具*5，魔法炸弹*5，魔法变色*5。", exchange("SEASTAR02"));
        assertProps(5, 5, 5);
        // The award lacks "paint": flush is granted, the fields after it are not read.
        exchange("SEASTAR03");
        // Only flush rises, from 5 to 7.
        assertProps(7, 5, 5);
        assertEquals("兑换码无效", exchange("NOSUCHCODE"));
        // A blank code is refused before any grant, so the counts stay at 7, 5, 5.
        assertEquals("请输入兑换码", exchange("  "));
        assertProps(7, 5, 5);
    }
}
