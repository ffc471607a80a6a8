package com.cydelix.adapter2;

import android.view.View;

import com.cydelix.bean.ImageSelectorBean;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.ArrayList;

/**
 * Handles a tap on the add-image placeholder by posting a form_eventsource event with code 1025.
 * It holds the form row position and current path list, but no image index.
 */
class ImageSelectClickListener implements View.OnClickListener {
    final ImageSelectorAdapter adapter;
    final int position;
    final ArrayList paths;

    ImageSelectClickListener(ImageSelectorAdapter imageSelectorAdapter, int i, ArrayList arrayList) {
        this.adapter = imageSelectorAdapter;
        this.position = i;
        this.paths = arrayList;
    }

    @Override
    public void onClick(View v) {
        ImageSelectorBean imageSelectorBean = new ImageSelectorBean(position, paths);
        EventBus.getInstance().post(new Event("form_eventsource", 1025, imageSelectorBean));
    }
}
