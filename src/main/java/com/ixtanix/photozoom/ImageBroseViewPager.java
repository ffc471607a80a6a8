package com.ixtanix.photozoom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off, while paging from code still works.
 */
public class ImageBroseViewPager extends HackyViewPager {

	private boolean touchScrollEnabled = true; // 是否允许触摸滑动

	public ImageBroseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 拦截处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		if (touchScrollEnabled) {
			try {
				result = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException ex) {
				result = false;
			}
		} else {
			// When swiping is off no event is intercepted, so children receive every touch and
			// onTouchEvent ignores anything that reaches it.
			result = false;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchScrollEnabled) {
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * 设置点击滑动是否有效
	 * 
	 * @param enabled
	 *            true：有效；false：无效
	 */
	public void setEnableTouchScroll(boolean enabled) {
		this.touchScrollEnabled = enabled;
	}
}
