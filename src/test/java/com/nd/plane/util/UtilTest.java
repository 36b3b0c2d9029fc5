/*
 * Exercises the small utilities one at a time: meta-data lookup, RC4 output, character rules, the
 * fast-click guard, toasts and the notch check. Meta-data is written straight into the shadow
 * package info, so the lookups read it back without any manifest entries.
 */
package com.nd.plane.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.nd.plane.R;
import com.quaveren.base.api.util.TopOnAdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void metaDataReadAsStringOrIntWithoutTopOn() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        // A string starting with topOn is returned with that prefix removed, so "topOn00123" gives
        // "00123" with its leading zeros kept; an int comes back as its decimal text and a missing
        // key as an empty string.
        meta.putString("ad_key", "topOn00123");
        meta.putInt("ad_id", 456);
        assertEquals("00123", MetaDataUtil.getTopOnMetaData(context, "ad_key"));
        assertEquals("456", MetaDataUtil.getTopOnMetaData(context, "ad_id"));
        assertEquals("", MetaDataUtil.getTopOnMetaData(context, "absent"));
        // TopOnAdUtils applies the same rule to the nd_top_appid and nd_top_appkey entries.
        meta.putString("nd_top_appid", "topOn00123");
        meta.putInt("nd_top_appkey", 456);
        assertEquals("00123", TopOnAdUtils.getTopOnAppid(context));
        assertEquals("456", TopOnAdUtils.getTopOnAppKey(context));
    }

    @Test
    public void rc4() {
        // The output is lowercase hex with two digits per input character, so nine characters give
        // eighteen digits; an empty key gives an empty result.
        assertEquals("bbf316e8d940af0ad3", RC4Util.RC4("Key", "Plaintext"));
        assertEquals("", RC4Util.RC4("", "Plaintext"));
    }

    @Test
    public void stringRules() {
        // checkStr accepts letters, digits and symbols together; it refuses a string with no
        // symbol, a three-character string and one containing a non-ASCII character.
        assertTrue(StringTool.checkStr("abc123!@"));
        assertFalse(StringTool.checkStr("abc12345"));
        assertFalse(StringTool.checkStr("a1!"));
        assertFalse(StringTool.checkStr("abc123!@中"));
        // isLetterDigit allows only letters and digits, while isLetterAndDigit also needs at least
        // one of each.
        assertTrue(StringTool.isLetterDigit("abc123"));
        assertFalse(StringTool.isLetterDigit("abc_123"));
        assertTrue(StringTool.isLetterAndDigit("abc123"));
        assertFalse(StringTool.isLetterAndDigit("abc"));
        assertFalse(StringTool.isLetterAndDigit("123"));
    }

    @Test
    public void fastClick() throws InterruptedException {
        // The first sleep puts 60 ms between this call and any earlier click, more than the 50 ms
        // window, so the call is not fast; 5 ms later the default window counts the next call as
        // fast.
        Thread.sleep(60);
        assertFalse(FastClickUtil.isFastClick(50));
        Thread.sleep(5);
        assertTrue(FastClickUtil.isFastClick());
        Thread.sleep(60);
        assertFalse(FastClickUtil.isFastClick(50));
    }

    @Test
    public void toasts() {
        ToastUtil.setToast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // An empty text shows no toast, so the count stays at one.
        ToastUtil.setToast("");
        assertEquals(1, ShadowToast.shownToastCount());
        // A resource id shows the text of that string resource.
        ToastUtil.setToast(R.string.API_UPDATE);
        assertEquals("http://admin.example/api/auth/get_update", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notchCallbackRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotchUtils.fitScreen(activity);
        // The notch result arrives through a callback on the main looper, so the looper is idled
        // before the log is searched; the emulated screen reports no notch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("NotchUtils").stream()
                .anyMatch(l -> l.msg.equals("NotchScreenManager Is this screen notch? false")));
    }
}
