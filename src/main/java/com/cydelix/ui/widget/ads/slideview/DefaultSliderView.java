/*
 * Builds the slide view in code as a frame holding the image and, when the title is not empty, a
 * one-line white title on a translucent dark strip laid over the image's bottom edge. The base
 * class then binds the tap and the image load to the new view.
 */
package com.cydelix.ui.widget.ads.slideview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;

/**
 * A slide that is the image filling the banner, with its title (if one was set) on a dark strip
 * along the bottom.
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout root = new FrameLayout(mContext);
        // Fills the pager page it is added to.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(mContext);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Title views are built only for a non-empty title, so slides without one show the image
        // alone.
        if (!TextUtils.isEmpty(getTitle())) {
            TextView titleView = new TextView(mContext);
            titleView.setText(getTitle());
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(14.0F);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setBackgroundColor(0x66000000);
            // 8 dp of padding at the sides and half of it, 4 dp, above and below.
            int padding = NetworkUtils.dpToPx(mContext, 8.0);
            titleView.setPadding(padding, padding / 2, padding, padding / 2);
            // A FrameLayout stacks its children, so this strip lies over the bottom of the image.
            root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The whole frame, title strip included, reports the tap; the image goes into imageView.
        bindEventAndShow(root, imageView);
        return root;
    }
}
