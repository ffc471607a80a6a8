/*
 * Handles a successful phone binding. It stores the new number in the user bean and passes it to
 * OptionStore, where UserDetailView registers PhoneTextUpdater before the phone edit. It then
 * posts event 5 and finishes the page. Failure and extra replies do nothing.
 */
package com.cydelix.ui.account;

import com.cydelix.app.DamaiApplication;
import com.cydelix.app.PageTracker;
import com.cydelix.net.DataCallback;
import com.cydelix.utils.OptionStore;
import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;

import java.util.Map;

class PhoneBindCallback implements DataCallback {
    final RegisterPage owner;

    PhoneBindCallback(RegisterPage registerPage) {
        owner = registerPage;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> data) {
        DamaiApplication.getInstance().getUserBean().setmPhone(owner.phone);
        // Called before the finish below, while owner.phone still holds the number just bound.
        OptionStore.getInstance().log(owner.phone);
        EventBus.getInstance().post(new Event("my_center_eventsource", 5, owner.phone));
        PageTracker.getInstance().finishActivity(owner.getActivity());
    }

    @Override
    public void onDataHandleFailed(String errorType, String errorMsg) {

    }

    @Override
    public void onDataHandleExtra(String tag) {

    }
}
