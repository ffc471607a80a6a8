/*
 * Wraps a list of bitmaps into the nested map-in-list shape that HttpUtils.post takes for file
 * parts, then sends it.
 */
package damai.damai_library.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.net.HttpUtils;

/**
 * Uploads several bitmaps under one part name with form fields; blocking.
 */
public class MultipartUploader {

    /**
     * Posts params and each bitmap as a JPEG file part called name (multipart, see
     * HttpUtils.post). Returns the response body, or "" when the request fails.
     */
    public static String upload(List<Bitmap> bitmaps, String name, String url, Map<String, String> params) {
        // All bitmaps go under a single key: three bitmaps named "img" become {"img": [b1, b2,
        // b3]}, placed in a one-element list.
        Map<String, Bitmap[]> image = new HashMap<String, Bitmap[]>();
        image.put(name, bitmaps.toArray(new Bitmap[bitmaps.size()]));
        List<Map<String, Bitmap[]>> images = new ArrayList<Map<String, Bitmap[]>>();
        images.add(image);
        // This call blocks until the response arrives, so it must not run on the main thread.
        return HttpUtils.post(images, url, params);
    }
}
