/*
 * Turns a list of channel maps into a two-level channel menu. A map whose "id" holds a list
 * becomes an expandable group titled by "channelName" with those child maps, and any other map
 * becomes a single tappable group with no children. The constructor builds the parallel groups and
 * children lists and picks the first selectedId. The row views then highlight from selectedGroup
 * and selectedId, and taps go through GroupClickListener or ChildClickListener to the
 * OnChannelSelectedListener.
 */
package com.cydelix.ui.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelExpandableAdapter extends BaseExpandableListAdapter {

    private List<Object> data;
    private Context context;

    /**
     * Each element must be a Map or null. For example, a first element {channelName: "Food", id:
     * [{id: "7"}, {id: "9"}]} gives groups ["Food"], children [[{id: "7"}, {id: "9"}]] and
     * selectedId "7".
     */
    public ChannelExpandableAdapter(Context context, List<Object> data){
        this.context = context;
        this.data = data;
        for(int i = 0; i < data.size(); i++){
            Map m = (Map) data.get(i);
            // Null entries add no group, so group positions can fall behind data indexes.
            if(m == null)
                continue;

            String title = (String) m.get("channelName");

            List<Object> l = new ArrayList<>();

            // children are List
            if(m.get("id") instanceof List){
                groups.add(title);
                List ll = (List)m.get("id");
                for(int j = 0; j < ll.size(); j++){
                    Map t = (Map) ll.get(j);
                    l.add(t);
                    // The first selection comes only from the first element's first child; if
                    // element 0 is null or its list is empty, selectedId keeps its empty default.
                    if(i == 0 && j == 0){
                        selectedId = (String) t.get("id");
                    }
                }
                // children gets one list per group, empty for single channels, so both lists share
                // indexes.
                children.add(l);
            }else{ // single channel without children
                if(i == 0){
                    selectedId = (String) m.get("id");
                }
                groups.add(m);
                children.add(l);
            }
        }

    }

    /**
     * Field initializers run before the constructor body even though they are written below it, so
     * groups and children exist for the loop and this empty default does not overwrite the
     * constructor's choice.
     */
    private String selectedId = "";
    public void setSelectedId(String id){
        selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * Holds a String title for an expandable group or the channel Map itself for a single channel;
     * getGroupView branches on that type.
     */
    private List<Object> groups = new ArrayList<>();
    private List<List<Object>> children = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Single-channel groups report zero children, because their list is empty.
        return children.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return children.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Starts at 0, so the first group shows the highlighted flag until a click changes it.
     */
    int selectedGroup;

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder vh;
        if(view == null){
            vh = new GroupViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_channel_group, null);
            vh.title = (TextView) view.findViewById(R.id.textView1);
            vh.icon = (ImageView) view.findViewById(R.id.id_second_channel_arrow);
            vh.flag = view.findViewById(R.id.id_second_channel_left_flag);
            view.setTag(vh);
        }else{
            vh = (GroupViewHolder) view.getTag();
        }

        // b is the expanded state and picks the collapse or expand arrow.
        if(b){
            vh.icon.setImageResource(R.mipmap.icon_good_indicator_merge);
        }else{
            vh.icon.setImageResource(R.mipmap.icon_good_indicator_expand);
        }

        if(selectedGroup == groupPosition){
            vh.flag.setBackgroundColor(context.getResources().getColor(R.color.app_colorPrimary));
        }else
            vh.flag.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Title-only groups are made non-clickable and get no listener here, while map groups get
        // a GroupClickListener that carries their id.
        if(groups.get(groupPosition) instanceof String){
            vh.icon.setVisibility(View.VISIBLE);
            String title = (String) groups.get(groupPosition);
            vh.title.setText(title);
            view.setClickable(false);
        }else{
            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up with those of
            // expandable groups.
            vh.icon.setVisibility(View.INVISIBLE);
            Map m = (Map) groups.get(groupPosition);
            String groupTitle = RequestUtils.toStr(m.get("channelName"));
            String groupId = RequestUtils.toStr(m.get("id"));
            vh.title.setText(groupTitle);
            view.setClickable(true);
            view.setOnClickListener(new GroupClickListener(this,groupId,groupPosition));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder vh;
        if(view == null){
            vh = new ChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_channel_child, null);
            vh.title = (TextView) view.findViewById(R.id.id_channel_child);
            view.setTag(vh);
        }else{
            vh = (ChildViewHolder) view.getTag();
        }
        Map t = (Map) children.get(groupPosition).get(childPosition);
        String channelName = RequestUtils.toStr(t.get("channelName"));
        String channelId = RequestUtils.toStr(t.get("id"));
        vh.title.setText(channelName);

        // The child whose id equals selectedId gets the white background; all others get the app
        // background colour.
        if(selectedId.equals(channelId)){
            vh.title.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else
            vh.title.setBackgroundColor(context.getResources().getColor(R.color.app_background));

        view.setOnClickListener(new ChildClickListener(this,channelId,groupPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    /**
     * May be null; both click listeners check it before calling.
     */
    OnChannelSelectedListener listener;

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener){
        this.listener = listener;
    }
}
