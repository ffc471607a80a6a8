/*
 * Keeps the goods detail tab row in step with the pager. Scroll callbacks slide the indicator by
 * translationX and cross-fade the two tabs it passes between, by alpha and by text size. When the
 * pager settles, the current item's radio button is checked; when a page is selected, only its tab
 * stays opaque. The listener writes GoodsDetailPage.userDragging, which GoodsTabCheckListener
 * reads before it moves the pager.
 */
package com.cydelix.ui.goods.wishlist;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {

    private final GoodsDetailPage page;

    GoodsPageChangeListener(GoodsDetailPage page) {
        this.page = page;
    }

    @Override
    @TargetApi(11)
    public void onPageScrollStateChanged(int state) {
        // The drag flag is set only in the dragging state and cleared on idle; onPageSelected also
        // clears it.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                page.userDragging = false;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                page.userDragging = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // Settling makes the current item's tab opaque and checks its radio button; while
                // userDragging is true, GoodsTabCheckListener ignores that check instead of
                // setting the pager item again.
                int currentPostion = page.viewPager.getCurrentItem();
                if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                    page.tabGroup.getChildAt(currentPostion).setAlpha(1.0f);
                }
                switch (currentPostion) {
                    case 0:
                        page.tabGroup.check(R.id.id_goods_detail_rb_0);
                        break;
                    case 1:
                        page.tabGroup.check(R.id.id_goods_detail_rb_1);
                        break;
                    case 2:
                        page.tabGroup.check(R.id.id_goods_detail_rb_2);
                        break;
                }
                break;
        }
    }

    @Override
    @TargetApi(11)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // delta is the indicator's offset from tab 0: one tabStep per whole page plus the scrolled
        // fraction. Example: tabStep 186, position 0 and offset 0.5 give 93, halfway to tab 1.
        float delta = positionOffset * page.tabStep + page.tabStep * position;
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            page.tabIndicator.setTranslationX(delta);
            // Between tabs 0 and 1, the outgoing tab fades from alpha 1 to 0.5 and shrinks from 18
            // sp to 16 sp while the incoming tab does the reverse. At offset 0.25, tab 0 gets
            // alpha 0.875 and 17.5 sp, and tab 1 gets 0.625 and 16.5 sp.
            if (page.tabIndicator.getTranslationX() > 0
                    && page.tabIndicator.getTranslationX() < page.tabStep) {
                page.tabGroup.getChildAt(0).setAlpha((1 - positionOffset) / 2 + 0.5f);
                page.tabGroup.getChildAt(1).setAlpha(positionOffset / 2 + 0.5f);
                ((RadioButton) page.tabGroup.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + (1 - positionOffset) * 2);
                ((RadioButton) page.tabGroup.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + positionOffset * 2);
            } else if (page.tabIndicator.getTranslationX() > page.tabStep
                    && page.tabIndicator.getTranslationX() < page.tabStep * 2) {
                // The same cross-fade for tabs 1 and 2. Because both range checks are strict,
                // offsets of exactly 0, one tabStep or two match neither branch, and sizes are
                // left as they were.
                page.tabGroup.getChildAt(1).setAlpha((1 - positionOffset) / 2 + 0.5f);
                page.tabGroup.getChildAt(2).setAlpha(positionOffset / 2 + 0.5f);
                ((RadioButton) page.tabGroup.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + (1 - positionOffset) * 2);
                ((RadioButton) page.tabGroup.getChildAt(2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 + positionOffset * 2);
            }
        }
    }

    @Override
    @TargetApi(11)
    public void onPageSelected(int position) {
        page.userDragging = false;
        // Below API 11 the indicator layout is rebuilt at its starting margin on each of the three
        // passes, since alpha cannot be set there; from API 11 the selected tab gets alpha 1 and
        // the other two get 0.5.
        for (int i = 0; i < 3; i++) {
            if (Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT) {
                float step = page.tabStep;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(page.tabWidth, page.indicatorHeight);
                params.leftMargin = (int) (NetworkUtils.getScreenWidth() / 2f - page.tabStep - page.tabWidth / 2);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                page.tabIndicator.setLayoutParams(params);
            } else {// 如果版本不低于11
                if (i == position) {
                    page.tabGroup.getChildAt(i).setAlpha(1.0f);
                } else {
                    page.tabGroup.getChildAt(i).setAlpha(0.5f);
                }
            }
        }
    }

}
