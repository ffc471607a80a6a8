/*
 * Holds one shared Toast with a custom layout for the whole app. init must run first: until then
 * every toast call does nothing. Each call rewrites the text of the TextView found by
 * sMessageTextId and shows the same Toast again.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydelix.utils.NetworkUtils;

/**
 * Toast 管理器
 */
public class Toaster {

    private static Toast sToast;
    private static int sMessageTextId;

    public static void init(Context context, int layoutId, int messageTextId) {
        sToast = new Toast(context);
        sToast.setView(LinearLayout.inflate(context, layoutId, null));
        sToast.setDuration(Toast.LENGTH_SHORT);
        // The toast sits horizontally centred, 100 dp below the top of the screen.
        sToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
                NetworkUtils.dpToPx(context, 100.0));
        sMessageTextId = messageTextId;
    }

    public static void destory() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public static void toast(int resId) {
        if (sToast != null) {
            // The id passed to init must name a TextView inside the inflated layout, or the cast
            // fails.
            TextView messageText = (TextView) sToast.getView().findViewById(
                    sMessageTextId);
            messageText.setText(resId);
            sToast.show();
        }
    }

    public static void toast(String message) {
        if (sToast != null) {
            TextView messageText = (TextView) sToast.getView().findViewById(
                    sMessageTextId);
            messageText.setText(message);
            sToast.show();
        }
    }

}
