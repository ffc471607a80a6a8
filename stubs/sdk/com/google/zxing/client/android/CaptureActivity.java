// Stand-in for ZXing's CaptureActivity (a camera). Instead of a camera frame it decodes the image
// file named by the system property "capture.image" with zxing core, posts the text as the
// EventBus event "qrcode_eventsource"/1793 (what CommonFragment listens for; the caller starts this
// activity without asking for a result) and finishes. A missing file or one without a code
// finishes with RESULT_CANCELED and posts nothing.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.cydelix.utils.event.Event;
import com.cydelix.utils.event.EventBus;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty("capture.image"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Success sets no result, so the activity still finishes with Android's default
            // RESULT_CANCELED and no data, unlike ZXing's CaptureActivity, which returns RESULT_OK
            // with the text in the SCAN_RESULT extra when started with its scan intent.
            EventBus.getInstance().post(new Event("qrcode_eventsource", 1793, text));
        }
        finish();
    }

    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            InputStream in = new FileInputStream(path);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
