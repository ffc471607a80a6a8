/*
 * Tests the title bar's scan button. scan writes a QR code of the given text to a PNG, puts its
 * path in the capture.image system property, and launches the CaptureActivity the button started.
 * A link finishes the capture and starts BaseWebViewActivity with the URL. Other text opens
 * PlatformCaptureResultActivity, which shows it. The After hook clears the property after each
 * test.
 */
package com.cydelix.ui.platformcity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cydelix.AppTest;
import com.cydelix.ui.activity.common.BaseWebViewActivity;
import com.cydelix.ui.activity.common.MainActivity;
import com.cydelix.ui.activity.mall.platform.PlatformCaptureResultActivity;
import com.cydelix.ygowpt.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import damai.damai_library.util.PreferenceHelper;

import static com.cydelix.UserActions.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real Bitmap pixels and real PNG encoding for the QR image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatformScanTest extends AppTest {
    /**
     * Each test's image files go in a folder the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetImage() {
        System.clearProperty("capture.image");
    }

    @Test
    public void aScannedLinkOpensTheWebPageAndOtherTextTheScanResult() throws Exception {
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "dm_config", "dm_config_taobao", "true");
        MainActivity home = launch(MainActivity.class, new Intent());
        waitForReplies();

        // A URL result finishes the capture and passes the URL to the web page as intent_url.
        Activity capture = scan(home, "https://example.com/goods/8");
        assertTrue(capture.isFinishing());
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/goods/8", web.getStringExtra("intent_url"));

        // Non-URL text opens the scan-result page instead, which next reads from home's started
        // activities.
        scan(home, "会员卡 8866");
        Activity result = next(home);
        assertTrue(result instanceof PlatformCaptureResultActivity);
        assertEquals(Arrays.asList("扫码结果", "会员卡 8866"), visibleTexts(result.findViewById(android.R.id.content)));
    }

    /** Taps the title bar's scan button and holds a QR code of this text before the camera. */
    private Activity scan(Activity home, String text) throws Exception {
        File image = folder.newFile();
        // The UTF-8 character-set hint lets non-ASCII text such as the card text encode intact.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        // Each matrix cell becomes one black or white pixel, so the image is exactly the code's
        // size.
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The property is set before the click because the capture is launched right after it.
        System.setProperty("capture.image", image.getPath());
        home.findViewById(R.id.image_custom_title_scan).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        return launch(CaptureActivity.class, camera);
    }
}
