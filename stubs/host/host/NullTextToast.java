// Part of the start (the host for the app under Robolectric): Toast.makeText as Android has it, taking a null text.
package host;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Android's Toast.makeText(context, null, duration) makes a toast whose text is set later
 * (ToastUtil does so); Robolectric's ShadowToast throws on the null text.
 */
@Implements(Toast.class)
public class NullTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
