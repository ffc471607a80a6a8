package com.ixtanix.photozoom;

import android.view.View;

import damai.damai_library.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Tapping a page closes the browser. The transition override after finish plays zoomout on exit,
 * with no animation on the revealed screen.
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	final ImagePagerAdapter adapter;

	PhotoTapListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View paramView, float paramFloat1, float paramFloat2) {
		this.adapter.activity.finish();
		this.adapter.activity.overridePendingTransition(0, R.anim.zoomout);
	}
}
