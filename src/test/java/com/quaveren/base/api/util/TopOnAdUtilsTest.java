package com.quaveren.base.api.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopOnAdUtilsTest {
    @Test
    public void adIdsReadAsStringOrIntWithoutTopOn() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        meta.putString("nd_top_appid", "topOn00123");
        meta.putInt("nd_top_appkey", 456);
        assertEquals("00123", TopOnAdUtils.getTopOnAppid(context));
        assertEquals("456", TopOnAdUtils.getTopOnAppKey(context));
    }
}
