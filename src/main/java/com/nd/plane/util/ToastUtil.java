/*
 * Shows short toasts through the application context, and the static toast field always holds the
 * latest one.
 */
package com.nd.plane.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.plane.base.BaseApp;

public class ToastUtil {

    public static Toast toast;

    public static void setToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        toast = Toast.makeText(BaseApp.getContext(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    /**
     * The int goes to setText(int), so it must be a string resource id, not a number to display.
     */
    public static void setToast(int msg) {
        toast = Toast.makeText(BaseApp.getContext(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

}
