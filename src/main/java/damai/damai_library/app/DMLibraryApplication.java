/*
 * Application base class whose onCreate copies the bundled configuration into SharedPreferences at
 * start-up, so the values are stored before the rest of the app reads them. The asset is read
 * through AssetReader, parsed once, and written in a single commit.
 */
package damai.damai_library.app;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import damai.damai_library.util.AssetReader;

/**
 * Base application of the library. At start it stores the app's settings, read from the asset
 * dm_config.json, in the "dm_config" preferences, where the app reads them back as strings.
 */
public class DMLibraryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        saveConfig();
    }

    /**
     * Writes "dm_config" = the whole JSON text, and "dm_config_" + key = the value as a string for
     * every top-level key except "Application" (a JSON string gives its own text, any other value
     * its JSON, so true gives "true"). Nothing is written when the asset is not a JSON object.
     */
    private void saveConfig() {
        String config = AssetReader.readAsset(this, "dm_config.json");
        try {
            // A missing asset gives "", which throws JSONException, so nothing is stored and
            // values left from an earlier run remain.
            JSONObject json = new JSONObject(config);
            SharedPreferences.Editor editor = getSharedPreferences("dm_config", MODE_PRIVATE).edit();
            editor.putString("dm_config", config);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("Application".equals(key)) {
                    continue;
                }
                // Example: {"host":"a.com","debug":true} gives dm_config_host = "a.com" and
                // dm_config_debug = "true".
                editor.putString("dm_config_" + key, String.valueOf(json.get(key)));
            }
            // commit writes synchronously, so the values are on disk before onCreate returns.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
