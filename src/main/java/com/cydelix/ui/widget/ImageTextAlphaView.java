/*
 * Image with an overlaid caption, inflated from view_image_text_alpha. Gravity, caption text and
 * image background come from the ImageTextAlphaView styleable in the constructor. Afterwards,
 * setBackgroundResource and setGravity are redirected to the inner image and text views rather
 * than to this container.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

/**
 * xml使用该控件，首先配置imageTextAlpha所要用的attr.xml(res/values)
 */
public class ImageTextAlphaView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public ImageTextAlphaView(Context context) {
        this(context, null);
    }

    public ImageTextAlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextAlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextAlphaView);

        // 文本对齐方式
        int gravity = a.getInt(0, Gravity.CENTER_VERTICAL);
        // Attribute index 0 gives the gravity and defaults to CENTER_VERTICAL.
        mTextView.setGravity(gravity);
        // Sets the caption's background to alpha 100 of 255; the layout must give the text view a
        // background, because getBackground is dereferenced directly.
        mTextView.getBackground().setAlpha(100);

        // Index 2 is a resource id; 0 means the attribute is absent, and the image then keeps its
        // background.
        int backgroundResource = a.getResourceId(2, 0);
        if (0 != backgroundResource) {
            mImageView.setBackgroundResource(backgroundResource);
        }

        // 文本
        CharSequence text = a.getText(1);
        setText(text);

        a.recycle();
    }

    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_image_text_alpha, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_image_text_alpha);
        mTextView = (TextView) findViewById(R.id.tv_iv_image_text_alpha);
    }

    /**
     * 图片
     */
    @Override
    public void setBackgroundResource(int resid) {
        mImageView.setBackgroundResource(resid);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * 文本
     */
    public void setText(CharSequence text) {
        // Null or empty text hides the caption entirely instead of showing an empty band.
        if (TextUtils.isEmpty(text)) {
            mTextView.setVisibility(GONE);
        } else {
            mTextView.setText(text);
            mTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 文本对齐方式
     */
    @Override
    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
    }
}
