/*
 * Dialog whose whole content is a white "LOGO" text on a colored block sized 200 by 120 dp.
 * Callers build it through newInstance and react to taps through setOnClickListener.
 */
package com.nd.plane.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.plane.R;

/**
 * LOGO 展示框（占位：色块 + "LOGO" 字样）
 */
public class LOGODialog extends Dialog {
    private final TextView logo;

    private LOGODialog(Activity activity) {
        super(activity, R.style.Loading__);
        // density converts dp to pixels, so 200 dp at density 2.0 gives a 400 px wide view; the
        // int cast drops any fraction.
        float density = activity.getResources().getDisplayMetrics().density;
        logo = new TextView(activity);
        logo.setText("LOGO");
        logo.setTextColor(Color.WHITE);
        logo.setTextSize(32);
        logo.setGravity(Gravity.CENTER);
        logo.setBackgroundColor(Color.parseColor("#1E4FA8"));
        setContentView(logo, new ViewGroup.LayoutParams((int) (200 * density), (int) (120 * density)));
    }

    public static LOGODialog newInstance(Activity activity) {
        return new LOGODialog(activity);
    }

    /**
     * The listener goes on the text view, which is the whole content, so a tap anywhere on the
     * logo fires it.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        logo.setOnClickListener(listener);
    }
}
