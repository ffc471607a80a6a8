/*
 * Shows a scan result page: createView inflates the layout, sets the title bar text and keeps the
 * result TextView, and init then fills that view from the "result" string extra of the hosting
 * Activity's intent. createView must run before init, because init writes to the field that
 * createView sets.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

public class PlatformCaptureResultPresenter extends BasePage {
	private CustomTitleBar mtitlebar;// 自定义标题栏
	private TextView tvResult;

	public PlatformCaptureResultPresenter(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_capture_result, null, false);
		mtitlebar = (CustomTitleBar) rootView.findViewById(R.id.id_capture_result_title);
		mtitlebar.setTitle("扫码结果");
		tvResult = (TextView) rootView.findViewById(R.id.id_capture_result_text);
		return rootView;
	}

	@Override
	public void init() {
		Intent intent = getActivity().getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras at all, the text view keeps its layout default.
		if (bundle != null) {
			String str = bundle.getString("result");
			tvResult.setText(str);
		}
	}
}
