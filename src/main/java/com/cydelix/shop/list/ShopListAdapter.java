/*
 * Binds shop rows and optionally lets the user tick them. When checkable is false, tapping a row
 * opens the shop's detail screen; when true, tapping toggles the row's key in selectedKeys, and
 * ShopListClickListener mutates that list directly. Each bind rebuilds the checkbox state and
 * image margin from checkable and selectedKeys, so changes to either show only on rows bound
 * afterwards. Because keys are positions, selection follows the row position, not the shop.
 */
package com.cydelix.shop.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.Payload;
import com.cydelix.request.remote.ShopListItem;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import damai.damai_library.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopListAdapter extends AbstractItemAdapter<List<Payload>>
{
    private LayoutInflater inflater;

    Activity activity;

    /**
     * Chooses between selection mode and navigation mode for both binding and clicks.
     */
    Boolean checkable = false;
    // Selected rows, stored as their positions in string form
    List<String> selectedKeys;

    public ShopListAdapter(Activity activity, int viewType)
    {
        super(viewType);
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.selectedKeys = new ArrayList<String>();
    }

    @Override
    public boolean isForViewType(List<Payload> items, int position)
    {
        Payload item = items.get(position);
        return item instanceof ShopListItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // Inflated against the parent without attaching, so the layout's root params are resolved
        // for the RecyclerView.
        return new ShopListViewHolder(inflater.inflate(R.layout.item_module_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> listItems, int position, RecyclerView.ViewHolder viewHolder)
    {
        ShopListViewHolder holder = (ShopListViewHolder) viewHolder;
        ShopListItem item = (ShopListItem) listItems.get(position);

        Map<String, Object> map = item.getParams();

        final String id = (String)map.get("id");
        final String storeId = (String)map.get("store_id");
        String name = (String)map.get("name");
        String pic = (String)map.get("pic");
        String description = (String)map.get("abstract");
        String address = (String)map.get("address");
        // Score and telephone go through RequestUtils.toStr rather than a cast like the other
        // fields.
        String score = RequestUtils.toStr(map.get("score"));
        final String telephone = RequestUtils.toStr(map.get("telephone"));

        holder.title.setText(name);
        ImageLoader.getInstance().displayImage(pic, holder.image, R.mipmap.icon_good_default);

        holder.description.setText(description);
        holder.address.setText(address);
        // The score is shown with a 分 suffix, for example "4.5分".
        holder.score.setText(score + "分");

        String strPosition = String.valueOf(position);

        // Set on every bind in both directions, because a recycled holder would otherwise keep the
        // previous row's tick.
        if(selectedKeys.contains(strPosition)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // The image is a fixed 100 dp square; only its left margin depends on the mode.
        int imageWidth = NetworkUtils.dpToPx(activity, 100.0);
        int imageHeight = NetworkUtils.dpToPx(activity, 100.0);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);

        // In selection mode the visible checkbox sits left of the image, so the image needs no
        // margin; otherwise the checkbox is gone and a 10 dp left margin takes its place.
        if(checkable){
            holder.checkBox.setVisibility(View.VISIBLE);
            linearParams.setMargins(0, 0, 0, 0);
        }else{
            holder.checkBox.setVisibility(View.GONE);
            linearParams.setMargins(NetworkUtils.dpToPx(activity, 10.0), 0, 0, 0);
        }

        holder.image.setLayoutParams(linearParams);

        // Gets the holder as well, so a tap can flip this row's checkbox at once without a rebind.
        holder.container.setOnClickListener(new ShopListClickListener(this, strPosition, holder, storeId));

        holder.phoneIcon.setOnClickListener(new ShopListPhoneClickListener(this, telephone));
    }

    /**
     * Replaces the selection with positions 0 to count-1; for example, count 3 gives "0", "1",
     * "2", and 0 or a negative count leaves it empty. Nothing here redraws rows, so checkboxes
     * change only when rows are next bound.
     */
    public void selectFirst(int count)
    {
        selectedKeys.clear();

        if(count != 0){
            for(int i=0; i<count;i++){

                String strPosition = String.valueOf(i);

                selectedKeys.add(strPosition);
            }
        }
    }

    public void clearSelection()
    {
        selectedKeys.clear();
    }

    /**
     * Returns the adapter's own list, so changes made afterwards by clicks or clears are seen
     * through it.
     */
    public List<String> getSelectedKeys()
    {
        return selectedKeys;
    }

    /**
     * Clears like clearSelection, but does nothing while selectedKeys is null.
     */
    public void resetSelection(){
        if(selectedKeys != null){
            selectedKeys.clear();
        }
    }

    /**
     * Read during binding and clicks, so rows already on screen keep their checkbox visibility
     * until rebound.
     */
    public void setCheckable(Boolean checkable){
        this.checkable = checkable;
    }
}
