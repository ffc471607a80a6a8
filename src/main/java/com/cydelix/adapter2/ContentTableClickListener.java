/*
 * On a content row click, opens the target from the row's onclick map through ActivityNavigator,
 * then reports unread rows to the delegate's listener. Title, read flag, message id and position
 * are captured when ContentTableDelegate binds the row, and that delegate also supplies the
 * activity and the optional listener.
 */
package com.cydelix.adapter2;

import android.view.View;

import com.cydelix.utils.ActivityNavigator;

import java.util.Map;

class ContentTableClickListener implements View.OnClickListener {
    final ContentTableDelegate adapter;
    final Map params;
    final String title;
    final int isRead;
    final int messageId;
    final int position;

    ContentTableClickListener(ContentTableDelegate adapter, Map<String, Object> map,
                              String title, int isRead, int messageId, int position) {
        this.adapter = adapter;
        this.params = map;
        this.title = title;
        this.isRead = isRead;
        this.messageId = messageId;
        this.position = position;
    }

    public void onClick(View v) {
        // A missing onclick map is handled like a missing type: the navigator shows its toast.
        Map map = (Map) params.get("onclick");
        String type = map == null ? null : (String) map.get("type");
        String url = map == null ? null : (String) map.get("url");
        ActivityNavigator.navigate(adapter.activity, type, url, title);
        // Only rows whose is_read was not 1 are reported, and only when a listener was set. The id
        // goes out as a string: id 42 at position 3 gives onItemAction("42", 3).
        if (adapter.listener != null && isRead != 1) {
            adapter.listener.onItemAction(String.valueOf(messageId), position);
        }
    }
}
