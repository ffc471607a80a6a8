/*
 * ViewPager subclass whose only change is onInterceptTouchEvent; both view constructors are
 * provided so it can be created in code or inflated from XML.
 */
package com.ixtanix.photozoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos. A pinch on a PhotoView page can make ViewPager's intercept step
 * read a pointer index that is gone and throw IllegalArgumentException; that event is then simply
 * not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
