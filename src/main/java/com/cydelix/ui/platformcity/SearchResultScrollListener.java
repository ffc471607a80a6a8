/*
 * Drives load-more for the search page. onScrolled records the last visible position, and
 * onScrollStateChanged requests the next page when scrolling stops on the last item.
 */
package com.cydelix.ui.platformcity;

import android.support.v7.widget.RecyclerView;

class SearchResultScrollListener extends RecyclerView.OnScrollListener {

    final SearchMoreResultPage page;

    SearchResultScrollListener(SearchMoreResultPage searchmoreresultpage) {
        super();
        page = searchmoreresultpage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        // load the next page once scrolling stops on the last item
        if (!page.loadFinished && i == 0 && page.lastVisiblePosition + 1 == page.adapter.getItemCount()) {
            // Setting loadFinished before the request blocks repeat triggers until a callback
            // clears it. With 20 items and position 19 visible, for example, page 2 is requested
            // once.
            page.pageIndex++;
            page.loadFinished = true;
            page.requestPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
    }
}
