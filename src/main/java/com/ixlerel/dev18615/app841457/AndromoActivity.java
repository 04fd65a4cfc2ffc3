/*
 * Base activity that every screen builds on. onCreate applies the manifest's theme, lets the
 * platform build the window and then asks the subclass for its layout. The remaining hooks give
 * the title and the ad and detail-view flags. getScreenName and getActivityType fall back on the
 * title in a chain.
 */
package com.ixlerel.dev18615.app841457;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the gallery screens. Applies the screen's theme, sets its content view and declares
 * the hooks that each screen fills in.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the platform's onCreate builds the window.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The subclass's layout is set only once the themed window exists, so its views inflate
        // with that theme.
        setContentLayout();
    }

    /**
     * The theme that the manifest gives this activity, or the application's when it gives none.
     * Public, as the platform's own hidden method of this name is.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this component, 0 is returned and passed to
            // setTheme as it is.
            return 0;
        }
    }

    protected abstract void setContentLayout();

    protected abstract boolean adsAllowed();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract boolean isDetailView();

    /**
     * Defaults to the title. getActivityType in turn defaults to this, so overriding this method
     * changes both.
     */
    protected String getScreenName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return getScreenName();
    }

    protected void setTitleResource(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Each screen loads its own ad units after calling this.
     */
    public void reloadAds() {
    }
}
