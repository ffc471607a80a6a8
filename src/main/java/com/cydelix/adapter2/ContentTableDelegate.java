/*
 * Binds MapOnlyRequest payloads into a message row with icon, title, description and relative
 * time, and its background marks read or unread. The list picks this delegate for a position when
 * isForViewType matches, and the cast in onBindViewHolder relies on that check. Each bind attaches
 * a new ContentTableClickListener, which reads the activity and listener fields back from this
 * delegate.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.MapOnlyRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

import damai.damai_library.image.ImageLoader;

public class ContentTableDelegate extends AbstractItemAdapter<List<Payload>> {

    /**
     * Package-private so ContentTableClickListener can call it. It stays null until setListener is
     * called; until then clicks still navigate but report nothing.
     */
    OnItemActionListener listener;

    /**
     * Used by ContentTableClickListener as the context for navigation.
     */
    Activity activity;

    private LayoutInflater inflater;

    public ContentTableDelegate(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload payload = payloads.get(position);
        return payload instanceof MapOnlyRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ContentTableViewHolder(this.inflater.inflate(R.layout.item_module_contenttable,
                parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, final int position, RecyclerView.ViewHolder holder) {
        ContentTableViewHolder contentTableViewHolder = (ContentTableViewHolder) holder;
        Payload payload = payloads.get(position);
        MapOnlyRequest request = (MapOnlyRequest) payload;
        final Map<String, Object> params = request.getParams();

        final String title = (String) params.get("title");
        String desc = (String) params.get("desc");
        String time = (String) params.get("t");
        String pic = (String) params.get("pic_url");
        final int isRead = RequestUtils.toInt(params.get("is_read"));
        final int messageId = RequestUtils.toInt(params.get("message_id"));
        // An is_read of exactly 1 gets the flat pressed color. Any other value, including what
        // toInt returns for a missing key, gets the selector background.
        if (isRead == 1) {
            contentTableViewHolder.container.setBackgroundResource(R.color
                    .color_app_common_pressed);
        } else {
            contentTableViewHolder.container.setBackgroundResource(R.drawable
                    .selector_common_content_background);
        }
        // Empty fields are cleared, so a recycled holder shows nothing of the prior row.
        if (!TextUtils.isEmpty(title)) {
            contentTableViewHolder.titleView.setText(title);
        } else {
            contentTableViewHolder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(desc)) {
            contentTableViewHolder.remindView.setText(desc);
        } else {
            contentTableViewHolder.remindView.setText("");
        }
        ImageLoader.getInstance().displayImage(pic, contentTableViewHolder.icon, 0);
        if (!TextUtils.isEmpty(time)) {
            // The raw t value goes through StringUtils.formatRelativeTime, and only the formatted
            // result is shown.
            contentTableViewHolder.dateView.setText(StringUtils.formatRelativeTime(time));
        } else {
            contentTableViewHolder.dateView.setText("");
        }
        // The listener keeps the params map and the position from this bind, so the position it
        // reports is the one current when the row was last bound.
        ContentTableClickListener li = new ContentTableClickListener(this, params, title, isRead,
                messageId, position);
        contentTableViewHolder.container.setOnClickListener(li);
    }


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
