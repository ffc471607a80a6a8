/*
 * Turns a page of goods comments into list rows for the comment fragment and manages its paging
 * flags. Each comment map becomes a JsonParamRequest row, a non-empty page adds a loading footer
 * and removes the previous one, and an empty page swaps the old footer for a no-more footer and
 * leaves endFlag set so scrolling stops. The rows are appended to the adapter, after a clear when
 * loadingFlag marks a fresh load; failure releases endFlag and rolls pageIndex back.
 */
package com.cydelix.ui.fragment.mall;

import com.cydelix.net.DataCallback;
import com.cydelix.model.BooleanRequest;
import com.cydelix.model.JsonParamRequest;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GoodsCommentDataCallback implements DataCallback {
    final GoodsCommentFragment goodsCommentFragment;

    GoodsCommentDataCallback(GoodsCommentFragment goodscommentfragment) {
        goodsCommentFragment = goodscommentfragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        goodsCommentFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // endFlag is cleared so the scroll listener may ask for the next page; it is set again
        // below only when the page is empty.
        goodsCommentFragment.endFlag = false;
        // commentList holds just this page's rows, which are appended to whatever the adapter
        // already shows.
        goodsCommentFragment.commentList = new ArrayList();
        // If "list" is missing or not a list, commentList stays empty, yet the adapter is still
        // cleared when loadingFlag is set and given the empty list.
        if (pagedata.get("list") instanceof List) {
            List list = (List) pagedata.get("list");
            for (int i = 0; i < list.size(); i++) {
                Map map1 = (Map) list.get(i);
                JsonParamRequest jsonparamrequest = new JsonParamRequest("list_comment", map1);
                goodsCommentFragment.commentList.add(jsonparamrequest);
            }

            // Any non-empty page counts as possibly having more; there is no check for a full page
            // of 10 here.
            if (list.size() > 0) {
                if (goodsCommentFragment.isAdded()) {
                    BooleanRequest booleanrequest = new BooleanRequest(
                            goodsCommentFragment.getResources().getString(R.string.loading), false);
                    goodsCommentFragment.commentList.add(booleanrequest);
                }
                if (goodsCommentFragment.adapter != null
                        && goodsCommentFragment.adapter.getItems().size() > 0) {
                    // The previous footer is the adapter's last row, so it is removed before the
                    // new page and its footer are appended, leaving only the new footer at the
                    // bottom.
                    goodsCommentFragment.adapter.removeItem(goodsCommentFragment.adapter
                            .getItemCount() - 1);
                }
            } else {
                // An empty page with rows already shown swaps the loading footer for a no-more
                // footer; with nothing shown, no footer is added and the empty view applies.
                if (goodsCommentFragment.adapter != null
                        && goodsCommentFragment.adapter.getItemCount() > 0) {
                    goodsCommentFragment.adapter
                            .removeItem(goodsCommentFragment.adapter.getItemCount() - 1);
                    if (goodsCommentFragment.isAdded()) {
                        BooleanRequest booleanrequest1 = new BooleanRequest(
                                goodsCommentFragment.getResources().getString(
                                        R.string.loading_no_more), true);
                        goodsCommentFragment.commentList.add(booleanrequest1);
                    }
                }
                // endFlag left true keeps the scroll listener from requesting further pages.
                goodsCommentFragment.endFlag = true;
            }

        }
        if (goodsCommentFragment.commentList != null) {
            // loadingFlag marks a fresh load, so old rows are cleared and this page replaces them;
            // it is reset after the add.
            if (goodsCommentFragment.loadingFlag
                    && goodsCommentFragment.adapter != null) {
                goodsCommentFragment.adapter.clearItems();
            }
            goodsCommentFragment.adapter.addItems(goodsCommentFragment.commentList);
            goodsCommentFragment.loadingFlag = false;
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
        // Failure resets endFlag and steps the page back so a later scroll can retry it.
        goodsCommentFragment.endFlag = false;
        if (goodsCommentFragment.pageIndex > 1) {
            goodsCommentFragment.pageIndex--;
        }
        // The NO_DATA empty view is set on both outcomes.
        goodsCommentFragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }

}
