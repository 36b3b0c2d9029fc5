/*
 * Feedback dialog built in code: a vertical layout holds a text box at least three lines tall and
 * a full-width submit button, over the shared base_share_bg window background. The caller reads
 * the entered text from the public etMsg field inside the listener passed to setOnClickListener.
 */
package com.nd.plane.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.plane.R;

/**
 * 反馈框：输入框 + 提交按钮
 */
public class MyFeedbackDialog extends Dialog {
    public EditText etMsg;
    private final Button btSubmit;

    private MyFeedbackDialog(Activity activity) {
        super(activity, R.style.Loading__);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side, converted to pixels, so 48 px at density 3.0; the cast
        // truncates any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        etMsg = new EditText(activity);
        etMsg.setHint("请输入反馈内容");
        etMsg.setMinLines(3);
        btSubmit = new Button(activity);
        btSubmit.setText("提交");
        layout.addView(etMsg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(btSubmit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // getWindow is not null here, because a Dialog creates its window in its constructor.
        getWindow().setBackgroundDrawableResource(R.drawable.base_share_bg);
    }

    public static MyFeedbackDialog newInstance(Activity activity) {
        return new MyFeedbackDialog(activity);
    }

    /**
     * Only the submit button gets the listener; the dialog does not dismiss itself, so the
     * listener has to do that.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        btSubmit.setOnClickListener(listener);
    }
}
