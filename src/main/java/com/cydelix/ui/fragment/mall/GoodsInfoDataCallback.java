/*
 * Fills the goods info fragment from the goods detail response. It binds the goods_info map, keeps
 * meta_attr as skuItems and sub_goods as skuStocks, totals the variant stock into selectedCount
 * while dropping sold-out variants, and builds the option prompt text. It then shows activity
 * flags, a flag for vip goods and a share button whose listener carries the goods map and
 * share_url.
 */
package com.cydelix.ui.fragment.mall;

import android.text.TextUtils;
import android.view.View;

import com.cydelix.net.DataCallback;

import java.util.List;
import java.util.Map;

class GoodsInfoDataCallback implements DataCallback {
    final GoodsInfoFragment goodsInfoFragment;

    GoodsInfoDataCallback(GoodsInfoFragment goodsinfofragment) {
        goodsInfoFragment = goodsinfofragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        // A response arriving after the fragment has detached is dropped before any view is
        // touched.
        if (goodsInfoFragment.getActivity() == null) {
            return;
        }
        Map map = (Map) pagedata.get("goods_info");
        if (map != null)
            goodsInfoFragment.bindGoodsData(map);
        goodsInfoFragment.skuItems = (List) pagedata.get("meta_attr");
        goodsInfoFragment.skuStocks = (List) pagedata.get("sub_goods");
        // selectedCount restarts at 0 and becomes the total stock across variants; it stays 0 when
        // either list is missing.
        goodsInfoFragment.selectedCount = 0;
        if (goodsInfoFragment.skuItems != null && goodsInfoFragment.skuStocks != null) {
            // Sum the stock of all variants and drop the ones that are sold out
            for (int i = goodsInfoFragment.skuStocks.size() - 1; i >= 0; i--) {
                // Walking backwards lets remove(i) run without shifting entries not yet visited.
                // With storages 5, 0 and 3 the total is 8 and the middle variant is removed.
                Map stock = (Map) goodsInfoFragment.skuStocks.get(i);
                // A missing storage becomes the text "null", which parseInt rejects with
                // NumberFormatException.
                String storage = String.valueOf(stock.get("storage"));
                goodsInfoFragment.selectedCount += Integer.parseInt(storage);
                if ("0".equals(storage)) {
                    goodsInfoFragment.skuStocks.remove(i);
                }
            }

            goodsInfoFragment.chooseCategoryView.setVisibility(View.VISIBLE);
            // The prompt starts with a fixed label and adds each attribute's text after two
            // spaces, giving the label followed by "  Color  Size" for two attributes with those
            // texts.
            String s = "\u8bf7\u9009\u62e9";
            for (int j = 0; j < goodsInfoFragment.skuItems.size(); j++) {
                Map attr = (Map) goodsInfoFragment.skuItems.get(j);
                s = s + "  " + (String) attr.get("text");
            }

            goodsInfoFragment.chooseCategoryView.setText(s);
        }
        List list = (List) pagedata.get("activity");
        if (list != null && list.size() > 0)
            goodsInfoFragment.showFlags(list);
        // is_vip must be present and a Double; a value of 1 adds a limit flag with a fixed label.
        if (1 == ((Double) pagedata.get("is_vip")).intValue())
            goodsInfoFragment.showLimitFlag("\u4f1a\u5458");
        String shareUrl = (String) pagedata.get("share_url");
        if (!TextUtils.isEmpty(shareUrl)) {
            // The share listener keeps map, which is null when goods_info was absent.
            goodsInfoFragment.shareView
                    .setOnClickListener(new GoodsShareClickListener(this, map, shareUrl));
            goodsInfoFragment.shareView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }

}
