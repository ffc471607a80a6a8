/*
 * Handles the goods page configuration: it shows the page title, takes the first module's source
 * as the goods id, hands that id to the vertical pager, the activity's intent and an event bus
 * post, and starts the goods detail request whose result goes to the fragment's stock callback.
 */
package com.cydelix.ui.fragment.mall;

import android.os.Bundle;

import com.cydelix.net.DataCallback;
import com.cydelix.manger.goods.GoodsManager;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.List;
import java.util.Map;

class GoodsInfoTitleCallback implements DataCallback {
    final GoodsInfoFragment goodsInfoFragment;

    GoodsInfoTitleCallback(GoodsInfoFragment goodsinfofragment) {
        goodsInfoFragment = goodsinfofragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> pagedata) {
        // String.valueOf shows a missing title as the text "null".
        String s = String.valueOf(pagedata.get("title"));
        goodsInfoFragment.titleView.setText(s);
        List list = (List) pagedata.get("modules");
        if (list != null && list.size() > 0) {
            Map map = (Map) list.get(0);
            goodsInfoFragment.goodId = RequestUtils.toStr(map.get("source"));
            goodsInfoFragment.verticalPager.setGoodId(goodsInfoFragment.goodId);
            Bundle bundle = new Bundle();
            bundle.putString("intent_good_id", goodsInfoFragment.goodId);
            if (goodsInfoFragment.getActivity() != null) {
                // The id is added to the activity's intent extras under intent_good_id, where
                // anything reading that intent can find it.
                goodsInfoFragment.getActivity().getIntent().putExtras(bundle);
                // The detail request runs only while the fragment is attached, since getInstance
                // is given the activity.
                GoodsManager.getInstance(goodsInfoFragment.getActivity()).getGoodsDetail(goodsInfoFragment.goodId,
                        goodsInfoFragment.createStockCallback());
            }
            // The event is posted even when the fragment is detached, carrying the goods id under
            // the good_eventsource tag.
            EventBus.getInstance().post(new Event("good_eventsource",
                    773, goodsInfoFragment.goodId));
        }
    }

    @Override
    public void onDataHandleFailed(String errorCode, String errorMsg) {
    }

    @Override
    public void onDataHandleExtra(String pageTitle) {
    }

}
