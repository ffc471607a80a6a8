/*
 * Shows the payment result screen. createView wires the title bar and the order detail button, and
 * init reads the order id and the cash-on-delivery flag from the launching intent. Only the
 * cash-on-delivery case changes the default layout, adding its icon and a two-line message whose
 * second line is restyled. The detail button opens the order detail for the stored order id and
 * closes this screen; the title bar's left button just closes it.
 */
package com.cydelix.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ui.widget.CustomTitleBar.OnCustomTitlebarClickListener;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.utils.NetworkUtils;
import com.cydelix.ygowpt.R;

public class PayFinishPresenter extends BasePage implements OnCustomTitlebarClickListener {

	private CustomTitleBar titleBar;
	private TextView orderTitle;
	private Button detailButton;
	
	private String orderId;
	private boolean isCod;
	public PayFinishPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_pay_finish, null, false);
		//titleBar
		titleBar = (CustomTitleBar) view.findViewById(R.id.id_pay_finish_titlebar);
		titleBar.setOnCustomClickListener(this);
		//order title
		orderTitle = (TextView) view.findViewById(R.id.id_pay_order_title);
		//pay goto detail
		detailButton = (Button) view.findViewById(R.id.id_pay_goto_detail);
		detailButton.setOnClickListener(this);
		setupTitleBar();
		return view;
	}

	@Override
	public void init() {
		Bundle bundle = activityRef.get().getIntent().getExtras();
		if(bundle != null){
			orderId = bundle.getString("intent_order_id");
			isCod = bundle.getBoolean("intent_order_is_cod");
		}
		// Without extras, isCod stays false and orderId stays null, so the layout's own text is
		// kept.
		if(isCod){
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_pay_cod_finish);
			// setCompoundDrawables draws using the bounds set on the drawable, so they are set
			// here to its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			orderTitle.setCompoundDrawables(null, drawable, null, null);
			String successMsg = "订单提交成功\n";
			String completeMsg = "请等待商家确认!";
			String msg = successMsg + completeMsg;
			// The first part is 7 characters including the newline and the second is 8, so both
			// spans cover indices 7 to 15, which is the second line only.
			int successLen = successMsg.length();
			int completeLen = completeMsg.length();
			SpannableString spSuccess = new SpannableString(msg);
			spSuccess.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_normal_text_color_gray)),
					successLen, successLen + completeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			AbsoluteSizeSpan absoluteSpan = new AbsoluteSizeSpan(NetworkUtils.dpToPx(getActivity(), 15.0));
			spSuccess.setSpan(absoluteSpan, successLen, successLen + completeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			orderTitle.setText(spSuccess);
		}
	}

	private void setupTitleBar() {
		titleBar.setTitle("支付结果");
		titleBar.setRightButtonVisibility(8);
	}

	@Override
	public void onTitlebarLeftClick() {
		finishActivity();
	}

	@Override
	public void onTitlebarRightClick() {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_pay_goto_detail:
			// Opens the detail for this order with 0 as the last argument, then finishes this
			// screen.
			ActivityNavigator.openOrderDetail(activityRef.get(), orderId, 0);
			finishActivity();
			break;
			default:
				break;
		}
	}
}
