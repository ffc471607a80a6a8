/*
 * Runs the order payment screen. init shows the order name and price from the launching intent and
 * reveals only the payment rows named in a pipe-separated method list, pre-checking one of them.
 * The pay button shows a wait dialog and posts the order id to the endpoint of the checked method,
 * and PayResponseCallback handles the reply. Outside payment results come back as pay_eventsource
 * events 257 and 259. A success there, or in PayRequestCallback, calls checkPayStatus to confirm
 * the order with the server.
 */
package com.cydelix.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.ui.widget.dialog.DialogHelper;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.cydelix.utils.event.EventListener;
import com.cydelix.ygowpt.R;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePage implements OnCustomTitlebarClickListener, EventListener{

	private CustomTitleBar titleBar;
	
	private TextView orderTitle;
	private TextView orderPrice;
	
	private Button payButton;
	
	private View aliPayView;
	private View wxPayView;
	private View codPayView;
	CheckBox aliPayCheck;
	CheckBox wxPayCheck;
	CheckBox codCheck;
	/**
	 * Also read by PayResponseCallback, which passes it to the finish screen for cash on delivery.
	 */
	String orderId;
	
	int selectedMethod=0;
	
	public PayPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_pay, null, false);
		//支付page的titleBar
		titleBar = (CustomTitleBar) view.findViewById(R.id.id_pay_titlebar);
		titleBar.setOnCustomClickListener(this);
		//支付方式的viewContainer
		aliPayView = view.findViewById(R.id.id_pay_alipay_view);
		wxPayView = view.findViewById(R.id.id_pay_wx_view);
		codPayView = view.findViewById(R.id.id_pay_cod_view);
		//支付方式的checkBox
		aliPayCheck = ((CheckBox) view.findViewById(R.id.id_pay_alipay_checkbox));
		wxPayCheck = ((CheckBox) view.findViewById(R.id.id_pay_wx_checkbox));
		codCheck = ((CheckBox) view.findViewById(R.id.id_pay_cod_checkbox));
		//order name
		orderTitle = (TextView) view.findViewById(R.id.id_pay_order_title);
		//order price
		orderPrice = (TextView) view.findViewById(R.id.id_pay_order_price);
		//confirm button
		payButton = (Button) view.findViewById(R.id.id_pay_goto_detail);
		// Stays disabled until applyPayMethods receives at least one entry.
		payButton.setEnabled(false);
		//添加点击监听
		aliPayView.setOnClickListener(this);
		wxPayView.setOnClickListener(this);
		codPayView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		setupTitleBar();
		// Both codes are registered as soon as the view exists, before init runs, and onEvent
		// handles only these two.
		EventBus.getInstance().register(this, "pay_eventsource", 259);
		EventBus.getInstance().register(this, "pay_eventsource", 257);
		return view;
	}

	@Override
	public void init() {
		//从intent中获得支付信息
		Bundle bundle = activityRef.get().getIntent().getExtras();
		if(bundle != null){
			orderId = bundle.getString("intent_order_id");
			String orderName = bundle.getString("intent_order_name");
			String orderMoney = bundle.getString("intent_order_money");
			String payMethods = bundle.getString("intent_order_open_way");
			
			// Labels come from string resources with the intent values appended; a missing extra
			// appends the text "null".
			orderTitle.setText(getString(R.string.pay_order_name) + orderName);
			String total = getString(R.string.pay_order_total_price) + orderMoney;
			SpannableString sp = new SpannableString(total);
			// The colour span runs from index 5 to the end, so the first five characters of the
			// label keep the default colour.
			sp.setSpan(
		            new ForegroundColorSpan(activityRef.get().getResources().getColor(R.color.app_colorPrimary)),
		            5, // start
		            sp.length(), // end
		            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		        );
			orderPrice.setText(sp);
			if(!TextUtils.isEmpty(payMethods)){
				// Splits on a literal pipe, so for example "wechat|cod" yields two entries and
				// shows both rows.
				String[] methods = payMethods.split("\\|");
				applyPayMethods(methods);
			}
		}
		
	}
	
	private void applyPayMethods(String[] methods){
		if(methods == null || methods.length <= 0){
			return;
		}
		// Enabled whenever at least one entry arrives, before the names are checked.
		payButton.setEnabled(true);
		for(int i=0; i<methods.length ; i++){
			if("cod".equals(methods[i])){
				codPayView.setVisibility(View.VISIBLE);
			}
			if("wechat".equals(methods[i])){
				wxPayView.setVisibility(View.VISIBLE);
			}
			if("alipay".equals(methods[i])){
				aliPayView.setVisibility(View.VISIBLE);
			}
		}
		// The default choice follows a fixed order among visible rows: WeChat, then Alipay, then
		// cash on delivery, and only the last also relabels the button. With "wechat|cod", WeChat
		// is checked.
		if(wxPayView.getVisibility() == View.VISIBLE){
			wxPayCheck.setChecked(true);
		}else if(aliPayView.getVisibility() == View.VISIBLE){
			aliPayCheck.setChecked(true);
		}else if(codPayView.getVisibility() == View.VISIBLE){
			codCheck.setChecked(true);
			payButton.setText("货到付款");
		}
		
	}
	
	private void setupTitleBar(){
		titleBar.setTitle(R.string.pay_order);
		titleBar.setRightButtonVisibility(8);
	}
	
	@Override
	public void onTitlebarLeftClick() {
		finishActivity();
	}

	@Override
	public void onTitlebarRightClick() {
	}
	
	private void submitPayment(){
		// onClick has already shown the wait dialog, so the offline path hides it here.
		if(hasNoNetwork()){
			DialogHelper.hideWaitDialog();
		}else{
			String url = "";
			// The checkboxes pick the endpoint. PayResponseCallback reads the same boxes again
			// when the reply arrives, so the reply is handled for whichever box is checked then.
			if(aliPayCheck.isChecked()){
				url = UrlBuilder.build(activityRef.get(), "/api/?method=pay.aliPay");
			}else if(wxPayCheck.isChecked()){
				url = UrlBuilder.build(activityRef.get(), "/api/?method=pay.weiXinPay");
			}else if(codCheck.isChecked()){
				url = UrlBuilder.build(activityRef.get(), "/api/?method=pay.cod");
			}
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("pay_id", orderId);
			ApiRequestManager.request(url, requestParams, createPayCallback());
		}
	}
	
	private DataCallback createPayCallback(){
		return new PayResponseCallback(this);
	}
	
	private boolean hasNoNetwork() {
		if (!NetworkUtils.isNetworkAvailable(activityRef.get())) {
			Toaster.toast(R.string.tip_no_internet);
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each row click checks its own box, clears the other two, and sets the button label for
		// online or cash-on-delivery payment.
		switch(v.getId()){
		case R.id.id_pay_wx_view:
			payButton.setText("确认支付");
			wxPayCheck.setChecked(true);
			aliPayCheck.setChecked(false);
			codCheck.setChecked(false);
			break;
		case R.id.id_pay_alipay_view:
			payButton.setText("确认支付");
			aliPayCheck.setChecked(true);
			wxPayCheck.setChecked(false);
			codCheck.setChecked(false);
			break;
		case R.id.id_pay_cod_view:
			payButton.setText("货到付款");
			codCheck.setChecked(true);
			aliPayCheck.setChecked(false);
			wxPayCheck.setChecked(false);
			break;
		case R.id.id_pay_goto_detail:
			// submitPayment hides this dialog when offline, and PayResponseCallback hides it for
			// cash on delivery.
			DialogHelper.showWaitDialog(activityRef.get(), R.string.pay_in_pay);
			submitPayment();
			break;
		}
	}

	@Override
	public void onEvent(Event event) {
		if (!"pay_eventsource".equals(event.source)){
			return;
		}
		switch(event.code){
		case 257:{
			// Code 257 carries a PayResp. errCode 0 starts server verification, -2 shows the
			// cancel toast, and any other code shows the failure toast; a null response does
			// nothing.
			PayResp resp = (PayResp) event.data;
    		if(resp != null){
    			int errCode = resp.errCode;
    			@SuppressWarnings("unused")
				String errStr = resp.errStr;
    			if(errCode == 0){
    				// Verification starts only while the activity is alive and not finishing.
    				if(activityRef.get() !=null && !activityRef.get().isFinishing()){
        				DialogHelper.showWaitDialog(activityRef.get(), getString(R.string.pay_identify_order));
        				checkPayStatus();
    				}
    			}else if(errCode == -2){
    				Toaster.toast(getString(R.string.pay_cancel));
    			}else{
    				Toaster.toast(getString(R.string.pay_failed));
    			}
    		}
			break;
		}
		case 259:{
			// Code 259 carries an Intent whose pay_result extra is compared ignoring case. success
			// starts verification, while fail and cancel show toasts; other values or missing
			// extras do nothing.
			if(event.data != null){
				Bundle bundle = ((Intent) event.data).getExtras();
				if(bundle != null){
					String payResult = bundle.getString("pay_result");
					if(payResult != null){
						if(payResult.equalsIgnoreCase("success")){
							if(activityRef.get() !=null && !activityRef.get().isFinishing()){
								DialogHelper.showWaitDialog(activityRef.get(), R.string.pay_identify_order);
								checkPayStatus();
							}
						}else if(payResult.equalsIgnoreCase("fail")){
							Toaster.toast(R.string.pay_failed);
						}else if (payResult.equalsIgnoreCase("cancel")) {
							Toaster.toast(R.string.pay_cancel);
						}
					}
				}
			}
			break;
		}
		
		}
	}
	
	/**
	 * Called from both event paths and from PayRequestCallback. When offline it hides the wait
	 * dialog its caller showed; otherwise it posts pay_id to pay.checkIsPay with
	 * OrderDetailCallback.
	 */
	final void checkPayStatus(){
		if(hasNoNetwork()){
			DialogHelper.hideWaitDialog();
		}else{
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("pay_id", orderId);
			ApiRequestManager.request(
					UrlBuilder.build(activityRef.get(),
							"/api/?method=pay.checkIsPay"), requestParams,
					createStatusCallback());
		}
	}
	private DataCallback createStatusCallback(){
		return new OrderDetailCallback(this);
	}
}
