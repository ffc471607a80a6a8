package com.cydelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import damai.damai_library.util.PreferenceHelper;
import stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app (as the manifest declares it) against the stub server, started
 * in-process on a free loopback port that the base URL setting is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a fresh start of the app: the process-wide singletons begin empty, as they
        // would in a new process (Robolectric keeps static state between tests).
        reset(com.cydelix.utils.event.EventBus.class, "instance", null);
        reset(com.cydelix.app.PageTracker.class, "instance", null);
        reset(com.cydelix.utils.OptionStore.class, "instance", null);
        reset(com.cydelix.ui.widget.dialog.DialogHelper.class, "mWaitDialog", null);
        reset(com.cydelix.manger.UserSessionManager.class, "instance",
                newInstance(com.cydelix.manger.UserSessionManager.class));
        com.cydelix.manger.UserSessionManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The WeChat stand-in counts WeChat as installed again, whatever a previous test set.
        com.tencent.mm.sdk.openapi.WXAPIFactory.setWXAppInstalled(true);
        // The animation clock of the main thread keeps the latest time it reported, which a
        // previous test may have moved far on; animations would stand still until the clock
        // came back to it.
        java.lang.reflect.Field state = android.view.animation.AnimationUtils.class.getDeclaredField("sAnimationState");
        state.setAccessible(true);
        Object animationState = ((ThreadLocal<?>) state.get(null)).get();
        java.lang.reflect.Field lastReported = animationState.getClass().getDeclaredField("lastReportedTimeMillis");
        lastReported.setAccessible(true);
        lastReported.setLong(animationState, 0);
        server = new StubServer();
        int port = server.start(0);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_baseurl",
                "http://127.0.0.1:" + port);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's Volley queue ends with its process; here its threads would pile up test by test.
        if (requestQueue() != null) {
            requestQueue().stop();
        }
    }

    /** The app's Volley queue (ApiRequestManager.init), or null before the app has started. */
    private static com.android.volley.RequestQueue requestQueue() throws Exception {
        java.lang.reflect.Field queue = com.cydelix.manger.ApiRequestManager.class.getDeclaredField("init");
        queue.setAccessible(true);
        return (com.android.volley.RequestQueue) queue.get(null);
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Logs the user with this phone in, as a finished login leaves the app. */
    protected void loginAs(String phone) {
        com.cydelix.manger.UserSessionManager.getInstance()
                .saveUserInfo(server.accounts.session(server.accounts.byPhone(phone)));
    }

    /** Sends a call as the logged-in user's app would (signed, with the session) and waits for its reply. */
    protected static void send(String method, String... keysAndValues) throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        com.cydelix.manger.ApiRequestManager.request("/api/?method=" + method, params, new com.cydelix.net.DataCallback() {
            public void onDataHandleSuccess(java.util.Map<String, Object> map) {
            }

            public void onDataHandleFailed(String code, String msg) {
            }

            public void onDataHandleExtra(String data) {
            }
        });
        waitForReplies();
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, or fails after 30 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** The text of the last toast (the app's Toaster shows it in android.R.id.message), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until every request the app sent has had its reply handled. */
    protected static void waitForReplies() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                java.util.Set<?> requests = (java.util.Set<?>) current.get(requestQueue());
                synchronized (requests) {
                    return requests.isEmpty();
                }
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The texts of the shown text views under root, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
