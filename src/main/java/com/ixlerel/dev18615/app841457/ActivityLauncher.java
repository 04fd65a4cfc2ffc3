/*
 * Starts the given intent from the given activity and adds nothing to it; if nothing resolves the
 * intent, the failure reaches the caller.
 */
package com.ixlerel.dev18615.app841457;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
