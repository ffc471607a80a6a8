/*
 * Converts file URIs and media content URIs to file paths, decodes image files into bitmaps and
 * scales them, and saves a drawable resource as a PNG on external storage. loadScaledBitmap chains
 * loadBitmap, which delegates to decodeFile, into scaleBitmap, and a null from a failed decode
 * passes through as null. getSavedImagePath and saveResourceAsPng share commonDir and the fileName
 * + ".png" naming, so a name saved by one can be looked up by the other.
 */
package com.cydelix.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cydelix.ui.widget.Toaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /*默认保存目录*/
    public static String commonDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DaMai/Common/";

    public static String uriToPath(Uri contentUri) {
        String result = Uri.decode(contentUri.toString());
        String folderPrefix = "file:///sdcard" + File.separator;
        String folderPrefix2 = "file:///mnt/sdcard" + File.separator;
        String path = null;
        if (result.startsWith(folderPrefix)) {
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + result.substring(folderPrefix.length());
        } else if (result.startsWith(folderPrefix2)) {
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + result.substring(folderPrefix2.length());
        }
        return path;
    }

    public static String getPathFromUri(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Audio.Media.DATA};
        // Returns the first row's data column; a null cursor or an empty result gives an empty
        // string rather than null.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (null != cursor) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }
        }
        return "";
    }

    /**
     * 加载图片并缩放到指定宽高
     * @param filePath
     * @param w
     * @param h
     * @return
     */
    public static Bitmap loadScaledBitmap(String filePath, int w, int h) {
        Bitmap bmp = loadBitmap(filePath);
        return scaleBitmap(bmp, w, h);
    }
    /**
     * 加载路径图片
     * @param filePath
     * @return
     */
    public static Bitmap loadBitmap(String filePath) {
        return decodeFile(filePath, null);
    }

    /**
     * A missing file or an OutOfMemoryError during decoding is logged and yields null; the stream
     * is closed in finally on every path, ignoring close failures.
     */
    public static Bitmap decodeFile(String filePath, BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bmp = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
            }
        }
        return bmp;
    }

    /**
     * 缩放到指定宽高
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        Bitmap newbmp = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The float casts avoid integer division, and the two factors are independent, so
            // aspect ratio is not kept: 200x100 scaled to 100x100 gives factors 0.5 and 1.0.
            float scaleWidth = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidth, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    public static String getSavedImagePath(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) throw new NullPointerException("file name is empty");
        // commonDir already ends in "/", so the added separator gives a double slash, which
        // java.io.File normalizes away; an existing file's absolute path is returned, otherwise an
        // empty string.
        File file = new File(commonDir + File.separator + fileName + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    public static void saveResourceAsPng(Context context, int drawableRes, String fileName) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        // Writes only when external storage is mounted, otherwise shows a toast; the resource is
        // decoded before this check either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(commonDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            File imageFile = new File(file, fileName + ".png");

            // An existing file with the same name is never overwritten, so a later call with a
            // different resource keeps the first image.
            if (!imageFile.exists()) {
                FileOutputStream fou = null;
                try {
                    fou = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fou);
                    fou.flush();
                    fou.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            Toaster.toast("请检查SD卡是否挂载");
        }
    }
}
