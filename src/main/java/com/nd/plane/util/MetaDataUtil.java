/*
 * Reads a manifest meta-data value as text, whether it was declared as a string or a number, and
 * strips the marker topOn from it.
 */
package com.nd.plane.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class MetaDataUtil {

    public static String getTopOnMetaData(Context context,String name){

        String top_On = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // getString gives null for a missing or non-string entry, which sends the lookup on to
            // the integer read.
            top_On = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(top_On)){
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // getInt returns 0 for a missing or non-integer entry, so "0" here means either a
                // real zero or no integer value.
                top_On = ""+appInfo.metaData.getInt(name);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if("0".equals(top_On)){
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // A string read with an empty default turns the "0" case into "" when no string
                // entry exists.
                top_On = appInfo.metaData.getString(name, "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Example: "topOn12345" becomes "12345".
        top_On = top_On.replace("topOn","");
        Log.e("MetaDataUtil","nd_top key:" + name + " value == " + top_On);
        return top_On;
    }
}
