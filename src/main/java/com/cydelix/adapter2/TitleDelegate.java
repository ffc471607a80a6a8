/*
 * Binds ParamOnlyRequest payloads into a header row whose title text, text color, background color
 * and alignment all come from the params map. RequestUtils.parseColor parses the colors, and align
 * accepts left, center or right. isForViewType selects this delegate by payload class, and the
 * cast in onBindViewHolder relies on that.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.ParamOnlyRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

public class TitleDelegate extends AbstractItemAdapter<List<Payload>> {



    private LayoutInflater inflater;

    public TitleDelegate(Activity activity, int viewType) {
        super(viewType);
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload item = payloads.get(position);
        return item instanceof ParamOnlyRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleViewHolder(this.inflater.inflate(R.layout.delegate_item_view, parent,
                false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        ParamOnlyRequest item = (ParamOnlyRequest) payloads.get(position);
        Map map = item.getParams();
        String title = (String) map.get("title");
        String moreUrl = (String) map.get("more_url");
        String align = (String) map.get("align");
        String bgcolor = (String) map.get("bgcolor");
        String fontcolor = (String) map.get("fontcolor");
        // The title is cleared when empty, so a recycled holder shows no earlier title.
        if (!TextUtils.isEmpty(title)) {
            titleViewHolder.title.setText(title);
        } else {
            titleViewHolder.title.setText("");
        }
        // Colors are applied only when given. An absent fontcolor or bgcolor leaves the view's
        // current color unchanged.
        if (!TextUtils.isEmpty(fontcolor)) {
            titleViewHolder.title.setTextColor(RequestUtils.parseColor(fontcolor));
        }
        if (!TextUtils.isEmpty(bgcolor)) {
            titleViewHolder.titleLayout.setBackgroundColor(RequestUtils.parseColor(bgcolor));
        }

        // A switch on a null String throws NullPointerException, which the isEmpty check prevents.
        // Left and right also keep the text vertically centred. Any other value leaves gravity
        // unchanged.
        if (!TextUtils.isEmpty(align)) {
            switch (align) {
                case "left":
                    titleViewHolder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case "center":
                    titleViewHolder.title.setGravity(Gravity.CENTER);
                    break;
                case "right":
                    titleViewHolder.title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
            }
        }
    }

}
