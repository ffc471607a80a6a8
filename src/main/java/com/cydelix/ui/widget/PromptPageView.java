/*
 * Prompt page showing an image and text, reusing the view_empty_good layout and the GoodEmptyView
 * styleable, so its XML attributes and child ids are the same as GoodEmptyView's. It declares
 * state codes and records HIDE_LAYOUT in mErrorState when hide is called; nothing else in it reads
 * or writes that state.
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

public class PromptPageView extends RelativeLayout {

    /** 网络加载错误 **/
    public static final int NETWORK_ERROR = 1001;
    /** 没有数据  **/
    public static final int NODATA = 1002;
    /** 网络加载  **/
    public static final int NETWORK_LOADING = 1003;
    /** 隐藏全部 **/
    public static final int HIDE_LAYOUT = 1004;
    /** 无数据:不可点击 **/
    public static final int NODATA_ENABLE_CLICK = 1005;
    /** 未登录 **/
    public static final int NO_LOGIN = 1006;

    /**
     * Stays 0, which matches no declared code, until hide sets it.
     */
    private int mErrorState;

    private TextView mTvPromptWords;
    private ImageView mIvPromptEmpty;

    public PromptPageView(Context context) {
        this(context, null);
    }

    public PromptPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Index 1 is the prompt text and 0 the image; a missing text clears the text view, while a
        // missing drawable leaves the layout's image.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GoodEmptyView);

        CharSequence text = a.getText(1);
        if (null != mTvPromptWords) {
            mTvPromptWords.setText(text);
        }
        Drawable drawable = a.getDrawable(0);
        if (null != drawable) {
            mIvPromptEmpty.setImageDrawable(drawable);
        }
        a.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty_good, this, true);
        mIvPromptEmpty = (ImageView) findViewById(R.id.iv_good_empty);
        mTvPromptWords = (TextView) findViewById(R.id.tv_empty_marked_words);
    }

    public void setPromptImageResource(int resId){
        // The setters throw a NullPointerException with a message if the layout lacks the child
        // id.
        if (null == mIvPromptEmpty) {
            throw new NullPointerException("mIvEmpty is null");
        }

        mIvPromptEmpty.setImageResource(resId);
    }

    public void setPromptWords(String text) {
        if (null == mTvPromptWords) {
            throw new NullPointerException("mTvPromptWords is null");
        }

        mTvPromptWords.setText(text);
    }

    public void setPromptWords(int resId) {
        if (null == mTvPromptWords) {
            throw new NullPointerException("mTvPromptWords is null");
        }

        mTvPromptWords.setText(resId);
    }

    public void hide() {
        // Besides recording the state, GONE removes the view from layout, not just from drawing.
        mErrorState = HIDE_LAYOUT;
        this.setVisibility(GONE);
    }

}
