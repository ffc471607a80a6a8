/*
 * Vertical flow layout that wraps children into horizontal rows. fillChild optionally adds a title
 * line once, measures each child, and opens a new row when the running width would pass the screen
 * width minus 20 dp. currentWidh and itemLayout carry the current row between calls, and
 * removeAllView resets them so filling can start over.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

public class LinearFlagLayout extends LinearLayout {

    private Context mContext;
    private String title;

    private boolean isTitleAdded = false;
    /**
     * Starts at the full screen width so the first fillChild always overflows and creates the
     * first row; itemLayout is null until then.
     */
    private int currentWidh = 0;
    private LinearLayout itemLayout;
    private int itemLayoutWidth;
    private LayoutParams mParams;

    private int itemHeight = 35;
    private int childMargin = 5;
    private int childHeight = 25;

    public LinearFlagLayout(Context context) {
        this(context, null);
    }

    public LinearFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initConfig();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void initConfig() {
        setOrientation(VERTICAL);
        currentWidh = (int) NetworkUtils.getScreenWidth();
        itemLayoutWidth = (int) (NetworkUtils.getScreenWidth() - NetworkUtils.dpToPx(mContext, 20));
    }

    public void fillChild(View child) {

        // The title is a full-width text line, itemHeight dp tall, placed above the first row.
        if (!TextUtils.isEmpty(title) && !isTitleAdded) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.color_normal_text_color_black));
            textView.setPadding(NetworkUtils.dpToPx(mContext, 5), 0, 0, 0);
            mParams = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils.dpToPx(mContext, itemHeight));
            textView.setLayoutParams(mParams);
            addView(textView);
            isTitleAdded = true;
        }

        // UNSPECIFIED specs give the child's natural width, since it has no parent yet to
        // constrain it.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // 当前行放不下时新起一行
        int childWidth = child.getMeasuredWidth() + NetworkUtils.dpToPx(mContext, childMargin * 2);
        // Example with a 1080 px screen where 20 dp is 60 px: the limit is 1020. Children of 230
        // px each give 230, 460, 690, 920, then 1150, which starts a new row whose count restarts
        // at 230. A child wider than the limit still gets a row of its own.
        currentWidh += childWidth;
        if (currentWidh > itemLayoutWidth) {
            itemLayout = new LinearLayout(mContext);
            mParams = new LayoutParams(LayoutParams.MATCH_PARENT, NetworkUtils.dpToPx(mContext, itemHeight));
            itemLayout.setLayoutParams(mParams);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setOrientation(HORIZONTAL);
            addView(itemLayout);
            currentWidh = childWidth;
        }

        mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, NetworkUtils.dpToPx(mContext, childHeight));
                mParams.setMargins(NetworkUtils.dpToPx(mContext, childMargin), 0, NetworkUtils.dpToPx(mContext, childMargin), 0);
        child.setLayoutParams(mParams);
        itemLayout.addView(child);
    }

    public void removeAllView() {
        removeAllViews();
        // Resetting the counter to the screen width makes the next child start a new row.
        // isTitleAdded is cleared, so the title is added again before the next child.
        isTitleAdded = false;
        currentWidh = (int) NetworkUtils.getScreenWidth();
    }
}
