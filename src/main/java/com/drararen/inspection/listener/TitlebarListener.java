package com.drararen.inspection.listener;

import android.view.View;

/**
 * Each callback receives the view that was clicked.
 */
public interface TitlebarListener {
    /**
     * 点击左侧
     * @param view
     */
    void Left(View view);

    /**
     * 点击中间
     * @param v
     */
    void Mid(View v);

    /**
     * 点击右侧
     * @param v
     */
    void Right(View v);
}
