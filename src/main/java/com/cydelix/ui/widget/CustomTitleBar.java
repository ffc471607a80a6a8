/*
 * A title bar built from an inflated layout, with setters that show, hide, label or decorate its
 * back button, title, right button, city selector, search box, and collect, share and scan icons.
 * The bar is its own click listener for the back button, right button and city selector, and for
 * the scan icon once setScanBtnVisible runs; onClick routes each tap by view id. The back button
 * calls the custom listener if one is set and otherwise finishes the host Activity. The right
 * button does nothing without a listener. The collect and share icons take outside listeners, and
 * search gets its own listener in showSearchBtn.
 */
package com.cydelix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.NavigationUtils;
import com.cydelix.ygowpt.R;

/**
 * 自定义的标题栏
 */
public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView mTvClickLeft;
    private TextView mTvClickRight;
    private TextView mTvCitySelect;
    private TextView mTvSearch;
    private TextView mTvTitle;
    private ImageView mScanImage;
    private ImageView mCollectImage; //收藏图标
    private ImageView mShareImage; //分享图标
    Context mContext;
    /**
     * Set through setOnCustomClickListener. While it is null, the back button finishes the
     * Activity and the right button is inert.
     */
    private OnCustomTitlebarClickListener mOnCustomClickListener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * attachToRoot is true, so the found views are children of this bar itself.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_titlebar, this, true);
        mTvClickLeft = (TextView) view.findViewById(R.id.btn_custom_title_left);
        mTvClickRight = (TextView) view.findViewById(R.id.btn_custom_title_right);
        mTvTitle = (TextView) view.findViewById(R.id.tv_custom_title);
        mTvCitySelect = (TextView) view.findViewById(R.id.tv_custom_city_select);
        mTvSearch = (TextView) view.findViewById(R.id.tv_custom_search);
        mCollectImage = (ImageView) view.findViewById(R.id.image_custom_title_collect);
        mShareImage = (ImageView)view.findViewById(R.id.image_custom_title_share);
        mScanImage = (ImageView) view.findViewById(R.id.image_custom_title_scan);

        mTvClickLeft.setOnClickListener(this);
        mTvClickRight.setOnClickListener(this);
        mTvCitySelect.setOnClickListener(this);
    }

    /**
     * 显示收藏按钮
     */
    public void setCollectionBtnVisible(){
        mCollectImage.setVisibility(View.VISIBLE);
    }
    /**
     * Replaces any earlier listener on the collect icon but does not make the icon visible.
     */
    public void setCollectionClickListener(OnClickListener listener){
        mCollectImage.setOnClickListener(listener);
    }
    /**
     * 设置收藏按钮图标
     */
    public void setCollectionBtnImage(int res){
        mCollectImage.setImageResource(res);
    }


    /**
     * 显示分享按钮
     */
    public void setShareBtnVisible() {
        mShareImage.setVisibility(VISIBLE);
    }
    public void setShareClickListener(OnClickListener listener) {
        mShareImage.setOnClickListener(listener);
    }

    /**
     * 显示扫码按钮并设置跳转事件
     */
    public void setScanBtnVisible(){
        // Registering the bar as the listener routes scan taps to the scan case in onClick.
        mScanImage.setVisibility(VISIBLE);
        mScanImage.setOnClickListener(this);
    }

    /**
     * Only left and right get bounds from their minimum size here. setCompoundDrawables uses each
     * drawable's existing bounds, so top and bottom must arrive with bounds already set.
     */
    public void setBackButtonCompoundDrawables(Drawable left, Drawable top,
                                               Drawable right, Drawable bottom) {
        if (mTvClickLeft != null) {
            if (left != null) {
                left.setBounds(0, 0, left.getMinimumWidth(),
                        left.getMinimumHeight());
            }

            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(),
                        right.getMinimumHeight());
            }

            mTvClickLeft.setCompoundDrawables(left, top, right, bottom);
        }
    }

    /**
     * Unlike the city and title setters, this one does not change visibility.
     */
    public void setBackButtonText(String text) {
        if (mTvClickLeft != null) {
            mTvClickLeft.setText(text);
        }
    }

    public void setBackButtonVisibility(int visibility) {
        if (mTvClickLeft != null) {
            mTvClickLeft.setVisibility(visibility);
        }
    }

    /**
     * Null or empty text hides the selector; any other text shows it.
     */
    public void setCitySelectButtonText(String text) {
        if(!TextUtils.isEmpty(text)) {
            mTvCitySelect.setVisibility(VISIBLE);
            mTvCitySelect.setText(text);
        }else{
            mTvCitySelect.setVisibility(GONE);
        }
    }

    public void setTitle(int resid) {
        if (mTvTitle != null) {
            // A resource id of 0 hides the title.
            if(resid != 0) {
                mTvTitle.setVisibility(VISIBLE);
                mTvTitle.setText(resid);
            }else{
                mTvTitle.setVisibility(GONE);
            }
        }
    }

    /**
     * Null or empty text hides the title; the text is applied either way.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            if(!TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(VISIBLE);
            }else{
                mTvTitle.setVisibility(GONE);
            }
            mTvTitle.setText(title);
        }
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    /**
     * A null drawable removes the right drawable and zeroes the padding. A non-null one keeps the
     * current padding.
     */
    public void setTitleRightDrawable(Drawable drawable) {
        if (mTvTitle != null) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            } else {
                mTvTitle.setCompoundDrawablePadding(0);
            }
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setTitleRightDrawablePadding(int drawablePadding) {
        if (mTvTitle != null) {
            mTvTitle.setCompoundDrawablePadding(drawablePadding);
        }
    }

    public void showSearchBtn(){
        // The cast requires the search view's parent to be a LinearLayout. The margins depend on
        // what is visible at call time, so call this after the scan, back and city views are
        // final. For example, with the scan icon gone the right margin is 45dp, and with it shown
        // it is 12dp. The left margin is 45dp only when both the back button and the city selector
        // are gone.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvSearch.getLayoutParams();
        if(mScanImage.getVisibility() == GONE){
            params.rightMargin = NetworkUtils.dpToPx(mContext,45);
        }else {
            params.rightMargin = NetworkUtils.dpToPx(mContext,12);
        }
        if(mTvClickLeft.getVisibility() == GONE && mTvCitySelect.getVisibility() == GONE){
            params.leftMargin = NetworkUtils.dpToPx(mContext,45);
        }else {
            params.leftMargin = NetworkUtils.dpToPx(mContext,0);
        }
        mTvSearch.setVisibility(VISIBLE);
        mTvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.toSearch(mContext);
            }
        });
    }

    /**
     * Unlike the String overload, this does not make the button visible.
     */
    public void setRightButtonText(int resid) {
        if (mTvClickRight != null) {
            mTvClickRight.setText(resid);
        }
    }
    //设置rightbtn是文字
    public void setRightButtonText(String text) {
        if (mTvClickRight != null) {
            mTvClickRight.setVisibility(VISIBLE);
            mTvClickRight.setText(text);
        }
    }

    /**
     * Makes the button visible, then tints its text white with the given alpha in 0 to 255. For
     * example, 255 is opaque white and 128 is about half transparent.
     */
    public void setRightButtonAlpha(int alpha) {
        if (mTvClickRight.getVisibility() != VISIBLE) {
            mTvClickRight.setVisibility(VISIBLE);
        }
        mTvClickRight.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * Forces the button visible before enabling or disabling it, so a disabled button still shows.
     */
    public void setRightButtonEnabled(boolean enable) {
        if (mTvClickRight.getVisibility() != VISIBLE) {
            mTvClickRight.setVisibility(VISIBLE);
        }

        mTvClickRight.setEnabled(enable);
    }

    public void setRightButtonVisibility(int visibility) {
        if (mTvClickRight != null) {
            mTvClickRight.setVisibility(visibility);
        }
    }

    public void setRightButtonCompoundDrawables(Drawable left, Drawable top,
                                                Drawable right, Drawable bottom) {
        if (mTvClickRight != null) {
            if (left != null) {
                left.setBounds(0, 0, left.getMinimumWidth(),
                        left.getMinimumHeight());
            }

            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(),
                        top.getMinimumHeight());
            }

            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(),
                        right.getMinimumHeight());
            }

            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getMinimumWidth(),
                        bottom.getMinimumHeight());
            }
            mTvClickRight.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void onClick(View v) {
        // The host Activity is found only when the view's context is an Activity itself. Any other
        // context leaves activity null, and then the back button does nothing without a listener.
        Context context = getContext();

        Activity activity = null;
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }

        switch (v.getId()) {
            case R.id.btn_custom_title_left:
                if (mOnCustomClickListener != null) {
                    mOnCustomClickListener.onTitlebarLeftClick();
                } else if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.btn_custom_title_right:
                if (mOnCustomClickListener != null) {
                    mOnCustomClickListener.onTitlebarRightClick();
                }
                break;
            case R.id.tv_custom_city_select:
                // The city and scan taps navigate with the context captured in init.
                NavigationUtils.toCitySelect(mContext);
                break;
            case R.id.image_custom_title_scan:
                NavigationUtils.toScan(mContext);
                break;
        }
    }

    /**
     * 自定义标题栏点击监听器
     */
    public void setOnCustomClickListener(OnCustomTitlebarClickListener listener){
        this.mOnCustomClickListener = listener;
    }

    public static interface OnCustomTitlebarClickListener {
        public void onTitlebarLeftClick();

        public void onTitlebarRightClick();
    }
}
