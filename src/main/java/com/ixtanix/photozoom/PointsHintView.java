/*
 * Row of dot indicators for a pager. initPoints clears the row and builds one dot per page from
 * two shared round drawables, or builds nothing when there are fewer than two pages. setCurrent
 * then moves the highlight by restyling the previous dot and the new one.
 */
package com.ixtanix.photozoom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import damai.damai_library.R;

/**
 * 圆点指示器
 * 
 */
public class PointsHintView extends LinearLayout {

	private GradientDrawable unselectedDot; // 圆点背景
	private GradientDrawable selectedDot; // 选择的圆点背景
	private ImageView[] dots; // viewpager下的圆点
	private int count = 0; // 总数
	private int current = 0; // 当前
	private boolean hidden = false; // 是否隐藏

	public PointsHintView(Context context) {
		super(context);
	}

	public PointsHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param pagerAmount
	 *            页面的个数
	 * @param gravity
	 *            位置方式
	 */
	public void initPoints(int pagerAmount, int gravity) {
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);

		// 0, 1 and 2 are shorthand for left, centre and right alignment. Any other value, such as
		// the activity's BOTTOM | CENTER_HORIZONTAL, is used directly as a Gravity value.
		switch (gravity) {
		case 0x0:
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case 0x1:
			setGravity(Gravity.CENTER);
			break;
		case 0x2:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		default:
			setGravity(gravity);
			break;
		}

		count = pagerAmount;

		// With zero or one page the view stays empty and setCurrent returns early, so dots is
		// never read.
		hidden = (count > 1) ? false : true;

		if (hidden)
			return;
		// 循环加入圆点到容器中
		dots = new ImageView[count];

		selectedDot = new GradientDrawable();
		selectedDot.setColor(getContext().getResources().getColor(
				R.color.white));// 设置圆点填充色
		// A radius of 4dp on an 8dp square makes each dot a circle.
		selectedDot.setCornerRadius(PointsHintView.dp2px(
				getContext(), 4.0D));
		selectedDot.setSize(
				PointsHintView.dp2px(getContext(), 8.0D),
				PointsHintView.dp2px(getContext(), 8.0D));

		unselectedDot = new GradientDrawable();
		unselectedDot.setColor(-1);// 设置圆点填充色
		unselectedDot.setAlpha(125);
		unselectedDot.setCornerRadius(PointsHintView.dp2px(
				getContext(), 4.0D));
		unselectedDot.setSize(
				PointsHintView.dp2px(getContext(), 8.0D),
				PointsHintView.dp2px(getContext(), 8.0D));

		for (int i = 0; i < count; i++) {
			// 循环加入底部圆点
			dots[i] = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			// These margins are raw pixels, not converted with dp2px.
			params.setMargins(10, 0, 10, 0);
			dots[i].setLayoutParams(params);

			// 设置默认为未选择状态
			dots[i].setBackgroundDrawable(unselectedDot);
			this.addView(dots[i]);
		}
		// Reset before setCurrent so it does not index a dot from an earlier, possibly longer,
		// row.
		current = 0;
		setCurrent(0); // 设置为第一个
	}

	/**
	 * 设置当前的圆点
	 * 
	 * @param position
	 *            位置
	 */
	public void setCurrent(int position) {

		if (hidden) {
			return;
		}
		// Out-of-range positions are ignored, leaving the highlight where it was.
		if (position < 0 || position > count - 1) {
			return;
		}
		dots[current].setBackgroundDrawable(unselectedDot);
		dots[position].setBackgroundDrawable(selectedDot);
		current = position;
	}

	public static int dp2px(Context context, double dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so the result is rounded; at density 1.33, 8dp is 10.64,
		// plus 0.5 gives 11.14, stored as 11.
		return (int) (dpValue * scale + 0.5D);
	}
}
