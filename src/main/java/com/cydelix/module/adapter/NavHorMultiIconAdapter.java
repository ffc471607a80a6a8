/*
 * Lays out a WrappedParamRequest's cells as one row of square ImageTextAlphaView children that
 * share the screen width equally. The first loop shows, sizes and fills one child per cell, and
 * attaches a NavHorMultiIconClickListener to each. The second loop hides every child left over, so
 * a recycled holder shows exactly as many icons as the current cell list has.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.WrappedParamRequest;
import com.cydelix.ui.widget.ImageTextAlphaView;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Horizontal Multiple Icon List Adapter
 */
public class NavHorMultiIconAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    /**
     * Package-visible so NavHorMultiIconClickListener can navigate from it.
     */
    Activity activity;

    public NavHorMultiIconAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof WrappedParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NavHorMultiIconHolder(inflater.inflate(R.layout.item_module_nav_hor_multi_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        NavHorMultiIconHolder navHorMultiIconHolder = (NavHorMultiIconHolder) holder;

        WrappedParamRequest request = (WrappedParamRequest) data.get(position);
        final List cellList = (List)request.getParams().get("cells");

        // With four cells on a 1080-pixel screen, each square is 1080 / 4 = 270 pixels. The
        // division is done in float and intValue drops the fraction, so seven cells give 154
        // pixels each.
        Float itemWidth = NetworkUtils.getScreenWidth() / cellList.size();
        for (int i = 0; i < cellList.size(); i++) {

            // Cells beyond the number of children are not shown.
            ImageTextAlphaView itav = (ImageTextAlphaView)navHorMultiIconHolder.container.getChildAt(i);
            if (itav == null) {
                break;
            }
            // Made visible again because the second loop may have hidden this child in an earlier
            // bind.
            itav.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = itav.getLayoutParams();
            layoutParams.width = itemWidth.intValue();
            layoutParams.height = itemWidth.intValue();
            itav.setLayoutParams(layoutParams);

            Map item = (Map)cellList.get(i);
            final String title = (String) item.get("title");
            final String pic = (String) item.get("pic");
            final Map onclick = (Map)item.get("onclick");
            final String navType = (String) onclick.get("type");
            final String navUrl = (String) onclick.get("url");

            ImageLoader.getInstance().displayImage(pic, itav.getImageView(), 0);
            itav.setText(title);

            itav.setOnClickListener(new NavHorMultiIconClickListener(this, navType, navUrl));
        }

        // Children from index cellList.size() onward are set to GONE. With an empty cell list the
        // first loop does nothing, and every child is hidden.
        for (int i=cellList.size(); i< navHorMultiIconHolder.container.getChildCount(); i++) {
            navHorMultiIconHolder.container.getChildAt(i).setVisibility(View.GONE);
        }

    }
}
