/*
 * Tells whether an EditText's text can still scroll vertically. It compares the scroll offset with
 * the gap between the laid-out text height and the visible height inside the compound padding.
 */
package com.drararen.inspection.util;

import android.widget.EditText;

/**
 * 解决 ScrollView 与 EditText 共同监听 touch 事件
 */
public class EdittextUtil {

    /**
     * EditText 的内容是否还能上下滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the text exactly fills the box, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Any offset above 0 gives true. At the top, the result is true only if the difference
        // exceeds 1, e.g. 200 gives 0 < 199, true, while text shorter than the box gives a
        // negative difference and false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
