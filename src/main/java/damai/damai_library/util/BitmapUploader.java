/*
 * Thin adapter over HttpUtils.post for the one-image case; it adds no behavior of its own.
 */
package damai.damai_library.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.net.HttpUtils;

/**
 * Uploads one bitmap with form fields; blocking.
 */
public class BitmapUploader {

    /**
     * Posts params and the bitmap as a JPEG file part called name (multipart, see HttpUtils.post).
     * Returns the response body, or "" when the request fails.
     */
    public static String upload(Bitmap bitmap, String name, String url, Map<String, String> params) {
        // Puts the bitmap in a one-element array under name, inside a one-element list, which is
        // the shape HttpUtils.post walks, so exactly one file part named name is sent.
        Map<String, Bitmap[]> image = new HashMap<String, Bitmap[]>();
        image.put(name, new Bitmap[] {bitmap});
        List<Map<String, Bitmap[]>> images = new ArrayList<Map<String, Bitmap[]>>();
        images.add(image);
        return HttpUtils.post(images, url, params);
    }
}
