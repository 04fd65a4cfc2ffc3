package com.ixlerel.dev18615.app841457;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1595246795_dbc097ce20_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentIndex = -1;
    /**
     * Read only in onCreate; while true, the pager jumps to the start index from the intent
     * extras.
     */
    private boolean scrollToIndex = true;
    /**
     * Computed once at construction; gates the wallpaper menu item, the wallpaper context item and
     * both wallpaper paths.
     */
    private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for exactly the
     * activity's lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream write. Cleared on IOException,
     * or by the receiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * The single caption state for every page; onCreate and onRestoreInstanceState overwrite this
     * initial copy of captionsEnabled.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment that getItem builds, so all pages share
     * one cache.
     */
    private PhotoCache photoCache = null;

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1595246795_dbc097ce20_activity_title);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    /**
     * Static, so every instance of this screen asks the same policy object.
     */
    private static AdPolicy adPolicy = new AdPolicy();

    @Override
    protected final boolean adsAllowed() {
        return adPolicy.allows(this, "none");
    }

    // Detail pages always use the pinned variant of the theme.
    @Override
    public final int getThemeResId() {
        // Any theme other than the two unpinned detail styles is returned unchanged.
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    protected final boolean isDetailView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.Photogallery_1595246795_dbc097ce20_activity_title);

        // A saved state wins over the captionsEnabled default, and a missing key counts as shown.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }
        photoCache = PhotoCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration must be matched by unregisterReceiver in onDestroy, or the receiver
        // outlives the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16dp gap to pixels for the current screen; at density 2.0 this gives 32 px
        // between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (scrollToIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for "no extra", and in that case the pager stays on its first page.
            int startIndex = -1;
            if (extras != null)
                startIndex = extras.getInt("index_position", -1);
            if (startIndex != -1)
                pager.setCurrentItem(startIndex, false);
        }
        // Runs after setContentView, because it looks up contentAdLayout in the inflated layout.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        // Uses the same slot and placement as onCreate, so a reload refreshes the existing content
        // ad.
        AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Copies the asset for index into app-private storage, names the copy after the current time
     * in milliseconds plus the original extension (such as "<millis>.jpg"), and wraps it in a
     * FileProvider URI with the authority "<package>.provider". Returns null when sharing is off,
     * when the index maps to no path, or when anything in the copy throws.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            final Intent result = new Intent(Intent.ACTION_SEND);
            result.setType("image/*");
            final String path = photoPath(index);
            if (!"".equals(path)) {
                // Keeps the leading dot, so "gallery_0/sky.png" gives ".png".
                String ext = path.substring(path.lastIndexOf("."));
                File newTempFile = new File(getFilesDir(), System.currentTimeMillis() + ext);
                try {
                    InputStream in = getAssets().open(path);
                    byte[] buffer = new byte[1024];
                    OutputStream out = new FileOutputStream(newTempFile);
                    int len;
                    // The loop ends when read returns 0 or -1.
                    while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    Uri uriForFile = FileProvider.getUriForFile(
                            this.getApplicationContext(),
                            this.getPackageName() + ".provider",
                            newTempFile);
                    // The read grant lets the app chosen by the user open the content URI without
                    // the provider being exported.
                    result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    result.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    return result;
                } catch (Exception e) {
                    // Any failure turns into null, which callers handle the same way as disabled
                    // sharing: they start nothing.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using and passes null through, so
     * callers can skip startActivity.
     */
    private Intent createChooserIntent(int index) {
        if (shareEnabled) {
            final Intent shareIntent = createShareIntent(index);
            if (shareIntent != null)
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder. For example, files[2] =
     * "c.jpg" gives ".../gallery_0/c.jpg". An index out of range or a blank entry gives "", which
     * every caller tests for before touching assets.
     */
    private String photoPath(int index) {
        final String[] files = getResources().getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_files);
        if (index >= 0 && index < files.length) {
            if (!"".equals(files[index]))
                return "Photogallery_1595246795_dbc097ce20/gallery_0/" + files[index];
        }
        return "";
    }

    private void updateFragment(int index, boolean showCaptions, boolean forceUpdate) {
        // Indices outside the adapter are ignored, so a call for position + 1 on the last page
        // does nothing.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            // Returns the fragment the adapter already holds for this position, or builds one, and
            // in both cases refreshes the entry in fragmentRefs.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionsVisible(showCaptions, forceUpdate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Applies the shared caption state, unforced, to this page and to the page after it.
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears PhotoViewPager's pendingState on every selection, before the captions of the new
        // page are updated.
        pager.pendingState = null;
        updateFragment(position, captionsShown, false);
    }

    /**
     * Builds one page per photo_files entry. instantiateItem and destroyItem keep fragmentRefs in
     * step with live pages, so the captions toggle can reach them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to a weak reference to its fragment, so the map never keeps a destroyed
         * page in memory.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                // The three arrays are parallel and indexed by the same position, so titles and
                // captions must be at least as long as photo_files, whose length sets getCount.
                final String[] files = res.getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_files);
                final String[] photoTitles = res.getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_titles);
                final String[] photoCaptions = res.getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_captions);
                if (files != null && photoTitles != null && photoCaptions != null) {
                    fragment = PhotoViewerFragment.newInstance(
                            "Photogallery_1595246795_dbc097ce20/gallery_0/" + files[index],
                            photoTitles[index],
                            photoCaptions[index],
                            captionsShown,
                            photoCache);
                }
            }
            // Stays null when resources or any of the arrays are unavailable.
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the referent but keeps the key. The captions loop then reads null from it and
            // skips that position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            final Object item =  super.instantiateItem(container, position);
            if (item != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                final WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Any older reference for the same position is cleared before it is replaced.
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return item;
        }

        @Override
        public final int getCount() {
            // Re-reads the resource array on every call; the page count equals the number of photo
            // files.
            return getResources().getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_files).length;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items for features that are switched off are removed from the inflated menu before
            // it is shown.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Share is added in code rather than from the menu XML, and it always shows in the
            // action bar with the share icon.
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // Flips the shared state first, so that pages built later by getItem also pick it
                // up.
                captionsShown = !captionsShown;
                int currentIndex = pager.getCurrentItem();
                // Only the visible page gets a forced update; the cached pages below get unforced
                // ones.
                updateFragment(currentIndex, captionsShown, true);
                // Walks every position but touches only fragments whose weak reference is still
                // alive.
                for (int index = 0; index < pagerAdapter.getCount(); ++index) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(index);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (index != currentIndex && fragment != null) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                Intent shareIntent = createChooserIntent(this.pager.getCurrentItem());
                if (shareIntent != null)
                    startActivity(shareIntent);
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private int permissionRequestCode;

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, the current page is set right away. Otherwise
     * a request with code 2 is made, preceded by a rationale dialog when the platform asks for
     * one. The outcome comes back through onRequestPermissionsResult.
     */
    private void setAsWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button leads to a request; Cancel also reaches this listener
                        // but does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1595246795_dbc097ce20_Content.this,
                                    new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    permissionRequestCode);
                        }
                    }});
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons and tells them apart by the which argument.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Code 2 matches setAsWallpaper's request. On a grant, the page that is current
                // when the result arrives is used, and a denial or empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperAllowed) {
            // Context items are keyed by group id, with 1 for wallpaper and 3 for share; every
            // item id is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        if (currentIndex != -1) {
            // Dispatches on the group ids set in onCreateContextMenu. Group 2 is consumed without
            // any action.
            switch (item.getGroupId()) {
                case 1:
                    // The flags are checked again here, even though disabled items are never added
                    // to the menu.
                    if (wallpaperAllowed) {
                        setAsWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createChooserIntent(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * From API 9, or when WallpaperFallback forces the chooser, this goes through
     * openWallpaperChooser. Below that, the asset is streamed straight into WallpaperManager.
     */
    private void setWallpaper(int index) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserForced()) {
                openWallpaperChooser(index);
            } else  {
                String path = photoPath(index);
                if (!"".equals(path)) {
                    try {
                        // Set before the write, so the change broadcast that follows setStream
                        // finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        final InputStream is = getResources()
                                .getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the photo to public Pictures, finds or creates its MediaStore content URI, and
     * launches an ATTACH_DATA chooser with read and write grants. If MediaStore gives no URI,
     * nothing happens. If no activity can handle the chooser, WallpaperFallback is launched when
     * it is available, and otherwise the asset is written directly.
     */
    private void openWallpaperChooser(int index) {
        if (wallpaperAllowed) {
            String path = photoPath(index);
            if (!"".equals(path)) {
                final Uri uri = copyPhotoToPictures(index, wallpaperAllowed);
                final File newWallpaperFile = new File(uri.getPath());
                Uri wallpaperUri = getMediaUriForFile(this, newWallpaperFile);
                if (wallpaperUri != null) {
                    final Intent wallIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallIntent.setDataAndType(wallpaperUri, "image/*");
                    // The MIME type is also passed as the "mimeType" extra, next to the type set
                    // on the data.
                    wallIntent.putExtra("mimeType", "image/*");
                    wallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(wallIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                        } else {
                            try {
                                if (!"".equals(path)) {
                                    try {
                                        // The same direct write as in setWallpaper, used only when
                                        // the chooser cannot start and WallpaperFallback is not
                                        // available.
                                        wallpaperPending = true;
                                        final InputStream is = getResources()
                                                .getAssets().open(path);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and, if found,
     * returns EXTERNAL_CONTENT_URI with the id appended (id 42 gives ".../images/media/42").
     * Otherwise it inserts a row holding only DATA when the file exists, and returns null when it
     * does not.
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed on both paths, before the early return and after a miss.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (cursor != null)
            cursor.close();

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private Uri copyPhotoToPictures(int index, boolean asWallpaper) {
        final String path = photoPath(index);
        Uri outUri = null;
        if (!"".equals(path)) {
            final Uri uri = Uri.parse(path);
            if (uri != null) {
                File newFile = null;
                String lastSegment = uri.getLastPathSegment();
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                if (asWallpaper) {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        lastSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        lastSegment = "wallpaper";
                    }
                } else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        lastSegment = "image";
                        extension = ".jpg";
                    }
                }
                File dir = null;
                // From FROYO on, the public Pictures directory is used; older builds build the
                // same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Sad Wallpaper HD");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Sad Wallpaper HD");
                }
                if (!dir.exists()) {
                    // The folder is created on demand, together with any missing parent folders.
                    dir.mkdirs();
                }
                String directoryPath = dir.getAbsolutePath();
                String uniqueFilePath = null;
                if (directoryPath != null) {
                    uniqueFilePath = uniqueFileName(directoryPath, lastSegment, extension);
                }
                Uri uniqueUri = null;
                if (uniqueFilePath != null) {
                    uniqueUri = Uri.parse(uniqueFilePath);
                    if (uniqueUri != null) {
                        newFile = new File(uniqueUri.getPath());
                    }
                }
                outUri = uniqueUri;
                if (newFile != null) {
                    try {
                        // openFd gives the asset's own byte range inside the package, and
                        // copyStream reads exactly that range into the new file.
                        copyStream(getResources().getAssets().openFd(path), newFile);
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                        // Asks the media scanner to index the new picture so that gallery apps can
                        // see it.
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        // A failed copy is only logged, and outUri is returned all the same.
                        e.printStackTrace();
                    }
                }
            }
        }
        return outUri;
    }

    private static String uniqueFileName(String dirPath, String fileName, String extension) {
        int count = 0;
        String fullFileName = fileName + extension;
        File newFile = new File(dirPath, fullFileName);
        while(newFile.exists()) {
            count++;
            fullFileName = fileName + count + extension;
            newFile = new File(dirPath, fullFileName);
        }
        return "file://" + dirPath + File.separator + fullFileName;
    }

    /**
     * Copies through an 8192-byte buffer with buffered streams and closes both streams in finally.
     * Any IOException from reading, writing or closing is logged and then rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor inAssetFd, File outFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(inAssetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            int numBytesRead = 0;
            while((numBytesRead = inputStream.read(buffer)) !=  -1) {
                outputStream.write(buffer, 0, numBytesRead);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same key that onCreate and onRestoreInstanceState read back, where
            // a missing key defaults to true.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Assigned before the super call, so the value is already in place while the base
            // class restores view state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An inner receiver that shares wallpaperPending with the activity. It shows the success toast
     * only while a direct write is pending and then clears the flag, so wallpaper changes made
     * elsewhere stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
