/*
 * Builds a multipart/form-data body by hand: all text fields first, then every bitmap, then the
 * closing boundary, each written straight to the connection's output stream. The response is read
 * fully into memory and decoded as UTF-8. BitmapUploader is one caller; it wraps a single bitmap
 * in the list-of-maps shape that post walks.
 */
package damai.damai_library.net;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Blocking multipart/form-data POST over HttpURLConnection; run it off the main thread.
 */
public class HttpUtils {

    /**
     * Must match the boundary named in the Content-Type header. Each part begins with "--" plus
     * this value, and the body ends with it followed by "--".
     */
    private static final String BOUNDARY = "----DMLibraryFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Multipart headers and part ends use CRLF.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Posts params as text parts and, for every map in images, each bitmap as a JPEG file part
     * named by its key. Returns the response body, or "" when the request fails.
     */
    public static String post(List<Map<String, Bitmap[]>> images, String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // params and images must be non-null; an empty map or list simply adds no parts.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writeText(out, entry.getKey(), entry.getValue());
            }
            // The index counts across all maps and keys, so file names stay distinct within one
            // request: three bitmaps get the suffixes _0, _1 and _2.
            int index = 0;
            for (Map<String, Bitmap[]> map : images) {
                for (Map.Entry<String, Bitmap[]> entry : map.entrySet()) {
                    for (Bitmap bitmap : entry.getValue()) {
                        writeBitmap(out, entry.getKey(), bitmap, index++);
                    }
                }
            }
            // Terminates the body; nothing may be written after this line.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // HttpURLConnection's getInputStream throws IOException for 4xx and 5xx statuses, so
            // an error response also ends up as "".
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeText(DataOutputStream out, String name, String value) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append(LINE_END);
        sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_END);
        sb.append(LINE_END);
        // The value is appended as is; a null value is sent as the text "null".
        sb.append(value).append(LINE_END);
        out.write(sb.toString().getBytes("UTF-8"));
    }

    private static void writeBitmap(DataOutputStream out, String name, Bitmap bitmap, int index) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append(LINE_END);
        // The file name is the current milliseconds, then an underscore and the running index,
        // then .jpg.
        sb.append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(System.currentTimeMillis()).append("_").append(index)
                .append(".jpg\"").append(LINE_END);
        sb.append("Content-Type: image/jpeg").append(LINE_END);
        sb.append(LINE_END);
        out.write(sb.toString().getBytes("UTF-8"));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 100. The whole image is compressed into memory before any of it is
        // written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        out.write(jpeg.toByteArray());
        // The CRLF after the data ends the part, so the next boundary starts on its own line.
        out.write(LINE_END.getBytes("UTF-8"));
    }
}
