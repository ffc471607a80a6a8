/*
 * Runs the withdrawal form. The maximum amount comes from the "withdraw_balance" extra, and the
 * default account is loaded in init. The user requests an SMS code, then submits amount, code,
 * task id and account id. onClick checks the input before any request: the get-code branch starts
 * a 60-second countdown and sends the SMS request, whose SmsCodeCallback stores taskId or resets
 * the button. Tapping the account row opens the account manager for a result, and onActivityResult
 * replaces accountId and the row's display with the returned account.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomLinearItemView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.CountDownHelper;
import com.cydelix.utils.RequestUtils;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawPage extends BasePage {

    private CustomTitleBar titleBar;
    /**
     * Account row: filled by WithdrawAccountCallback or onActivityResult, and tapping it opens the
     * account manager.
     */
    CustomLinearItemView wayItem;
    private TextView mostTipView;
    private EditText moneyInput;
    private EditText codeInput;
    Button getCodeButton;
    private Button submitButton;

    /**
     * Empty or null blocks submission; it is set from the default account or from the account
     * chosen in the manager.
     */
    String accountId;

    /**
     * Upper limit for the amount, parsed from the extra; it stays null if the activity has no
     * extras.
     */
    private Double balanceLimit;

    /**
     * The running countdown: replaced on each code request, and cancelled when it finishes, when
     * the SMS request fails and in onDestroy.
     */
    CountDownHelper countDown;
    /**
     * Id from the last successful SMS request; sent as "" if no request has succeeded.
     */
    String taskId;

    /**
     * The same value is used to launch the account manager and to recognise its result in
     * onActivityResult.
     */
    public final int requestCode = 0;

    public WithdrawPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_withdraw, null, false);

        titleBar = (CustomTitleBar) view.findViewById(R.id.id_withdraw_titlebar);
        titleBar.setTitle(getString(R.string.mall_withdraw));
        titleBar.setRightButtonVisibility(View.GONE);

        wayItem = (CustomLinearItemView) view.findViewById(R.id.id_withdraw_way);
        wayItem.setImageIconBackgroundColor(getResources().getColor(R.color.color_transparent));
        wayItem.setOnClickListener(this);

        mostTipView = (TextView) view.findViewById(R.id.id_withdraw_most_tv);
        moneyInput = (EditText) view.findViewById(R.id.id_withdraw_money);
        codeInput = (EditText) view.findViewById(R.id.id_withdraw_code);
        getCodeButton = (Button) view.findViewById(R.id.id_withdraw_get_code);
        submitButton = (Button) view.findViewById(R.id.id_withdraw_submit);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void init() {

        Bundle bundle = activityRef.get().getIntent().getExtras();

        if (bundle != null) {

            // For example, "12.50" gives 12.5, and the tip then shows the limit as 12.5 followed
            // by 元.
            balanceLimit = Double.parseDouble(bundle.getString("withdraw_balance"));

            mostTipView.setText(getString(R.string.mall_can_withdraw_most) + balanceLimit + "元");

            // Submit keeps its layout state unless the limit is positive.
            if (balanceLimit > 0) {
                submitButton.setEnabled(true);
                submitButton.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackground(activityRef.get().getResources().getDrawable(R.drawable.selector_common_btn_corner));
            }
        }

        // Runs whether or not extras were present, and with no network check.
        loadAccount();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 账号
            case R.id.id_withdraw_way:

                ActivityNavigator.openWithdrawAccountManage(activityRef.get(),requestCode);
                break;

            // 获取验证码
            case R.id.id_withdraw_get_code:

                // With a limit of 100, "50" starts the countdown and the SMS request, while "150"
                // shows the not-enough-balance dialog.
                String withdraw = moneyInput.getText().toString();
                if (TextUtils.isEmpty(withdraw)) {

                    // toast（请填写提现金额）
                    Toaster.toast(R.string.mall_tips_money);

                } else if (balanceLimit > 0 && Double.parseDouble(withdraw) <= balanceLimit) {

                    // 开始倒计时
                    startCountDown();
                    // request（获取验证码）
                    requestSmsCode();

                } else {

                    // 余额不足弹窗
                    DialogHelper.showCommonDialog(activityRef.get(), getString(R.string.mall_tips_withdraw_no_enough_money), "确定", false, false, null);
                }

                break;

            // 提现
            case R.id.id_withdraw_submit: {

                // Checks run in order: amount entered, amount within limit, code entered, account
                // chosen. The first one that fails shows its message and sends nothing; a missing
                // taskId is not checked.
                if (TextUtils.isEmpty(moneyInput.getText().toString())) {

                    // 未输入提现金额
                    Toaster.toast(getString(R.string.mall_tips_money));

                } else if (Double.parseDouble(moneyInput.getText().toString()) > balanceLimit) {

                    // 余额不足
                    DialogHelper.showCommonDialog(activityRef.get(), getString(R.string.mall_tips_withdraw_no_enough_money), "确定", false, false, null);

                } else if (TextUtils.isEmpty(codeInput.getText().toString())) {

                    // 未输入验证码
                    Toaster.toast(getString(R.string.mall_tips_code));

                } else if (TextUtils.isEmpty(accountId)) {

                    // 未添加提现账号
                    Toaster.toast(getString(R.string.mall_tips_add_account));
                } else {

                    // 提现申请请求
                    submitWithdraw();
                }
                break;
            }
        }
    }

    // 获取验证码
    private void requestSmsCode() {

        // "task" is the only parameter sent; SmsCodeCallback keeps the task_id returned for it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "share_cash");
        ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=user.sendSmsCode"), params, new SmsCodeCallback(this));
    }

    // 提现申请请求
    private void submitWithdraw() {
        // When offline nothing happens: no wait dialog and no message.
        if (checkNetwork()) {

            showWaitDialog(getString(R.string.mall_tips_in_withdraw));

            Map<String, String> params = new HashMap<String, String>();
            // A null taskId is sent as an empty string instead of leaving the key out.
            params.put("task_id", taskId == null ? "" : taskId);
            params.put("code", codeInput.getText().toString());
            params.put("money", moneyInput.getText().toString());
            params.put("account_id", accountId);

            ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.temptedToCash"), params, new WithdrawCallback(this));
        }
    }

    private void loadAccount() {
        // Sent without a network check, unlike submitWithdraw.
        ApiRequestManager.request(UrlBuilder.build(activityRef.get(), "/api/?method=shop.cashAccount"), null, new WithdrawAccountCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result with the matching request code is handled; a cancelled pick leaves the
        // current account.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == this.requestCode) {

                // The returned map uses the same keys as the default-account response: account_id,
                // account, bank and type.
                Map<String, Object> maps = (Map<String, Object>) data.getExtras().getSerializable("intent_account_map");
                accountId = (String) maps.get("account_id");
                String account = (String) maps.get("account");
                String bank = (String) maps.get("bank");
                int type = RequestUtils.toInt(maps.get("type"));

                if (!TextUtils.isEmpty(accountId)) {
                    if (type == 1) {

                        wayItem.setTitle("支付宝账号", false);
                        wayItem.setSecondTitle("" + account);
                        wayItem.setImageIcon(activityRef.get().getResources().getDrawable(R.drawable.ic_payway_alipay));

                    } else if (type == 3) {

                        wayItem.setTitle(bank + "卡账号", false);
                        // Shows only the last 4 characters: an account of "123456789" appears as
                        // 尾号6789.
                        wayItem.setSecondTitle("尾号" + account.substring(account.length() - 4, account.length()));
                        wayItem.setImageIcon(activityRef.get().getResources().getDrawable(R.drawable.ic_payway_card));
                    }

                    TextView editView = new TextView(activityRef.get());
                    editView.setText("修改账号");
                    editView.setTextColor(getResources().getColor(R.color.color_normal_text_color_gray));
                    editView.setTextSize(12);
                    wayItem.addRightAreaView(editView);
                }
            }
        }
    }

    private void startCountDown() {

        // Disabling the button first stops a second tap from starting another countdown and
        // request.
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.shape_common_gray_bg);

        // Cancels any earlier countdown so that two timers never update the same button.
        if (countDown != null) {
            countDown.cancel();
        }

        // 60 000 ms in total with a tick every 1000 ms; CodeCountDownListener shows the seconds
        // left and restores the button when it ends.
        countDown = new CountDownHelper((long) 60 * 1000, 1000, new CodeCountDownListener(this));
        countDown.start();
    }

    @Override
    public void onDestroy() {

        // Stops the timer so that its listener does not touch the button after the page is
        // destroyed.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }
}
