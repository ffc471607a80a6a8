/*
 * Binds a TypedParamRequest to a fixed grid of ImageTextAlphaView children inside
 * NavFiveIconHolder's container, one child per entry in the params' cells list. Each child is
 * sized from a third of the screen width. It is then given the cell's picture and title, plus a
 * NavFiveIconClickListener built from the cell's onclick type and url.
 */
package com.cydelix.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.model.TypedParamRequest;
import com.cydelix.ui.widget.ImageTextAlphaView;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Navigator Icon List Adapter
 */
public class NavFiveIconAdapter extends AbstractItemAdapter<List<Payload>> {

    public NavFiveIconAdapter(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible so NavFiveIconClickListener can navigate from it.
     */
    Activity activity;

    @Override
    public boolean isForViewType(List<Payload> data, int position) {
        return data.get(position) instanceof TypedParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NavFiveIconHolder(inflater.inflate(R.layout.item_module_nav_five_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> data, int position, RecyclerView.ViewHolder holder) {
        NavFiveIconHolder navFiveIconHolder = (NavFiveIconHolder) holder;

        TypedParamRequest request = (TypedParamRequest) data.get(position);
        final List cellList = (List)request.getParams().get("cells");

        // On a 1080-pixel screen, each cell is 360 pixels wide.
        Float itemwidth = NetworkUtils.getScreenWidth()/3;
        for (int i = 0; i < cellList.size(); i++) {

            ImageTextAlphaView itav = (ImageTextAlphaView)navFiveIconHolder.container.getChildAt(i);
            // Cells beyond the number of children in the layout are dropped without error.
            if (null == itav ) {
                break;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itav.getLayoutParams();
            params.width = itemwidth.intValue();
            // The first cell is two cells tall plus one dp. On a 1080-pixel screen it is 360 wide
            // and 720 pixels plus 1 dp high, while the others are 360 square.
            if (i == 0) {
                params.height = params.width * 2 + NetworkUtils.dpToPx(activity, 1.0);
            } else {
                params.height = params.width;
            }
            itav.setLayoutParams(params);

            Map item = (Map)cellList.get(i);
            final String title = (String) item.get("title");
            final String pic = (String) item.get("pic");
            final Map onclick = (Map)item.get("onclick");
            final String navType = (String) onclick.get("type");
            final String navUrl = (String) onclick.get("url");

            ImageLoader.getInstance().displayImage(pic, itav.getImageView(), 0);
            itav.setText(title);

            // A new listener is created on every bind and replaces the one left by the previous
            // bind.
            itav.setOnClickListener(new NavFiveIconClickListener(this, navType, navUrl));
        }

    }

}
