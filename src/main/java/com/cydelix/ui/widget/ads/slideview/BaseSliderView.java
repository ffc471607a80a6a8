/*
 * Holds one slide's settings, set through chained setters, and a Bundle the caller can use for its
 * own data. A subclass's getView builds the view and then calls bindEventAndShow. That method
 * wires the tap to the click listener, applies the scale type and starts the image load.
 */
package com.cydelix.ui.widget.ads.slideview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import damai.damai_library.image.ImageLoader;

/**
 * One slide of an InfiniteIndicatorLayout: an image url, how the image is scaled, a click listener
 * and a Bundle for the caller's own data. Subclasses build the slide's view; getView may be called
 * more than once, each call giving a new view.
 */
public abstract class BaseSliderView {

    /**
     * How the image fills the slide; Fit (the default) stretches it to the slide's bounds.
     */
    public enum ScaleType {
        Fit, CenterCrop
    }

    /**
     * Told when the slide is tapped.
     */
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private String mUrl;
    private String mTitle;
    /**
     * Fit maps to ImageView.ScaleType.FIT_XY, and CenterCrop maps to CENTER_CROP in
     * bindEventAndShow.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        this.mContext = context;
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView title(String title) {
        mTitle = title;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /**
     * Made on first use; kept for the slide's lifetime.
     */
    public Bundle getBundle() {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    /**
     * Makes v report taps to the click listener and shows the image in target; with no url the
     * target stays empty.
     */
    protected void bindEventAndShow(View v, ImageView target) {
        // The listener field is read at tap time, so a listener set after the view was built still
        // receives taps.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        target.setScaleType(mScaleType == ScaleType.CenterCrop
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(mUrl)) {
            // Loading is handed to the shared ImageLoader instance; with a null or empty url no
            // load is started.
            ImageLoader.getInstance().displayImage(mUrl, target);
        }
    }

    /**
     * Called by the banner's adapter for every page it builds, so each call must return a view
     * with no parent.
     */
    public abstract View getView();
}
