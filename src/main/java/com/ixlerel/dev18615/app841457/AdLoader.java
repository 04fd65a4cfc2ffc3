/*
 * Hides a screen's ad area when that screen's own policy forbids ads, and otherwise does nothing
 * at all.
 */
package com.ixlerel.dev18615.app841457;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad network is built into this app, so no ad is ever loaded.
 * Where the screen's policy allows no ads, the ad area is emptied and hidden.
 */
public final class AdLoader {
    private AdLoader() {
    }

    /**
     * A null layout is skipped. When ads are allowed, the layout is left exactly as the screen
     * built it. The placement does not change what happens.
     */
    public static void load(AndromoActivity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        if (adLayout != null && !activity.adsAllowed()) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
