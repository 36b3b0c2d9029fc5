/*
 * General tip dialog on the base_layout_dialog_tips layout, set up in two chained steps. initView
 * fills the title, content and button texts, and setCustomOnClickListener routes taps to a
 * ConfirmDialogInterface. Cancel dismisses the dialog after notifying the listener, while confirm
 * leaves dismissal to the listener, which is handed the dialog.
 */
package com.quaveren.base.api;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaveren.cmswat.base.api.R;

/**
 * 通用提示框：标题、内容、取消(文字为空则隐藏)、确定
 */
public class TipsDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView btCancel;
    private final TextView btConfirm;

    public TipsDialog(Activity activity) {
        super(activity, R.style.Loading__);
        setContentView(R.layout.base_layout_dialog_tips);
        getWindow().setBackgroundDrawableResource(R.drawable.base_share_bg);
        tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.content);
        btCancel = findViewById(R.id.cancel);
        btConfirm = findViewById(R.id.confirm);
    }

    public TipsDialog initView(String title, String content, String cancelText, String confirmText) {
        tvTitle.setText(title);
        tvContent.setText(content);
        // A null or empty cancel text hides the cancel button, which makes a confirm-only dialog.
        if (TextUtils.isEmpty(cancelText)) {
            btCancel.setVisibility(View.GONE);
        } else {
            btCancel.setText(cancelText);
        }
        btConfirm.setText(confirmText);
        return this;
    }

    public TipsDialog setCustomOnClickListener(final DialogTools.ConfirmDialogInterface listener) {
        // Confirm passes the dialog itself, so the listener decides whether and when to dismiss
        // it.
        btConfirm.setOnClickListener((v) -> listener.onConfirmClickListener(this));
        // Cancel notifies the listener first and only then dismisses.
        btCancel.setOnClickListener((v) -> {
            listener.onCancelClickListener();
            dismiss();
        });
        return this;
    }
}
