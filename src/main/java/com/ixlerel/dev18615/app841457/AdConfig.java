/*
 * Holds the ad placement values, of which CONTENT is the only one.
 */
package com.ixlerel.dev18615.app841457;

public final class AdConfig {
    private AdConfig() {
    }

    /**
     * Where on a screen an ad area stands.
     */
    public enum Placement {
        CONTENT
    }
}
