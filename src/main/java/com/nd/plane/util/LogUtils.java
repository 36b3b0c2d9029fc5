/*
 * Thin wrappers over android.util.Log that log only while isDebug is true and skip null messages.
 * The forms without a tag use the fixed tag plane_log.
 */
package com.nd.plane.util;

import android.util.Log;

public class LogUtils {

    /**
     * As a compile-time true constant, this makes every call below write to the log.
     */
    public static final boolean isDebug = true;

    public static void d(String msg){
        if(isDebug){
            if (msg != null){
                Log.d("plane_log",msg);
            }
        }

    }

    public static void d(String tag,String msg){
        if(isDebug){
            if (msg != null){
                Log.d(tag,msg);
            }
        }
    }


    public static void e(String tag,String msg){
        if(isDebug){
           if (msg != null){
               Log.e(tag,msg);
           }
        }
    }

    public static void e(String msg){
        if(isDebug){
            if (msg != null){
                Log.e("plane_log",msg);
            }
        }
    }

    /**
     * The tag is the class's simple name; a null class throws a NullPointerException.
     */
    public static void e(Class classname,String msg){
        if(isDebug){
            if (msg != null){
                Log.e(classname.getSimpleName(),msg);
            }
        }
    }

}
