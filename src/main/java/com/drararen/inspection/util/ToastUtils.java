/*
 * Shows a toast with the given text and duration, normally Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.drararen.inspection.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
