/*
 * Lets the user pick what kind of withdrawal account to add. Tapping the card option opens the
 * add-account screen with type 3, and tapping the Alipay option opens it with type 1; both then
 * close this screen. These are the same type codes that WithdrawAccountCallback and WithdrawPage
 * read from account data, where 1 shows an Alipay account and 3 a bank card.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;

/**
 * 添加类型
 */
public class AccountTypePage extends BasePage {

    private CustomTitleBar titleBar;
    private View cardOption;
    private View alipayOption;

    public AccountTypePage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_withdraw_account_type, null, false);

        titleBar = (CustomTitleBar) view.findViewById(R.id.id_withdraw_type_titlebar);
        titleBar.setTitle(R.string.mall_add_withdraw_account);

        cardOption = view.findViewById(R.id.id_withdraw_type_card);
        alipayOption = view.findViewById(R.id.id_withdraw_type_alipay);

        // Both options are handled by onClick below, which tells them apart by view id.
        cardOption.setOnClickListener(this);
        alipayOption.setOnClickListener(this);

        return view;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.id_withdraw_type_card:
                ActivityNavigator.openAddWithdrawAccount(getActivity(), 3);
                // Finishing after the launch takes this chooser off the back stack, so leaving the
                // add screen skips it.
                finishActivity();
                break;

            case R.id.id_withdraw_type_alipay:
                ActivityNavigator.openAddWithdrawAccount(getActivity(), 1);
                finishActivity();
                break;
        }
    }
}
