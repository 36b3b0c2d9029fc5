/*
 * Static helpers that build MyTipsDialog, MyFeedbackDialog and LOGODialog instances, wire their
 * buttons and report the user's choice through dialogInterface. The privacy reminder is skipped
 * when the is_privacy string resource is "no" or when the isShow key in the private "dyh_privacy"
 * preferences is already true, and confirming sets that key. Every handler dismisses its dialog
 * before invoking the callback.
 */
package com.nd.plane.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.nd.plane.view.LOGODialog;
import com.nd.plane.view.MyFeedbackDialog;
import com.nd.plane.view.MyTipsDialog;
import com.quaveren.base.api.util.ResUtil;

public class DialogUtil {

    /**
     * isProtocol decides whether a cancel handler is attached. When it is, cancelling calls cancle
     * instead of showOver and leaves the flag unset, so the reminder returns on the next call.
     */
    public static void showPrivacyAndAgressment(Activity activity, boolean isProtocol,  final dialogInterface privacy_interface) {

        if ("no".equals(ResUtil.getString(activity,"is_privacy"))) {
            LogUtils.d("showPrivacyAndAgressment is_privacy no ");
            privacy_interface.showOver();
            return;
        }

        final SharedPreferences sp= activity.getSharedPreferences("dyh_privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("isShow",false)) {
            LogUtils.d("showPrivacyAndAgressment isShow true ");
            privacy_interface.showOver();
            return;
        }else {
            LogUtils.d("showPrivacyAndAgressment isShow false ");
        }

        final MyTipsDialog dialog = MyTipsDialog.newInstance(activity, "隐私政策提醒",
                "");

        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the log line below already reads true.
                sp.edit().putBoolean("isShow",true).apply();
                LogUtils.d("showPrivacyAndAgressment isShow sp1.edit() = " + sp.getBoolean("isShow",false));
                privacy_interface.showOver();
            }
        });

        if (isProtocol) {
            dialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    privacy_interface.cancle();
                }
            });
        }

        dialog.show();
    }

    /**
     * The dialog is made non-cancelable, so the confirm button, which calls showOver, is the
     * intended way out.
     */
    public static void showTips(Activity activity, String msg, final dialogInterface privacy_interface) {
        final MyTipsDialog dialog = MyTipsDialog.newInstance(activity, msg);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                privacy_interface.showOver();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * With isCancle true, the cancel button only dismisses and calls nothing. The caller therefore
     * gets no signal for a cancel.
     */
    public static void showTips( Activity activity,String title, String msg,boolean isCancle, final dialogInterface privacy_interface) {
        final MyTipsDialog dialog = MyTipsDialog.newInstance(activity, title,msg);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                privacy_interface.showOver();
            }
        });
        if (isCancle) {
            dialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();

    }

    public static void showFeedback(final Activity activity, final dialogInterface privacy_interface) {

        final MyFeedbackDialog dialog = MyFeedbackDialog.newInstance(activity);

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes only when the feedback field is non-empty; empty input shows a
                // toast and keeps the dialog open. The entered text is not passed to showOver.
                if (!TextUtils.isEmpty(dialog.etMsg.getText())) {
                    dialog.dismiss();
                    privacy_interface.showOver();
                } else {
                    ToastUtil.setToast("请输入反馈内容");
                }
            }
        });
        dialog.show();
    }

    /**
     * Its click listener does nothing, so the returned dialog is the caller's handle for closing
     * it later.
     */
    public static LOGODialog showLOGO(final Activity activity, final dialogInterface listener) {

        final LOGODialog dialog = LOGODialog.newInstance(activity);

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * showOver signals a confirm and cancle a cancel; each is called after the dialog has been
     * dismissed.
     */
    public interface dialogInterface {
        void showOver();
        void cancle();
    }

}
