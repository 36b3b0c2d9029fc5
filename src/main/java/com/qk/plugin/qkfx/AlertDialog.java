/*
 * Non-cancelable platform alert telling the player that anti-addiction rules bar creating a new
 * role, with one confirm button that only dismisses it.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 防沉迷提示：当前账号暂不能创建新角色
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Activity activity) {
        super(activity);
        setTitle("提示");
        setMessage("根据防沉迷规定，当前账号暂不能创建新角色。");
        // Back presses and outside taps cannot close it, so the player has to press the button.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
