/*
 * Keeps the flag page's tab strip in step with its ViewPager. It records whether the pager is
 * being dragged, scrolls the horizontal tab bar so it follows a swipe, and on a page change checks
 * the matching tab and enlarges its text. TabButtonClickListener reads the dragging flag written
 * here. scrollX caches the last offset written to the scroll view.
 */
package com.cydelix.ui.fragment.platform;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.RadioButton;

class FlagPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlatformFlagFragment fragment;

    FlagPageChangeListener(PlatformFlagFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 记录 viewpager 是否处于拖动状态
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override public void onPageScrollStateChanged(int state) {
        // A settling state falls to default and leaves the flag unchanged, so it stays true until
        // the idle state or onPageSelected clears it.
        switch (state) {
            // viewpager 开始拖动
            case ViewPager.SCROLL_STATE_DRAGGING:
                fragment.pageDragging = true;
                break;
            // viewpager 停止拖动
            case ViewPager.SCROLL_STATE_IDLE:
                fragment.pageDragging = false;
                break;
            default:break;
        }
    }

    /**
     * @param position  指的位置的fragment
     * @param positionOffset 表示滑动了多少位置（就是从 position 到下一个 position 的渐变过程）
     * @param positionOffsetPixels 表示滑动的像素值多少， 直观感受就是ViewPager滑动了多少像素
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //不断改变HorizontalScrollView的偏移量
        if (11 > Build.VERSION.SDK_INT || fragment.tabGroup.getChildAt(position) == null) {
            // API level 11 is Honeycomb. Below it, or when no tab exists yet for this position,
            // the tab bar is left where it is.
            return;
        }
        //大于0说明有菜单项需要移动
        int menuItemCount = fragment.tabGroup.getChildCount();
        //知道想要移动的子item的长度
        int menuItemWidth =
                fragment.tabGroup.getChildAt(position).getWidth();
        // A zero width means the tab has not been laid out yet, so there is nothing to scroll
        // toward.
        if (menuItemWidth <= 0) {
            return;
        }
        //需要移动的距离+子菜单应该【到达】的位置 = 滚动的距离
        int scrollTo = (menuItemCount > 0)
                //positionOffset的范围为0->1
                ?  (int) (menuItemWidth * positionOffset)
                : 0;
        // The target is the current tab's left edge plus the swiped fraction of its width. For a
        // tab at left 200 px and width 120 px, an offset of 0.5 gives 200 + 60 = 260.
        scrollTo += fragment.tabGroup.getChildAt(position).getLeft();
        // Only a changed value reaches scrollTo, which skips repeat calls when many scroll events
        // report the same offset.
        if (scrollTo != fragment.scrollX) {
            fragment.scrollX = scrollTo;
            fragment.tabScrollView.scrollTo(scrollTo, 0);
        }
    }

    /**
     * 选中页面时同步 tab 的选中状态和文字大小
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageSelected(int position) {
        fragment.pageDragging = false;
        // The checked id comes from getCurrentItem. This matches the tab because setupTabs gives
        // each button an id equal to its index.
        int current = fragment.viewPager.getCurrentItem();
        fragment.tabGroup.check(current);
        // set the current text size
        for (int i = 0; i < fragment.tabData.size(); i++) {
            // The selected tab gets 15 sp and the others 13 sp, the same sizes setupTabs uses for
            // the first tab and the rest. The loop expects one button per tabData entry.
            if (i == position) {
                ((RadioButton) fragment.tabGroup.getChildAt(i)).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                ((RadioButton) fragment.tabGroup.getChildAt(i)).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
        if (11 > Build.VERSION.SDK_INT) {
        }
    }
}
