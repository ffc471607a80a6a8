/*
 * Opens goods detail for one tapped goods row. The id, name and price are captured as strings when
 * the presenter builds the row, then packed into a Bundle under the intent_* keys for
 * ActivityNavigator.openGoodsDetail.
 */
package com.cydelix.ui.platformcity;

import android.os.Bundle;
import android.view.View;

import com.cydelix.utils.ActivityNavigator;

class GoodsItemClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;
	final String goods_id;
	final String goods_name;
	final String goods_price;

	GoodsItemClickListener(PlatformSearchPresenter page, String goods_id, String goods_name, String goods_price) {
		this.page = page;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("intent_good_id", goods_id);
		bundle.putString("intent_goods_detail_title", goods_name);
		bundle.putString("intent_goods_detail_price", goods_price);
		ActivityNavigator.openGoodsDetail(page.getActivity(), bundle);
	}
}
