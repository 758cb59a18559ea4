/*
 * Bottom-anchored popup that is built and shown as soon as it is constructed. The constructor
 * stores the host Window and callback, then initView picks a layout by defaultTypeView: 0 for a
 * confirm/cancel layout, 1 for a camera layout with four buttons. Each layout sends its action
 * button to the PopViewOnClickListener and its cancel button to dismiss. While the popup is shown,
 * the host window's alpha is animated down to 0.4, and the dismiss listener animates it back to 1.
 * Both animations write into the single lp attributes object captured just before showing.
 */
package com.drararen.inspection.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drararen.inspection.R;

public class PopupWindowUtil extends PopupWindow{
    private PopViewOnClickListener popViewOnClickListener;
    private Context context;
    private Window window;
    private LayoutInflater inflater;
    /**
     * Attributes of the host window, captured in each inflate method before showing; both dim
     * animators change and reapply this same object, so it must be set before changeLight2Dark
     * runs.
     */
    private WindowManager.LayoutParams lp;
    // 默认为发布任务
    private int defaultTypeView = 0;

    public PopupWindowUtil(Context context, Window window, int defaultTypeView, PopViewOnClickListener popViewOnClickListener) {
        super(context);
        this.context = context;
        this.window = window;
        this.defaultTypeView = defaultTypeView;
        this.popViewOnClickListener = popViewOnClickListener;
        inflater = LayoutInflater.from(context);
        // Called last so the inflater and window are ready; this call also shows the popup, so
        // constructing one displays it.
        initView();
    }

    private void initView() {
        // Values other than 0 and 1 inflate nothing, leaving the popup without content and never
        // shown.
        switch (defaultTypeView) {
            case 0:
                inflateReleaseTaskView();
                break;
            case 1:
                inflateCarmerTaskView();
                break;
        }
    }

    private void inflateCarmerTaskView() {
        View view = inflater.inflate(R.layout.popwindow_carmer_task, null);
        Button video_bt = (Button) view.findViewById(R.id.pop_video_bt);
        Button photo_bt = (Button) view.findViewById(R.id.pop_photo_bt);
        Button picture_bt = (Button) view.findViewById(R.id.pop_picture_bt);
        Button cancle_bt = (Button) view.findViewById(R.id.pop_cancel_bt);
        
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.carmar_popwindow_anim_style);
        /**
         * 使背景变暗
         */
        lp = window.getAttributes();
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        //take photo
        if (popViewOnClickListener != null) {
            photo_bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	 popViewOnClickListener.PopViewOnClick(v);

                }
            });
        }
		
        cancle_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps dismiss, and the brighten animation in onDismiss, from running
                // for a popup that is already closed.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        
        // Dimming starts after the buttons are wired; the dismiss listener undoes it, so closing
        // the popup by any dismiss restores full brightness.
        changeLight2Dark();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeDark2Light();
            }
        });

    }

    private void inflateReleaseTaskView() {
        View view = inflater.inflate(R.layout.view_release_task, null);
        TextView btn_select = (TextView) view.findViewById(R.id.pop_comfire_bt);
        TextView btn_cancle = (TextView) view.findViewById(R.id.pop_cancel_bt);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.carmar_popwindow_anim_style);
        /**
         * 使背景变暗
         */
        lp = window.getAttributes();
        /**
         * 设置窗口出现的位置
         */
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        btn_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Without a callback the confirm button does nothing; cancel still dismisses.
        if (popViewOnClickListener != null) {
            btn_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	 popViewOnClickListener.PopViewOnClick(v);

                }
            });
        }

        changeLight2Dark();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                changeDark2Light();
            }
        });

    }

    /**
     * Animates alpha from 1 to 0.4 over 300 ms; on each frame the current value, for example 0.7
     * at the halfway fraction, is written to lp and reapplied to the host window.
     */
    private void changeLight2Dark() {
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float a = (float) valueAnimator.getAnimatedValue();
                lp.alpha = a;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Reverse of changeLight2Dark, from 0.4 back to 1 over 300 ms; it is public, so callers can
     * restore brightness too, though onDismiss already does.
     */
    public void changeDark2Light() {

        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float a = (float) valueAnimator.getAnimatedValue();
                lp.alpha = a;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Callback for the action buttons; it receives the clicked View.
     */
    public interface  PopViewOnClickListener{
        public void PopViewOnClick(View v);
    }
}
