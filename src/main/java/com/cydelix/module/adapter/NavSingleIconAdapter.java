/*
 * Shows an ExtraParamRequest as a single full-width image whose height keeps the aspect ratio
 * given by the params' width and height. onBindViewHolder sizes the holder's ImageView and loads
 * the icon url into it. It then attaches a NavSingleIconClickListener built from the onclick map's
 * type and url.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ExtraParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Navigator Single Icon List Adapter
 */
public class NavSingleIconAdapter extends AbstractItemAdapter<List<Payload>> {

    public NavSingleIconAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible so NavSingleIconClickListener can navigate from it.
     */
    Activity activity;

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof ExtraParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NavSingleIconHolder(inflater.inflate(R.layout.item_module_nav_single_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        NavSingleIconHolder navSingleIconHolder = (NavSingleIconHolder) holder;
        ExtraParamRequest request = (ExtraParamRequest) data.get(position);
        final Map<String, Object> params = request.getParams();

        // The icon goes through RequestUtils.toStr and the sizes through RequestUtils.toInt, while
        // the onclick values read below are cast directly.
        final String icon = RequestUtils.toStr(params.get("icon"));
        final int height = RequestUtils.toInt(params.get("height"));
        final int width = RequestUtils.toInt(params.get("width"));

        // The height scales with the screen: a 750 by 300 source on a 1080-pixel screen gives 1080
        // * 300 / 750 = 432 pixels.
        int displayHeight = (int)(NetworkUtils.getScreenWidth() * height / width);
        // A new LayoutParams replaces whatever the view had and fixes its width to the screen
        // width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)(NetworkUtils.getScreenWidth()), displayHeight);
        navSingleIconHolder.icon.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(icon, navSingleIconHolder.icon, 0);

        final Map onclick = (Map)params.get("onclick");
        final String navType = (String) onclick.get("type");
        final String navUrl = (String) onclick.get("url");
        navSingleIconHolder.icon.setOnClickListener(new NavSingleIconClickListener(this, navType, navUrl));

    }
}
