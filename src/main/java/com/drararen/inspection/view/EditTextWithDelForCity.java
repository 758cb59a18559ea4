/*
 * Subclass of EditTextDelete that adds nothing. It only forwards the three view constructors, so
 * the clear icon and listener behave the same.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择城市的搜索框：与 EditTextDelete 相同的删除图标
 */
public class EditTextWithDelForCity extends EditTextDelete {

    public EditTextWithDelForCity(Context context) {
        super(context);
    }

    public EditTextWithDelForCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDelForCity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
