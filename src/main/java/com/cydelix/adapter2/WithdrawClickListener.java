/*
 * Returns the tapped withdrawal account to the activity that started this screen. The params map
 * goes into a Bundle as intent_account_map with RESULT_OK, and the activity then finishes.
 */
package com.cydelix.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

class WithdrawClickListener implements View.OnClickListener {

    final WithdrawAccountDelegate adapter;

    final Map account;

    WithdrawClickListener(WithdrawAccountDelegate adapter, Map account) {
        this.adapter = adapter;
        this.account = account;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The map must be a Serializable implementation, or this cast throws ClassCastException.
        bundle.putSerializable("intent_account_map", (Serializable) account);

        data.putExtras(bundle);
        adapter.activity.setResult(Activity.RESULT_OK, data);
        if(adapter.activity != null){
            adapter.activity.finish();
        }
    }
}
