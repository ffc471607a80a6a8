/*
 * Turns a list of map items into pages of icon cells, eight per page in rows of four, so a full
 * page has two rows. If the list has at most eight items, its rows are added directly to this
 * layout. A longer list is sliced into eight-item pages, each built in its own vertical
 * LinearLayout, and shown through a WrapContentHeightViewPager with a CirclePageIndicator bound to
 * it. Each bindData call clears earlier children first. The shared fillLayout pads the final row
 * with transparent cells so cell widths match the full rows.
 */
package com.cydelix.ui.widget.navicon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydelix.ui.widget.CirclePageIndicator;
import com.cydelix.ui.widget.NavIconItemView;
import com.cydelix.ui.widget.WrapContentHeightViewPager;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：两行四列的nav icon标签页
 */
public class NavIconPageView extends LinearLayout {
    /**
     * The row width is derived from this as mPerPageSize / 2, which is 4 cells.
     */
    private int mPerPageSize = 8;
    private Context mContext;

    private ViewPager mNavIconPager;
    private CirclePageIndicator mCirclePageIndicator;
    private ViewPagerAdapter mPagerAdapter;

    public NavIconPageView(Context context) {
        this(context, null);
    }

    public NavIconPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavIconPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Each element is cast to Map in fillLayout. Calling this again replaces all previous content.
     */
    public void bindData(ArrayList<Object> data) {
        // Null data leaves the current children in place. An empty list produces a single empty
        // white row.
        if (data == null) return;
        this.removeAllViews();
        this.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        if (data.size() <= mPerPageSize) {
            fillLayout(this, data);
        } else {
            // Ceiling division: 17 items gives 17 % 8 = 1, so 17 / 8 + 1 = 3 pages holding 8, 8
            // and 1 items.
            int total = data.size() % mPerPageSize == 0 ? data.size() / mPerPageSize : data.size() / mPerPageSize + 1;
            List<View> viewData_list = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                List<Object> cards = new ArrayList<>();
                // Copies indices [i*8, i*8+8) that exist in data; for 17 items the third page gets
                // only index 16.
                for (int k = i * mPerPageSize; k < i * mPerPageSize + mPerPageSize; k++) {
                    if (k < data.size()) {
                        cards.add(data.get(k));
                    }
                }
                LinearLayout ll_waterfalls_pager = new LinearLayout(mContext);
                ll_waterfalls_pager.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ll_waterfalls_pager.setOrientation(LinearLayout.VERTICAL);
                ll_waterfalls_pager.setBackgroundResource(R.color.white);

                fillLayout(ll_waterfalls_pager, cards);
                viewData_list.add(ll_waterfalls_pager);
                // Only the temporary slice is emptied; the page layout already holds the cells
                // built from it.
                cards.clear();
            }
            // The pager and the indicator share this one LayoutParams object, so the 8dp bottom
            // margin assigned afterwards affects both.
            LinearLayout.LayoutParams layoutParam = new LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // 横向
                    LinearLayout.LayoutParams.MATCH_PARENT); // 纵向
            mNavIconPager = new WrapContentHeightViewPager(mContext);
            mNavIconPager.setLayoutParams(layoutParam);
            layoutParam.bottomMargin = NetworkUtils.dpToPx(mContext, 8.0);

            mCirclePageIndicator = new CirclePageIndicator(mContext);
            mCirclePageIndicator.setLayoutParams(layoutParam);

            mPagerAdapter = new ViewPagerAdapter(viewData_list);
            mNavIconPager.setAdapter(mPagerAdapter);
            if (data.size() > mPerPageSize) {
                mCirclePageIndicator.setVisibility(VISIBLE);
                // Binding lets the indicator track the pager's current page.
                mCirclePageIndicator.setViewPager(mNavIconPager);
            } else {
                mCirclePageIndicator.setVisibility(GONE);
            }

            this.addView(mNavIconPager);
            this.addView(mCirclePageIndicator);
        }
    }

    /**
     * 填充数据到布局
     *
     * @param layout
     * @param list
     */
    private void fillLayout(ViewGroup layout, List<Object> list) {
        // Each row is a horizontal strip one quarter of the screen width tall. One row always
        // exists before any item is placed.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) NetworkUtils.getScreenWidth() / 4));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.color.white);
        layout.addView(linearLayout);
        int lineSize = 0;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts once the current one holds mPerPageSize / 2 cells, which is 4.
            if (lineSize >= mPerPageSize / 2) {
                linearLayout = new LinearLayout(mContext);
                linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) NetworkUtils.getScreenWidth() / 4));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundResource(R.color.white);
                layout.addView(linearLayout);
                lineSize = 0;
            }
            // Each item map is bound to its own NavIconItemView with weight 1 and zero base width,
            // so cells split the row evenly.
            Map map = (Map) list.get(i);
            NavIconItemView navIconItemView = new NavIconItemView(mContext);
            navIconItemView.bindData(map);
            LinearLayout.LayoutParams layoutParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParam.weight = 1;
            linearLayout.addView(navIconItemView, layoutParam);
            lineSize++;
            // 补子View
            if (i == list.size() - 1) {
                while (lineSize < mPerPageSize / 2) {
                    View view = new View(mContext);
                    LinearLayout.LayoutParams viewParams = new LayoutParams(
                            0,
                            LayoutParams.WRAP_CONTENT);
                    viewParams.weight = 1;
                    view.setLayoutParams(viewParams);
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.color_transparent));
                    linearLayout.addView(view);
                    lineSize++;
                }
            }
        }
    }

    /**
     * Holds the prebuilt page views and returns each view itself as the page key, which is why
     * isViewFromObject uses identity. destroyItem only detaches the view, so the same instance is
     * added again when the user pages back.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> viewList = new ArrayList<>();

        public ViewPagerAdapter(List<View> dataList) {
            viewList.clear();
            viewList.addAll(dataList);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }
}
