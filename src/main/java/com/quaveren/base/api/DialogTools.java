/*
 * Holds only the callback interface through which TipsDialog reports confirm and cancel taps.
 */
package com.quaveren.base.api;

import android.content.DialogInterface;

public class DialogTools {

    public interface ConfirmDialogInterface {
        void onConfirmClickListener(DialogInterface dialog);

        void onCancelClickListener();
    }
}
