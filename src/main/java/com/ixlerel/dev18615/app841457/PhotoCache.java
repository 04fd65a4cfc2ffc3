/*
 * One process-wide photo cache built on the application context. getBitmap answers from memory
 * when it can. Otherwise it queues a decode on a single background thread and posts the result
 * back to the main looper, where the drawable is cached and handed to the callback. The cache is
 * therefore written only on the UI thread, and the caller must show something until the callback
 * fires.
 */
package com.ixlerel.dev18615.app841457;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's photo cache: decodes the gallery's assets off the UI thread and keeps them in memory.
 */
public final class PhotoCache {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PhotoCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final Executor loader = Executors.newSingleThreadExecutor();
    /**
     * The budget is an eighth of the heap limit in bytes, for example 8 MB of a 64 MB heap. sizeOf
     * counts each bitmap's bytes, so a 48 × 32 ARGB_8888 photo weighs 6144. The least recently
     * used entries are evicted once the total passes the budget.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private PhotoCache(Context context) {
        this.context = context;
    }

    public static synchronized PhotoCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton never
            // holds on to an activity.
            instance = new PhotoCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached photo, or null while it is loaded; the callback then gets it on the UI
     * thread.
     */
    public BitmapDrawable getBitmap(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Each miss queues its own decode, so two requests for the same asset made before the
        // first finishes both read the file.
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed even when decoding throws.
                        in.close();
                    }
                } catch (IOException e) {
                    // A missing or unreadable asset is only logged. The callback still runs, with
                    // null.
                    Log.w("PhotoCache", "Cannot read " + assetPath, e);
                }
                // decodeStream gives null for data it cannot decode, and that null also reaches
                // the callback.
                final BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
                // Posted to the main looper so the cache write and the callback, which touches
                // views, both run on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) {
                            cache.put(assetPath, drawable);
                        }
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
