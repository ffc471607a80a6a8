/*
 * Loads more comments as soon as scrolling brings the last adapter row into view. onScrolled
 * stores the last visible position in pageCount, and when that equals the final row and endFlag is
 * clear it bumps pageIndex, sets endFlag and calls loadComments, provided a goodsId is known.
 */
package com.cydelix.ui.fragment.mall;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

class GoodsCommentScrollListener extends RecyclerView.OnScrollListener {
    final GoodsCommentFragment goodsCommentFragment;

    GoodsCommentScrollListener(GoodsCommentFragment goodscommentfragment) {
        goodsCommentFragment = goodscommentfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        // The check runs on every scroll step rather than on the idle state, so endFlag is what
        // prevents duplicate requests while one is in flight.
        goodsCommentFragment.pageCount = goodsCommentFragment.layoutManager.findLastVisibleItemPosition();
        // Last item reached: load the next page of comments
        if (!goodsCommentFragment.endFlag && goodsCommentFragment.pageCount + 1 == goodsCommentFragment.adapter.getItemCount()) {
            goodsCommentFragment.pageIndex++;
            goodsCommentFragment.endFlag = true;
            // With an empty goodsId no request goes out, and pageIndex and endFlag keep their new
            // values.
            if (!TextUtils.isEmpty(goodsCommentFragment.goodsId)) {
                System.out.println("\u52a0\u8f7d\u66f4\u591a");
                goodsCommentFragment.loadComments();
            }
        }
    }

}
