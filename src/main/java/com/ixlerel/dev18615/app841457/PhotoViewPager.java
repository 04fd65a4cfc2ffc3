/*
 * ViewPager with one extra package-visible field, a saved state that the screen holds for a page.
 * Paging itself behaves as in ViewPager.
 */
package com.ixlerel.dev18615.app841457;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * State waiting for a page; the screen clears it once a page is selected.
     */
    Parcelable pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
