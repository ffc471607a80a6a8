/*
 * Walks from the my tab's left toolbar button to the settings screen and checks the version line
 * and the update check's toast. It then opens About and its privacy-policy link, which starts the
 * web activity on the privacy API address.
 */
package com.cydelix.ui.base;

import com.cydelix.ui.account.AccountTest;
import com.cydelix.ui.activity.common.AboutActivity;
import com.cydelix.ui.activity.common.BaseWebViewActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.common.SettingActivity;
import com.cydelix.ygowpt.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingPageTest extends AccountTest {

    @Test
    public void showsTheVersionChecksForUpdatesAndShowsAbout() {
        MainActivity main = openMyTab().get();
        main.findViewById(R.id.toolbar_titleleft).performClick();
        SettingActivity settings = launch(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        // All visible texts are searched rather than one view, so the version line is found
        // wherever the layout puts it.
        assertTrue(visibleTexts(settings.getWindow().getDecorView()).contains("当前版本：v1.0"));
        settings.findViewById(R.id.civ_check_update).performClick();
        assertEquals("已是最新版本", lastToast());

        settings.findViewById(R.id.civ_about).performClick();
        AboutActivity about = launch(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        List<String> texts = visibleTexts(about.getWindow().getDecorView());
        // The text list is the failure message, so a miss shows everything About displayed.
        assertTrue(texts.toString(), texts.contains("ygowpt 1.0") && texts.contains("Copyright © ygowpt"));
        about.findViewById(R.id.tv_privacy_policy).performClick();
        android.content.Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("intent_url").endsWith("/api/?method=other.privacy"));
    }
}
