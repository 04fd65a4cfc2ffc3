/*
 * Last step of setting a wallpaper. Two constant switches tell callers not to force the chooser
 * and that the platform picker exists, and launch starts that picker.
 */
package com.ixlerel.dev18615.app841457;

import android.content.Context;
import android.content.Intent;

/**
 * Used when no app takes ACTION_ATTACH_DATA for the copied photo: opens the platform's own
 * wallpaper picker, from which the user can pick the photo saved in Pictures.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether the chooser is used even where the asset could be streamed in directly.
     */
    public static boolean isChooserForced() {
        return false;
    }

    /**
     * ACTION_SET_WALLPAPER is part of the platform since API 1.
     */
    public static boolean isAvailable() {
        return true;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // NEW_TASK allows starting from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
