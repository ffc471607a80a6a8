/*
 * Builds a page whose content is a PlatformFlagFragment placed in a generic container layout, with
 * the activity's intent extras passed to the fragment as its arguments.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.platform.PlatformFlagFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class PlatformFlagPage extends BasePage {

    public PlatformFlagPage(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);

        Bundle bundle = getActivity().getIntent().getExtras();
        PlatformFlagFragment f = new PlatformFlagFragment();
        f.setArguments(bundle);

        // commit() only schedules the add, so the fragment's own views appear after this method
        // has returned.
        getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, f).commit();
        return pageView;
    }

    @Override
    public void init() {

    }
}
