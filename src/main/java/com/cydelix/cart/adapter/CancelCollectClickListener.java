/*
 * Starts the cancel-collect flow when a wishlist row's collect icon is tapped. It builds the
 * request URL and a goods_id parameter map, disables the icon and shows a confirmation dialog. The
 * dialog's listeners keep this object as their owner and read the icon, position and adapter from
 * it.
 */
package com.cydelix.cart.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.ui.widget.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

class CancelCollectClickListener implements View.OnClickListener {
    final WishlistAdapter adapter;
    final String goodsId;
    final ImageView collectButton;
    final int position;

    CancelCollectClickListener(WishlistAdapter adapter, String goodsId, ImageView collectButton, int position) {
        this.adapter = adapter;
        this.goodsId = goodsId;
        this.collectButton = collectButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String cancelUrl = UrlBuilder.build(adapter.activity, "/api/?method=shop.cancelCollect");
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("goods_id", goodsId);

        // Disabled before the dialog shows so further taps on the icon do nothing meanwhile; the
        // negative listener, the dismiss listener and the request callback all enable it again.
        collectButton.setEnabled(false);
        DialogHelper.getDialog(adapter.activity)
                .setMessage("确认取消收藏吗？")
                .setPositiveButton("确认", new CancelDialogPositiveListener(this, cancelUrl, requestParams))
                .setNegativeButton("取消", new CancelDialogNegativeListener(this))
                .setOnDismissListener(new CancelDialogDismissListener(this))
                .create().show();
    }
}
