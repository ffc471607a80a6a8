/*
 * Shared base for the account tests, built on AppTest. It reads the code the stub server recorded
 * for a phone, starts MainActivity and switches to its fifth tab, logs a user in before opening
 * that tab, and opens the profile from the tab's header. Subclasses chain these, for instance
 * myTabOf and then openProfile, and use rightText to read the value side of a profile row.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.UserDetailActivity;
import com.cydelix.ygowpt.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Base of the account tests: reads toasts and the SMS codes the stub server sent. */
public abstract class AccountTest extends AppTest {
    /** The last SMS code the stub server "sent" to this phone. */
    protected String smsCode(String phone) {
        return server.accounts.sentCode(phone);
    }

    /** Opens the "my" tab of a fresh start. */
    public static ActivityController<MainActivity> openMyTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in, opens the my tab and waits for its header with the user. */
    protected ActivityController<MainActivity> myTabOf(String phone) throws Exception {
        loginAs(phone);
        final ActivityController<MainActivity> main = openMyTab();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The header view is what the wait looks for, so callers get a tab already showing
                // the logged-in user.
                return main.get().findViewById(R.id.rl_user_info_header) != null;
            }
        });
        return main;
    }

    /** The profile, opened from the my tab's header. */
    public static UserDetailActivity openProfile(MainActivity main) {
        main.findViewById(R.id.rl_user_info_header).performClick();
        return launch(UserDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static String rightText(Activity activity, int row) {
        List<String> texts = visibleTexts(activity.findViewById(row));
        // Takes the last visible text in the row, the value shown at its right; a row with no
        // visible text would make get(-1) throw.
        return texts.get(texts.size() - 1);
    }
}
