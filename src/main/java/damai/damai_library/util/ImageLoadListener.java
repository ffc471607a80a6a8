/*
 * Callback interface that BitmapUtils.loadImage uses to report, on its loading thread, either the
 * image stream or a failure.
 */
package damai.damai_library.util;

import java.io.InputStream;

/**
 * Result of BitmapUtils.loadImage, called on the loading thread.
 */
public interface ImageLoadListener {

    /**
     * The stream is the image's bytes as they arrive; it is closed after this returns.
     */
    void onLoadSuccess(InputStream inputStream);

    void onLoadFailed();
}
