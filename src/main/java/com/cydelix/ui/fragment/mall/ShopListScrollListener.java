/*
 * Loads the next shop page when the list settles with its last row visible. onScrolled records the
 * last visible position. onScrollStateChanged then requests the next page on idle, provided no
 * load is running, more than 10 rows are loaded and the fragment has a url.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.RecyclerView;

import com.cydelix.utils.StringUtils;

class ShopListScrollListener extends RecyclerView.OnScrollListener {
    final ShopListFragment fragment;

    ShopListScrollListener(final ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The last row counts as visible when its position plus one equals the item count; with 21
        // rows, the last visible position must be 20.
        if (!fragment.loading && newState == RecyclerView.SCROLL_STATE_IDLE
                && fragment.totalCount + 1 == fragment.adapter.getItemCount()
                && fragment.adapter.getData().size() > 10 && !StringUtils.isBlank(fragment.url)) {
            fragment.page ++;
            fragment.loading = true;
            fragment.loadShops();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.totalCount = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
