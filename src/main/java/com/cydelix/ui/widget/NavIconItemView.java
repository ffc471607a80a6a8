/*
 * Navigation tile built in code: a 45 dp icon above a single-line caption. bindData fills it from
 * a loosely typed map (icon URL, title or txt, bgcolor, show_type). It also sets a click listener
 * that reads the onclick entry only when tapped and passes that entry's type and url, the title,
 * and the share, collect and comment values to ActivityNavigator.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.Map;

public class NavIconItemView extends LinearLayout {

    Context mContext;

    private ImageView navImageView;
    private TextView navTextView;

    public NavIconItemView(Context context) {
        this(context, null);
    }

    public NavIconItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavIconItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        setPadding(0, NetworkUtils.dpToPx(mContext, 10), 0, NetworkUtils.dpToPx(mContext, 10));
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The image is a fixed 45 by 45 dp square with 6 dp inner padding; bindData may later drop
        // that padding to 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                NetworkUtils.dpToPx(mContext, 45), NetworkUtils.dpToPx(mContext, 45));

        navImageView = new ImageView(mContext);
        navImageView.setPadding(NetworkUtils.dpToPx(mContext, 6), NetworkUtils.dpToPx(mContext, 6),
                NetworkUtils.dpToPx(mContext, 6), NetworkUtils.dpToPx(mContext, 6));
        addView(navImageView, params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.topMargin = NetworkUtils.dpToPx(mContext, 5);

        navTextView = new TextView(mContext);
        navTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_light));
        navTextView.setTextSize(13);
        navTextView.setSingleLine();
        addView(navTextView, params1);
    }

    public void bindData(final Map<String, Object> map) {

        // Values are cast directly, so icon, title, txt and bgcolor must be Strings or absent; a
        // present title key wins over txt even when its value is null.
        String icon = (String) map.get("icon");
        final String title = map.containsKey("title") ? (String) map.get("title") : (String) map.get("txt");
        String bgColor = (String) map.get("bgcolor");

        // A real background color keeps the 6 dp padding so the color shows around the icon; no
        // color, or "transparent", lets the icon fill the 45 dp square.
        if (!TextUtils.isEmpty(bgColor) && !"transparent".equals(bgColor)) {
            navImageView.setPadding(NetworkUtils.dpToPx(mContext, 6), NetworkUtils.dpToPx(mContext, 6),
                    NetworkUtils.dpToPx(mContext, 6), NetworkUtils.dpToPx(mContext, 6));
        } else {
            navImageView.setPadding(NetworkUtils.dpToPx(mContext, 0), NetworkUtils.dpToPx(mContext, 0),
                    NetworkUtils.dpToPx(mContext, 0), NetworkUtils.dpToPx(mContext, 0));

        }

        int showType = RequestUtils.toInt(map.get("show_type"));

        // An empty icon or title is skipped, so a reused tile keeps its previous image or caption.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.getInstance().displayImage(icon, navImageView);
        }

        if (!TextUtils.isEmpty(title)) {
            navTextView.setText(title);
        }

        // Any non-empty bgcolor, including "transparent", recolors the background. show_type 1
        // uses the rounded-corner shape and 2 the circle; any other value keeps the current
        // background, which must then already be a GradientDrawable for the cast. mutate gives
        // this view its own drawable state so the color does not spread to other views using the
        // same shape.
        if (!TextUtils.isEmpty(bgColor)) {
            if (showType == 1) {
                navImageView.setBackgroundResource(R.drawable.shape_corner);
            } else if (showType == 2) {
                navImageView.setBackgroundResource(R.drawable.shape_circle);
            }
            ((GradientDrawable) navImageView.getBackground().mutate()).setColor(RequestUtils.parseColor(bgColor));
        }


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onclick is read only on a tap and must be a map of Strings. If it is missing,
                // the tap does nothing.
                Map<String, String> map1 = (Map<String, String>) map.get("onclick");
                if (map1 == null) {
                    return;
                }
                String type = map1.get("type");
                String url = map1.get("url");
                Bundle extras = new Bundle();
                extras.putString("share", RequestUtils.toStr(map.get("share")));
                extras.putString("collect", RequestUtils.toStr(map.get("collect")));
                extras.putString("comment", RequestUtils.toStr(map.get("comment")));
                ActivityNavigator.navigateWithExtras(mContext, type, url, title, extras);
            }
        });
    }
}
