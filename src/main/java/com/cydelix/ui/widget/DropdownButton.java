/*
 * Compound drop-down header that inflates view_dropdown_button into itself and keeps its text,
 * indicator image and bottom line as fields. setChecked switches the indicator between up and down
 * arrows, and switches both the arrow tint and the text color between the primary color and gray.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * 顶部下拉控件：包括TextView，ImageView，View；3部分组成
 */
public class DropdownButton extends RelativeLayout {

    /**
     * Set by init during construction, so they are non-null only if the inflated layout contains
     * these ids.
     */
    TextView mTextView;
    ImageView mIvIndicator;
    View mBottomLine;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this view (true) makes the inflated views children of the button, and the
        // returned root is this button itself.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_dropdown_button, this, true);
        mTextView = (TextView) root.findViewById(R.id.textView);
        mIvIndicator = (ImageView) root.findViewById(R.id.iv_indicator);
        mBottomLine = root.findViewById(R.id.bottomLine);
    }

    /**
     * 设置文本
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();

    }

    public void setChecked(boolean checked) {
        if (checked) {
            mIvIndicator.setImageResource(R.mipmap.indicator_up);
            mIvIndicator.setColorFilter(getResources().getColor(R.color.app_colorPrimary));
            mTextView.setTextColor(getResources().getColor(R.color.app_colorPrimary));
        } else {
            mIvIndicator.setImageResource(R.mipmap.indicator_down);
            mIvIndicator.setColorFilter(null);
            mTextView.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
        }
    }
}
