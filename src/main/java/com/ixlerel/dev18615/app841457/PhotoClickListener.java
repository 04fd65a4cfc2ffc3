/*
 * Callback for a tap on a photo, given that photo's index in the gallery.
 */
package com.ixlerel.dev18615.app841457;

public interface PhotoClickListener {
    void onPhotoClick(int index);
}
