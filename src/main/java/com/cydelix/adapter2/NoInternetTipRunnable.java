/*
 * Shows the tip_no_internet string resource as a toast each time it runs.
 */
package com.cydelix.adapter2;

import com.cydelix.ui.widget.Toaster;
import com.cydelix.ygowpt.R;

class NoInternetTipRunnable implements Runnable {

    final AddressAdapter adapter;

    NoInternetTipRunnable(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Toaster.toast(R.string.tip_no_internet);
    }
}
