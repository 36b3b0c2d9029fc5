/*
 * Dialog over a layout the caller chooses, which must contain tv_agree and cb, and also tv1 and
 * tv2 when privacy is true. In privacy mode, tv1 and tv2 each start agreementActivity with one of
 * two fixed agreement page addresses in INTENT_TARGET_URL, the extra BroswerActivity loads.
 * getCheck lets the agree listener read whether the box is ticked.
 */
package com.nd.plane.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.nd.plane.R;

/**
 * 用指定布局的提示框：tv_agree 同意/确定，tv_disagree 不同意，cb 勾选；
 * privacy 时 tv1/tv2 打开用户协议/隐私政策
 */
public class MyTipsDialog2 extends Dialog {
    private final View view;

    private MyTipsDialog2(final Activity activity, int layoutId, final Class agreementActivity, boolean privacy) {
        super(activity, R.style.Loading_);
        // Inflated with a null parent, so the layout root's own LayoutParams are dropped and the
        // dialog window decides the view's size.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(view);
        if (privacy) {
            // MainActivityTest expects OpenAgreement("0") and OpenAgreement("1") to send the same
            // two addresses as tv1 and tv2.
            view.findViewById(R.id.tv1).setOnClickListener((v) -> {
                Intent intent = new Intent(activity, agreementActivity);
                intent.putExtra("INTENT_TARGET_URL", "https://site.example/user_v2.html");
                activity.startActivity(intent);
            });
            view.findViewById(R.id.tv2).setOnClickListener((v) -> {
                Intent intent = new Intent(activity, agreementActivity);
                intent.putExtra("INTENT_TARGET_URL", "https://site.example/policy_v2.html");
                activity.startActivity(intent);
            });
        }
    }

    public static MyTipsDialog2 newInstance(Activity activity, int layoutId, Class agreementActivity, boolean privacy) {
        return new MyTipsDialog2(activity, layoutId, agreementActivity, privacy);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.tv_agree).setOnClickListener(listener);
    }

    /**
     * tv_disagree is optional in the layout; when it is missing, the listener is silently dropped.
     */
    public void setCancelOnClickListener(View.OnClickListener listener) {
        View disagree = view.findViewById(R.id.tv_disagree);
        if (disagree != null) {
            disagree.setOnClickListener(listener);
        }
    }

    /**
     * Requires a CheckBox with id cb in the inflated layout.
     */
    public boolean getCheck() {
        return ((CheckBox) view.findViewById(R.id.cb)).isChecked();
    }
}
