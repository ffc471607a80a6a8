/*
 * Handles a tap on a small-image row by reading the row's "onclick" map and, for type "detail",
 * starting ArticleDetailActivity. The Intent carries the row strings captured at bind time and the
 * url from the onclick map. Other types, or no onclick entry, leave the tap without effect.
 */
package com.cydelix.adapter.contenttable;

import android.content.Intent;
import android.view.View;

import com.cydelix.ui.activity.article.ArticleDetailActivity;

import java.util.Map;

class SmallImageClickListener implements View.OnClickListener {
    final SmallImageAdapter adapter;
    /**
     * The row's params map, from which "onclick" is read only at tap time.
     */
    final Map data;
    final String collectText;
    final String commentText;
    final String shareText;
    final String titleText;
    final String descText;
    final String picUrl;

    SmallImageClickListener(SmallImageAdapter adapter, Map data, String collectText, String commentText, String shareText, String titleText, String descText, String picUrl) {
        this.adapter = adapter;
        this.data = data;
        this.collectText = collectText;
        this.commentText = commentText;
        this.shareText = shareText;
        this.titleText = titleText;
        this.descText = descText;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View view) {
        Map actionMap = (Map) data.get("onclick");
        // No onclick entry means the tap is ignored.
        if (actionMap == null) {
            return;
        }
        String type = (String) actionMap.get("type");
        String url = (String) actionMap.get("url");
        // Written constant-first, so a null type is not "detail" and nothing throws; other types
        // are ignored.
        if ("detail".equals(type)) {
            Intent intent = new Intent(adapter.activity, ArticleDetailActivity.class);
            // The receiving activity reads these exact key strings, so a change must be made on
            // both sides; values may be null.
            intent.putExtra("acticle_collect", collectText);
            intent.putExtra("acticle_comment", commentText);
            intent.putExtra("acticle_share", shareText);
            intent.putExtra("acticle_url", url);
            intent.putExtra("acticle_title", titleText);
            intent.putExtra("acticle_desc", descText);
            intent.putExtra("acticle_picurl", picUrl);
            adapter.activity.startActivity(intent);
        }
    }
}
