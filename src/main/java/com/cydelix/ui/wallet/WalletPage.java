/*
 * Shows the wallet screen. Every onStart fetches the wallet summary, and BalanceCallback fills the
 * balance row and stores the withdrawable amount in balance. Clicks go through onClick: the
 * balance row opens the withdraw screen with that amount, and the asset and withdraw-history
 * entries both open the asset screen, with 0 or 1. The balance row gets its click listener only
 * from BalanceCallback, so a withdrawal can't be started from here before a balance has arrived.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

/**
 * 钱包
 */
public class WalletPage extends BasePage {

    private CustomTitleBar titleBar;
    /**
     * Made visible by BalanceCallback when the withdrawable balance is positive; no code here
     * hides it again.
     */
    View withdrawWarnView;
    CustomLinearItemView balanceItem;
    private TextView assetView;
    private TextView withdrawHistoryView;
    /**
     * Withdrawable amount as the server's string; null until the first successful response.
     */
    String balance;

    public WalletPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_wallet, null, false);

        titleBar = (CustomTitleBar) view.findViewById(R.id.id_wallet_titlebar);
        titleBar.setTitle(getString(R.string.mall_my_wallet));
        titleBar.setRightButtonVisibility(View.GONE);

        withdrawWarnView = view.findViewById(R.id.id_wallet_withdraw_warn);
        balanceItem = (CustomLinearItemView) view.findViewById(R.id.id_wallet_total_income);
        assetView = (TextView) view.findViewById(R.id.id_wallet_my_asset);
        withdrawHistoryView = (TextView) view.findViewById(R.id.id_wallet_withdraw_history);

        assetView.setOnClickListener(this);
        withdrawHistoryView.setOnClickListener(this);
        return view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {

        loadBalance();
    }

    private void loadBalance() {
        // When offline, no request is sent and nothing is shown; the balance row keeps its
        // previous state.
        if (checkNetwork()) {
            ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.shareCash"), null, createCallback());
        }
    }

    private DataCallback createCallback() {
        return new BalanceCallback(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.id_wallet_total_income:

                // 提现
                ActivityNavigator.openWithdraw(activityRef.get(), balance);
                break;

            case R.id.id_wallet_my_asset:
                // Asset screen opened with 0; the withdraw-history entry below opens the same
                // screen with 1.
                ActivityNavigator.openMyAsset(activityRef.get(), 0);
                break;

            case R.id.id_wallet_withdraw_history:
                ActivityNavigator.openMyAsset(activityRef.get(), 1);
                break;
        }
    }
}
