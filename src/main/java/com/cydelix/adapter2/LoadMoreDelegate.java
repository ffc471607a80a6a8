/*
 * Binds BooleanRequest payloads into a load-more footer row with a label and a progress bar. The
 * list picks this delegate when isForViewType finds a BooleanRequest at the position, and
 * onBindViewHolder casts on that basis. Each bind attaches a new LoadMoreClickListener to the row
 * layout.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;

public class LoadMoreDelegate extends AbstractItemAdapter<List<Payload>> {


    private Context context;

    private LayoutInflater inflater;

    public LoadMoreDelegate(Activity context, int viewType) {
        super(viewType);
        this.context = context;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload payload = payloads.get(position);
        return payload instanceof BooleanRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(this.inflater.inflate(R.layout.item_module_loadmore
                , parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {

        LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
        BooleanRequest item = (BooleanRequest) payloads.get(position);
        // A null or empty name leaves the label unchanged. It then shows the layout's text or, on
        // a recycled holder, the previous row's text.
        if (!TextUtils.isEmpty(item.getName()))//loadmore的文字
        {
            loadMoreViewHolder.label.setText(item.getName());
        }
        LoadMoreClickListener loadMoreClickListener = new LoadMoreClickListener(this);
        loadMoreViewHolder.loadMoreLayout.setOnClickListener(loadMoreClickListener);
        // The bar is the inverse of the flag: enabled true hides the bar and false shows it.
        if (item.getEnabled()) {
            loadMoreViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
