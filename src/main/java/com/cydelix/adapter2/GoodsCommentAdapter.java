/*
 * Shows product review rows in a multi-type list for payloads that are JsonParamRequest. Binding
 * reads the review map, loads the avatar through the shared ImageLoader, and fills name, level,
 * date, text, attributes and score.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.JsonParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;
import damai.damai_library.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GoodsCommentAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    private Activity activity;

    public GoodsCommentAdapter(Activity activity, int viewType) {
        super(viewType);
        this.activity = activity;
        inflater = activity.getLayoutInflater();

    }

    @Override
    public boolean isForViewType(List<Payload> item, int position) {
        return item.get(position) instanceof JsonParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GoodsCommentHolder(inflater.inflate(R.layout.item_goods_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> item, int position, RecyclerView.ViewHolder holder) {
        GoodsCommentHolder commentHolder = (GoodsCommentHolder) holder;
        Map<String, Object> map = ((JsonParamRequest) item.get(position)).getParams();
        String user_img = (String) map.get("user_img");
        String nickname = (String) map.get("nickname");
        // rt is turned into text first so the map may hold it as a number or a string;
        // Long.parseLong then throws if it is absent or not a whole number.
        String rt = RequestUtils.toStr(map.get("rt"));
        long lt = Long.parseLong(rt);
        String goods_comment = (String) map.get("goods_comment");
        // String.valueOf also accepts non-String values such as numbers; a missing key shows as
        // the text "null".
        String rank = String.valueOf(map.get("rank"));
        String attr = String.valueOf(map.get("attr"));
        String evaluate = String.valueOf(map.get("evaluate"));
        ImageLoader.getInstance().displayImage(user_img, commentHolder.avatar, 0);
        commentHolder.name.setText(nickname);
        // A rank of 3 is shown as V3.
        commentHolder.level.setText("V" + rank);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // rt counts seconds while Date takes milliseconds, so it is multiplied by 1000, e.g. 90
        // becomes 90000; the day is formatted in the device's default time zone.
        String t = f.format(new Date(lt * 1000));
        commentHolder.time.setText(t);
        commentHolder.content.setText(goods_comment);
        commentHolder.config.setText(attr);
        commentHolder.score.setText("评分：" + evaluate);
    }
}
