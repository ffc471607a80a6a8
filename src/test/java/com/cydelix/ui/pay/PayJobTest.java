/*
 * Tests the pay page reached through an order-list row's pay button, for WeChat, Alipay and cash
 * on delivery. payRow logs in, opens the list, taps the row's pay button and returns the next
 * activity. Each test then sets what WXAPIFactory and PayTask answer next and what the order
 * server holds at the provider. It checks the toast, the order state and the result page. The
 * After hook resets both next answers to null, so a paid answer from one test cannot carry over
 * into another.
 */
package com.cydelix.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.cydelix.OrdersAppTest;
import com.cydelix.UserActions;
import com.cydelix.ui.activity.mall.PayActivity;
import com.cydelix.ui.activity.mall.PayFinishActivity;
import com.cydelix.ui.activity.mall.order.OrderDetailActivity;
import com.cydelix.ui.activity.mall.order.OrderListActivity;
import com.cydelix.ygowpt.R;
import com.cydelix.ygowpt.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayJobTest extends OrdersAppTest {
    /**
     * An Alipay result string with status 9000 and out_trade_no 100011, the order paid in the
     * Alipay test.
     */
    private static final String ALIPAY_PAID =
            "resultStatus={9000};result={out_trade_no=\"100011\"&success=\"true\"};memo={}";

    @After
    public void standInsAnswerUnpaidAgain() {
        WXAPIFactory.setNextResp(null);
        PayTask.setNextResult(null);
    }

    /** The pay page of the order list's row, opened by its pay button. */
    private PayActivity payRow(int position) throws Exception {
        // Every call logs in as WANG and routes to LIST_URL, so the row positions refer to that
        // user's orders.
        loginAs(WANG);
        OrderListActivity list = UserActions.route("infoOrderList", LIST_URL);
        RecyclerView rows = list(list, R.id.recyclerView_order_list);
        row(rows, position).findViewById(R.id.btn_order_pay).performClick();
        // The list finishes once the pay page opens, so next returns the pay page only after this
        // wait.
        waitUntil(list::isFinishing);
        return next(list);
    }

    @Test
    public void weChatAnswersCancelledUnlessTheUserPaysAndTheResultPageOpensTheOrder() throws Exception {
        // Row 4 is order 100007, whose name and amount are checked below. WeChat is checked by
        // default.
        final PayActivity pay = payRow(4);
        assertTrue(visibleTexts(pay.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "订单名称：山茶油 1L", "支付金额：109.00", "微信支付", "支付宝支付", "货到付款")));
        assertTrue(((CheckBox) pay.findViewById(R.id.id_pay_wx_checkbox)).isChecked());
        WXAPIFactory.setWXAppInstalled(false);
        // While WeChat is reported missing, the pay button only toasts and starts nothing.
        assertEquals("请先安装微信", toastOf(() -> pay.findViewById(R.id.id_pay_goto_detail).performClick()));

        WXAPIFactory.setWXAppInstalled(true);
        pay.findViewById(R.id.id_pay_goto_detail).performClick();
        waitForReplies();
        // The pay button starts WXPayEntryActivity. Launching it with that intent plays the WeChat
        // answer, which is a cancel while no next response is set.
        final Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("支付已取消", toastOf(() -> launch(WXPayEntryActivity.class, answer)));
        // A cancelled answer leaves the order in state 1.
        assertEquals(1, state("100007"));

        // errCode 0 marks the response as paid. The server is also told the provider holds the
        // payment for 100007, so the state moves to 2 after the answer.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXAPIFactory.setNextResp(paid);
        server.orders.paidAtProvider("100007");
        pay.findViewById(R.id.id_pay_goto_detail).performClick();
        waitForReplies();
        launch(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        waitUntil(pay::isFinishing);
        assertEquals(2, state("100007"));

        // The result page's button opens the order detail and finishes the result page.
        PayFinishActivity finish = next(pay);
        assertEquals(Arrays.asList("支付结果", "订单支付成功", "查看订单"), visibleTexts(finish.findViewById(android.R.id.content)));
        finish.findViewById(R.id.id_pay_goto_detail).performClick();
        assertTrue(finish.isFinishing());
        OrderDetailActivity detail = next(finish);
        waitForReplies();
        assertTrue(visibleTexts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList("买家已付款", "订单编号：100007")));
    }

    @Test
    public void alipayAnswersUnpaidAndCheckIsPayTellsWhatTheProviderHolds() throws Exception {
        // Row 0 is order 100011.
        final PayActivity pay = payRow(0);
        pay.findViewById(R.id.id_pay_alipay_view).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.id_pay_alipay_checkbox)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.id_pay_wx_checkbox)).isChecked());
        // With no next result set, the Alipay answer produces the failure toast.
        assertEquals("支付失败: 用户取消", toastOf(() -> pay.findViewById(R.id.id_pay_goto_detail).performClick()));

        // The Alipay app says paid, but the provider holds no money: the order stays unpaid.
        PayTask.setNextResult(ALIPAY_PAID);
        // The success answer alone still toasts, but with nothing held at the provider no page
        // starts and the state stays 1.
        assertEquals("支付成功", toastOf(() -> pay.findViewById(R.id.id_pay_goto_detail).performClick()));
        waitForReplies();
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(1, state("100011"));

        PayTask.setNextResult(ALIPAY_PAID);
        // Once the provider holds the money, the same answer finishes the pay page, starts the
        // result page and sets state 2.
        server.orders.paidAtProvider("100011");
        pay.findViewById(R.id.id_pay_goto_detail).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(PayFinishActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, state("100011"));
    }

    @Test
    public void cashOnDeliveryGoesStraightToTheResultPage() throws Exception {
        final PayActivity pay = payRow(4);
        // Choosing cash on delivery relabels the pay button. Pressing it sets state 2 with no
        // provider answer involved.
        pay.findViewById(R.id.id_pay_cod_view).performClick();
        assertEquals("货到付款", visibleTexts(pay.findViewById(R.id.id_pay_goto_detail)).get(0));
        pay.findViewById(R.id.id_pay_goto_detail).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(2, state("100007"));
        PayFinishActivity finish = next(pay);
        assertEquals(Arrays.asList("支付结果", "订单提交成功\n请等待商家确认!", "查看订单"),
                visibleTexts(finish.findViewById(android.R.id.content)));
    }
}
