/*
 * Binds community feed rows, the items that are HeaderParamRequest, from their parameter map:
 * avatar, name, relative time, text, image grid, comment count and praise state. Each bind creates
 * fresh click listeners that capture this row's position and map, so comment and body taps open
 * the detail screen and favor taps toggle praise. The praise flag and count live in one-element
 * arrays shared by reference between the bind, PraiseClickListener and PraiseCallback, so a toggle
 * and its later rollback change the same values. formatPraiseCount and buildPraiseParams are
 * helpers those listeners call.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.HeaderParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.ImageGridAdapter;
import com.cydelix.utils.RequestUtils;
import com.cydelix.utils.StringUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFeedAdapter extends AbstractItemAdapter<List<Payload>> {

    Activity activity;
    private LayoutInflater inflater;
    /**
     * Loaded once and reused for every row's praise tap; PraiseClickListener starts it on the icon
     * and attaches its listener.
     */
    Animation praiseAnimation;

    public CommunityFeedAdapter(Activity activity, int id) {
        super(id);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_praise);
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position) {
        return items.get(position) instanceof HeaderParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommunityFeedViewHolder(inflater
                .inflate(R.layout.item_module_community_style1,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(List<Payload> items, int position, RecyclerView.ViewHolder holder) {
        CommunityFeedViewHolder viewHolder = (CommunityFeedViewHolder) holder;
        Map<String, Object> params = ((HeaderParamRequest) items.get(position)).getParams();
        String avatar = (String) params.get("user_img");
        String nickname = (String) params.get("nickname");
        String updateTime = (String) params.get("ut");
        String content = (String) params.get("content");
        String communityId = (String) params.get("id");
        // PraiseClickListener writes counts back into this map as strings, so reads go through
        // RequestUtils.toInt rather than a cast.
        int commentCount = RequestUtils.toInt(params.get("comment"));
        // true while the item is not praised yet ("is_praise" == 0)
        final Boolean[] praised = new Boolean[]{RequestUtils.toInt(params.get("is_praise")) == 0};
        // Wrapped in an array so the listener and callback created below can change the count
        // after this method returns.
        final int[] praiseCounts = new int[]{RequestUtils.toInt(params.get("praise"))};
        List<Map<String, Object>> images = (List<Map<String, Object>>) params.get("img");
        if (!TextUtils.isEmpty(avatar)) {
            viewHolder.icon
                    .setBorderColor(activity.getResources().getColor(R.color.color_transparent));
        }
        ImageLoader.getInstance().displayImage(avatar, viewHolder.icon, R.mipmap.user_head);
        if (!TextUtils.isEmpty(nickname)) viewHolder.name.setText(nickname); else viewHolder.name.setText("");
        if (!TextUtils.isEmpty(updateTime)) viewHolder.time.setText(StringUtils.formatRelativeTime(updateTime)); else viewHolder.time.setText("");
        if (!TextUtils.isEmpty(content)) {
            viewHolder.content.setText(content);
            viewHolder.content.setVisibility(View.VISIBLE);
        } else
            viewHolder.content.setVisibility(View.GONE);
        // Zero or a negative count shows a fixed label instead of a number.
        if (commentCount > 0)
            viewHolder.commentCount.setText(commentCount + "");
        else
            viewHolder.commentCount.setText("\u8bc4\u8bba");
        if (viewHolder.favorIcon.getTag(position) == null) {

        }
        // Color 0 leaves the icon untinted for a row not yet praised; opaque red 0xFFFF0000 marks
        // a praised one, the same color PraiseAnimationListener applies.
        if (praised[0])
            viewHolder.favorIcon.setColorFilter(0);
        else
            viewHolder.favorIcon.setColorFilter(0xFFFF0000);
        viewHolder.favorCount.setText(formatPraiseCount(praiseCounts[0]));
        // A null or empty img list hides the grid; otherwise a new ImageGridAdapter is set on
        // every bind so recycled grids show this row's images.
        if (images != null && images.size() != 0) {
            viewHolder.images.setVisibility(View.VISIBLE);
            viewHolder.images.setAdapter(new ImageGridAdapter(activity, images));
            viewHolder.images.setOnItemClickListener(new FeedImageClickListener(this, images));
            viewHolder.images.setOnTouchInvalidPositionListener(new InvalidPositionListener(this));
        } else
            viewHolder.images.setVisibility(View.GONE);
        // Comment and body taps both open the detail screen; the position captured here is the one
        // at bind time.
        viewHolder.commentContainer.setOnClickListener(new FeedCommentClickListener(this, position, params));
        viewHolder.feedContainer.setOnClickListener(new FeedDetailClickListener(this, position, params));
        viewHolder.favorContainer.setOnClickListener(new PraiseClickListener(this, praised, viewHolder, praiseCounts, params, communityId));
    }

    /**
     * For example 12 gives "12", while 0 or -1 gives the fixed praise label.
     */
    String formatPraiseCount(int count) {
        return count <= 0 ? "\u70b9\u8d5e" : count + "";
    }

    // "praise" is 2 when isPraised is true, otherwise 1
    Map<String, String> buildPraiseParams(String communityId, Boolean isPraised) {
        // PraiseClickListener passes the flag after toggling it, so a tap that undoes a praise
        // sends 2 and a new praise sends 1.
        Map<String, String> params = new HashMap<>();
        params.put("community_id", communityId);
        if (isPraised)
            params.put("praise", "2");
        else
            params.put("praise", "1");
        return params;
    }
}
