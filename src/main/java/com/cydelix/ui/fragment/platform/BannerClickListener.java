/*
 * Handles a tap on one banner slide by opening the target described in the slide's onclick map. It
 * passes the slide title, plus the share, collect and comment values of the slide item as extras.
 */
package com.cydelix.ui.fragment.platform;

import android.os.Bundle;

import com.cydelix.ui.widget.ads.slideview.BaseSliderView;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.RequestUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

class BannerClickListener implements BaseSliderView.OnSliderClickListener {
    final PlatformFlagFragment fragment;
    final LinkedTreeMap onclick;
    final Map item;
    final String title;

    BannerClickListener(PlatformFlagFragment fragment, LinkedTreeMap onclick, Map item, String title) {
        this.fragment = fragment;
        this.onclick = onclick;
        this.item = item;
        this.title = title;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Both values are cast straight to String, so the onclick map must hold strings, or
        // nothing, under the type and url keys.
        String type = (String) onclick.get("type");
        String url = (String) onclick.get("url");
        Bundle extras = new Bundle();
        // Each value is converted with RequestUtils.toStr so the Bundle carries it as a string,
        // whatever type the parsed response held.
        extras.putString("share", RequestUtils.toStr(item.get("share")));
        extras.putString("collect", RequestUtils.toStr(item.get("collect")));
        extras.putString("comment", RequestUtils.toStr(item.get("comment")));
        ActivityNavigator.navigateWithExtras(fragment.context, type, url, title, extras);
    }
}
