/*
 * Thin wrappers that pass tag and message straight to android.util.Log at debug and error level.
 */
package com.drararen.inspection.util;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
