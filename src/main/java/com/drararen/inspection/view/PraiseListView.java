/*
 * Shows a list of likers as one line of comma-separated names in a TextView, each name carrying
 * its own clickable span. setDatas rebuilds the whole text from the list, and each span keeps the
 * list index it was built for. A click reads the listener field at that moment, so the listener
 * may be set before or after the data.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drararen.inspection.model.DyThumbModel;

import java.util.List;

/**
 * 点赞的人：名字用逗号连成一行，点击某个名字回调 onClick(该名字的序号)
 */
public class PraiseListView extends TextView {

    /**
     * Read by NameSpan at click time; while it is null, taps on names do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Separators sit outside the spans, so only names react to taps: for "A" and "Bo" the text is
     * "A, Bo", with span 0 over 0..1 and span 1 over 3..5. A null name gives an empty span, yet
     * the names after it keep their list index. A null list clears the text.
     */
    public void setDatas(List<DyThumbModel> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                int start = builder.length();
                builder.append(datas.get(i).name == null ? "" : datas.get(i).name);
                builder.setSpan(new NameSpan(i), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        // Without a link movement method, ClickableSpan never receives the tap.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 可点击的名字，蓝色、无下划线
     */
    private class NameSpan extends ClickableSpan {
        private final int position;

        NameSpan(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position);
            }
        }

        /**
         * Replaces the default link colour and underline for every name.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#576b95"));
            ds.setUnderlineText(false);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
