/*
 * Opens the community detail screen for one tapped search result, passing that result's whole map
 * as the "cm_list_item" extra. The map must be Serializable, or the cast throws when the click
 * runs.
 */
package com.cydelix.ui.platformcity;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.community.CMDetailActivity;

import java.io.Serializable;
import java.util.Map;

class CommunityItemClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;
	final Map communityMap;

	CommunityItemClickListener(PlatformSearchPresenter page, Map communityMap) {
		this.page = page;
		this.communityMap = communityMap;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.getActivity(), CMDetailActivity.class);
		intent.putExtra("cm_list_item", (Serializable) communityMap);
		page.getActivity().startActivity(intent);
	}
}
