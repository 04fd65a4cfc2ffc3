/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes square
 * thumbnails from the display and wires PhotoAdapter, whose view holders send taps to onPhotoClick
 * and build the context menu: the menu group id picks the action and the item id carries the photo
 * position. Setting a wallpaper first checks storage write permission, keeping the position in
 * pendingPhotoIndex so onRequestPermissionsResult can resume the work. The wallpaper is then
 * either set directly from the asset stream or set through a chooser, after the asset is copied to
 * a public pictures folder and registered with the media store. For a direct set, wallpaperPending
 * is raised first and WallpaperReceiver clears it and shows the success toast when the change
 * broadcast arrives.
 */
package com.ixlerel.dev18615.app841457;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1595246795_dbc097ce20 extends AndromoActivity implements PhotoClickListener {
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	/**
	 * Computed once when the class loads and shared by every instance; it gates the menu entry,
	 * the menu handler and both wallpaper paths, and the static PhotoViewHolder reads it too.
	 */
	private static boolean wallpaperEnabled = (!DeviceCapabilities.isWallpaperUnsupported());
	private static boolean shareEnabled = (true);
	/**
	 * Set to 2 before a permission request so the rationale dialog's listener asks with the same
	 * code that onRequestPermissionsResult handles in its case 2.
	 */
	int permissionRequestCode;
	/**
	 * Holds the chosen photo position while the permission dialog is open, since the grant arrives
	 * later in a separate callback.
	 */
	private int pendingPhotoIndex;
	/**
	 * -1 means no session has been started for this instance, so onCreate starts one at most once.
	 */
	int sessionId = -1;
	private static AdPolicy adPolicy = new AdPolicy();
	private int selectedIndex = -1;

	/**
	 * True only between starting a direct wallpaper set and the resulting change broadcast, so
	 * wallpaper changes made elsewhere raise no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value falls back to a vertical
	 * list.
	 */
	private int layoutType = 1;

	@Override protected final boolean adsAllowed() { return adPolicy.allows(this, "none"); }
	@Override public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }
	@Override protected final String getActivityTitle() { return getString(R.string.Photogallery_1595246795_dbc097ce20_activity_title); }
	@Override protected final void setContentLayout() { setContentView(R.layout.photo_index_main); }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Start listening for wallpaper changes */
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so each activity instance holds exactly
		// one registration for its lifetime.
		registerReceiver(wallpaperReceiver, filter);

		if (sessionId == -1) {
			sessionId = AppSessionHelper.startSession(this);
		}

		setTitleResource(R.string.Photogallery_1595246795_dbc097ce20_activity_title);

		/* Setup grid recycler view containing all images */

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			/* Param passed to PhotoAdapter constructor */
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Example on a 1080x1920 screen: min(360, 640) = 360, spanCount = 1080 / 360 = 3 with
			// no remainder, so thumbnails stay 360 pixels wide.
			thumbnailSize = Math.min(display.getWidth() / 3 /* 3 column */, display.getHeight() / 3 /* 3 row */);
			spanCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up when the width does not divide evenly. On a 1920x1080
			// screen: min(640, 360) = 360, 1920 / 360 = 5 but 5.33 is larger, so spanCount becomes
			// 6 and thumbnailSize becomes 1920 / 6 = 320.
			if (spanCount < (double) display.getWidth() / thumbnailSize) {
				spanCount++;
			}
			thumbnailSize = display.getWidth() / spanCount;

			/* use this setting to improve performance if you know that changes
			   in content do not change the layout size of the RecyclerView */
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity itself is passed as the click listener, so taps on any thumbnail come
			// back to onPhotoClick.
			adapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		/* Load advert units */
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/* Stop listening for wallpaper changes */
		unregisterReceiver(wallpaperReceiver);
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

	@Override
	public final void reloadAds() {
		super.reloadAds();
		/* Load advert units */
		AdLoader.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	/* PhotoClickListener */

	@Override
	public final void onPhotoClick(int index) {
		try {
			// The detail activity is looked up by name; if the class cannot be found, the tap does
			// nothing.
			Class<?> contentActivityClass = Class.forName("com.ixlerel.dev18615.app841457.Photogallery_1595246795_dbc097ce20_Content");
			Intent intent = new Intent(this, contentActivityClass);
			// If the detail screen is already in the back stack, the screens above it are closed;
			// "index_position" tells it which photo to show.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityLauncher.start(this, intent);
		}
		catch(ClassNotFoundException e) {
		}
	}

	@Override
	protected final boolean isDetailView() { return false; }

	@Override
	protected final String getScreenName() { return "Photo Index"; }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position stored by PhotoViewHolder.onCreateContextMenu, and
		// the group id selects the action.
		int itemIdx = item.getItemId();

		// A position of -1 arises when the holder was not bound to a position at the moment the
		// menu was built; such items go to the superclass instead.
		if (itemIdx == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch(item.getGroupId())
		{
		case 1 /*Set as wallpaper*/:
		{
			if (wallpaperEnabled) {
				permissionRequestCode = 2;
				pendingPhotoIndex = itemIdx;

				/* Check if we instead need to request permission from the user */
				if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
						PackageManager.PERMISSION_GRANTED) {

					/* Should we show an explanation to the user *asynchronously* -- don't block this thread
					   waiting for the user's response! After the user sees the explanation, try again to request
					   the permission. */
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String text = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								// Only the OK button triggers the request; Cancel just closes the
								// dialog and nothing happens.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1595246795_dbc097ce20.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
					}
					else {
						/* No explanation needed, we can request the permission. */
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
					}
				}
				else {
					/* Permission is granted. */
					setWallpaper(pendingPhotoIndex);
				}
			}
			break;
		}
		// This class adds no menu items in group 2, so such an item is simply reported as handled.
		case 2:
		{
			break;
		}
		case 3 /*Share*/:
		{
			if (shareEnabled) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				// photoPath returns "" for an empty array entry; in that case the intent is
				// dropped and nothing is started.
				String filePath = photoPath(itemIdx);
				if (!"".equals(filePath)) {
					// The stream URI uses the app's FileAssetProvider authority followed by the
					// asset-relative path, for example
					// Photogallery_1595246795_dbc097ce20/gallery_0/ plus the file name.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev18615.app841457.provider.FileAssetProvider/" + filePath));
					intent = Intent.createChooser(intent, getString(R.string.share_using));
				}
				else {
					intent = null;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
			break;
		}
		default/*undefined*/:
		{
			return super.onContextItemSelected(item);
		}
		}

		// Returning true tells the framework that the wallpaper, group 2 or share item was
		// consumed.
		return true;
	}

	/* ActivityCompat.OnRequestPermissionsResultCallback */

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode)
		{
			case 2:
			{
				/* If the permission request is canceled, the result arrays are empty. */
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					/* Permission was granted. Do the wallpaper setting task you need to do. */
					setWallpaper(pendingPhotoIndex);
				}
				return;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
			}
		}
	}

	/* Privates */

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Reacts only when this activity started a direct set, then clears the flag so the
			// toast appears once.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private String photoPath(int index) {
		final String topLevelFolderName = "gallery_0";
		// The full-size photo name comes from the photo_files array, while the adapter builds
		// thumbnails from photo_index_files; the same position indexes both arrays.
		final String[] filePaths = getResources().getStringArray(R.array.Photogallery_1595246795_dbc097ce20_photo_files);
		if (!"".equals(filePaths[index])) {
			// Example: an entry "a.jpg" gives the asset path
			// "Photogallery_1595246795_dbc097ce20/gallery_0/a.jpg".
			return ("Photogallery_1595246795_dbc097ce20" + "/" +
					topLevelFolderName + "/" + filePaths[index]);
		}
		else {
			return "";
		}
	}

	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			// The direct stream set is used only below Gingerbread and only when the fallback does
			// not force the chooser; every other case goes through the chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserForced()) {
				String path = photoPath(index);
				if (!"".equals(path)) {
					try {
						// Raised before setStream so that the change broadcast finds it set;
						// cleared again on failure so a later unrelated change shows no success
						// toast.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(path);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				openWallpaperChooser(index);
			}
		}
	}

	private void openWallpaperChooser(int index) {
		if (wallpaperEnabled) {
			String path = photoPath(index);
			if (!"".equals(path)) {
				Uri uri = buildTargetUri(index, wallpaperEnabled);
				File source = new File(uri.getPath());
				uri = findOrInsertMediaUri(this, source);
				// A null result means the file was neither found in nor inserted into the media
				// store, and no chooser is shown.
				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the app the user picks open the media store URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.launch(this);
						}
						else {
							try {
								if (!"".equals(path)) {
									try {
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(path);
										WallpaperManager.getInstance(this).setStream(inputStream);
										inputStream.close();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e1) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 ** Finds the media content URI of <param>source</param> in the <param>context</param>'s
	 ** media store database -- inserts a media entry if not found and the file exists.
	 **
	 ** @param context
	 ** @return the content URI for the matching image, or null if not found and not inserted
	 */
	private static Uri findOrInsertMediaUri(Context context, File source) {
		/* Find the "_ID" column value (int) */

		String path = source.getAbsolutePath();
		// Looks for the _ID of the row whose DATA column equals the file's absolute path.
		String[] projection = { MediaStore.MediaColumns._ID };
		String selection = MediaStore.MediaColumns.DATA + "=? ";
		String[] selectionArgs = new String[] {path};

		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null /*sortOrder*/);
		if (cursor != null && cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
			int id = cursor.getInt(columnIndex);
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		if (cursor != null) {
			cursor.close();
		}

		/* Must insert a new media entry */

		if (source.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, path);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private Uri buildTargetUri(int index, boolean asWallpaper)
	{
		/* Build source media file path */

		String filePath = photoPath(index);
		if ("".equals(filePath)) {
			return null;
		}

		/* Parse source path */

		Uri uri = Uri.parse(filePath);
		if (uri == null) {
			return null;
		}
		String fileName = uri.getLastPathSegment();
		// The extension includes its dot, so "beach.png" gives ".png".
		String fileType = fileName.substring(fileName.lastIndexOf("."));

		/* Setup default target entries */

		String baseName = "", suffix = "";
		// For a wallpaper the name is always "wallpaper" plus the source extension, so "beach.png"
		// is copied as "wallpaper.png"; otherwise the source file name is the base and its
		// extension is the suffix.
		if (asWallpaper) {
			baseName = "wallpaper";
			if (fileName == null || "".equals(fileName)) {
				suffix = ".jpg";
				baseName = "wallpaper";
			}
			else {
				suffix = fileName.substring(fileName.lastIndexOf("."));
				baseName = "wallpaper";
			}
		}
		else {
			if (fileName == null || "".equals(fileName)) {
				suffix = ".jpg";
				baseName = "image";
			}
			else {
				baseName = fileName;
				suffix = fileType;
			}
		}

        /* Check for writable SD card directory */

        File mediaBaseDir;
        // Both branches end in a "Sad Wallpaper HD" folder under the pictures directory; older
        // builds assemble that path from the storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            /* API FROYO equals 8 */
            mediaBaseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sad Wallpaper HD");
        }
        else {
            mediaBaseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sad Wallpaper HD");
        }

        /* Make sure directory exists */

        if (!mediaBaseDir.exists()) {
            mediaBaseDir.mkdirs();
        }

        String absoluteBaseDir = mediaBaseDir.getAbsolutePath();
        String uniqueName = null;

        if (absoluteBaseDir != null)
        {
            // Picks the first free name in the folder, so earlier copies are never overwritten.
            uniqueName = uniqueFilePath(absoluteBaseDir, baseName, suffix);
        }

        Uri  uniqueUri = null;
        File uniqueFile = null;
        if (uniqueName != null)
        {
            uniqueUri = Uri.parse(uniqueName);
            if (uniqueUri != null) {
                uniqueFile = new File(uniqueUri.getPath());
            }
        }

		/* Copy the file as a media asset */

		if (uniqueFile != null) {
			try {
				// Any IOException here is printed and swallowed, and the URI is still returned
				// even if the copy failed.
				AssetFileDescriptor source = getResources().getAssets().openFd(filePath);
				copyAsset(source, uniqueFile);
                // Asks the media scanner to index the new file so other apps can find it.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uniqueUri);
                sendBroadcast(scanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return uniqueUri;
	}


    private static String uniqueFilePath(String baseDir, String baseName, String suffix) {
		String name = baseName + suffix;
		File file = new File(baseDir, name);
		int i = 0;
		while (file.exists()) {
			i++;
			name = baseName + i + suffix;
			file = new File(baseDir, name);
		}
		return "file://" + baseDir + File.separator + name;
	}

	private static void copyAsset(AssetFileDescriptor asset, File target) throws IOException {
		InputStream source = null;
		OutputStream destination = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at end of stream; only the bytes
			// actually read are written.
			final byte[] buffer = new byte[8192];
			int length;
			source = new BufferedInputStream(asset.createInputStream());
			destination = new BufferedOutputStream(new FileOutputStream(target));
			while ((length = source.read(buffer)) != -1) {
				destination.write(buffer, 0, length);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			// Both streams are closed whether the copy succeeded or not, and a failure while
			// closing is printed and rethrown to the caller.
			try {
				if (source != null) source.close();
				if (destination != null) destination.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}


	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private PhotoClickListener clickListener;
		private PhotoCache photoCache = null;
		private int thumbnailSize;
		/**
		 * The item count and thumbnail names come from this array, and photoFiles is read once in
		 * the constructor.
		 */
		int photoArrayRes = R.array.Photogallery_1595246795_dbc097ce20_photo_index_files;
		Resources resources;
		String[] photoFiles;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			photoCache = PhotoCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayRes);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// The tag records which image this view requested; on a cache hit the drawable is
				// shown at once and the tag is cleared, and on a miss the callback is handed to
				// the cache.
				String imageName = "Photogallery_1595246795_dbc097ce20/gallery_0/" + photoFiles[position];
				ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, imageName);
				viewHolder.thumbnail.setTag(imageName);

				/* Load image from cache. */
				BitmapDrawable cachedImage = photoCache.getBitmap( imageName, callback);
				if (cachedImage != null) {
					viewHolder.thumbnail.setImageDrawable(cachedImage);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);

				// The context menu listener is attached only when at least one menu action is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square thumbnail sized from the width computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// The position can be -1 if the holder is not bound to a position; it is
					// passed to onPhotoClick unchanged.
					int selectedIndex = getAdapterPosition();
					listener.onPhotoClick(selectedIndex);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int selectedIndex = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					// Group ids 1 and 3 match the cases in onContextItemSelected, and the item id
					// carries the position that handler acts on.
					menu.add(1, selectedIndex, 0 /*Order*/, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					menu.add(3, selectedIndex, 0 /*Order*/, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
