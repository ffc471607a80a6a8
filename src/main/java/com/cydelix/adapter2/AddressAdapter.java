/*
 * Renders saved shipping-address rows in a multi-type RecyclerView and starts the actions on each
 * row. onBindViewHolder reads the address map carried by a FilePathRequest and fills the holder.
 * It then hands this adapter and the row position to separate delete, edit, set-default and pick
 * listeners, which reach back into its fields and methods. deleteAddress checks connectivity and
 * sends an edit request whose response goes to AddressOperationCallback. The fields filePath and
 * defaultPosition are rewritten on every bind, so they reflect the most recently bound row.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.model.FilePathRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter extends AbstractItemAdapter<List<Payload>> {

    private LayoutInflater inflater;
    Activity activity;
    Handler handler;
    CommentListAdapter commentAdapter;
    private String filePath;

    /**
     * Position of the last bound row whose is_default value is "1"; stays -1 until such a row is
     * bound.
     */
    int defaultPosition = -1;

    int pendingPosition;

    public AddressAdapter(Activity activity, CommentListAdapter commentAdapter, int viewType) {
        super(viewType);
        this.handler = new Handler(activity.getMainLooper());
        this.activity = activity;
        this.commentAdapter = commentAdapter;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<Payload> item, int position) {
        // Matches rows whose payload at this position is a FilePathRequest; item is the whole
        // list, not one element.
        return item.get(position) instanceof FilePathRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new AddressViewHolder(inflater.inflate(R.layout.item_user_address, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Payload> item, int position, RecyclerView.ViewHolder holder) {
        AddressViewHolder addressHolder = (AddressViewHolder) holder;
        FilePathRequest request = (FilePathRequest) item.get(position);
        // Shared across rows: each bind overwrites it, and the submitOrder check below reads the
        // value just set.
        filePath = request.filePath;
        Map<String, Object> addressData = request.getParams();
        final String id = (String) addressData.get("id");
        String consignee = (String) addressData.get("consignee");
        final String phone = (String) addressData.get("phone");
        final String region = (String) addressData.get("district");
        final String address = (String) addressData.get("address");
        // String.valueOf accepts a number or a string from the map, so 1 and "1" both match below,
        // while a missing key becomes "null" and counts as not default.
        final String isDefault = String.valueOf(addressData.get("is_default"));
        // Only the first row shows the top image; the else branch hides it again on recycled
        // holders.
        if (position == 0) {
            addressHolder.topImage.setVisibility(View.VISIBLE);
        } else {
            addressHolder.topImage.setVisibility(View.GONE);
        }
        if ("1".equals(isDefault)) {
            defaultPosition = position;
            addressHolder.defaultCheck.setChecked(true);
            SpannableString ss = new SpannableString(consignee + " " + phone + "  默认地址");
            // The label suffix is four characters long, so the range length()-4 to length() covers
            // exactly it: consignee "A" and phone "1" give "A 1  默认地址" of length 9, spanned from 5
            // to 9, coloured red and sized to 12 dp in pixels.
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_common_red)),
                    ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(NetworkUtils.dpToPx(activity, 12.0)), ss.length() - 4, ss.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressHolder.nameAndPhone.setText(ss);

        } else {
            addressHolder.defaultCheck.setChecked(false);
            addressHolder.nameAndPhone.setText(consignee + " " + phone);
        }
        addressHolder.info.setText(region + address);
        // Listeners get this final copy of the position and the id and map captured at bind time,
        // so they act on the row as it was bound.
        final int option = position;
        addressHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, option, id));
        addressHolder.editButton.setOnClickListener(new EditAddressClickListener(this, option, addressData));
        addressHolder.defaultCheck.setOnClickListener(new AddressDefaultClickListener(this, addressHolder, option, id));
        // Rows become tappable for picking only when the request carried the submitOrder path.
        if ("submitOrder".equals(filePath)) {
            addressHolder.container.setOnClickListener(new AddressPickListener(this, addressData));
        }
    }

    int selectedPosition = -1;

    int deleteMode = 0;

    /**
     * Without network, a tip runnable is posted on a Handler for the calling thread's looper and
     * no request is sent.
     */
    void deleteAddress(String id) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            new Handler().post(new NoInternetTipRunnable(this));
            return;
        }
        Map<String, String> params = new HashMap<>();
        String url = "/api/?method=shop.editAddress";
        params.put("id", id);
        // deleteMode 0 adds is_del=1 to the edit request; any other value sends only the id.
        if (deleteMode == 0)
            params.put("is_del", "1");
        // The relative path is expanded to the configured base URL by UrlBuilder before the
        // request goes out.
        ApiRequestManager.request(UrlBuilder.build(activity, url), params, new AddressOperationCallback(this));
    }
}
