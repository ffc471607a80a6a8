/*
 * Base class for order and cart tests. It reads order states from the stub server, takes lists
 * only after the app's replies are handled, and answers dialogs by button text. It also captures
 * the toast that an action produces by comparing ShadowToast's count before and after.
 */
package com.cydelix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.cydelix.ygowpt.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the cart, order and payment job tests: rows of the app's lists, its dialogs and toasts. */
public abstract class OrdersAppTest extends AppTest {
    /**
     * This phone number identifies a stub account and is used with loginAs.
     */
    protected static final String WANG = "13800000001";
    /** The URL the "my" page's order routes carry. */
    protected static final String LIST_URL = "/api/?method=shop.orderList";

    /** The state of an order on the server (1 unpaid, 2 paid, 3 shipped, 4 received, 7 commented, 8 closed). */
    protected int state(String orderId) {
        // The stub keeps state as a boxed Number, which may be Integer or Long, so it is read
        // through intValue().
        return ((Number) server.orders.order(orderId).get("state")).intValue();
    }

    /** The list inside a CustomRecyclerView of the activity, its replies handled. */
    protected static RecyclerView list(Activity activity, int id) throws Exception {
        // The method waits for replies first, so the list already holds the loaded rows.
        waitForReplies();
        return (RecyclerView) activity.findViewById(id).findViewById(R.id.customrecyclerview_recyclerview);
    }

    /** The row at an adapter position, scrolled to. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // This expects the row to be bound once the looper idles after the scroll. An unbound row
        // has no holder here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown buttons under a view. */
    protected static List<String> buttons(View root, int... ids) {
        List<String> texts = new ArrayList<String>();
        for (int id : ids) {
            View button = root.findViewById(id);
            // Each id must exist under root. Hidden buttons are left out, so the list shows only
            // the actions the user can see.
            if (button.isShown()) {
                texts.addAll(visibleTexts(button));
            }
        }
        return texts;
    }

    /** Checks the question of the dialog shown last and answers it with its button of this text. */
    protected static void answer(String question, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question must appear exactly as one visible text of the latest dialog before the
        // button is clicked.
        assertEquals(true, visibleTexts(dialog.getWindow().getDecorView()).contains(question));
        UserActions.withText(dialog.getWindow().getDecorView(), button, Button.class).performClick();
    }

    /** Runs an action and returns the text of the toast it led to (after the replies it sent). */
    protected static String toastOf(Runnable action) throws Exception {
        // The count is taken before the action, so a toast shown earlier cannot satisfy the wait.
        final int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Plain text toasts have no custom view, so their text comes from ShadowToast. Toasts with
        // a custom view are read through lastToast.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : lastToast();
    }
}
