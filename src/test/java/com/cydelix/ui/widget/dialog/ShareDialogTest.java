/*
 * Checks the share dialog that the infoShareUrl route opens: which targets it offers under the
 * settings and login state, and the requests it hands to the WeChat and Weibo SDKs. cells gathers
 * the dialog's label views from two row containers, and targets turns them into their texts. tap
 * clicks the cell whose text matches, which works because both lists keep the same order. The send
 * happens some time after the tap. A sent request is therefore detected by comparing the SDK's
 * last request, by reference, with the one seen before the tap.
 */
package com.cydelix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.AppTest;
import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.utils.ActivityNavigator;
import com.cydelix.ygowpt.R;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import damai.damai_library.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShareDialogTest extends AppTest {
    static final String SHARE_ROUTE = "/api/?method=user.shareUrl";

    /** The dialog's cells, row by row (blank ones fill a row). */
    static List<TextView> cells(Dialog dialog) {
        List<TextView> cells = new ArrayList<TextView>();
        // Row one comes before row two, so an index in targets is the same index in cells.
        for (int row : new int[] {R.id.id_share_dialog_container_1, R.id.id_share_dialog_container_2}) {
            LinearLayout container = (LinearLayout) dialog.findViewById(row);
            for (int i = 0; i < container.getChildCount(); i++) {
                cells.add((TextView) container.getChildAt(i));
            }
        }
        return cells;
    }

    static List<String> targets(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        for (TextView cell : cells(dialog)) {
            texts.add(cell.getText().toString());
        }
        return texts;
    }

    static void tap(Dialog dialog, String target) {
        // A label the dialog lacks gives indexOf -1, and get(-1) throws, failing the test.
        cells(dialog).get(targets(dialog).indexOf(target)).performClick();
    }

    /** The invitation share a logged-in user opens from a server page's infoShareUrl row. */
    static Dialog openAppShare(MainActivity main) {
        // When no dialog opens, as for a guest, this returns whatever dialog was latest before,
        // possibly null.
        ActivityNavigator.navigate(main, "infoShareUrl", SHARE_ROUTE, "邀请好友");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void appShareFetchesTheInvitationUrlAndHandsItToTheChosenApp() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        Dialog dialog = openAppShare(main);
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("微信", "朋友圈", "微博", "QQ", "QQ空间", ""), targets(dialog));
        // The invitation URL carries the logged-in user's uid 1001 on the test server's base
        // address.
        final String invitation = server.baseUrl() + "/web/share?uid=1001";

        final BaseReq before = WXAPIFactory.getLastReq();
        tap(dialog, "朋友圈");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.getLastReq() != before;
            }
        });
        SendMessageToWX.Req wechat = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        // Scene 1 is WeChat's timeline scene, matching the 朋友圈 target.
        assertEquals(1, wechat.scene);
        assertEquals("ygowpt", wechat.message.title);
        assertEquals("成为新用户，更多惊喜等着你", wechat.message.description);
        assertEquals(invitation, wechat.message.mediaObject.webpageUrl);
        assertTrue(wechat.message.thumbData.length > 0);
        // Choosing a target closes the dialog, so the Weibo step opens a fresh one.
        assertFalse(dialog.isShowing());

        final SendMultiMessageToWeiboRequest weiboBefore = WeiboShareSDK.getLastRequest();
        tap(openAppShare(main), "微博");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return WeiboShareSDK.getLastRequest() != weiboBefore;
            }
        });
        SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.getLastRequest();
        assertEquals("成为新用户，更多惊喜等着你", weibo.multiMessage.textObject.text);
        assertEquals("ygowpt", weibo.multiMessage.mediaObject.title);
        assertEquals(invitation, weibo.multiMessage.mediaObject.actionUrl);
        assertTrue(weibo.multiMessage.mediaObject.thumbData.length > 0);
    }

    @Test
    public void targetsFollowTheSettingsAndGuestsGetNoShare() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        Dialog earlier = ShadowDialog.getLatestDialog();
        ActivityNavigator.navigate(main, "infoShareUrl", SHARE_ROUTE, "邀请好友");
        // Compared by identity: the latest dialog is still the one from before, so nothing opened
        // for the guest.
        assertTrue(ShadowDialog.getLatestDialog() == earlier);

        loginAs("13800000001");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_social_share",
                "{\"QQAppID\":\"\",\"WechatAppID\":\"wx01\",\"WeiboAppKey\":\"\"}");
        WXAPIFactory.setWXAppInstalled(false);
        Dialog dialog = openAppShare(main);
        // The WeChat targets stay even though the app is marked not installed, so the offered
        // targets follow the stored settings, not what is installed.
        assertEquals(Arrays.asList("微信", "朋友圈", ""), targets(dialog));

        // Without the WeChat app the share stops at a hint.
        final BaseReq before = WXAPIFactory.getLastReq();
        tap(dialog, "微信");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "请先安装微信".equals(lastToast());
            }
        });
        // The same last request as before means nothing was sent to WeChat.
        assertTrue(WXAPIFactory.getLastReq() == before);
    }
}
