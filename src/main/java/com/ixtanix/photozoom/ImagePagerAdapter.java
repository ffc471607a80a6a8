/*
 * Builds one page per photo URL for the browser pager. Each page inflates a PhotoView with a
 * progress bar and closes the browser on tap. It first requests the thumbnail at the same index
 * when the activity has thumbnails. Then it loads the full image, either directly through
 * ImageLoader or, for the image-form entry, by posting ImageLoadTask to the UI thread. The photo
 * list is shared with the activity, so deletions there change the page count.
 */
package com.ixtanix.photozoom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

import damai.damai_library.R;
import damai.damai_library.image.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览适配器
 * 
 */
class ImagePagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private List<String> photos;
	final ImageBrowserActivity activity;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	public ImagePagerAdapter(ImageBrowserActivity activity, Context context,
			List<String> photos) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
	}

	public List<String> getPhotos() {
		return this.photos;
	}

	@Override
	public int getCount() {
		return this.photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public View createPage(ViewGroup container, int position) {
		View contentView = this.inflater.inflate(R.layout.item_show_picture,
				container, false);
		WeakReference<PhotoView> photoRef = new WeakReference<PhotoView>(
				(PhotoView) contentView
						.findViewById(R.id.show_picttrue_photoview));

		photoRef.get().setOnViewTapListener(
				new PhotoTapListener(this));

		final ProgressBar progressBar = (ProgressBar) contentView
				.findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);

		if (this.activity.hasThumbs) {
			// 设置图片的缩略图显示,如果有缩略图的显示为空的话，这里的缩略图也无法显示
			try {
				// An index past the end of thumbs throws here and is only logged; the full image
				// is still requested below.
				String imgURI = this.activity.thumbs.get(position);
				ImageLoader.getInstance().displayImage(
						imgURI,
						photoRef.get(),
						new ImageLoadListener(this, photoRef,
								progressBar));
			} catch (Exception e) {
				Logger.d("ImageBrowserActivity--->>ImageBrowserAdapter-->>instantiateItem error："
						+ "缩略图出问题：" + e.toString());
			}
		}

		try {
			String imgURI = this.photos.get(position);
			if (!this.activity.fromImageForm) {
				ImageLoader.getInstance().displayImage(
						imgURI,
						photoRef.get(),
						new PhotoLoadListener(this, photoRef,
								progressBar));
			} else {
				// 如果是从头像上传页跳转过来的
				this.activity.runOnUiThread(new ImageLoadTask(this,
						imgURI, photoRef, progressBar));
			}
			// The page is added only when starting the full-image load did not throw, yet the view
			// is returned either way.
			container.addView(contentView, 0);
		} catch (Exception e) {
			Logger.d("ImageBrowserActivity--->>ImageBrowserAdapter-->>instantiateItem error："
					+ e.toString());
		}

		return contentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object paramObject) {
		// Returning POSITION_NONE makes every page be destroyed and rebuilt after
		// notifyDataSetChanged, which keeps pages in step with the list after a deletion.
		return -2;
	}
}
