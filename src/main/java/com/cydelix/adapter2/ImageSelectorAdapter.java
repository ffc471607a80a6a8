/*
 * Shows the image-picking field of a form for PathsRequest payloads. With an empty path list the
 * row shows one square add-image placeholder; otherwise it shows a grid of the picked images. Taps
 * go out as events on the shared EventBus through ImageSelectClickListener and
 * ImageSelectCallback. Each event is tagged with this row's position so the receiver can tell
 * which field to update.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.PathsRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.ImageSelectGridAdapter;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageSelectorAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;

    public ImageSelectorAdapter(Activity activity, int viewType) {
        super(viewType);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> item, int position) {
        return item.get(position) instanceof PathsRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ImageSelectorHolder(inflater.inflate(R.layout.item_module_image_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> item, int position, RecyclerView.ViewHolder holder) {
        ImageSelectorHolder imageSelectorHolder = (ImageSelectorHolder) holder;
        PathsRequest request = (PathsRequest) item.get(position);
        ArrayList<String> paths = request.getPaths();
        Map requestData = request.getParams();
        String formName = (String) requestData.get("form_name");
        // A null list fails this test and takes the grid branch, so only a non-null empty list
        // shows the placeholder.
        if (paths != null && paths.size() == 0) {
            // Four squares share the screen width minus the density-scaled 29 dp margin: if
            // scaleByDensity(29) gives 87 on a 1080 px screen, the side is (1080 - 87) / 4 =
            // 248.25, truncated to 248.
            Float imageSize = (NetworkUtils.getScreenWidth() - NetworkUtils.scaleByDensity(29.0f)) / 4.0f;
            ViewGroup.LayoutParams imgParams = imageSelectorHolder.selectedImage.getLayoutParams();
            imgParams.width = imageSize.intValue();
            imgParams.height = imageSize.intValue();
            imageSelectorHolder.selectedImage.setLayoutParams(imgParams);
            imageSelectorHolder.selectedImage.setVisibility(View.VISIBLE);
            imageSelectorHolder.imageGrid.setVisibility(View.GONE);
        } else {
            imageSelectorHolder.selectedImage.setVisibility(View.GONE);
            imageSelectorHolder.imageGrid.setVisibility(View.VISIBLE);
            ImageSelectGridAdapter adapter = new ImageSelectGridAdapter(activity, paths, 9);
            imageSelectorHolder.imageGrid.setAdapter(adapter);
            adapter.setListener(new ImageSelectCallback(this, position, paths));
        }
        // Set in both branches; it only receives taps while the placeholder is visible.
        imageSelectorHolder.selectedImage.setOnClickListener(new ImageSelectClickListener(this, position, paths));
    }
}
