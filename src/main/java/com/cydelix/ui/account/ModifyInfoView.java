/*
 * Hosts the fragment for one profile edit inside a plain container layout. onStart picks
 * ModifyNickNameFragment or ModifySexFragment from the intent's modify_mode and passes it the
 * current value taken from the intent.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.fragment.BaseFragment;
import com.cydelix.ui.fragment.user.ModifyNickNameFragment;
import com.cydelix.ui.fragment.user.ModifySexFragment;
import com.cydelix.ygowpt.R;

public class ModifyInfoView extends BasePage {

    public ModifyInfoView(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_common_container, null, false);
    }

    @Override
    public void onStart() {
        Intent intent = getActivity().getIntent();
        String modifyMode = intent.getStringExtra("modify_mode");
        String nickName = intent.getStringExtra("nickname");
        String sex = intent.getStringExtra("sex");

        BaseFragment fragment = null;
        // modify_mode must be present, since a switch on a null String throws
        // NullPointerException. An unknown mode leaves fragment null, so nothing is added.
        switch(modifyMode){
            case "nickname":
                fragment = ModifyNickNameFragment.newInstance(nickName);
                break;
            case "sex":
                fragment = ModifySexFragment.newInstance(sex);
                break;
        }
        if(fragment != null) {
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            getFragmentManagerCompat().beginTransaction().add(R.id.framelayout_container, fragment).commitAllowingStateLoss();
        }
    }
}
