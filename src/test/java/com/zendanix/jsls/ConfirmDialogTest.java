/*
 * Checks that the confirm dialog shows the billing code's fields in order and that every way of
 * leaving it dismisses the dialog before calling a listener. It walks the dialog's view tree to
 * find texts and buttons by class.
 */
package com.zendanix.jsls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame.CMGamePayCode;
import mobi.zendanix.sdk.billing.ui.ConfirmDialog;
import mobi.zendanix.sdk.billing.ui.component.button.CloseButton;
import mobi.zendanix.sdk.billing.ui.component.button.GreenButton;
import mobi.zendanix.sdk.billing.ui.component.button.OrangeButton;

import org.junit.Test;

/** Job 12: the billing confirm dialog. */
public class ConfirmDialogTest extends AppTestBase {

    private static void collect(View view, List<View> views) {
        // Depth-first, parent before children, so the list follows layout order.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static <T extends View> T find(List<View> views, Class<T> type) {
        // Takes the first view of the class and throws if there is none.
        return type.cast(views.stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void showsTheCodeAndRoutesEachButtonAfterDismissing() {
        AppActivity activity = startApp();
        CMGamePayCode code = new CMGamePayCode();
        code.setItemName("金币");
        code.setFee(2.0);
        code.setDescription("购买100金币");
        List<String> calls = new ArrayList<>();
        // An array holder lets the listeners read the dialog that they are being attached to.
        ConfirmDialog[] dialog = new ConfirmDialog[1];
        dialog[0] = new ConfirmDialog(activity, BillingSDK.getInstance().getGameName(), code)
                .setConfirmListener(v -> calls.add("confirm " + dialog[0].isShowing()))
                .setCancelListener(v -> calls.add("cancel " + dialog[0].isShowing()));
        dialog[0].show();

        List<View> views = new ArrayList<>();
        collect(dialog[0].getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        // Buttons are TextViews too, so they are excluded to leave only the label lines.
        views.stream().filter(v -> v instanceof TextView && !(v instanceof Button))
                .forEach(v -> texts.add(((TextView) v).getText().toString()));
        assertEquals(List.of("游戏：僵尸猎手", "道具：金币", "资费：2.0元", "购买100金币"), texts);
        assertEquals("确定", find(views, GreenButton.class).getText().toString());
        assertEquals("取消", find(views, OrangeButton.class).getText().toString());

        find(views, GreenButton.class).performClick();
        // The dialog is shown again after each click so the next button can be tested; the test
        // reuses the same view list, relying on show() keeping the same views.
        dialog[0].show();
        find(views, OrangeButton.class).performClick();
        dialog[0].show();
        find(views, CloseButton.class).performClick();
        dialog[0].show();
        dialog[0].onBackPressed();
        // Each entry records isShowing() at call time, so "false" shows the dialog was dismissed
        // first; close and back both go to the cancel listener.
        assertEquals(List.of("confirm false", "cancel false", "cancel false", "cancel false"), calls);
        assertTrue(find(views, CloseButton.class).getBackground() != null);
    }
}
