/*
 * Shows each DialogUtil and DYHUtil dialog in a Robolectric activity, clicks its buttons, and
 * checks when it closes and which listener methods fire. The listener and the lambda both append
 * to one calls list per test, so the asserted sizes count callbacks across every dialog shown in
 * that test. shown fetches the latest dialog from ShadowDialog and asserts that it is visible
 * before anything is clicked.
 */
package com.nd.plane.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.plane.BroswerActivity;
import com.nd.plane.R;
import com.nd.plane.view.MyFeedbackDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    private final List<String> calls = new ArrayList<>();
    private final DialogUtil.dialogInterface listener = new DialogUtil.dialogInterface() {
        @Override public void showOver() { calls.add("showOver"); }
        @Override public void cancle() { calls.add("cancle"); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void privacyReminderIsShownOnce() {
        // Passing false hides the cancel button; confirming dismisses the dialog and calls
        // showOver.
        DialogUtil.showPrivacyAndAgressment(activity, false, listener);
        Dialog dialog = shown();
        assertEquals("隐私政策提醒", "" + ((TextView) dialog.findViewById(R.id.title)).getText());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        // Once the user has agreed, another call shows no new dialog, so the latest dialog is
        // unchanged, yet showOver is called again; that is the second entry in calls.
        DialogUtil.showPrivacyAndAgressment(activity, true, listener);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Clearing the dyh_privacy preferences forgets the agreement, so the dialog shows again,
        // this time with a cancel button whose click calls cancle.
        activity.getSharedPreferences("dyh_privacy", 0).edit().clear().commit();
        DialogUtil.showPrivacyAndAgressment(activity, true, listener);
        shown().findViewById(R.id.cancel).performClick();
        assertEquals("[showOver, showOver, cancle]", calls.toString());
    }

    @Test
    public void tipsFeedbackAndLogo() {
        DialogUtil.showTips(activity, "断线了", listener);
        Dialog tips = shown();
        assertEquals("断线了", "" + ((TextView) tips.findViewById(R.id.content)).getText());
        // Confirming the plain tip makes the one callback counted below.
        tips.findViewById(R.id.confirm).performClick();

        DialogUtil.showTips(activity, "标题", "内容", true, listener);
        Dialog titled = shown();
        // Cancel on the titled tip closes it without a callback, so the count stays at 1.
        titled.findViewById(R.id.cancel).performClick();
        assertFalse(titled.isShowing());
        assertEquals(1, calls.size());

        DialogUtil.showFeedback(activity, listener);
        MyFeedbackDialog feedback = (MyFeedbackDialog) shown();
        ArrayList<View> submit = new ArrayList<>();
        // The submit button is looked up by its text among the window's views.
        feedback.getWindow().getDecorView().findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
        // An empty message is refused with a toast, and the dialog stays open.
        submit.get(0).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        feedback.etMsg.setText("卡顿");
        // With text entered, submit closes the dialog and calls back, bringing the count to two.
        submit.get(0).performClick();
        assertFalse(feedback.isShowing());
        assertEquals(2, calls.size());

        // showLOGO returns the same dialog it shows.
        assertSame(DialogUtil.showLOGO(activity, listener), shown());
    }

    @Test
    public void dyhTipsAndPrivacyConsent() {
        DYHUtil.privacyInterface over = () -> calls.add("showOver");
        DYHUtil.showTips(activity, "今日活动已结束，明天再来", over);
        Dialog tips = shown();
        assertEquals("今日活动已结束，明天再来", "" + ((TextView) tips.findViewById(R.id.tv)).getText());
        // Agreeing on the tip calls the lambda once.
        tips.findViewById(R.id.tv_agree).performClick();

        DYHUtil.showPrivacyAndAgressment(activity, BroswerActivity.class, over);
        Dialog consent = shown();
        // Agreeing before the checkbox is ticked only shows a toast, so the count stays at 1.
        consent.findViewById(R.id.tv_agree).performClick();
        assertEquals("请勾选，以代表您同意隐私政策及协议！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calls.size());
        ((CheckBox) consent.findViewById(R.id.cb)).setChecked(true);
        // Once ticked, agreeing closes the dialog and calls back (2); asking again shows nothing
        // new but still calls back (3).
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        DYHUtil.showPrivacyAndAgressment(activity, BroswerActivity.class, over);
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(3, calls.size());
    }
}
