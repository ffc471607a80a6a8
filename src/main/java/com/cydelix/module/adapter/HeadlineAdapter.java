/*
 * Shows a ListRequest payload as an auto-scrolling banner of image slides inside HeadlineHolder's
 * InfiniteIndicatorLayout. Each bind clears the existing slides and builds one DefaultSliderView
 * per Map item. Every slide gets a HeadlineSliderClickListener, and the item's onclick map is
 * placed in the slide's bundle. The dataChanged flag is set by a HeadlineDataObserver registered
 * on the outer adapter passed to the constructor, and it is reset on each bind that has items.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ListRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.widget.ads.InfiniteIndicatorLayout.IndicatorPosition;
import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.ui.widget.ads.slideview.DefaultSliderView;
import com.cydelix.ygowpt.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

/**
 * Headline Adapter
 */
public class HeadlineAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Package-visible so HeadlineSliderClickListener can start navigation from it.
     */
    Context context;

    public HeadlineAdapter(Activity activity, RecyclerView.Adapter adapter, int viewType) {
        super(viewType);
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
        // Registers on the passed adapter rather than on this one, so it is changes to the outer
        // list's data that set dataChanged.
        adapter.registerAdapterDataObserver(new HeadlineDataObserver(this));
    }

    /**
     * Claims a position only when its payload is a ListRequest; onBindViewHolder casts on that
     * basis.
     */
    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof ListRequest;
    }

    /**
     * Written by HeadlineDataObserver.onChanged and cleared on each bind whose item list is not
     * null.
     */
    boolean dataChanged = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeadlineHolder(inflater.inflate(R.layout.headline_view, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        HeadlineHolder headlineHolder = (HeadlineHolder) holder;

        final ListRequest listRequest = (ListRequest)data.get(position);

        List<Object> items = listRequest.getItems();
        // A null item list leaves the holder's current slides untouched.
        if(items != null) {
            if (headlineHolder.indicatorLayout.getTag() != null && !dataChanged) {
                // Already initialed
            }
            dataChanged = false;
            // Slides are removed before rebuilding, so a rebind or a recycled holder does not add
            // a second copy of each slide.
            if (headlineHolder.indicatorLayout.getSilderCount() > 0) {
                headlineHolder.indicatorLayout.removeAllSilder();
            }
            for (int i = 0; i < items.size(); i++) {
                // Entries that are not Maps are skipped and produce no slide.
                if (items.get(i) instanceof Map) {
                    Map item = (Map) items.get(i);
                    final LinkedTreeMap onclickData = (LinkedTreeMap) item.get("onclick");

                    DefaultSliderView silderView = new DefaultSliderView(context);

                    String picateUrl = (String) item.get("pic");
                    String title = (String) item.get("title");
                    // A slide is still added when there is no picture; it then has neither an
                    // image nor a title.
                    if (!TextUtils.isEmpty(picateUrl)) {
                        silderView.image(picateUrl);
                        silderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                        // Titles are shown on slides only when the request's index is 1.
                        if (1 == listRequest.getIndex()) {
                            silderView.title(title);
                        }
                    }

                    headlineHolder.indicatorLayout.addSlider(silderView);
                    silderView.setOnSliderClickListener(new HeadlineSliderClickListener(this, onclickData, item, title));
                    silderView.getBundle().putSerializable("onclick", onclickData);
                }
            }

            headlineHolder.indicatorLayout.setIndicatorPosition(IndicatorPosition.Right_Bottom);
            headlineHolder.indicatorLayout.startAutoScroll();
            headlineHolder.indicatorLayout.setTag(true);
        }
    }

}
