/*
 * Delivers one background load to one ImageView, checking the view's tag at delivery time.
 */
package com.ixlerel.dev18615.app841457;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a photo loaded in the background into its view, unless the view has since been bound to
 * another photo: the view's tag names the asset it is waiting for.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // A null drawable, meaning the read failed, is dropped, and the view keeps whatever it
        // already showed.
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag means a second load for the same asset no longer matches, so it
            // cannot replace the drawable.
            imageView.setTag(null);
        }
    }
}
