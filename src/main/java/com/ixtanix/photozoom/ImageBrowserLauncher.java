/*
 * Turns a list of maps into parallel lists of original and thumbnail URLs, then starts
 * ImageBrowserActivity with them at a start position. The context is held weakly. It must be an
 * Activity when a browser is started, because it is cast to one to play the zoom-in transition.
 */
package com.ixtanix.photozoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import damai.damai_library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageBrowserLauncher {

	private final WeakReference<Context> contextRef;
	private ArrayList<String> originalUrls;// 加载大图的图片URL(原图)
	private ArrayList<String> thumbnailUrls; // 缩略图
	private int startPosition;

	public ImageBrowserLauncher(Context ctx, List<Map<String, Object>> pics,
			int startPosition) {
		this.contextRef = new WeakReference<Context>(ctx);
		originalUrls = new ArrayList<String>();
		thumbnailUrls = new ArrayList<String>();
		// Each map adds one entry to both lists, so they stay the same length. A missing key adds
		// null, and a non-String value throws ClassCastException.
		for (int i = 0; i < pics.size(); i++) {
			originalUrls.add((String) pics.get(i).get("original_url"));
			thumbnailUrls.add((String) pics.get(i).get("thumbnail_url"));
		}
		this.startPosition = startPosition;
	}

	public void show() {
		// Nothing is launched for an empty list.
		if (originalUrls != null && originalUrls.size() > 0) {
			if (thumbnailUrls != null && thumbnailUrls.size() > 0) {
				startBrowserWithThumbs(contextRef.get(), originalUrls,
						thumbnailUrls, startPosition);
			} else {
				startBrowser(contextRef.get(), originalUrls, startPosition);
			}
		}
	}

	// 启动图片浏览器
	public void startBrowser(Context context, ArrayList<String> photos,
			int position) {

		Intent intent = new Intent(context, ImageBrowserActivity.class);
		intent.putStringArrayListExtra("photos", photos);
		intent.putExtra("position", position);
		// SINGLE_TOP sends the intent to a browser already at the top of the task rather than
		// creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		context.startActivity(intent);
		Activity activity = (Activity) context;
		// Called right after startActivity so the zoomin animation plays for the new screen, with
		// no exit animation for this one.
		activity.overridePendingTransition(R.anim.zoomin, 0);
	}

	// 启动图片浏览器
	public void startBrowserWithThumbs(Context context,
			ArrayList<String> photos, ArrayList<String> thumbs, int position) {

		Intent intent = new Intent(context, ImageBrowserActivity.class);
		intent.putStringArrayListExtra("photos", photos);
		intent.putStringArrayListExtra("thumbs", thumbs);
		intent.putExtra("position", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		context.startActivity(intent);
		Activity activity = (Activity) context;
		activity.overridePendingTransition(R.anim.zoomin, 0);
	}
}
