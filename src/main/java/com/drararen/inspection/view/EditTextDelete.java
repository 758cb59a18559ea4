/*
 * EditText that shows a clear icon at its right end while it has text, and empties itself when a
 * touch is released over that icon. A TextWatcher added in init keeps the icon in step with the
 * text and reports every change to the optional listener. The icon uses the right compound
 * drawable slot, so drawables in the other three slots are kept.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.drararen.inspection.R;

/**
 * 带删除图标的输入框：有内容时右侧显示删除图标，点击图标清空内容；
 * 每次内容变化都通过 EdittextcontentListener 告知是否有内容
 */
public class EditTextDelete extends EditText {

    private Drawable mClearDrawable; // 右侧的删除图标
    private EdittextcontentListener listener;

    public EditTextDelete(Context context) {
        super(context);
        init();
    }

    public EditTextDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.edittext_clear);
        // Bounds are needed because setCompoundDrawables draws each drawable at its existing
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Shows the icon for any text already present at construction. No listener is called,
        // since none can be set yet.
        setClearIconVisible(getText().length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every edit, including setText(""), so clearing also hides the icon and
                // reports false.
                boolean hascontent = s.length() > 0;
                setClearIconVisible(hascontent);
                if (listener != null) {
                    listener.contentistrue(hascontent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEdittextcontentListener(EdittextcontentListener listener) {
        this.listener = listener;
    }

    /**
     * 显示或隐藏删除图标，左、上、下的图标保持不变
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The array order is left, top, right, bottom, and only index 2 changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /**
     * 抬起的位置落在删除图标上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon responds only on release, and only while it is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the right side over the full height.
            // For example, width 600, right padding 20 and a 48 px icon give x of 532 or more.
            // Returning true keeps this UP away from EditText's own handling.
            if (event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 内容变化监听：hascontent 为输入框当前是否有内容
     */
    public interface EdittextcontentListener {
        void contentistrue(boolean hascontent);
    }
}
