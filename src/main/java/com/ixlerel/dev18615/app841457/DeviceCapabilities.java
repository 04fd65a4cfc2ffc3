/*
 * Answers from the running SDK level alone, so on API 5 and above it always returns false.
 */
package com.ixlerel.dev18615.app841457;

import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * WallpaperManager came with API 5 (Eclair); below it the platform offers no way to set one.
     */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
