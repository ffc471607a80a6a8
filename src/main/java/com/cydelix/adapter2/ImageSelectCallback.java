package com.cydelix.adapter2;

import com.cydelix.bean.ImageSelectorBean;
import com.cydelix.ui.adapter.ImageItem;
import com.cydelix.ui.adapter.ItemClickCallback;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.ArrayList;

/**
 * Handles a tap on one picked image in the form's grid by posting a form_eventsource event with
 * code 1026. The event carries the form row position, the path list and the tapped image index,
 * unlike the 1025 event from ImageSelectClickListener.
 */
class ImageSelectCallback implements ItemClickCallback {
    final ImageSelectorAdapter adapter;
    final int position;
    final ArrayList paths;

    ImageSelectCallback(ImageSelectorAdapter imageSelectorAdapter, int i, ArrayList arrayList) {
        this.adapter = imageSelectorAdapter;
        this.position = i;
        this.paths = arrayList;
    }

    @Override
    public void onItemClick(ImageItem imageItem, int index) {
        ImageSelectorBean imageSelectorBean = new ImageSelectorBean(position, paths, index);
        EventBus.getInstance().post(new Event("form_eventsource", 1026, imageSelectorBean));
    }
}
