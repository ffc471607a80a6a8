/*
 * Opens the image browser when a community post's grid image is tapped, starting at the tapped
 * position in the same list that fills the grid adapter.
 */
package com.cydelix.ui.platformcity;

import android.view.View;
import android.widget.AdapterView;

import com.ixtanix.photozoom.ImageBrowserLauncher;

import java.util.List;

class PhotoZoomItemListener implements AdapterView.OnItemClickListener {
	final PlatformSearchPresenter page;
	final List imgList;

	PhotoZoomItemListener(PlatformSearchPresenter page, List imgList) {
		this.page = page;
		this.imgList = imgList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new ImageBrowserLauncher(page.getActivity(), imgList, position).show();
	}
}
