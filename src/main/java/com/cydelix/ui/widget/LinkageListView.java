/*
 * Two-pane container inflated from view_linkage, holding two candidate left-hand lists and a
 * right-hand RecyclerView. Callers pick the left list by calling its getter, which makes that list
 * visible as it returns it.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydelix.ygowpt.R;

/**
 * 左右侧联动列表控件
 */
public class LinkageListView extends RelativeLayout {

    private ExpandableListView mExpandableListView;
    private ListView mListView;
    private RecyclerView mRecyclerView;

    public LinkageListView(Context context) {
        this(context, null);
    }

    public LinkageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Child views are looked up once, right after inflation, and kept for the getters.
        LayoutInflater.from(context).inflate(R.layout.view_linkage, this, true);
        mExpandableListView = (ExpandableListView) findViewById(R.id.lv_left_expandable_listView);
        mListView = (ListView) findViewById(R.id.lv_left_listview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_right);
    }

    /**
     * 获取左侧ExpandableListView实例
     */
    public ExpandableListView getExpandableListView() {
        // Visibility is forced on each call and never turned off here, so calling both left
        // getters leaves both lists visible.
        mExpandableListView.setVisibility(VISIBLE);
        return mExpandableListView;
    }

    /**
     * 获取左侧ListView实例
     */
    public ListView getListView() {
        mListView.setVisibility(VISIBLE);
        return mListView;
    }

    /**
     * 获取右侧RecyclerView实例
     */
    public RecyclerView getRightRecyclerView() {
        // Returned without changing visibility, so the layout's own setting applies.
        return mRecyclerView;
    }

}
