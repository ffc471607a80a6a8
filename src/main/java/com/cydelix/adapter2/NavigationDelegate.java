/*
 * Chosen for a position whose payload is an ImageTextAccessoryRequest. onCreateViewHolder inflates
 * item_navigation, and onBindViewHolder sets the title and puts a NavigationClickListener on the
 * row container. That listener reads the context field back to start its activity, so the field
 * holds the Activity given to the constructor.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ImageTextAccessoryRequest;
import com.cydelix.model.Payload;
import com.cydelix.ygowpt.R;

import java.util.List;

/**
 * Renders ImageTextAccessoryRequest entries as a titled row that opens a more list.
 */
public class NavigationDelegate extends AbstractItemAdapter<List<Payload>> {

    /**
     * Package-private so NavigationClickListener can start activities from it.
     */
    Context context;

    private LayoutInflater inflater;

    public NavigationDelegate(Activity context, int viewType) {
        super(viewType);
        this.context = context;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload item = payloads.get(position);
        return item instanceof ImageTextAccessoryRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NavigationViewHolder(this.inflater.inflate(R.layout.item_navigation, parent,
                false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        NavigationViewHolder navigationViewHolder = (NavigationViewHolder) holder;
        final ImageTextAccessoryRequest item = (ImageTextAccessoryRequest) payloads.get(position);
        // An empty title keeps the view's current text, so a recycled holder can still show the
        // previous row's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            navigationViewHolder.title.setText(item.getTitle());
        }
        // Each bind creates a new listener that holds this row's item, so a click acts on the
        // payload bound last.
        NavigationClickListener navigationClickListener = new NavigationClickListener(this, item);
        navigationViewHolder.container.setOnClickListener(navigationClickListener);
    }

}
