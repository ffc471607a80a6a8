/*
 * Handles a tap on a banner slide. It reads type and url from the slide's onclick map and
 * navigates from the adapter's context, using the item's title.
 */
package com.cydelix.module.adapter;

import android.text.TextUtils;

import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.ui.widget.ads.slideview.BaseSliderView.OnSliderClickListener;
import com.cydelix.utils.ActivityNavigator;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * Headline Slider Item Images click event listener
 *
 */
class HeadlineSliderClickListener implements OnSliderClickListener {
    final HeadlineAdapter adapter;
    final LinkedTreeMap onclickData;
    final Map itemData;
    final String title;

    HeadlineSliderClickListener(HeadlineAdapter headlineAdapter, LinkedTreeMap onclick, Map item, String mtitle) {
        adapter = headlineAdapter;
        onclickData = onclick;
        itemData = item;
        title = mtitle;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        final String type = (String) onclickData.get("type");
        final String url = (String) onclickData.get("url");

        // A missing or empty type or url makes the tap do nothing.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            return;
        }

        switch (type) {
            // A detail type opens an article detail screen with the item's collect, comment and
            // share strings; every other type goes through the generic navigate call.
            case "detail":
                // These values are cast straight to String, whereas AccessoryClickListener
                // converts them with RequestUtils.toStr.
                final String share = (String) itemData.get("share");
                final String collect = (String) itemData.get("collect");
                final String comment = (String) itemData.get("comment");
                ActivityNavigator.openArticleDetail(adapter.context, url, title, collect, comment, share);
                break;

            default:
                ActivityNavigator.navigate(adapter.context, type, url, title);
                break;
        }
    }
}
