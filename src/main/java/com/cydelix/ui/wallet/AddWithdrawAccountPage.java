/*
 * Shows a form for adding a withdrawal account whose fields depend on the integer type extra, and
 * submits it from the title bar's right button. createView reads the type and reveals the
 * card-holder, bank and sub-branch fields only for type 3. The bank is chosen in a
 * BankSelectDialog whose BankSelectListener writes the name and code back into bankText.
 * submitAccount checks the network and the required fields, then posts type, account and, for
 * cards, the bank details, and AddAccountCallback finishes the page on success.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.BankSelectDialog;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

public class AddWithdrawAccountPage extends BasePage implements CustomTitleBar.OnCustomTitlebarClickListener {

    private CustomTitleBar titleBar;
    private int type; //1= 支付宝、3= 银行卡

    private EditText accountEdit;
    private EditText cardNameEdit;
    /**
     * Package-visible so BankSelectListener can set its text and tag; it is bound only when type
     * is 3.
     */
    TextView bankText;
    private EditText subBankEdit;

    public AddWithdrawAccountPage(Activity context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_add_withdraw_account, null, false);
        titleBar = (CustomTitleBar) view.findViewById(R.id.id_add_way_titlebar);
        accountEdit = (EditText) view.findViewById(R.id.id_way_account_number);

        initTitleBar();
        Intent intent = activityRef.get().getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras type stays 0, which matches neither branch of showFieldsForType, so
            // only the account field is used.
            type = bundle.getInt("type");
            showFieldsForType(view, type);
        }
        return view;
    }

    @Override
    public void init() {

    }

    /**
     * The card references are bound only for type 3 and stay null otherwise, which is why
     * submitAccount reads them only when type is 3.
     */
    private void showFieldsForType(View view, int type) {
        if (type == 3) { //银行卡
            view.findViewById(R.id.id_way_card_name_view).setVisibility(View.VISIBLE);
            cardNameEdit = (EditText) view.findViewById(R.id.id_way_card_name);

            view.findViewById(R.id.id_way_card_bank_view).setVisibility(View.VISIBLE);
            bankText = (TextView) view.findViewById(R.id.id_way_card_bank);
            // Clicks on the bank field reach this page's onClick, which opens the bank picker.
            bankText.setOnClickListener(AddWithdrawAccountPage.this);

            view.findViewById(R.id.id_way_sub_bank_name_view).setVisibility(View.VISIBLE);
            subBankEdit = (EditText) view.findViewById(R.id.id_way_sub_bank_name);
        } else if (type == 1) {
            accountEdit.setHint(R.string.mall_add_account_alipay); //支付宝
        }
    }

    private void initTitleBar() {
        titleBar.setRightButtonText("完成");
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setOnCustomClickListener(this);
        titleBar.setTitle(R.string.mall_add_withdraw_account);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_way_card_bank:
                // The listener stores the bank name as text and the bank code as tag;
                // submitAccount sends the tag.
                BankSelectDialog bank = new BankSelectDialog(activityRef.get());
                bank.setOnBankChangeListener(new BankSelectListener(AddWithdrawAccountPage.this));
                bank.show();
                break;
        }

    }


    /**
     * Checks run in order: network, card fields (type 3 only), then account. Each failure shows a
     * toast and sends nothing. For example, type 3 with a picked bank but an empty sub-branch
     * stops at the card check.
     */
    private void submitAccount() {
        if (isNetworkUnavailable()) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        String account;
        //如果类型是银行卡,那么取出各种信息
        if (type == 3) {
            // The bank value is the code the picker stored as the view's tag. With no pick yet,
            // the tag is null and the value is empty, so this check rejects it.
            String bank = bankText.getTag() == null ? "" : String.valueOf(bankText.getTag());
            String subName = subBankEdit.getText().toString();
            String cardName = cardNameEdit.getText().toString();
            if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(subName) || TextUtils.isEmpty(cardName)) {
                Toaster.toast(R.string.mall_account_please_complete);
                return;
            } else {
                params.put("name", cardName);
                params.put("bank", bank);
                params.put("subbranch", subName);
            }

        }
        account = accountEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toaster.toast(R.string.mall_account_please_complete);
            return;
        }

        // The wait dialog appears only after every check has passed, just before the request.
        showWaitDialog("正在添加");
        // type is sent as its decimal string, for example "3" for a bank card.
        params.put("type", type + "");
        params.put("account", account);

        ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.addShareAccount"), params, submitCallback());
    }

    private DataCallback submitCallback() {
        return new AddAccountCallback(this);
    }

    /**
     * Returns true, after showing the no-internet toast, when NetworkUtils reports no connection.
     */
    private boolean isNetworkUnavailable() {
        boolean isNoWork = false;
        if (!NetworkUtils.isNetworkAvailable(activityRef.get())) {
            Toaster.toast(R.string.tip_no_internet);
            isNoWork = true;
        }
        return isNoWork;
    }

    @Override
    public void onTitlebarLeftClick() {
        finishActivity();
    }

    @Override
    public void onTitlebarRightClick() {
        //提交
        submitAccount();
    }
}
