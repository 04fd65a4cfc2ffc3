/*
 * Decides from a network name whether ads may run: null and "none" give false, and any other name
 * gives true.
 */
package com.ixlerel.dev18615.app841457;

import android.content.Context;

public class AdPolicy {
    /**
     * The network "none" allows no ads.
     */
    public boolean allows(Context context, String network) {
        return network != null && !"none".equals(network);
    }
}
