/*
 * Test helpers that drive the app as a user would. They start the grid from the launch intent,
 * open the pager by replaying the intent a tile click started, long-press and pick from the
 * context menu, and wait for background photo loads by idling the main looper. They read back what
 * was shared or saved. LegacyMediaStore replaces the media store provider so that file-path
 * inserts work, and assertOffered ties a saved file to its media row and the chooser.
 */
package com.ixlerel.dev18615.app841457;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user would: start the app, tap, long-press, answer the permission request. */
final class Screens {
    /**
     * Asset folder of the gallery's photos, ending in a slash so that a file name can be appended.
     */
    static final String GALLERY = "Photogallery_1595246795_dbc097ce20/gallery_0/";

    static Photogallery_1595246795_dbc097ce20 startGrid() {
        // The intent comes from the manifest's launcher entry, so every test also checks that the
        // grid is the app's entry screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixlerel.dev18615.app841457");
        // setup() drives the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(Photogallery_1595246795_dbc097ce20.class, launch).setup().get();
    }

    static View thumbnail(Photogallery_1595246795_dbc097ce20 grid, int index) {
        // The index counts laid-out children, which matches the photo's position while the grid is
        // unscrolled.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(index);
    }

    static ActivityController<Photogallery_1595246795_dbc097ce20_Content> openPager(int index) {
        Photogallery_1595246795_dbc097ce20 grid = startGrid();
        thumbnail(grid, index).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        // Robolectric only records started activities, so the pager is built here from the
        // recorded intent, which carries the tapped photo.
        return Robolectric.buildActivity(Photogallery_1595246795_dbc097ce20_Content.class, started).setup();
    }

    static View page(Photogallery_1595246795_dbc097ce20_Content pager, int index) {
        // Asks the screen's adapter for the fragment at that position and returns its view.
        return ((PhotoViewerFragment) pager.pagerAdapter.instantiateItem(pager.pager, index)).getView();
    }

    /** Long-presses the view and picks the context menu item with that title. */
    static void longPressAndPick(View view, String title) {
        view.performLongClick();
        // The context menu shows as a dialog that lists the item titles.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by title text, and the first match is clicked.
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Waits for the photo that the view loads in the background; its width tells which one it is. */
    static int loadedWidth(ImageView view) throws InterruptedException {
        // Polls for up to 200 × 5 ms, about one second. After each sleep it runs whatever the
        // loader posted to the main thread, while the real background thread keeps decoding.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the photo never arrived, getDrawable is still null here and the test fails.
        return view.getDrawable().getIntrinsicWidth();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream. Each chunk of up to 4096 bytes is copied as it
        // is read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here, so callers need not close it.
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String file) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + file));
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails unless the last started activity is a chooser. The wrapped intent is in
        // EXTRA_INTENT.
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser started: " + chooser);
        }
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] sharedBytes(Activity activity) throws IOException {
        Intent send = chosen(activity);
        if (!Intent.ACTION_SEND.equals(send.getAction())) {
            throw new AssertionError(send.toString());
        }
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is read through the activity's resolver, so the app's provider serves it as it
        // would to a receiving app.
        return readAll(activity.getContentResolver().openInputStream(stream));
    }

    /** Answers the last permission request as the user would, with the code that it was made with. */
    static int answerPermissionRequest(Activity activity, boolean grant) {
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        if (grant) {
            // Granting before the callback means any permission check the activity makes inside it
            // already sees the grant.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(requestCode, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
        return requestCode;
    }

    /**
     * The media store as the platform runs it for an app with legacy storage (target SDK 28): it
     * takes rows by their file path. Robolectric's own refuses a path on every target.
     */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insertion order. A path's row id is its position plus one.
         */
        final List<String> paths = new ArrayList<>();

        static LegacyMediaStore install() {
            LegacyMediaStore store = new LegacyMediaStore();
            // Registers under the media store authority, so the app's queries and inserts reach
            // this provider.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
            return store;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
            // The selection's first argument is taken as the file path. For example, the second
            // inserted path answers with id 2, and an unknown path gives no rows.
            int index = paths.indexOf(selectionArgs[0]);
            if (index >= 0) {
                rows.addRow(new Object[] { index + 1 });
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // Ids run 1, 2 and so on, matching query's index + 1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static File savedWallpaper(String name) {
        // The app's saved copies go into its own folder under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sad Wallpaper HD/" + name);
    }

    /** The saved copy holds the photo, and the chooser offers its media store entry to attach. */
    static void assertOffered(Activity activity, String savedName, String asset, int mediaId) throws Exception {
        File saved = savedWallpaper(savedName);
        assertTrue(saved + " missing", saved.exists());
        assertArrayEquals(asset(asset), readAll(new FileInputStream(saved)));
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be the row's content URI, for example EXTERNAL_CONTENT_URI/1 for the first
        // save.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + mediaId, attach.getData().toString());
    }
}
