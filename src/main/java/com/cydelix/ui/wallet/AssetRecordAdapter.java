/*
 * Backs the record list on MyAssetPage. Records arrive one page at a time through addRecords and
 * are cleared by clearRecords when page 1 reloads. Each row is bound from the record's parameter
 * map, with labels that depend on the page's current tabType.
 */
package com.cydelix.ui.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.model.Payload;
import com.cydelix.model.SimpleParamRequest;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AssetRecordAdapter extends RecyclerView.Adapter {
    final MyAssetPage page;
    /**
     * Every entry is a SimpleParamRequest built by AssetRecordCallback, which the cast in
     * bindRecord relies on.
     */
    private List<Payload> records = new ArrayList<>();
    private Context context;

    public AssetRecordAdapter(MyAssetPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public AssetRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_asset_record, parent, false);
        return new AssetRecordViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetRecordViewHolder holder1 = (AssetRecordViewHolder) holder;
        bindRecord(holder1, position);
    }

    /**
     * Tab 0 shows status 0 as 冻结中 (frozen) and any other value as 可提现 (withdrawable), plus the
     * friend's phone. Tab 1 shows 申请中 (pending) or 已审核 (reviewed) with an empty source line. For
     * example, status 1 on tab 0 reads 可提现.
     */
    public void bindRecord(AssetRecordViewHolder holder, int position) {
        SimpleParamRequest pr = (SimpleParamRequest) records.get(position);
        Map<String, Object> paramGroup = pr.getParams();
        int status = RequestUtils.toInt(paramGroup.get("status"));
        String money = RequestUtils.toStr(paramGroup.get("money"));
        String date = RequestUtils.toStr(paramGroup.get("date"));
        String phone = RequestUtils.toStr(paramGroup.get("phone"));

        // Money is shown as received with a ￥ prefix, so "12.50" becomes ￥12.50.
        holder.moneyText.setText("￥" + money);
        if (page.tabType == 0) {
            holder.statusText.setText(status == 0 ? "冻结中" : "可提现");
            holder.fromText.setText("来自我的好友：" + phone);
        } else {
            holder.statusText.setText(status == 0 ? "申请中" : "已审核");
            holder.fromText.setText("");
        }
        holder.dateText.setText(date);
    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * 添加记录
     *
     * @param records 记录
     */
    public void addRecords(List<Payload> records) {
        // Appends without removing duplicates and redraws the whole list.
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * 清空记录
     */
    public void clearRecords() {
        records.clear();
        notifyDataSetChanged();
    }
}
