/*
 * Hosts a community page. The view is a bare container layout, and init fills it with a
 * CommunityFragment built from the title, URL and hide-send-button extras of the launching intent.
 */
package com.cydelix.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.fragment.CommunityFragment;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ygowpt.R;

public class CommunityPresenter extends BasePage {

    public CommunityPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.activity_common_container, null, false);
    }

    /**
     * 加载对应的主显示的Fragment
     */
    @Override
    public void init() {
        Intent argument = getActivity().getIntent();
        // A missing intent throws a NullPointerException rather than adding a fragment without
        // arguments.
        if (argument == null) {
            throw new NullPointerException("CommunityActivity intent is null");
        }
        String title = argument
                .getStringExtra("main_to_fragment_title");
        String url = argument
                .getStringExtra("main_to_fragment_url");
        Boolean hideSendBtn = argument
                .getBooleanExtra("is_hide_sendbtn", false);
        // The fragment is added only when the host is a FragmentActivity; commitAllowingStateLoss
        // lets the transaction commit even after the activity state was saved.
        if (getActivity() instanceof FragmentActivity) {
            getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container,
                    CommunityFragment.newInstance(title, url, hideSendBtn)).commitAllowingStateLoss();
        }

    }

}
