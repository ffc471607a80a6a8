/*
 * Empty-state view built from view_empty_good: an image with a prompt text, both settable from XML
 * attributes of the GoodEmptyView styleable or later through the setters. The constructor inflates
 * first so the attribute values can be applied to the child views it finds.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

public class GoodEmptyView extends RelativeLayout{

    private TextView mTvMarkedWords;
    private ImageView mIvEmpty;

    public GoodEmptyView(Context context) {
        this(context, null);
    }

    public GoodEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Attributes are read by index: 1 is the prompt text and 0 the image drawable, and the
        // array is recycled once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GoodEmptyView);

        CharSequence text = a.getText(1);
        if (null != mTvMarkedWords) {
            // A missing text attribute yields null, which clears the text, whereas a missing
            // drawable leaves the layout's image in place.
            mTvMarkedWords.setText(text);
        }
        Drawable drawable = a.getDrawable(0);
        if (null != drawable) {
            mIvEmpty.setImageDrawable(drawable);
        }
        a.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty_good, this, true);
        mIvEmpty = (ImageView) findViewById(R.id.iv_good_empty);
        mTvMarkedWords = (TextView) findViewById(R.id.tv_empty_marked_words);

    }

    public void setEmptyImageResource(int resId){
        if (null == mIvEmpty) {
            // Throws a NullPointerException with a message when the layout lacks the image id,
            // instead of failing inside the call.
            throw new NullPointerException("mIvEmpty is null");
        }

        mIvEmpty.setImageResource(resId);
    }

    public void setEmptyTextViewText(String text) {
        if (null == mIvEmpty) {
            throw new NullPointerException("mTvMarkedWords is null");
        }

        mTvMarkedWords.setText(text);
    }

    public void setEmptyTextViewText(int resId) {
        if (null == mIvEmpty) {
            throw new NullPointerException("mTvMarkedWords is null");
        }

        mTvMarkedWords.setText(resId);
    }

}
