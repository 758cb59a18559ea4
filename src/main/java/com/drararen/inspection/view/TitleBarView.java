/*
 * Custom title bar that inflates view_titlebar into itself and has left, middle and right slots.
 * Each side holds an image view or a text view, and showing one hides the other; the setters hide
 * a view when given 0 or empty text. Every clickable child, plus the two side layouts, shares
 * onClick, which maps left views to Left, the title to Mid and right views to Right on the
 * TitlebarListener.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararen.inspection.R;
import com.drararen.inspection.listener.TitlebarListener;

/**
 * 自定义标题栏
 */
public class TitleBarView extends FrameLayout implements View.OnClickListener {

	private TextView zuoTextView;// 左边字体
	private TextView youTextView;// 右边字体
	private ImageView zuoImageView;// 左边图片
	private ImageView youImageView;// 右边图片
	private TextView zhongTextView;// 中间TextView
	private LayoutInflater inflater;

	// 回调接口监听类
	private TitlebarListener listener;
	/**
	 * These two layouts also receive clicks and route to Left and Right, like the side image and
	 * text views.
	 */
	private RelativeLayout left_rlayout;
	private RelativeLayout right_rlayout;

	// 自定义标题栏实现点击事件的监听类TitlebarLisenter
	public void setTitlebarListener(TitlebarListener listener) {
		this.listener = listener;
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);// 初始化布局
	}

	private void init(Context context) {
		// Passing this as root attaches the inflated layout to the bar itself, so view is the bar
		// and the lookups search its new children.
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_titlebar, this);

		zuoImageView = (ImageView) view.findViewById(R.id.zuoImageView);
		zuoImageView.setOnClickListener(this);
		youImageView = (ImageView) view.findViewById(R.id.youImageView);
		youImageView.setOnClickListener(this);
		zuoTextView = (TextView) view.findViewById(R.id.zuoTextView);
		zuoTextView.setOnClickListener(this);
		zhongTextView = (TextView) view.findViewById(R.id.zhongTextView);
		zhongTextView.setOnClickListener(this);
		youTextView = (TextView) view.findViewById(R.id.youTextView);
		youTextView.setOnClickListener(this);

		left_rlayout = (RelativeLayout) view.findViewById(R.id.left_rlayout);
		left_rlayout.setOnClickListener(this);
		right_rlayout = (RelativeLayout) view.findViewById(R.id.right_rlayout);
		right_rlayout.setOnClickListener(this);
	}

	/**
	 * Unlike the setters, null strings and 0 ids here mean leave unchanged rather than hide. The
	 * left image is applied before the left text, so if both are given the text wins:
	 * initView("Title", img, "Back", 0, null) leaves only Back visible on the left.
	 */
	public void initView(String zhong, int zuoImage, String zuoText,
			int youImage, String youText) {
		if (zhong != null)
			setTitle(zhong);
		if (zuoImage != 0)
			setLeftImage(zuoImage);
		if (zuoText != null)
			setLeftText(zuoText);
		if (youImage != 0)
			setRightImage(youImage);
		if (youText != null)
			setRightText(youText);
	}

	/**
	 * Same as above, but the title is a string resource id; 0 keeps the current title.
	 */
	public void initView(int zhong, int zuoImage, String zuoText,
			int youImage, String youText) {
		if (zhong != 0)
			setTitle(zhong);
		if (zuoImage != 0)
			setLeftImage(zuoImage);
		if (zuoText != null)
			setLeftText(zuoText);
		if (youImage != 0)
			setRightImage(youImage);
		if (youText != null)
			setRightText(youText);
	}

	/** 设置左边图片 */
	public void setLeftImage(int resid) {
		// 0 hides only the image and does not reveal the text; a nonzero id is set as the
		// background, not the source, and the text is hidden.
		if (resid == 0)
			zuoImageView.setVisibility(View.GONE);
		else {
			zuoImageView.setBackgroundResource(resid);
			zuoImageView.setVisibility(View.VISIBLE);
			zuoTextView.setVisibility(View.GONE);
		}
	}

	/** 设置左边字体 */
	public void setLeftText(String text) {
		// Null or empty text hides the text view without revealing the image.
		if (TextUtils.isEmpty(text))
			zuoTextView.setVisibility(View.GONE);
		else {
			zuoTextView.setText(text);
			zuoImageView.setVisibility(View.GONE);
			zuoTextView.setVisibility(View.VISIBLE);
		}
	}

	/** 设置右边图片 */
	public void setRightImage(int resid) {
		if (resid == 0)
			youImageView.setVisibility(View.GONE);
		else {
			youImageView.setBackgroundResource(resid);
			youImageView.setVisibility(View.VISIBLE);
			youTextView.setVisibility(View.GONE);
		}
	}

	/** 设置右边字体 */
	public void setRightText(String text) {
		if (TextUtils.isEmpty(text))
			youTextView.setVisibility(View.GONE);
		else {
			youTextView.setText(text);
			youImageView.setVisibility(View.GONE);
			youTextView.setVisibility(View.VISIBLE);
		}
	}

	/** 设置右边字体 */
	public void setRightText(int res) {
		if (res == 0)
			youTextView.setVisibility(View.GONE);
		else {
			youTextView.setText(res);
			youImageView.setVisibility(View.GONE);
			youTextView.setVisibility(View.VISIBLE);
		}
	}

	/** 设置标题 */
	public void setTitle(String text) {
		zhongTextView.setText(text);
	}

	public void setTitle(int text) {
		zhongTextView.setText(text);
	}

	/** 设置标题的字体大小 **/
	public void setTitleSize(int size) {
		zhongTextView.setTextSize(size);
	}

	/** 设置标题的字体颜色 **/
	public void setTitleColor(int color) {
		zhongTextView.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		// onClick calls listener without a null check, so setTitlebarListener must run before the
		// bar can be tapped.
		switch (v.getId()) {
		case R.id.zuoImageView:
			listener.Left(v);
			break;
		case R.id.zuoTextView:
			listener.Left(v);
			break;
		case R.id.zhongTextView:
			listener.Mid(v);
			break;
		case R.id.left_rlayout:
			listener.Left(v);
			break;
		case R.id.right_rlayout:
			listener.Right(v);
			break;
		case R.id.youImageView:
			listener.Right(v);
			break;
		case R.id.youTextView:
			listener.Right(v);
			break;
		}
	}
}
