// Stand-in for the Unity engine's UnityPlayer: a plain view; UnitySendMessage prints and records each message.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Messages sent to Unity, in order: {gameObject, method, message}. Tests and the start read and clear it. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity delivers this to the GameObject's method; this stub only prints and records it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
        sentMessages.add(new String[]{gameObject, method, message});
    }
}
