/*
 * Hosts a category fragment inside a page. createView inflates the common container layout, gives
 * the activity's intent extras to a new PlatformCategoryFragment as its arguments and adds the
 * fragment to the container. init has no work.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.platform.PlatformCategoryFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class PlatformCategoryPage extends BasePage {
	
	public PlatformCategoryPage(Activity a) {
		super(a);
	}

	@Override
	public View createView(Context context) {
		View wholeView = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
		
		Bundle args = getActivity().getIntent().getExtras();
		PlatformCategoryFragment fragment = new PlatformCategoryFragment();
		fragment.setArguments(args);
		// commit runs asynchronously, so the fragment attaches after createView has returned the
		// inflated view.
		getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, fragment).commit();
		
		return wholeView;
	}

	@Override
	public void init() {
	}
	
}
