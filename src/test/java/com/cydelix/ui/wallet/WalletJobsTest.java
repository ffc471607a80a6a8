/*
 * Drives the wallet screens end to end under Robolectric against the backend reached through
 * server. Each test opens the wallet from the main activity's route, launches each screen from the
 * intent the previous one started, and checks the texts, toasts and dialogs the app shows.
 * Balances follow Wallet's rule, released share money less every withdraw request, so withdrawing
 * 20 from 56.50 leaves 36.50. Screens that must come back after another one are kept as
 * ActivityController so comeBack can restart them, and account picks are passed back to the
 * withdraw page by hand. Server replies land after the click, so the tests wait before asserting
 * on them.
 */
package com.cydelix.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.wallet.AddWithdrawAccountActivity;
import com.cydelix.ui.activity.user.wallet.MyAssetActivity;
import com.cydelix.ui.activity.user.wallet.MyWalletActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawAccountManageActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawAccountTypeActivity;
import com.cydelix.ui.activity.user.wallet.WithdrawActivity;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.cityselection.WheelView;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in through openWallet or openWithdraw, then walks the screens as a user would,
 * clicking views and launching whatever activity the click started.
 */
public class WalletJobsTest extends AppTest {

    /**
     * In these tests this user has 56.50 to withdraw and two withdraw accounts, an Alipay one and
     * a bank card ending 3445.
     */
    private static final String WANG = "13800000001";
    /**
     * In these tests this user has 20 to withdraw and no withdraw account, so the account list
     * starts empty.
     */
    private static final String LI = "13800000002";

    @Test
    public void walletShowsTotalBalanceAndWarning() throws Exception {
        MyWalletActivity wallet = openWallet(WANG).get();
        // The first text is the shown total and the second the withdrawable balance, which Wallet
        // works out as released records less all withdraw requests.
        assertEquals(Arrays.asList("114.00", "可提现：56.50"), visibleTexts(wallet.findViewById(R.id.id_wallet_total_income)));
        // The warning shows while there is money to withdraw; LI's wallet at 0.00 hides it.
        assertTrue(wallet.findViewById(R.id.id_wallet_withdraw_warn).isShown());
    }

    @Test
    public void assetRecordsAndWithdrawHistoryArePaged() throws Exception {
        MyWalletActivity wallet = openWallet(WANG).get();
        wallet.findViewById(R.id.id_wallet_withdraw_history).performClick();
        MyAssetActivity asset = launch(MyAssetActivity.class, shadowOf(wallet).getNextStartedActivity());
        final RecyclerView list = recyclerIn(asset.findViewById(R.id.id_asset_recyclerview));
        // Wallet.page sorts each user's rows by date, descending, so the newer of the two requests
        // comes first.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("提现记录", ((CustomTitleBar) asset.findViewById(R.id.id_wallet_titlebar)).getTitleView().getText().toString());
        // A status 0 request shows as 申请中 and a status 1 request as 已审核.
        assertEquals(Arrays.asList("￥10.00", "申请中", "2024-05-16 13:05"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("￥30.00", "已审核", "2024-04-20 10:30"), visibleTexts(list.getChildAt(1)));

        // Tab 0 lists share records with the friend's phone; a frozen record (status 0) shows 冻结中
        // and a released one (status 1) shows 可提现.
        asset.findViewById(R.id.id_asset_tab_0).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("￥6.50", "冻结中", "来自我的好友：13900000008", "2024-05-26 21:50"),
                visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("￥9.20", "可提现", "来自我的好友：13800000002", "2024-05-14 10:00"),
                visibleTexts(list.getChildAt(2)));
        // The first page's replies must be in before the scroll, so that reaching the end asks for
        // the next page.
        waitForReplies();
        list.smoothScrollToPosition(9);
        // Wallet sends at most 10 rows a page, so the oldest record, dated 2024-04-02, can be
        // reached only after this second page.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.smoothScrollToPosition(11);
        waitUntil(() -> visibleTexts(list).contains("2024-04-02 09:15"));

        waitForReplies();
        // Going back to tab 1 reloads the withdraw history, so the count falls from 12 back to the
        // two requests.
        asset.findViewById(R.id.id_asset_tab_1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("￥10.00", "申请中", "2024-05-16 13:05"), visibleTexts(list.getChildAt(0)));
    }

    @Test
    public void withdrawToAPickedAccountLowersTheBalance() throws Exception {
        ActivityController<MyWalletActivity> walletRun = openWallet(WANG);
        MyWalletActivity wallet = walletRun.get();
        wallet.findViewById(R.id.id_wallet_total_income).performClick();
        WithdrawActivity withdraw = launch(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
        final View way = withdraw.findViewById(R.id.id_withdraw_way);
        // shop.cashAccount picks the account of the latest withdraw, else the first one added;
        // WANG has no withdraw yet, so the Alipay account is the default.
        waitUntil(() -> visibleTexts(way).contains("wang@example.com"));
        assertEquals(Arrays.asList("支付宝账号", "wang@example.com", "修改账号"), visibleTexts(way));
        // The ceiling is the balance with its trailing zero dropped: 56.50 shows as 56.5.
        assertEquals("本次最多可提现56.5元", text(withdraw, R.id.id_withdraw_most_tv));

        way.performClick();
        // The account list is started for a result, so the pick comes back through receiveResult
        // below.
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        WithdrawAccountManageActivity accounts = launch(WithdrawAccountManageActivity.class, pick.intent);
        final RecyclerView rows = recyclerIn(accounts.findViewById(R.id.recyclerView_common));
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("支付宝账户", "wang@example.com"), visibleTexts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("中国工商银行", "尾号3445"), visibleTexts(rows.getChildAt(1)));
        // Picking a row finishes the list with the chosen account as its result.
        rows.getChildAt(1).performClick();
        assertTrue(accounts.isFinishing());
        // Activities built apart do not pass results to each other, so the list's result code and
        // intent go to the withdraw page's onActivityResult here.
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals(Arrays.asList("中国工商银行卡账号", "尾号3445", "修改账号"), visibleTexts(way));

        ((EditText) withdraw.findViewById(R.id.id_withdraw_money)).setText("20");
        Button getCode = (Button) withdraw.findViewById(R.id.id_withdraw_get_code);
        getCode.performClick();
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        // The code button becomes a 60-second countdown and stays disabled while it runs.
        assertEquals("60", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        ((EditText) withdraw.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(WANG));
        // The code typed just before is the one the backend issued to WANG through sentCode, the
        // one a user would get by SMS.
        withdraw.findViewById(R.id.id_withdraw_submit).performClick();
        waitUntil(() -> dialogTexts().contains("提现申请已提交，请等待审核"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(withdraw.isFinishing());
        // Idling the main looper past 60 seconds lets the countdown finish; the button still
        // resets even though its page is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Restarting the kept wallet runs onStart and refetches the balance: 56.50 less the 20
        // just requested is 36.50.
        comeBack(walletRun);
        final View balance = wallet.findViewById(R.id.id_wallet_total_income);
        waitUntil(() -> visibleTexts(balance).contains("可提现：36.50"));
        // The card just used is now the default account.
        wallet.findViewById(R.id.id_wallet_total_income).performClick();
        withdraw = launch(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
        final View nextWay = withdraw.findViewById(R.id.id_withdraw_way);
        waitUntil(() -> visibleTexts(nextWay).contains("尾号3445"));
        // The new page reads the lowered balance, 36.50 shown as 36.5.
        assertEquals("本次最多可提现36.5元", text(withdraw, R.id.id_withdraw_most_tv));
    }

    @Test
    public void withdrawRefusesMissingAmountCodeOrAccountAndTooMuch() throws Exception {
        WithdrawActivity withdraw = openWithdraw(WANG);
        Button getCode = (Button) withdraw.findViewById(R.id.id_withdraw_get_code);
        View submit = withdraw.findViewById(R.id.id_withdraw_submit);
        EditText money = (EditText) withdraw.findViewById(R.id.id_withdraw_money);
        // assertToast needs the toast at once, without waiting, so these refusals come from the
        // phone before any request.
        assertToast(getCode, "请输入提现金额");
        assertToast(submit, "请输入提现金额");
        // One cent over the 56.50 balance.
        money.setText("56.51");
        getCode.performClick();
        // Too much is refused with a dialog rather than a toast, and no code is requested, so the
        // button keeps its label.
        assertEquals(Arrays.asList("可提现余额不足", "确定"), dialogTexts());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        submit.performClick();
        assertEquals(Arrays.asList("可提现余额不足", "确定"), dialogTexts());
        assertEquals("获取验证码", getCode.getText().toString());
        // Exactly the balance passes the amount check, which leaves the missing code as the next
        // refusal.
        money.setText("56.50");
        assertToast(submit, "请输入验证码");

        // A user with money but no withdraw account yet.
        withdraw = openWithdraw(LI);
        // LI's code request succeeds because 20 is within the balance; only the missing account
        // stops the submit.
        requestCode(withdraw, "20");
        ((EditText) withdraw.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(LI));
        assertToast(withdraw.findViewById(R.id.id_withdraw_submit), "请选择提现账户");
    }

    @Test
    public void serverRefusesAWrongCodeAndAStaleBalance() throws Exception {
        MyWalletActivity wallet = openWallet(WANG).get();
        // Two clicks start two withdraw pages, and both load the 56.50 balance.
        wallet.findViewById(R.id.id_wallet_total_income).performClick();
        wallet.findViewById(R.id.id_wallet_total_income).performClick();
        WithdrawActivity first = launch(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
        WithdrawActivity second = launch(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
        waitForReplies();
        requestCode(first, "40");
        ((EditText) first.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(WANG) + "0");
        // The code typed is the sent one with a digit appended, so it cannot match.
        first.findViewById(R.id.id_withdraw_submit).performClick();
        // Wallet.withdraw checks the amount and the account before the code, so with a valid 40
        // the server refuses only the code, and the right code then still goes through.
        waitUntil(() -> "验证码错误".equals(lastToast()));
        ((EditText) first.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(WANG));
        first.findViewById(R.id.id_withdraw_submit).performClick();
        waitUntil(() -> dialogTexts().contains("提现申请已提交，请等待审核"));

        // The second page still offers the balance it was opened with (56.50); 16.50 is left.
        requestCode(second, "40");
        ((EditText) second.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(WANG));
        second.findViewById(R.id.id_withdraw_submit).performClick();
        // The server refuses the second page's 40 against the 16.50 left; the app shows the
        // refusal as a toast and keeps the page open.
        waitUntil(() -> "可提现余额不足".equals(lastToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void addAlipayAndCardAccountsAndPickOne() throws Exception {
        WithdrawActivity withdraw = openWithdraw(LI);
        withdraw.findViewById(R.id.id_withdraw_way).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        ActivityController<WithdrawAccountManageActivity> listRun =
                Robolectric.buildActivity(WithdrawAccountManageActivity.class, pick.intent).setup();
        final WithdrawAccountManageActivity list = listRun.get();
        // LI has no accounts, so the list shows its empty text.
        waitUntil(() -> visibleTexts(list.findViewById(R.id.recyclerView_common)).contains("暂无数据"));

        AddWithdrawAccountActivity add = addAccount(list, R.id.id_withdraw_type_alipay);
        assertEquals("请输入支付宝账号", ((EditText) add.findViewById(R.id.id_way_account_number)).getHint().toString());
        View done = add.findViewById(R.id.btn_custom_title_right);
        // An empty account number is refused on the phone.
        assertToast(done, "请填写完整的账户信息");
        ((EditText) add.findViewById(R.id.id_way_account_number)).setText("li@example.com");
        done.performClick();
        waitUntil(add::isFinishing);

        // Restarting the list reloads it, so the new account appears.
        comeBack(listRun);
        final RecyclerView rows = recyclerIn(list.findViewById(R.id.recyclerView_common));
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("支付宝账户", "li@example.com"), visibleTexts(rows.getChildAt(0)));

        add = addAccount(list, R.id.id_withdraw_type_card);
        done = add.findViewById(R.id.btn_custom_title_right);
        ((EditText) add.findViewById(R.id.id_way_card_name)).setText("李小红");
        ((EditText) add.findViewById(R.id.id_way_account_number)).setText("62170000");
        // Without the sub-branch the form is still incomplete.
        assertToast(done, "请填写完整的账户信息");
        ((EditText) add.findViewById(R.id.id_way_sub_bank_name)).setText("上海徐汇支行");
        // No bank picked yet: refused on the phone, nothing is sent.
        assertToast(done, "请填写完整的账户信息");
        // The bank field opens a wheel dialog; item 3 is the bank that the next assertion names.
        add.findViewById(R.id.id_way_card_bank).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ((WheelView) banks.findViewById(R.id.id_bank)).setCurrentItem(3);
        banks.findViewById(R.id.id_dialog_sure).performClick();
        assertEquals("中国建设银行", text(add, R.id.id_way_card_bank));
        done.performClick();
        // The eight-digit number passes the phone's checks, but Wallet.addAccount wants 12 to 19
        // digits, so the server refuses it.
        waitUntil(() -> "银行卡号有误".equals(lastToast()));
        ((EditText) add.findViewById(R.id.id_way_account_number)).setText("6217000010002000303");
        // A 19-digit number is accepted.
        done.performClick();
        waitUntil(add::isFinishing);

        comeBack(listRun);
        waitUntil(() -> rows.getChildCount() == 2);
        // A card row shows its bank and the last four digits of the number, 0303.
        assertEquals(Arrays.asList("中国建设银行", "尾号0303"), visibleTexts(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        // As in the withdraw test, the pick is passed back by hand.
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(Arrays.asList("中国建设银行卡账号", "尾号0303", "修改账号"), visibleTexts(withdraw.findViewById(R.id.id_withdraw_way)));

        // Withdrawing the whole balance to it leaves nothing to withdraw: no warning in the wallet.
        requestCode(withdraw, "20");
        ((EditText) withdraw.findViewById(R.id.id_withdraw_code)).setText(server.accounts.sentCode(LI));
        withdraw.findViewById(R.id.id_withdraw_submit).performClick();
        waitUntil(() -> dialogTexts().contains("提现申请已提交，请等待审核"));
        MyWalletActivity wallet = openWallet(LI).get();
        // All of LI's 20 is withdrawn: the total stays 35.00 and the balance is 20 less 20.
        assertEquals(Arrays.asList("35.00", "可提现：0.00"), visibleTexts(wallet.findViewById(R.id.id_wallet_total_income)));
        assertFalse(wallet.findViewById(R.id.id_wallet_withdraw_warn).isShown());
    }

    @Test
    public void aFullAccountListLoadsItsNextPageOnce() throws Exception {
        WithdrawActivity withdraw = openWithdraw(WANG);
        // Nine more Alipay accounts, wang3 to wang11, bring WANG to eleven, one more than
        // Wallet.PAGE_SIZE; each number differs, so addAccount's duplicate check lets all of them
        // in.
        for (int i = 3; i <= 11; i++) {
            send("shop.addShareAccount", "type", "1", "account", "wang" + i + "@example.com");
        }
        withdraw.findViewById(R.id.id_withdraw_way).performClick();
        WithdrawAccountManageActivity list = launch(WithdrawAccountManageActivity.class,
                shadowOf(withdraw).getNextStartedActivityForResult().intent);
        final RecyclerView rows = recyclerIn(list.findViewById(R.id.recyclerView_common));
        // The first page holds 10 accounts, and the adapter counts one item more than that.
        waitUntil(() -> rows.getAdapter().getItemCount() == 11);
        rows.smoothScrollToPosition(10);
        // Scrolling to the last item asks for page 2, which holds the one remaining account.
        waitUntil(() -> rows.getAdapter().getItemCount() != 11);
        // Waiting for every reply before checking the count catches a second request for the same
        // page, which would add the account twice.
        waitForReplies();
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollToPosition(11);
        // The last account and the end-of-list text both show once page 2 is in.
        waitUntil(() -> visibleTexts(rows).containsAll(Arrays.asList("wang11@example.com", "没有更多了")));
    }

    // --- driving the app

    /** Logs in, starts the app and takes the my-center tab's wallet row (route infoShareCash). */
    private ActivityController<MyWalletActivity> openWallet(String phone) throws Exception {
        loginAs(phone);
        MainActivity main = launch(MainActivity.class, new Intent());
        // This is the route the my-center wallet row uses; navigate starts MyWalletActivity from
        // the main activity.
        ActivityNavigator.navigate(main, "infoShareCash", "/api/?method=shop.shareCash", "我的钱包");
        ActivityController<MyWalletActivity> wallet =
                Robolectric.buildActivity(MyWalletActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final View balance = wallet.get().findViewById(R.id.id_wallet_total_income);
        // The tests read and click the balance row right after this returns, so the wait for its
        // click listener stands for the wallet's data having arrived.
        waitUntil(() -> balance.hasOnClickListeners());
        return wallet;
    }

    /** Opens the withdraw page from the wallet's balance row. */
    private WithdrawActivity openWithdraw(String phone) throws Exception {
        MyWalletActivity wallet = openWallet(phone).get();
        wallet.findViewById(R.id.id_wallet_total_income).performClick();
        return launch(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
    }

    /** Types the amount and asks for the SMS code. */
    private static void requestCode(WithdrawActivity withdraw, String money) throws Exception {
        ((EditText) withdraw.findViewById(R.id.id_withdraw_money)).setText(money);
        // Counting toasts before the click lets the wait notice the reply's toast even if an
        // earlier toast had the same text.
        int shown = ShadowToast.shownToastCount();
        withdraw.findViewById(R.id.id_withdraw_get_code).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("验证码已发送", lastToast());
    }

    /** From the account list: 新增, then the account type; the type page closes itself. */
    private static AddWithdrawAccountActivity addAccount(WithdrawAccountManageActivity list, int type) {
        list.findViewById(R.id.btn_custom_title_right).performClick();
        WithdrawAccountTypeActivity types = launch(WithdrawAccountTypeActivity.class, shadowOf(list).getNextStartedActivity());
        types.findViewById(type).performClick();
        assertTrue(types.isFinishing());
        return launch(AddWithdrawAccountActivity.class, shadowOf(types).getNextStartedActivity());
    }

    /** The user comes back to the activity (its restart runs onStart once). */
    private static void comeBack(ActivityController<?> run) {
        // The calls follow the lifecycle order the controller checks, and the pages reload their
        // lists on this restart.
        run.pause().stop().restart().resume();
    }

    /** Clicks and checks that a new toast with the text is shown. */
    private static void assertToast(View view, String text) {
        // Exactly one new toast must appear with no waiting, so only refusals made before any
        // request can pass.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(text, lastToast());
    }

    private static RecyclerView recyclerIn(View view) {
        // The search is depth-first: the first RecyclerView in child order wins, and null comes
        // back when there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(View root, String text) {
        // Only a shown TextView whose whole text matches is clicked; a hidden one with the same
        // text is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search stops at the first click that reports it was handled.
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list when no dialog is showing keeps waitUntil conditions false instead of
        // failing on null.
        return dialog == null || !dialog.isShowing() ? Arrays.<String>asList() : visibleTexts(dialog.getWindow().getDecorView());
    }
}
