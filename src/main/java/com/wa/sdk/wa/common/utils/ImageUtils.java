/*
 * Fetches an image by its URL on the WAExecutor pool and decodes it there, then hands the bitmap
 * back to the main thread, where the ImageView is set and the callback is told. Every callback
 * runs on the main thread except the one for an empty URL, which runs at once on the caller's
 * thread.
 */
package com.wa.sdk.wa.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.wa.sdk.common.WAExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image from its URL into an ImageView, off the main thread.
 */
public final class ImageUtils {

    /**
     * Hears whether the image could be shown.
     */
    public interface ImageLoadCallback {
        void success();

        void fail(Exception e);
    }

    private ImageUtils() {
    }

    /**
     * Shows the placeholder first; the loaded image replaces it.
     */
    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView,
                                 ImageLoadCallback callback) {
        // Set right away, so it stays in place whenever the load fails.
        imageView.setImageResource(placeholderRes);
        loadImage(context, url, imageView, callback);
    }

    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(url)) {
            fail(callback, new IOException("No image URL"));
            return;
        }
        // Network and decoding run off the main thread; only the main-looper handler touches the
        // view.
        WAExecutor.getInstance().addExecTask(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                main.post(() -> fail(callback, e));
                return;
            }
            main.post(() -> {
                // decodeStream returns null for data that is not a bitmap, which counts as a
                // failure and leaves the placeholder or earlier image showing.
                if (bitmap == null) {
                    fail(callback, new IOException("Not an image: " + url));
                    return;
                }
                imageView.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.success();
                }
            });
        });
    }

    private static void fail(ImageLoadCallback callback, Exception e) {
        if (callback != null) {
            callback.fail(e);
        }
    }
}
