/*
 * A single static helper that streams an asset through a UTF-8 reader in 4096-character chunks
 * into a StringBuilder. Read errors are printed and swallowed, never thrown.
 */
package damai.damai_library.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a text file from the app's assets.
 */
public class AssetReader {

    /**
     * Returns the whole file as UTF-8 text, unchanged. A file that cannot be read gives what was
     * read before the error, so "" when it is missing.
     */
    public static String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        Reader reader = null;
        try {
            // Opening a missing asset throws IOException, which leads to the catch block with
            // reader still null.
            reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader is null when opening failed, so the close step is skipped in that case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
