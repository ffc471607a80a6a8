package com.cydelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

/**
 * 支持自定义图片及文字的View
 */
public class CustomImageTextView extends LinearLayout {
    /**
     * Image with a caption under it. The layout's orientation is taken from attributes, and a
     * badge shows an unread-style count.
     */
    private TextView mTextView;
    private ImageView mImageView;
    private TextView mNumberCircle;

    private LinearLayout mLayout;

    public CustomImageTextView(Context context) {
        this(context, null);
    }

    public CustomImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageText);
        // Attribute indices: 5 is the text, 4 is the image, 0 is the colour (defaulting to 0,
        // which is fully transparent), 7 is the size in sp (default 11) and 1 is the orientation
        // (0 is horizontal).
        CharSequence text = a.getText(5);
        if (text != null) {
            mTextView.setText(text);
        }
        Drawable top_img = a.getDrawable(4);
        if (top_img != null) {
            mImageView.setImageDrawable(top_img);
        }
        int color = a.getColor(0, 0);
        mTextView.setTextColor(color);
        float text_size = a.getFloat(7, 11);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        int orientation = a.getInt(1, 0);
        mLayout.setOrientation(orientation);
        a.recycle();
    }

    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_imagetext_pageview, this, true);
        mLayout = (LinearLayout) findViewById(R.id.ui_i_t_layout);
        mTextView = (TextView) findViewById(R.id.bottom_text);
        mImageView = (ImageView) findViewById(R.id.top_image);
        mNumberCircle = (TextView) findViewById(R.id.ui_i_t_red_circle);
    }


    public void setRedCircleNumber(String number) {
        int num = 0;
        // Text that is not a number makes Integer.valueOf throw NumberFormatException. Null or
        // empty text hides the badge.
        if (number != null && !"".equals(number)) {
            num = Integer.valueOf(number);
        }
        if (num > 0) {
            mNumberCircle.setVisibility(View.VISIBLE);
            // Counts 1 to 9 are shown as given. Anything from 10 up shows "9+", so 25 becomes
            // "9+".
            if (num < 10) {
                mNumberCircle.setText("" + number);
            } else {
                mNumberCircle.setText("9+");
            }
        } else {
            mNumberCircle.setVisibility(View.GONE);
        }
    }

    public void setImageResource(int resourceId) {
        mImageView.setImageResource(resourceId);
    }

    public void setImageResourceFromNetword(String url, int resourceId) {
        ImageLoader.getInstance().displayImage(url, mImageView, resourceId);
    }

    public void setImageParams(int width, int height) {
        // The cast requires the image's parent in the inflated layout to be a LinearLayout.
        LayoutParams params = (android.widget.LinearLayout.LayoutParams) mImageView.getLayoutParams();
        params.height = height;
        params.width = width;
        mImageView.setLayoutParams(params);
    }

    public void setTextMargin(int left, int top, int right, int bottom) {
        LayoutParams params = (android.widget.LinearLayout.LayoutParams) mTextView.getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        params.leftMargin = left;
        params.rightMargin = right;
        mTextView.setLayoutParams(params);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextSize(float size) {
        // Unlike the constructor, this uses setTextSize's default unit, which is sp.
        mTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public String getText() {
        return mTextView.getText().toString();
    }
}
