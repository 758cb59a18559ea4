/*
 * Opens or hides the soft keyboard for a given view through the system InputMethodManager.
 */
package com.drararen.inspection.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class CommonUtils {

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the request is explicit. The view normally needs focus for the keyboard to
        // appear.
        imm.showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token. A view not attached to a window has no token, and then
        // nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
