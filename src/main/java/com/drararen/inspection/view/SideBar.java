/*
 * Draws a column of index letters that share the view's height evenly and turns the finger's
 * height into a letter. dispatchTouchEvent maps the touch to an index, reports each change of
 * letter to the listener, shows that letter in the optional TextView and stores it in choose.
 * onDraw highlights the letter in choose, and lifting or cancelling the finger resets choose and
 * hides the TextView.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 城市列表右侧的字母索引（A-Z 和 #）：手指滑过某个字母时回调 onTouchingLetterChanged，
 * 并在 setTextView 设置的 TextView 中显示该字母，松手后隐藏
 */
public class SideBar extends View {

    private ArrayList<String> letters = new ArrayList<String>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    /**
     * -1 means no letter is highlighted.
     */
    private int choose = -1; // 当前触摸的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * 替换索引字母
     */
    public void setIndexText(ArrayList<String> indexText) {
        // The given list is kept as is and drawn at the next invalidate; an empty list draws
        // nothing, and every touch then maps to no letter.
        letters = indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.size() == 0) {
            return;
        }
        int width = getWidth();
        // Integer division: a height of 540 with 27 letters gives 20 px cells, and the text size
        // is 70% of the smaller of cell height and width, so a 30 px wide bar gets 14.
        int singleHeight = getHeight() / letters.size();
        paint.setTextSize(Math.min(singleHeight, width) * 0.7f);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2 - paint.measureText(letters.get(i)) / 2;
            // y is the text baseline at the bottom of cell i, so in that example letter 0 sits at
            // 20 and letter 1 at 40.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 按触摸点的高度比例算出对应的字母
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Up or cancel ends the gesture wherever the finger is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
        } else if (index != choose && index >= 0 && index < letters.size()) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letters.get(index));
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Every event is consumed, so the later events of the gesture keep arriving here.
        return true;
    }

    /**
     * 触摸的字母改变时的回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
