/*
 * Looks up a string resource by name in the app's own package at run time; getIdentifier returns 0
 * when no such resource exists.
 */
package com.quaveren.base.api.util;

import android.content.Context;

public class ResUtil {

    /**
     * 按名字取 string 资源，没有时返回 ""
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
