/*
 * Lazy singleton wrapper that builds fresh DisplayImageOptions on each call and forwards them to
 * Universal Image Loader's own singleton. That library is initialized on the first display call,
 * using the application context of the target view, so no setup elsewhere is required. The
 * overloads differ only in whether a placeholder or a progress listener is supplied.
 */
package damai.damai_library.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows network images in image views through Universal Image Loader, which is set up with its
 * default configuration on the first call.
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0);
    }

    /**
     * Shows placeholderRes while loading, for an empty url and on failure; 0 means no placeholder.
     * Images are cached in memory and on disk.
     */
    public void displayImage(String url, ImageView imageView, int placeholderRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader(imageView).displayImage(url, imageView, options);
    }

    /**
     * Loads into imageView and reports the load's progress to listener.
     */
    public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        // This variant sets no placeholders, only memory and disk caching.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getLoader(imageView).displayImage(url, imageView, options, listener);
    }

    /**
     * Static synchronized, so it locks the same class monitor as getInstance, and isInited and
     * init cannot interleave across threads. The first caller's view supplies the context, and the
     * contexts of later views are ignored.
     */
    private static synchronized com.nostra13.universalimageloader.core.ImageLoader getLoader(ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(
                    imageView.getContext().getApplicationContext()));
        }
        return loader;
    }
}
