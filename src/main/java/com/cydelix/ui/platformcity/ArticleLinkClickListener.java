/*
 * Opens the article detail screen when a view is tapped, if the extras say so. The constructor
 * captures the article's collect, comment and share values, its title, description and picture
 * link. onClick reads the nested "onclick" map from extras. Only when its type is "detail" does it
 * start the screen, copying the captured values plus that map's url into the intent.
 */
package com.cydelix.ui.platformcity;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.article.ArticleDetailActivity;

import java.util.Map;

class ArticleLinkClickListener implements View.OnClickListener{

	final PlatformSearchPresenter page;
	/**
	 * Raw map whose "onclick" entry must be a map with string "type" and "url" values, or the
	 * casts in onClick throw.
	 */
	final Map extras;
	final String collect;
	final String comment;
	final String share;
	final String title;
	final String desc;
	final String picUrl;

	ArticleLinkClickListener(PlatformSearchPresenter p , Map extras2,
			String collect2, String comment2, String share2, String title2,
			String desc2, String picUrl2){
		page = p;
		extras = extras2;
		collect = collect2;
		comment = comment2;
		share = share2;
		title = title2;
		desc = desc2;
		picUrl = picUrl2;
	}

	@Override
	public void onClick(View v) {
		
		// Only "detail" starts a screen; a missing "onclick" map and other types do nothing.
		Map onclick = (Map) extras.get("onclick");
		if (onclick == null) {
			return;
		}
		String type = (String) onclick.get("type");
		String url = (String) onclick.get("url");

		if ("detail".equals(type)) {
			Intent intent = new Intent(page.getActivity(), ArticleDetailActivity.class);
			intent.putExtra("acticle_collect", collect);
			intent.putExtra("acticle_comment", comment);
			intent.putExtra("acticle_share", share);
			intent.putExtra("acticle_url", url);
			intent.putExtra("acticle_title", title);
			intent.putExtra("acticle_desc", desc);
			intent.putExtra("acticle_picurl", picUrl);
			
			page.getActivity().startActivity(intent);
		}
		
	}
}
