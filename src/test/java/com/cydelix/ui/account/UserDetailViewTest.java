/*
 * Drives the signed-in profile screen against the test server. One test uploads an avatar through
 * the pick and crop activities. The other edits the nickname and sex, then logs out. Each step
 * acts on a view, then reads back the started intent, the server's stored account and the visible
 * texts. Server writes finish in the background, so waitUntil polls for them before asserting.
 * Activity results are handed back in the order the activity starts them: the pick first, then the
 * crop.
 */
package com.cydelix.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.user.UserDetailActivity;
import com.cydelix.ui.activity.user.UserinfoModifyActivity;
import com.cydelix.ui.widget.CustomClearEdittext;
import com.cydelix.ygowpt.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDetailViewTest extends AccountTest {

    @Test
    public void uploadsACroppedAvatar() throws Exception {
        // Storage reads as mounted for the whole avatar flow; this is set before the profile
        // opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserDetailActivity profile = openProfile(myTabOf("13800000001").get());
        profile.findViewById(R.id.civ_info_avatar).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = chooser.getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);

        // The started intent wraps the pick, so the action is read from the intent held in its
        // EXTRA_INTENT.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answering with a gallery content URI is what leads the activity to start the crop asked
        // for next.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        // The crop activity writes the 200x200 square it was asked for to the output named.
        File output = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The square is written as a JPEG at quality 90, so the bytes served back later can be
        // checked for the JPEG start marker.
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(output);
        square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result intent is empty; the picture reaches the activity only through the output
        // file the crop intent named.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload and the session update both land after the result returns. Polling for both a
        // non-empty user_img on the server and an http URL in the user bean keeps the asserts from
        // running between the two writes.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !"".equals(server.accounts.byPhone("13800000001").get("user_img"))
                        && DamaiApplication.getInstance().getUserBean().getmUserImageUrl() != null
                        && DamaiApplication.getInstance().getUserBean().getmUserImageUrl().startsWith("http");
            }
        });
        String url = DamaiApplication.getInstance().getUserBean().getmUserImageUrl();
        assertEquals(url, server.accounts.byPhone("13800000001").get("user_img"));
        // A JPEG starts with the bytes 0xFF 0xD8. The two reads run in order, and && stops after a
        // first mismatch.
        InputStream served = new URL(url).openStream();
        assertTrue(served.read() == 0xFF && served.read() == 0xD8);
        served.close();
    }

    @Test
    public void showsTheUserEditsNicknameAndSexAndLogsOut() throws Exception {
        ActivityController<MainActivity> main = myTabOf("13800000001");
        final UserDetailActivity profile = openProfile(main.get());
        // The profile opens filled from the account's stored nickname, sex, phone and area.
        assertEquals("小王", rightText(profile, R.id.civ_info_nickName));
        assertEquals("男", rightText(profile, R.id.civ_info_sex));
        assertEquals("13800000001", rightText(profile, R.id.civ_info_phoneNumber));
        assertEquals("北京", rightText(profile, R.id.civ_info_area));

        profile.findViewById(R.id.civ_info_nickName).performClick();
        final UserinfoModifyActivity nick = launch(UserinfoModifyActivity.class, shadowOf(profile).getNextStartedActivity());

        CustomClearEdittext input = (CustomClearEdittext) nick.findViewById(R.id.etclear_nickname_modify);
        assertEquals("小王", input.getText());
        // Save stays disabled while the field holds the unchanged nickname.
        assertFalse(nick.findViewById(R.id.btn_custom_title_right).isEnabled());
        // Twenty-one characters (ten, ten and one more) trip the limit: a toast names the
        // 20-character cap, and the field keeps the first 20.
        input.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("昵称不能超过20个字符", lastToast());
        assertEquals(20, input.getText().length());
        input.setText("老王");
        // Saving sends the nickname and finishes the edit screen; the test waits for that finish
        // before checking the server, the profile and the main tab.
        nick.findViewById(R.id.btn_custom_title_right).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return nick.isFinishing();
            }
        });
        assertEquals("老王", server.accounts.byPhone("13800000001").get("nickname"));
        assertEquals("老王", rightText(profile, R.id.civ_info_nickName));
        assertTrue(visibleTexts(main.get().getWindow().getDecorView()).contains("老王"));

        profile.findViewById(R.id.civ_info_sex).performClick();
        final UserinfoModifyActivity sex = launch(UserinfoModifyActivity.class, shadowOf(profile).getNextStartedActivity());
        ListView options = (ListView) sex.findViewById(R.id.lv_sex_select);
        // Row 1 of the sex list is stored as "1" on the server and shown as 女.
        options.performItemClick(options.getChildAt(1), 1, 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sex.isFinishing();
            }
        });
        assertEquals("1", server.accounts.byPhone("13800000001").get("sex"));
        assertEquals("女", rightText(profile, R.id.civ_info_sex));

        // Logout finishes the profile at once and clears the session. Pausing and resuming the
        // main activity redraws its tab for a guest, which then shows the sign-in prompt.
        profile.findViewById(R.id.btn_logout).performClick();
        assertTrue(profile.isFinishing());
        assertFalse(UserSessionManager.getInstance().checkLogin(false));
        main.pause().resume();
        assertTrue(visibleTexts(main.get().getWindow().getDecorView()).contains("登录后才能看到个人中心呦~"));
    }
}
