/*
 * Placeholder layout that only inflates view_empty into itself; it holds no state, and nothing in
 * it reads the state codes it declares.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cydelix.ygowpt.R;

/**
 * These codes match PromptPageView's except that here NETWORK_LOADING is 1002 and NODATA is 1003,
 * so the two sets are not interchangeable.
 */
public class EmptyView extends RelativeLayout {

    /** 网络加载错误 **/
    public static final int NETWORK_ERROR = 1001;
    /** 网络加载  **/
    public static final int NETWORK_LOADING = 1002;
    /** 无数据 **/
    public static final int NODATA = 1003;
    /** 隐藏全部 **/
    public static final int HIDE_LAYOUT = 1004;
    /** 无数据:不可点击 **/
    public static final int NODATA_ENABLE_CLICK = 1005;
    /** 未登录 **/
    public static final int NO_LOGIN = 1006;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
    }
}
