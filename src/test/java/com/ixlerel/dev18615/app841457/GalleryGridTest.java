/*
 * Robolectric tests of the launcher grid driven as a user would drive it, through the helpers in
 * Screens. They check that all three asset photos load into their tiles, that Share sends the
 * long-pressed photo's bytes, and the Set as wallpaper flow. That flow covers the permission
 * request, the rationale dialog, saving under the next free name and falling back to the platform
 * picker. The last test drives ImageLoadCallback directly with hand-set tags.
 */
package com.ixlerel.dev18615.app841457;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    @Test
    public void launcherShowsEveryPhotoFromTheAssetsWithTheAdAreaHidden() throws Exception {
        Photogallery_1595246795_dbc097ce20 grid = Screens.startGrid();

        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The gallery holds three photos, so the grid lays out three tiles.
        assertEquals(3, recycler.getChildCount());
        // The test photos differ in width, red 48, green 40 and blue 32, so each tile's loaded
        // width shows which asset it got, in asset order.
        int[] widths = { 48, 40, 32 };
        for (int i = 0; i < widths.length; i++) {
            assertEquals(widths[i], Screens.loadedWidth(Screens.thumbnail(grid, i).findViewById(R.id.thumbnail)));
        }
        // The ad area must end up hidden, as AdLoader does when the screen allows no ads.
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void longPressShareSendsThatPhotosAsset() throws Exception {
        Photogallery_1595246795_dbc097ce20 grid = Screens.startGrid();

        // Tile 0 is red.jpg and tile 2 is blue.jpg. The bytes read through the shared URI must
        // equal the asset's bytes.
        Screens.longPressAndPick(Screens.thumbnail(grid, 0), "Share");
        assertArrayEquals(Screens.asset("red.jpg"), Screens.sharedBytes(grid));
        Screens.longPressAndPick(Screens.thumbnail(grid, 2), "Share");
        assertArrayEquals(Screens.asset("blue.jpg"), Screens.sharedBytes(grid));
    }

    @Test
    public void longPressSetAsWallpaperSavesThePhotoOnceAllowedAndOffersIt() throws Exception {
        Screens.LegacyMediaStore mediaStore = Screens.LegacyMediaStore.install();
        Photogallery_1595246795_dbc097ce20 grid = Screens.startGrid();

        Screens.longPressAndPick(Screens.thumbnail(grid, 1), "Set as wallpaper");
        // The first attempt asks for storage permission with request code 2, and granting it lets
        // the save go on.
        assertEquals(2, Screens.answerPermissionRequest(grid, true));
        // green.jpg from tile 1 is saved as wallpaper.jpg and becomes media row 1.
        Screens.assertOffered(grid, "wallpaper.jpg", "green.jpg", 1);

        // Once granted, no request is made: the next photo goes under the next free name.
        Screens.longPressAndPick(Screens.thumbnail(grid, 2), "Set as wallpaper");
        Screens.assertOffered(grid, "wallpaper1.jpg", "blue.jpg", 2);
        // Each save inserted exactly one media store row.
        assertEquals(2, mediaStore.paths.size());
    }

    @Test
    public void wallpaperAsksWithTheRationaleFirstAndSetsNothingWhenDenied() throws Exception {
        Photogallery_1595246795_dbc097ce20 grid = Screens.startGrid();
        // With a rationale due, the screen must explain before asking.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        Screens.longPressAndPick(Screens.thumbnail(grid, 0), "Set as wallpaper");
        assertNull(shadowOf(grid).getLastRequestedPermission());
        android.app.Dialog rationale = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) rationale).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the rationale, the request uses code 2, and here it is denied.
        assertEquals(2, Screens.answerPermissionRequest(grid, false));

        // A denial leaves no saved file and offers no chooser.
        assertFalse(Screens.savedWallpaper("wallpaper.jpg").exists());
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperFallsBackToThePlatformPickerWhenNoAppTakesThePhoto() throws Exception {
        Screens.LegacyMediaStore.install();
        Photogallery_1595246795_dbc097ce20 grid = Screens.startGrid();
        // Permission is granted up front, so no request interrupts the flow.
        shadowOf(grid.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Only the platform picker resolves; nothing handles ACTION_ATTACH_DATA.
        shadowOf(grid.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        // With activity checking on, Robolectric refuses to start an intent that nothing resolves,
        // as a device would.
        shadowOf(grid.getApplication()).checkActivities(true);

        Screens.longPressAndPick(Screens.thumbnail(grid, 0), "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void aLoadReachesOnlyAThumbnailStillWaitingForThatPhoto() {
        ImageView thumbnail = new ImageView(RuntimeEnvironment.getApplication());
        // A 48 × 32 bitmap is the drawable delivered for red.jpg.
        BitmapDrawable red = new BitmapDrawable(thumbnail.getResources(), Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888));

        // The view waits for blue.jpg, so the red load must be ignored.
        thumbnail.setTag(Screens.GALLERY + "blue.jpg");
        new ImageLoadCallback(thumbnail, Screens.GALLERY + "red.jpg").onImageLoaded(red);
        assertNull(thumbnail.getDrawable());
        // Once the view waits for red.jpg, the same load is applied.
        thumbnail.setTag(Screens.GALLERY + "red.jpg");
        new ImageLoadCallback(thumbnail, Screens.GALLERY + "red.jpg").onImageLoaded(red);
        assertSame(red, thumbnail.getDrawable());
    }
}
