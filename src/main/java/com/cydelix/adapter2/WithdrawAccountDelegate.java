/*
 * Binds NamedParamRequest payloads into a withdrawal account row, and a tap returns that account
 * to the caller. The params map's type sets the look. Type 1 shows the Alipay icon, a fixed name
 * and the full account. Type 3 shows the card icon, the bank name and the account's last four
 * characters. WithdrawClickListener gets the same map and uses this delegate's activity field to
 * deliver it.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cydelix.adapter.AbstractItemAdapter;
import com.cydelix.model.NamedParamRequest;
import com.cydelix.model.Payload;
import com.cydelix.ui.adapter.CommentListAdapter;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.List;
import java.util.Map;

public class WithdrawAccountDelegate extends AbstractItemAdapter<List<Payload>> {

    /**
     * Package-private so WithdrawClickListener can set the result on it and finish it.
     */
    Activity activity;

    private LayoutInflater inflater;

    private CommentListAdapter callback;

    private int selectedIndex = -1;
    private int lastSelected = -1;
    private int pendingIndex = 0;

    private Handler handler;

    public WithdrawAccountDelegate(Activity context, CommentListAdapter callback, int viewType) {
        super(viewType);
        this.inflater = context.getLayoutInflater();
        this.handler = new Handler(context.getMainLooper());
        this.activity = context;
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(List<Payload> payloads, int position) {
        Payload payload = payloads.get(position);
        return payload instanceof NamedParamRequest;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WithdrawAccountViewHolder(this.inflater.inflate(R.layout.item_withdraw_account
                , parent,
                false));
    }

    @Override
    public void onBindViewHolder(List<Payload> payloads, int position, RecyclerView.ViewHolder holder) {
        WithdrawAccountViewHolder withdrawAccountViewHolder = (WithdrawAccountViewHolder) holder;
        final Payload payload = payloads.get(position);
        NamedParamRequest request = (NamedParamRequest) payload;
        Map<String, Object> map = request.getParams();
        String accountId = (String) map.get("account_id");//账户id
        String account = (String) map.get("account");//支付宝账户
        String bank = (String) map.get("bank");//银行卡名
        // Types other than 1 and 3 change none of the three views, so a recycled holder keeps what
        // it showed before.
        int type = RequestUtils.toInt(map.get("type"));//支付类型，1表示支付宝，3表示银行卡
        if (type == 1) {
            withdrawAccountViewHolder.icon.setImageResource(R.drawable.ic_payway_alipay);
            withdrawAccountViewHolder.nameView.setText("支付宝账户");
            withdrawAccountViewHolder.infoView.setText(account);
        } else if (type == 3) {
            withdrawAccountViewHolder.icon.setImageResource(R.drawable.ic_payway_card);
            withdrawAccountViewHolder.nameView.setText(bank);
            // Shows only the tail of the account. For example, 9876543210 has length 10, so
            // substring(6, 10) gives 3210 after the fixed prefix.
            int len = account.length();
            withdrawAccountViewHolder.infoView.setText("尾号" + account.substring(len - 4, len));
        }
        // The whole params map is passed, so the caller receives every key, including account_id.
        withdrawAccountViewHolder.container.setOnClickListener(new WithdrawClickListener
                (this, map));
    }
}
