/*
 * Renders each ParamFlagsRequest payload as one image-text row with an optional arrow and
 * subtitle. The row's params map supplies icon, colors, title, desc, show_type and onclick, and
 * the request's two flags decide whether the arrow and the icon appear. onBindViewHolder fills the
 * CustomLinearItemView held by AccessoryHolder. It then attaches a new AccessoryClickListener
 * carrying the onclick map, the whole params map and the title.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ParamFlagsRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

/**
 * Image+Text+Accessory Table List Adapter
 */
public class AccessoryTableAdapter extends AbstractItemAdapter<List<Payload>> {

    public AccessoryTableAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible so AccessoryClickListener can use it as the context for navigation.
     */
    Activity activity;

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof ParamFlagsRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AccessoryHolder(inflater.inflate(R.layout.item_image_text_accessory_table, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        AccessoryHolder accessoryHolder = (AccessoryHolder) holder;
        ParamFlagsRequest request = (ParamFlagsRequest) data.get(position);
        final Map<String, Object> params = request.getParams();

        String icon = (String) params.get("icon");
        String bgColor = (String) params.get("bgcolor");
        // An empty or missing bgcolor falls back to icon_bgcolor; if both are empty, no background
        // color is applied below.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = (String)params.get("icon_bgcolor");
        }
        String title = (String) params.get("title");
        String desc = (String) params.get("desc");
        // A show_type of 2 gives a circular icon background; any other value gives the default
        // icon background.
        int show_type = RequestUtils.toInt(params.get("show_type"));
        final Map onclickMap = (Map) params.get("onclick");

        if (show_type == 2) {
            accessoryHolder.accessoryItemView.setImageIconBackground(R.drawable.shape_circle);
        } else {
            accessoryHolder.accessoryItemView.setImageIconBackground(R.drawable.shape_linearitem_icon_background);
        }
        // The ic_attention mipmap is passed as the fallback image for the icon url.
        accessoryHolder.accessoryItemView.setImageIcon(icon, R.mipmap.ic_attention);
        if (!TextUtils.isEmpty(bgColor)) {
            accessoryHolder.accessoryItemView.setImageIconBackgroundColor(RequestUtils.parseColor(bgColor));
        }

        if (!TextUtils.isEmpty(title)) {
            accessoryHolder.accessoryItemView.setTitle(title, false);
        }

        // flagOne true hides the right arrow; false shows it.
        if (request.getFlagOne()) {
            accessoryHolder.accessoryItemView.setHasRightArrow(false);
        } else {
            accessoryHolder.accessoryItemView.setHasRightArrow(true);
        }

        // flagTwo true hides the image icon; false shows it.
        if (!request.getFlagTwo()) {
            accessoryHolder.accessoryItemView.isShowImageIcon(true);
        } else {
            accessoryHolder.accessoryItemView.isShowImageIcon(false);
        }

        // An empty desc still sets an empty subtitle, so a recycled row does not keep the previous
        // row's text.
        if (!TextUtils.isEmpty(desc)) {
            accessoryHolder.accessoryItemView.setSecondTitle(desc);
        } else {
            accessoryHolder.accessoryItemView.setSecondTitle("");
        }

        accessoryHolder.accessoryItemView.setOnClickListener(new AccessoryClickListener(this, onclickMap, params, title));

    }
}
