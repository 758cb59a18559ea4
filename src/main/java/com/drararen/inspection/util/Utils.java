/*
 * Network check, epoch-seconds date formatting and dp-to-pixel conversion.
 */
package com.drararen.inspection.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具
 */
public class Utils {

    /**
     * 是否有可用的网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Unlike NewWorkUtil.isNetworkAvailable, this tests isAvailable rather than isConnected.
        // It can therefore return true for a network that is available but not yet connected.
        return info != null && info.isAvailable();
    }

    /**
     * 秒数转为 yyyy-MM-dd
     */
    public static String getDateToString(long seconds) {
        // Seconds are multiplied by 1000 to get milliseconds and formatted in the default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
