/*
 * Shows a remotely configured icon as its own floating window over the app, driven entirely by a
 * settings map. The constructor loads the image from the map's "icon" URL, caps its size and
 * builds the window layout once. The "onclick" entry is read only when the icon is tapped, and its
 * type and url go to ActivityNavigator. show() attaches the view with the stored layout and
 * destory() removes it, so destory() applies only after show().
 */
package com.cydelix.ui.widget.FloatView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.Map;

public class FloatView extends ImageView {

    private static final int LEFT_TOP = 1;
    private static final int LEFT_CENTER = 2;
    private static final int LEFT_BOTTOM = 3;
    private static final int RIGHT_TOP = 4;
    private static final int RIGHT_CENTER = 5;
    private static final int RIGHT_BOTTOM = 6;

    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mWindowParams = null;

    private Context mContext;

    int dx = 0;
    int dy = 0;


    public FloatView(Context context, Map<String,Object> map) {
        super(context);
        mContext=context;
        // The listener keeps the map and reads "onclick" on every tap, so a missing entry makes
        // the tap do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> onClickMap = (Map<String,Object>)map.get("onclick");
                if(onClickMap!=null){
                    String type=RequestUtils.toStr(onClickMap.get("type"));
                    String url=RequestUtils.toStr(onClickMap.get("url"));
                    ActivityNavigator.navigate(context, type, url,"");
                }
            }
        });
        // Max width and height take effect only together with adjustViewBounds, so the icon keeps
        // its aspect ratio within 60 by 90 dp.
        FloatView.this.setScaleType(ScaleType.CENTER_INSIDE);
        FloatView.this.setAdjustViewBounds(true);
        FloatView.this.setMaxWidth(NetworkUtils.dpToPx(mContext, 60.0));
        FloatView.this.setMaxHeight(NetworkUtils.dpToPx(mContext, 90.0));
        String icon=RequestUtils.toStr(map.get("icon"));
        ImageLoader.getInstance().displayImage(icon, this, 0);
        mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = newWindowParams(map);
    }

    public void show() {
        mWindowManager.addView(this, mWindowParams);
    }

    /**
     * position_type 1 snaps to one of six preset edges with a fixed 10 dp margin, and any other
     * value uses the four position offsets. In both modes the title bar height is added to y,
     * except for the two vertically centred presets, which clear it.
     */
    private WindowManager.LayoutParams newWindowParams(Map<String,Object> map) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        int corner = RequestUtils.toInt(map.get("position_base"));
        int mode = RequestUtils.toInt(map.get("position_type"));
        // With TOP gravity y counts down from the top and with BOTTOM gravity up from the bottom,
        // so the added height moves a top icon below the bar and lifts a bottom icon by the same
        // amount.
        int titleHeight = (int) mContext.getResources().getDimension(
                R.dimen.title_bar_height);
        if (mode == 1){
            // With no default case, a position_base outside 1 to 6 leaves gravity at its initial
            // value while x and y are still set.
            switch (corner) {
                case LEFT_TOP:
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case LEFT_CENTER:
                    params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    titleHeight = 0;
                    break;
                case LEFT_BOTTOM:
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case RIGHT_TOP:
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
                case RIGHT_CENTER:
                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    titleHeight = 0;
                    break;
                case RIGHT_BOTTOM:
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
            }
            // 绝对位置
            params.x = NetworkUtils.dpToPx(mContext, 10.0);
            // Example: position_base 6 puts the icon 10 dp from the right edge and titleHeight
            // plus 10 dp above the bottom.
            params.y = titleHeight + NetworkUtils.dpToPx(mContext, 10.0);
        } else {
            // Offsets are halved with integer division before dp conversion, so position_left 25
            // becomes 12 dp.
            int offsetLeft = RequestUtils.toInt(map.get("position_left"));
            int offsetRight = RequestUtils.toInt(map.get("position_right"));
            int offsetTop = RequestUtils.toInt(map.get("position_top"));
            int offsetBottom = RequestUtils.toInt(map.get("position_bottom"));

            // Left is chosen only for a positive position_left, otherwise the right offset is used
            // even if zero; a non-positive position_top falls back to the bottom offset. Example:
            // left 0, right 40, top 0, bottom 30 gives RIGHT|BOTTOM, x 20 dp, y titleHeight plus
            // 15 dp.
            if (offsetLeft > 0) {
                // 精确位置 靠左
                params.x =NetworkUtils.dpToPx(mContext, offsetLeft / 2);
                if (offsetTop > 0) {
                    // 精确位置 靠左上
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.y = NetworkUtils.dpToPx(mContext, offsetTop / 2);
                } else {
                    // 精确位置 靠左下
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    params.y = NetworkUtils.dpToPx(mContext, offsetBottom / 2);
                }
            } else {
                // 精确位置 靠右
                params.x = NetworkUtils.dpToPx(mContext, offsetRight / 2);
                if (offsetTop > 0) {
                    // 精确位置 靠右上
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    params.y = NetworkUtils.dpToPx(mContext, offsetTop / 2);
                } else {
                    // 精确位置 靠右下
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    params.y = NetworkUtils.dpToPx(mContext, offsetBottom / 2);
                }
            }
            params.y = titleHeight + params.y;
        }
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath and FLAG_NOT_TOUCH_MODAL
        // passes touches outside the icon to windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        return params;
    }

    int downX;
    int downY;
    int paramX;
    int paramY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void destory() {
        mWindowManager.removeView(this);
    }

}
