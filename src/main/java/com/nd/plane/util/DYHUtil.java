/*
 * Shows modal tip and privacy-consent dialogs built on MyTipsDialog2 and reports completion
 * through privacyInterface.showOver. The consent dialog is skipped when the app's is_privacy
 * string resource is "no" or a stored isShow flag is already true. Otherwise the user must tick
 * the check box before confirming, and declining finishes the activity.
 */
package com.nd.plane.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.plane.R;
import com.nd.plane.view.MyTipsDialog2;
import com.quaveren.base.api.util.ResUtil;

public class DYHUtil {

    public static void showTips(Activity activity, String msg, final privacyInterface privacy_interface) {

        // The message goes into the layout's tv view, and the single button dismisses the dialog
        // before calling showOver.
        final MyTipsDialog2 dialog = MyTipsDialog2.newInstance(activity, R.layout.dialog_tips_title_msg, null, false);
        ((TextView) dialog.findViewById(R.id.tv)).setText(msg);

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                privacy_interface.showOver();
            }
        });

        dialog.show();

    }


    /**
     * 隐私协议
     */
    public static void showPrivacyAndAgressment(Activity  activity, Class classname, final privacyInterface privacy_interface) {

        if ("no".equals(ResUtil.getString(activity,"is_privacy"))) {
            LogUtils.d("jwh showPrivacyAndAgressment is_privacy no");
            privacy_interface.showOver();
            return;
        }

        // The flag is written only after a checked confirm, so the dialog reappears on every call
        // until the user agrees.
        boolean isShow = SharedPreUtil.getBooleanValue(activity, "isShow", false);
        if (isShow) {
            LogUtils.d("jwh showPrivacyAndAgressment isShow no");
            privacy_interface.showOver();
            return;
        }

        final MyTipsDialog2 dialog = MyTipsDialog2.newInstance(activity, R.layout.dialog_privacy_agressment, classname,true);

        dialog.setCancelable(false);

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked confirm leaves the dialog open and only shows a toast; showOver is
                // not called.
                if (dialog.getCheck()) {
                    dialog.dismiss();
                    SharedPreUtil.putBooleanValue(activity, "isShow", true);
                    privacy_interface.showOver();
                } else {
                    Toast.makeText(activity, "请勾选，以代表您同意隐私政策及协议！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接退出app
                dialog.dismiss();
                // Declining finishes the activity without calling showOver, so the caller's
                // continuation never runs.
                activity.finish();
            }
        });

        dialog.show();
    }


    public interface DialogInterface {
        void btcancle();
        void btagress();

    }

    public interface privacyInterface {
        void showOver();
    }


}
