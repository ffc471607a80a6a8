/*
 * Holds the four text views of one record row, looked up once at creation so
 * AssetRecordAdapter.bindRecord can fill them without searching again. It also keeps a reference
 * to the adapter that created it.
 */
package com.cydelix.ui.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ygowpt.R;

public class AssetRecordViewHolder extends RecyclerView.ViewHolder {
    final AssetRecordAdapter adapter;
    public TextView moneyText;
    public TextView statusText;
    public TextView fromText;
    public TextView dateText;

    public AssetRecordViewHolder(AssetRecordAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        moneyText = (TextView) itemView.findViewById(R.id.id_asset_record_money);
        statusText = (TextView) itemView.findViewById(R.id.id_asset_record_status);
        fromText = (TextView) itemView.findViewById(R.id.id_asset_record_from);
        dateText = (TextView) itemView.findViewById(R.id.id_asset_record_date);

    }
}
