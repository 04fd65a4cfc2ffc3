/*
 * Hands out session numbers from one counter shared by the whole process. The method is
 * synchronized, so two concurrent starts never receive the same id.
 */
package com.ixlerel.dev18615.app841457;

import android.app.Activity;

public final class AppSessionHelper {
    private static int lastSessionId = -1;

    private AppSessionHelper() {
    }

    /**
     * Returns the id of the new session; ids count up from 0 and are never -1.
     */
    public static synchronized int startSession(Activity activity) {
        return ++lastSessionId;
    }
}
