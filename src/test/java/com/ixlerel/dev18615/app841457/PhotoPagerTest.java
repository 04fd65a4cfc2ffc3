/*
 * Robolectric tests of the photo pager opened by tapping a grid tile. They check each page's photo
 * width, title and caption. They also check that the Captions item hides captions on every page
 * and across recreation, and that the screen runs with the pinned theme. Share and Set as
 * wallpaper are tested from both the options menu and the photo's long press, including a share
 * whose copy cannot be written.
 */
package com.ixlerel.dev18615.app841457;

import android.content.res.TypedArray;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    @Test
    public void tapOnTheSecondThumbnailOpensItsPageAndPagingShowsTheNext() throws Exception {
        // Tapping tile 1 opens the pager at position 1.
        Photogallery_1595246795_dbc097ce20_Content pager = Screens.openPager(1).get();

        assertEquals(1, pager.pager.getCurrentItem());
        assertPage(Screens.page(pager, 1), 40, "Green", "A green placeholder photo");
        pager.pager.setCurrentItem(2);
        // Paging to position 2 shows blue, 32 pixels wide.
        assertPage(Screens.page(pager, 2), 32, "Blue", "A blue placeholder photo");
    }

    @Test
    public void captionsItemHidesEveryPagesCaptionAndStaysSoWhenRecreated() throws Exception {
        ActivityController<Photogallery_1595246795_dbc097ce20_Content> controller = Screens.openPager(1);

        // Triggers the Captions item as a tap on it would.
        options(controller.get()).performIdentifierAction(R.id.captions, 0);
        // Every built page must hide its caption, not only the one on screen.
        for (int page = 0; page < 3; page++) {
            assertEquals(View.GONE, Screens.page(controller.get(), page).findViewById(R.id.caption).getVisibility());
        }
        // recreate destroys and rebuilds the activity. The hidden state must survive on both title
        // and caption.
        Photogallery_1595246795_dbc097ce20_Content recreated = controller.recreate().get();
        assertEquals(View.GONE, Screens.page(recreated, 1).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, Screens.page(recreated, 1).findViewById(R.id.title).getVisibility());

        // The manifest gives the screen an unpinned theme; it runs with the pinned one.
        TypedArray theme = recreated.obtainStyledAttributes(new int[] { android.support.v7.appcompat.R.attr.windowActionBarOverlay });
        // The default true is returned only when the attribute is absent, so false shows that the
        // running theme sets it off.
        assertFalse(theme.getBoolean(0, true));
    }

    @Test
    public void shareFromTheOptionsMenuAndTheLongPressSendsTheShownPhoto() throws Exception {
        Photogallery_1595246795_dbc097ce20_Content pager = Screens.openPager(1).get();

        // The pager opened on green.jpg, so the options menu's Share sends green.
        options(pager).performIdentifierAction(R.id.share, 0);
        assertArrayEquals(Screens.asset("green.jpg"), Screens.sharedBytes(pager));
        // After paging to 0, a long press on that page's photo shares red.jpg.
        pager.pager.setCurrentItem(0);
        Screens.longPressAndPick(Screens.page(pager, 0).findViewById(R.id.photo), "Share");
        assertArrayEquals(Screens.asset("red.jpg"), Screens.sharedBytes(pager));
    }

    @Test
    public void shareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        Photogallery_1595246795_dbc097ce20_Content pager = Screens.openPager(1).get();
        // A file where the files folder should be: the copy cannot be written.
        File files = pager.getFilesDir();
        // delete succeeds only on an empty folder. The plain file then stands where the copy would
        // go.
        assertTrue(files.delete() && files.createNewFile());

        options(pager).performIdentifierAction(R.id.share, 0);
        // After the failed copy, no chooser or any other activity may start.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperFromTheOptionsMenuAndTheLongPressSavesAndOffersTheShownPhoto() throws Exception {
        Screens.LegacyMediaStore.install();
        // The pager opens on position 2, blue.jpg.
        Photogallery_1595246795_dbc097ce20_Content pager = Screens.openPager(2).get();

        options(pager).performIdentifierAction(R.id.set_as_wallpaper, 0);
        assertEquals(2, Screens.answerPermissionRequest(pager, true));
        Screens.assertOffered(pager, "wallpaper.jpg", "blue.jpg", 1);
        pager.pager.setCurrentItem(0);
        Screens.longPressAndPick(Screens.page(pager, 0).findViewById(R.id.photo), "Set as wallpaper");
        // The second save takes the next free name and media row 2.
        Screens.assertOffered(pager, "wallpaper1.jpg", "red.jpg", 2);
    }

    /**
     * Robolectric records the menu that the activity built in its options callback.
     */
    static Menu options(Photogallery_1595246795_dbc097ce20_Content pager) {
        return shadowOf(pager).getOptionsMenu();
    }

    /**
     * Waits for the photo to load, then checks its width, both texts and that the caption is
     * showing.
     */
    static void assertPage(View page, int photoWidth, String title, String caption) throws Exception {
        assertEquals(photoWidth, Screens.loadedWidth(page.findViewById(R.id.photo)));
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption).getVisibility());
    }
}
