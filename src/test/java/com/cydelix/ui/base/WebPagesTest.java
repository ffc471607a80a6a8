/*
 * Opens the web pages from app screens and checks what their WebView is told to load, with the
 * test playing the page side of the bridge. message builds a queue entry. pageSends plays the
 * two-step hand-over: a knock, the app's fetch, then the queue URL-encoded. pageFinished stands in
 * for a finished load, which is when the app injects the bridge script. Answers to callbacks are
 * held until that has happened, so the order of pageSends and pageFinished decides whether an
 * answer is loaded at once. The other tests cover the links to app pages and the plain page's
 * handling of dial links.
 */
package com.cydelix.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.cydelix.jsbridge.ProgressWebView;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.AboutActivity;
import com.cydelix.ui.activity.common.BaseWebViewActivity;
import com.cydelix.ui.activity.common.CommonWebActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.RegisterVerificationActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages. WebView runs no JavaScript here, so the test plays the page side of the bridge: it
 * sends the bridge script's URLs into the page's WebViewClient and reads what the app loads back.
 */
public class WebPagesTest extends AccountTest {

    static ProgressWebView webViewOf(android.app.Activity page) {
        // BaseWebViewActivity and CommonWebActivity both keep their WebView under this id.
        return (ProgressWebView) page.findViewById(R.id.id_base_webiew);
    }

    /** A message of the page's queue (null parts left out). */
    static JSONObject message(String handler, String data, String callbackId) throws Exception {
        // putOpt skips a null value, so a message without a handler, data or callback simply lacks
        // that key.
        return new JSONObject().putOpt("handlerName", handler).putOpt("data", data).putOpt("callbackId", callbackId);
    }

    /** The page knocks, the app asks for the queue, the page hands it over (encodeURIComponent'd). */
    static void pageSends(ProgressWebView web, JSONObject... messages) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The knock URL is consumed, and the app answers it by loading the fetch-queue call into
        // the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        String queue = new JSONArray(Arrays.asList(messages)).toString();
        // URLEncoder writes a space as a plus sign, while encodeURIComponent writes %20; replacing
        // the plus signs makes "a b" arrive as "a%20b", as the page would send it.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8").replace("+", "%20")));
    }

    /** The WebView has loaded the page. */
    static void pageFinished(ProgressWebView web) {
        // Reports the last loaded URL as finished, so the app sees the load it started itself
        // complete.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    BaseWebViewActivity openExternal(String route, String url) {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Navigating from the main page only records the started activity; the title given here is
        // what the next page shows.
        ActivityNavigator.navigate(main, route, url, "活动");
        return launch(BaseWebViewActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheSessionAndScriptCallsReachTheHandlers() throws Exception {
        loginAs("13800000001");
        String own = server.baseUrl() + "/cms/article?p=1";
        // The app's own address gets the user id and session token appended; 1001 is this
        // account's id.
        assertEquals(own + "&uid=1001&token=" + UserSessionManager.getInstance().getToken(),
                shadowOf(webViewOf(openExternal("external", own))).getLastLoadedUrl());
        BaseWebViewActivity page = openExternal("external", "https://m.example.com/act?id=7");
        ProgressWebView web = webViewOf(page);
        // An address on another host loads unchanged, without the session.
        assertEquals("https://m.example.com/act?id=7", shadowOf(web).getLastLoadedUrl());
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("活动"));

        // The page side the loaded page gets: it queues calls, knocks, hands the queue over and
        // answers callbacks, in the URLs played here.
        pageFinished(web);
        String script = new Scanner(page.getAssets().open("WebViewJavascriptBridge.js"), "UTF-8").useDelimiter("\\A").next();
        // Finishing the load injects the whole bridge script from the assets as one javascript
        // URL; the delimiter reads the asset in one piece.
        assertEquals("javascript:" + script, shadowOf(web).getLastLoadedUrl());
        // These are the pieces of the script whose URLs and callback lookup pageSends plays.
        for (String part : new String[] {"callHandler: callHandler", "'yy://__QUEUE_MESSAGE__/'",
                "'yy://return/_fetchQueue/' + encodeURIComponent(", "responseCallbacks[message.responseId]"}) {
            assertTrue(part, script.contains(part));
        }

        pageSends(web, message("push", "https://m.example.com/next", null));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The push handler starts another web page with the given address.
        assertEquals("https://m.example.com/next", next.getStringExtra("intent_url"));

        pageSends(web, message("shareUrlToQQ", new JSONObject().put("title", "春季活动")
                .put("url", "https://m.example.com/act").put("desc", "报名有礼").toString(), "cb_1_1"));
        Bundle share = Tencent.getLastShare();
        // The share carries the QQ target and the title, summary and address from the message's
        // data.
        assertEquals("[QQ, 春季活动, 报名有礼, https://m.example.com/act]", Arrays.asList(share.getString("target"),
                share.getString("title"), share.getString("summary"), share.getString("targetUrl")).toString());
        // The share image is written to a file that must not be empty.
        assertTrue(new File(share.getString("imageUrl")).length() > 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The share ends cancelled, which the app reports with this toast.
                return "取消分享".equals(lastToast());
            }
        });

        assertFalse(page.isFinishing());
        pageSends(web, message("pop", null, null));
        // The pop handler finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void answersWaitForThePageScriptAndThenGoBackToTheCallback() throws Exception {
        BaseWebViewActivity page = openExternal("present_ext", "https://m.example.com/act?id=7");
        // This route opens the page without its title bar.
        assertFalse(page.findViewById(R.id.id_base_webview_title).isShown());
        ProgressWebView web = webViewOf(page);
        ShadowWebView shadow = shadowOf(web);

        // A message for no named handler goes to the default handler, which answers its callback;
        // until the page has loaded (and has the bridge script) the answer waits.
        pageSends(web, message(null, "ping", "cb_1_1"));
        // The default handler's answer is not loaded yet; the last load is still the fetch call.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadow.getLastLoadedUrl());
        pageFinished(web);
        // Once the page has finished loading, the held answer goes to the page as an escaped JSON
        // string with the callback's id.
        assertEquals("javascript:WebViewJavascriptBridge._handleMessageFromNative('{\\\"responseData\\\":"
                + "\\\"DefaultHandler response data\\\",\\\"responseId\\\":\\\"cb_1_1\\\"}');", shadow.getLastLoadedUrl());

        // Then an answer goes straight back; a name no handler has gets none.
        pageSends(web, message("openCamera", null, "cb_2_1"), message(null, null, "cb_3_1"));
        // The last load answers only the message without a name; the named handler gives no answer
        // and starts no page.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("\\\"responseId\\\":\\\"cb_3_1\\\""));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void appPagesShowTheAddressOrThePageTheServerAnswers() throws Exception {
        AboutActivity about = launch(AboutActivity.class, new Intent());
        about.findViewById(R.id.tv_privacy_policy).performClick();
        final ShadowWebView privacy = shadowOf(webViewOf(launch(BaseWebViewActivity.class,
                shadowOf(about).getNextStartedActivity())));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The privacy link shows an address under the server's base URL, which can take a
                // few looper turns to load.
                return (server.baseUrl() + "/web/privacy").equals(privacy.getLastLoadedUrl());
            }
        });

        RegisterVerificationActivity register = launch(RegisterVerificationActivity.class, new Intent());
        register.findViewById(R.id.tv_service_agreement).performClick();
        BaseWebViewActivity clause = launch(BaseWebViewActivity.class, shadowOf(register).getNextStartedActivity());
        final ShadowWebView clauseWeb = shadowOf(webViewOf(clause));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The agreement page loads HTML from the server's reply instead of an address, so
                // the test waits for that call.
                return clauseWeb.getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(clauseWeb.getLastLoadDataWithBaseURL().data.startsWith("<html><head><title>服务条款</title>"));
        assertEquals("text/html", clauseWeb.getLastLoadDataWithBaseURL().mimeType);
        // The page title shown above the agreement comes from the app, not from the HTML.
        assertTrue(visibleTexts(clause.getWindow().getDecorView()).contains("ygowpt服务协议"));
    }

    @Test
    public void simplePageShowsItsUrlAndDialsTelLinks() {
        MainActivity main = launch(MainActivity.class, new Intent());
        ActivityNavigator.openCommonWeb(main, "https://kf.example.com/chat", "客服");
        CommonWebActivity page = launch(CommonWebActivity.class, shadowOf(main).getNextStartedActivity());
        ProgressWebView web = webViewOf(page);
        assertEquals("https://kf.example.com/chat", shadowOf(web).getLastLoadedUrl());
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("客服"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary link is not taken over and starts nothing, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://kf.example.com/faq"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        // A tel link is taken over and starts a dial intent with the same number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
