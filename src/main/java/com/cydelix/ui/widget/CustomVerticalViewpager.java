/*
 * Stacks its children one screen height apart and scrolls between the first two. onLayout places
 * child i at i times the height, and onInterceptTouchEvent claims a vertical drag only once the
 * current page can scroll no further that way. onTouchEvent then follows the finger, and
 * snapToPage settles on a page with a Scroller that computeScroll drives. mCurrentPage is the
 * shared state: it is set only in snapToPage, read by the touch code to pick which child to test,
 * and decides whether setGoodId loads at once.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Two pages on top of each other: the goods info (its child from the layout, a scrolling view) and
 * below it the goods description web page. Pulling up past the end of the info slides the
 * description in, pulling down at the top of the description slides back. Each switch posts
 * "good_eventsource"/774 with true (description shown) or false; the description is requested the
 * first time it is shown, for the id given by setGoodId.
 */
public class CustomVerticalViewpager extends ViewGroup {

    private static final int SNAP_DURATION = 400;

    private WebView mDetailView;
    private String mGoodId;
    /**
     * True once a request has been sent for mGoodId; a failure or a new id resets it, so the next
     * showing tries again.
     */
    private boolean mDetailLoaded;

    /**
     * 0 for the info page, 1 for the description; at rest, scrollY is mCurrentPage times the
     * height.
     */
    private int mCurrentPage;
    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public CustomVerticalViewpager(Context context) {
        this(context, null);
    }

    public CustomVerticalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // The slop keeps small finger jitter from being taken as a page drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDetailView = new WebView(getContext());
        WebSettings webSetting = mDetailView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Added after the inflated children, so it is laid out below them.
        addView(mDetailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the description now if it is already on screen, else the first time it is shown.
     */
    public void setGoodId(String goodId) {
        mGoodId = goodId;
        mDetailLoaded = false;
        if (mCurrentPage == 1) {
            loadDetail();
        }
    }

    /**
     * Call from the host's onDestroy: stops and frees the description web page.
     */
    public void onDestory() {
        // Stops any snap in progress so computeScroll doesn't keep scrolling after teardown.
        mScroller.forceFinished(true);
        if (mDetailView != null) {
            mDetailView.stopLoading();
            removeView(mDetailView);
            mDetailView.destroy();
            mDetailView = null;
        }
    }

    private void loadDetail() {
        if (mDetailLoaded || mDetailView == null || mGoodId == null || mGoodId.length() == 0) {
            return;
        }
        // Network state is checked before the flag is set, so an offline attempt is made again on
        // the next showing.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toaster.toast(R.string.tip_no_internet);
            return;
        }
        // Set before the request, so showing the page again while the request is in flight doesn't
        // send it twice.
        mDetailLoaded = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", mGoodId);
        params.put("type", "sdk");
        ApiRequestManager.request(UrlBuilder.build(getContext(), "/api/?method=shop.goodsContent"), params,
                new DataCallback() {
                    @Override
                    public void onDataHandleSuccess(Map<String, Object> map) {
                    }

                    @Override
                    public void onDataHandleFailed(String code, String msg) {
                        // Failure clears the flag, so the description is requested again the next
                        // time it is shown.
                        mDetailLoaded = false;
                    }

                    /**
                     * The extra payload is the description HTML.
                     */
                    @Override
                    public void onDataHandleExtra(String data) {
                        // mDetailView is null after onDestory, so a late reply is dropped.
                        if (mDetailView != null) {
                            mDetailView.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", "");
                        }
                    }
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent gives; every child is then forced to exactly that size,
        // so each page fills the view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // For example, at height 1000, child 0 spans 0 to 1000 and child 1 spans 1000 to 2000,
            // off screen until scrolled to.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // After a size change this jumps to the current page's new offset, but not during a snap,
        // so a running animation isn't cut short.
        if (changed && mScroller.isFinished()) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    /**
     * Takes over a vertical drag that the current page can't scroll any further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With one child there is nothing to switch to, so touches go straight to it.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View page = getChildAt(mCurrentPage);
                // A dy below zero is an upward pull, and canScrollVertically(1) false means the
                // info page is at its end; with a slop of 16, a move of 20 px up at the bottom
                // starts the drag.
                if (mCurrentPage == 0 && dy < -mTouchSlop && !page.canScrollVertically(1)) {
                    mDragging = true;
                } else if (mCurrentPage == 1 && dy > mTouchSlop && !page.canScrollVertically(-1)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastY = ev.getY();
                    // Stops a running snap so the drag starts from where the view is now.
                    mScroller.forceFinished(true);
                    if (getParent() != null) {
                        // Keeps ancestors such as an outer scroll view from taking the gesture
                        // once this view has it.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up by 30 px raises scrollY by 30; the result is clamped to
                // 0..height, the two page positions.
                int target = getScrollY() + (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(target, getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A pull of a quarter page switches; a shorter one springs back.
                int threshold = getHeight() / 4;
                int page = mCurrentPage;
                if (mCurrentPage == 0 && getScrollY() > threshold) {
                    page = 1;
                } else if (mCurrentPage == 1 && getScrollY() < getHeight() - threshold) {
                    page = 0;
                }
                snapToPage(page);
                return true;
            default:
                return true;
        }
    }

    private void snapToPage(int page) {
        // Distance left to the page's resting offset: from scrollY 300 to page 1 at height 1000,
        // dy is 700.
        int dy = page * getHeight() - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION);
        invalidate();
        // Loading and posting happen only on a real page change, not on a spring-back.
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (page == 1) {
                loadDetail();
            }
            EventBus.getInstance().post(new Event("good_eventsource", 774, page == 1));
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            // Keeps redrawing until the Scroller reports the animation done.
            postInvalidate();
        }
    }
}
