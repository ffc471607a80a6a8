/*
 * Coordinates the three choice lists of ShopListPresenter (category, sort and filter) with the
 * dimming mask behind them. The popup opened last is tracked in currentPopup. Opening another
 * slides the previous one up, and closing animates the mask out, after which
 * PopupAnimationListener calls hidePopups if no popup was reopened. A selection stores the chosen
 * id in classifyId, salesSort or screenFilter and reloads the shops from page 1. bindPopup needs
 * the presenter's lists, buttons and animations to exist already.
 */
package com.cydelix.ui.city;

import android.view.View;

import com.cydelix.utils.location.shoplist.ShopChoiceListView;
import com.cydelix.utils.location.shoplist.ShopChoiceListener;
import com.cydelix.ygowpt.R;

class FilterPopupListener implements ShopChoiceListener {
    /**
     * The open popup, or null when all are closed. PopupAnimationListener reads it to decide
     * whether to hide everything.
     */
    ShopChoiceListView currentPopup;
    final ShopListPresenter presenter;

    FilterPopupListener(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOpen(ShopChoiceListView listView) {
        // The previous popup is animated up, hidden and unchecked before the new one slides down,
        // so switching buttons leaves only the new one showing.
        if (this.currentPopup != null) {
            this.currentPopup.clearAnimation();
            this.currentPopup.startAnimation(this.presenter.popupUpAnim);
            this.currentPopup.setVisibility(View.GONE);
            this.currentPopup.checkBox.setChecked(false);
        }
        this.currentPopup = listView;
        this.presenter.maskView.clearAnimation();
        this.presenter.maskView.setVisibility(View.VISIBLE);
        this.currentPopup.clearAnimation();
        this.currentPopup.startAnimation(this.presenter.popupDownAnim);
        this.currentPopup.setVisibility(View.VISIBLE);
        this.currentPopup.checkBox.setChecked(true);
    }

    @Override
    public void onClose() {
        // Only the mask runs the out animation with a listener. The popup itself is hidden later
        // by hidePopups, once currentPopup has been set to null.
        if (this.currentPopup != null) {
            this.currentPopup.clearAnimation();
            this.currentPopup.startAnimation(this.presenter.popupUpAnim);
            this.currentPopup.checkBox.setChecked(false);
            this.presenter.maskView.clearAnimation();
            this.presenter.maskView.startAnimation(this.presenter.maskOutAnim);
        }
        this.currentPopup = null;
    }

    @Override
    public void onItemSelected(ShopChoiceListView listView) {
        // An id of 0 means the leading item, and the button text is reset to a fixed label. Other
        // ids, and any sort choice, leave the button text untouched here.
        switch (listView.getId()) {
            case R.id.lv_choice_category:
                if (this.presenter.categoryList.selectedItem != null) {
                    this.presenter.classifyId = this.presenter.categoryList.selectedItem.getId();
                    if (this.presenter.classifyId == 0) {
                        this.presenter.categoryButton.setText("\u5206\u7c7b");
                        break;
                    }
                }
                break;
            case R.id.lv_choice_sort:
                if (this.presenter.sortList.selectedItem != null) {
                    this.presenter.salesSort = this.presenter.sortList.selectedItem.getId();
                    break;
                }
                break;
            case R.id.lv_choice_filter:
                if (this.presenter.filterList.selectedItem != null) {
                    this.presenter.screenFilter = this.presenter.filterList.selectedItem.getId();
                    if (this.presenter.screenFilter == 0) {
                        this.presenter.filterButton.setText("\u7b5b\u9009");
                        break;
                    }
                }
                break;
        }
        // Any selection restarts paging. refreshing makes ShopListDataCallback clear the old rows,
        // page returns to 1, and the list scrolls to the top before loading.
        this.presenter.refreshing = true;
        this.presenter.page = 1;
        this.presenter.recyclerView.scrollToPosition(0);
        this.presenter.loadShops();
    }

    /**
     * Only the sort list is bound here, with this listener. The category and filter lists are
     * bound by their data callbacks, with dropdownController.
     */
    public void bindPopup() {
        hidePopups();
        this.presenter.sortList.bind(this.presenter.sortItems, this.presenter.sortButton, this, 0);
        this.presenter.maskOutAnim.setAnimationListener(new PopupAnimationListener(this));
    }

    /**
     * Returns every button to unchecked, and every popup and the mask to hidden with no running
     * animation.
     */
    public void hidePopups() {
        this.presenter.categoryButton.setChecked(false);
        this.presenter.sortButton.setChecked(false);
        this.presenter.filterButton.setChecked(false);
        this.presenter.categoryList.setVisibility(View.GONE);
        this.presenter.sortList.setVisibility(View.GONE);
        this.presenter.filterList.setVisibility(View.GONE);
        this.presenter.maskView.setVisibility(View.GONE);
        this.presenter.categoryList.clearAnimation();
        this.presenter.sortList.clearAnimation();
        this.presenter.filterList.clearAnimation();
        this.presenter.maskView.clearAnimation();
    }
}
