/*
 * Asks the notch library to let the activity draw into the display cutout, then queries notch
 * information through an asynchronous callback. The callback only logs whether a notch exists and
 * each cutout rectangle; nothing is returned or stored.
 */
package com.nd.plane.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

public class NotchUtils  {

    public static void fitScreen(Activity activity) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Log.d("NotchUtils", "NotchScreenManager Is this screen notch? " + notchScreenInfo.hasNotch);

                if (notchScreenInfo.hasNotch) {   // 判断是否有刘海
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.d("NotchUtils", "NotchScreenManager notch screen Rect =  " + rect.toShortString());
                    }
                }
            }
        });
    }
}
