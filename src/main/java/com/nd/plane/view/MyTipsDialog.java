/*
 * Tip dialog inflated from base_layout_dialog_tips. The title view is hidden when no title is
 * given, and the message fills the content view. The cancel button stays hidden until
 * setCancelOnClickListener is called, and neither listener setter dismisses the dialog.
 */
package com.nd.plane.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.plane.R;

/**
 * 提示框：标题(可无)、内容、确定，设置了取消监听才显示取消按钮
 */
public class MyTipsDialog extends Dialog {
    private final View btConfirm;
    private final View btCancel;

    private MyTipsDialog(Activity activity, String title, String msg) {
        super(activity, R.style.Loading__);
        setContentView(R.layout.base_layout_dialog_tips);
        getWindow().setBackgroundDrawableResource(R.drawable.base_share_bg);
        TextView tvTitle = findViewById(R.id.title);
        // isEmpty treats null and "" alike, so the one-argument newInstance always yields a dialog
        // without a title.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) findViewById(R.id.content)).setText(msg);
        btConfirm = findViewById(R.id.confirm);
        btCancel = findViewById(R.id.cancel);
        // Hidden by default; setCancelOnClickListener is the only place that shows it again.
        btCancel.setVisibility(View.GONE);
    }

    public static MyTipsDialog newInstance(Activity activity, String msg) {
        return new MyTipsDialog(activity, null, msg);
    }

    public static MyTipsDialog newInstance(Activity activity, String title, String msg) {
        return new MyTipsDialog(activity, title, msg);
    }

    /**
     * Only the confirm view gets this listener, and the dialog stays open unless the listener
     * dismisses it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        btConfirm.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        btCancel.setVisibility(View.VISIBLE);
        btCancel.setOnClickListener(listener);
    }
}
