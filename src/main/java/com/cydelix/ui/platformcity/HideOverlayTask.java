/*
 * Hides the city page's letter overlay; CityLetterListener posts it one second after each
 * selection.
 */
package com.cydelix.ui.platformcity;

import android.view.View;

class HideOverlayTask implements Runnable {

    final PlatformCityPage page;

    HideOverlayTask(PlatformCityPage platformCityPage) {
        page = platformCityPage;
    }

    @Override
    public void run() {
        page.overlayView.setVisibility(View.GONE);
    }
}
