/*
 * Holds one telephone number and its presenter; a tap builds a tel: URI from the number and starts
 * it from the presenter's activity.
 */
package com.cydelix.ui.platformcity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the shop's telephone from a search result filled in; ACTION_DIAL leaves
 * placing the call to the user.
 */
class ShopPhoneClickListener implements View.OnClickListener {
	final PlatformSearchPresenter page;
	final String telephone;

	ShopPhoneClickListener(PlatformSearchPresenter page, String telephone) {
		this.page = page;
		this.telephone = telephone;
	}

	@Override
	public void onClick(View v) {
		// The number is appended as given, so any spaces or dashes in it go into the URI
		// unchanged.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
		page.getActivity().startActivity(intent);
	}
}
