/*
 * Hides the search keyboard, scrolls the city list to the section for the picked letter, and
 * flashes that letter in an overlay that HideOverlayTask hides again after a delay.
 */
package com.cydelix.ui.platformcity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydelix.utils.location.citylist.LetterSelectListener;

class CityLetterListener implements LetterSelectListener {

    final PlatformCityPage page;

    CityLetterListener(PlatformCityPage platformCityPage) {
        page = platformCityPage;
    }

    @Override
    public void onLetterSelected(String letter) {
        page.searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) page.searchEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(page.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // '#' always jumps to the top. A letter missing from alphaIndex leaves the list where it
        // is but still shows the overlay.
        if (!letter.equals("#")) {
            if (page.alphaIndex.get(letter) != null) {
                int position = page.alphaIndex.get(letter);
                page.cityListView.setSelection(position + 1);
            }
        } else {
            page.cityListView.setSelection(0);
        }
        page.overlayView.setText(letter);
        page.overlayView.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 1000 ms timer, so quick successive letters
        // keep the overlay up until one second after the last one.
        page.mainHandler.removeCallbacks(page.hideOverlayTask);
        page.mainHandler.postDelayed(page.hideOverlayTask, 1000);
    }
}
