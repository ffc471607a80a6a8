/*
 * Static helpers with no shared state. decodeBitmap decodes twice: once for the bounds only, to
 * size the sample, and once for the pixels. readPictureDegree pairs with rotateBitmap to turn a
 * photo upright from its EXIF tag. loadImage is the asynchronous fetch ShareManager uses for Weibo
 * thumbnails, and the two byte-array helpers read a bitmap or a stream into memory.
 */
package damai.damai_library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoding, rotating and converting of bitmaps. The decoding and loading methods block, so they
 * are meant for worker threads.
 */
public class BitmapUtils {

    /**
     * Decodes the image file at path, sampled down by a power of two while it stays at least
     * reqWidth x reqHeight. With exact, the result is then scaled to exactly reqWidth x reqHeight.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels, so even a large
        // file costs little memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (exact && bitmap != null) {
            // Both sides are forced to the requested size, so the aspect ratio follows
            // reqWidth:reqHeight rather than the source.
            bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // An image that is within the request on both sides keeps a sample size of 1. Comparing
        // against half sizes means the decoded image never drops below the request.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 4000x3000 image with a request of 1000x750 has halves 2000x1500. The
            // sample goes 1→2 (1500≥750, 2000≥1000) and 2→4 (750≥750, 1000≥1000), then stops at 4
            // because 375<750, so the decode comes out at 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) stored in the file's EXIF orientation; 0 when
     * there is none or the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal, and normal, like every value the switch does not
            // list (mirrored orientations included), leaves degree at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns a new bitmap turned clockwise by degree.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Rotates about the origin. createBitmap then fits the output to the rotated bounds, so 90
        // or 270 swaps width and height.
        matrix.postRotate(degree);
        // With degree 0 and an immutable source, Bitmap.createBitmap can return the source itself,
        // so callers should not recycle the source without checking.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fetches url on a new thread and hands the response body to listener on that thread, or calls
     * onLoadFailed when the request fails or does not answer 200.
     */
    public static void loadImage(final String url, final ImageLoadListener listener) {
        // A new thread on every call. Callbacks run on that thread, so a listener that touches
        // views must post its work to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200 counts as a failure.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onLoadFailed();
                        return;
                    }
                    InputStream inputStream = connection.getInputStream();
                    // The stream is only usable during onLoadSuccess: the finally block
                    // disconnects as soon as the callback returns, so the listener must consume it
                    // synchronously.
                    listener.onLoadSuccess(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onLoadFailed();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled after compressing, so the caller must not draw or compress it
            // again.
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Reads the stream to its end; on a read error, returns the bytes read until then.
     */
    public static byte[] inputStreamToByteArray(InputStream inputStream) {
        // The stream is not closed here; the caller still owns it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }
}
