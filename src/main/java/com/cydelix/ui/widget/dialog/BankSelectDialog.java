/*
 * Shows a bottom-anchored, full-width dialog with one wheel of bank names read from a JSON string
 * resource. When the user confirms, it passes the chosen name and its matching "p" value to a
 * registered listener. Building the dialog inflates the layout and parses the data at once, and
 * onCreate later sizes the window. Two parallel arrays share one index with the wheel position.
 * Either button dismisses the dialog, but only the confirm button notifies the listener.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cydelix.utils.cityselection.WheelView;
import com.cydelix.utils.cityselection.adapters.ArrayWheelAdapter;
import com.cydelix.utils.cityselection.OnWheelChangedListener;
import com.cydelix.ygowpt.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSelectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
	private Context mContext;

	private WheelView mBank;
	private Button mSureBtn;
	private Button mCancelBtn;

	private JSONObject mJsonObj;
	/**
	 * Bank names shown on the wheel; entry i matches entry i of mBankPinyin and wheel position i.
	 */
	private String[] mBankDatas;
	private String[] mBankPinyin;

	private String mCurrentBankName;

	private OnBankChangeListener mBankChangeListener;

	public BankSelectDialog(Context context) {
		// The public constructor always applies the dialog_bottom style.
		this(context, R.style.dialog_bottom);
	}

	private BankSelectDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// The view and data are built during construction, so a listener can be set any time
		// before the user confirms.
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs when the dialog is first shown; it pins the window to the bottom and
		// stretches it to the display width in pixels.
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		getWindow().setAttributes(p);
	}

	public void initView() {
		View root = getLayoutInflater().inflate(R.layout.dialog_bank_selector,
				null);
		// The order matters: initDatas reads mJsonObj, and the adapter below needs the mBankDatas
		// array that initDatas fills.
		initJsonData();
		initDatas();
		mBank = (WheelView) root.findViewById(R.id.id_bank);
		mBank.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mBankDatas));
		mBank.addChangingListener(this);
		mBank.setVisibleItems(6);

		mCancelBtn = (Button) root.findViewById(R.id.id_dialog_calcel);
		mSureBtn = (Button) root.findViewById(R.id.id_dialog_sure);
		mCancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
		setContentView(root);
	}

	public void setOnBankChangeListener(
			OnBankChangeListener listener) {
		this.mBankChangeListener = listener;
	}

	private void initJsonData() {
		try {
			// If parsing fails, the stack trace is printed and mJsonObj stays null.
			mJsonObj = new JSONObject(mContext.getResources().getString(R.string.bank_list));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects {"blist":[{"name":...,"p":...}]}; for example, two entries give both arrays length
	 * 2, and a failure partway leaves later slots null.
	 */
	private void initDatas() {
		try {
			JSONArray blist = mJsonObj.getJSONArray("blist");
			mBankDatas = new String[blist.length()];
			mBankPinyin = new String[blist.length()];
			for (int i = 0; i < blist.length(); i++) {
				JSONObject bank = blist.getJSONObject(i);
				String bankName = bank.getString("name");
				String pinyin = bank.getString("p");
				mBankDatas[i] = bankName;
				mBankPinyin[i] = pinyin;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the arrays are used after this point, so the parsed object is released.
		mJsonObj = null;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mBank) {
		}
	}

	public void closeDialog() {
		this.dismiss();
	}

	public void showChoose() {
		if (mBankChangeListener != null) {
			// The wheel index reads both arrays at once; for example, position 3 sends
			// mBankDatas[3] with mBankPinyin[3]. Nothing is read when no listener is set.
			int position = mBank.getCurrentItem();
			mCurrentBankName = mBankDatas[position];
			String pinyin = mBankPinyin[position];
			mBankChangeListener.getBank(mCurrentBankName, pinyin);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons end at the dismiss below; the confirm button notifies the listener before
		// the dialog closes.
		switch (v.getId()) {
		case R.id.id_dialog_calcel:
			closeDialog();
			break;
		case R.id.id_dialog_sure:
			showChoose();
			break;
		}
		dismiss();
	}

	/**
	 * Callback that receives the bank name and its "p" value from the same list entry.
	 */
	public interface OnBankChangeListener {
		public void getBank(String bank, String pinyin);
	}

}
