/*
 * Lays out a list of map items as a grid of icon cells, four per row and up to sixteen per page.
 * When the data fits on one page, the rows are added straight into this vertical layout. Otherwise
 * the data is cut into sixteen-item slices, each built into its own page layout and shown in a
 * WrapContentHeightViewPager with a CirclePageIndicator below it. bindData removes the previous
 * children on each call, so the view can be rebound. fillLayout serves both paths and pads the
 * last row so every cell keeps a quarter of the row width.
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
 * 功能：四行四列的nav icon
 */
public class NavFourLinesIconView extends LinearLayout {
    /**
     * Sixteen items per page at four per line gives four rows per page.
     */
    private int mPerPageSize = 16;
    private int mPerLineSize = 4;
    private Context mContext;

    private ViewPager mNavIconPager;
    private CirclePageIndicator mCirclePageIndicator;
    private ViewPagerAdapter mPagerAdapter;

    public NavFourLinesIconView(Context context) {
        this(context, null);
    }

    public NavFourLinesIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavFourLinesIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        this.mContext = context;
    }

    /**
     * Every element must be a Map, because fillLayout casts each one before binding it.
     */
    public void bindData(ArrayList<Object> data) {
        // Null data keeps whatever is already shown. An empty list reaches fillLayout and produces
        // one empty white row.
        if (data == null) return;
        this.removeAllViews();
        this.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        if (data.size() <= mPerPageSize) {
            fillLayout(this, data);
        } else {
            // Rounds up the page count: 35 items gives 35 % 16 = 3, so 35 / 16 + 1 = 3 pages
            // holding 16, 16 and 3 items.
            int total = data.size() % mPerPageSize == 0 ? data.size() / mPerPageSize : data.size() / mPerPageSize + 1;
            List<View> viewData_list = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                List<Object> cards = new ArrayList<>();
                // Takes the index window [i*16, i*16+16) clipped to the list size, so the last
                // page in the 35-item case gets items 32 to 34.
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
                // Clearing only empties the temporary slice; the cells built from it are already
                // attached to the page layout.
                cards.clear();
            }
            // One LayoutParams object is shared by the pager and the indicator, so the 8dp bottom
            // margin set on it applies to both.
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
                // The indicator is bound to the pager so it follows page changes.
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
        // Rows are a quarter of the screen width tall. The first row is created before the loop,
        // so even an empty list yields one row.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) NetworkUtils.getScreenWidth() / 4));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.color.white);
        layout.addView(linearLayout);
        int lineSize = 0;
        for (int i = 0; i < list.size(); i++) {
            // Starts a new row once the current one holds four cells and resets the count.
            if (lineSize >= mPerLineSize) {
                linearLayout = new LinearLayout(mContext);
                linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) NetworkUtils.getScreenWidth() / 4));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackgroundResource(R.color.white);
                layout.addView(linearLayout);
                lineSize = 0;
            }
            Map map = (Map) list.get(i);
            NavIconItemView navIconItemView = new NavIconItemView(mContext);
            navIconItemView.bindData(map);
            LinearLayout.LayoutParams layoutParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParam.weight = 1;
            linearLayout.addView(navIconItemView, layoutParam);
            lineSize++;
            // 补子View
            if (i == list.size() - 1) {
                while (lineSize < mPerLineSize) {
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
     * Keeps the prebuilt page views. instantiateItem attaches the stored view and returns that
     * view as the page key, so isViewFromObject compares by identity. destroyItem detaches the
     * view but keeps it in the list for when the user pages back.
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
