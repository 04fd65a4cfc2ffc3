/*
 * Builds one page of the photo pager. newInstance packs the photo and text into the fragment's
 * arguments and passes the shared cache directly. onCreate reads the caption flag and recovers the
 * cache if the page was rebuilt. onCreateView binds the photo through PhotoCache and
 * ImageLoadCallback and applies the caption flag. setCaptionsVisible lets the screen switch
 * captions on pages that already exist.
 */
package com.ixlerel.dev18615.app841457;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. The title and caption show
 * or hide together, as the screen's Captions item says.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. The values live in the arguments so that the platform can rebuild the page
     * with them.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    /**
     * Set by newInstance or, on a rebuilt page, in onCreate; it is not null once onCreate has run.
     */
    private PhotoCache photoCache;
    private boolean captionsShown;
    /**
     * Null until onCreateView runs, which is how showCaptions knows there is nothing to update
     * yet.
     */
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, PhotoCache photoCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // Only the arguments survive a rebuild; the cache is not one of them.
        fragment.photoCache = photoCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the flag is missing, captions are shown.
        captionsShown = getArguments().getBoolean(ARG_CAPTIONS_SHOWN, true);
        // A page restored by the pager is built without the cache.
        if (photoCache == null) {
            photoCache = PhotoCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);
        ImageView photoView = view.findViewById(R.id.photo);
        // The tag is set before the cache is asked, so a load that finishes later still finds the
        // view waiting for this asset.
        photoView.setTag(assetPath);
        BitmapDrawable cachedImage = photoCache.getBitmap(assetPath, new ImageLoadCallback(photoView, assetPath));
        if (cachedImage != null) {
            photoView.setImageDrawable(cachedImage);
            // On a cache hit the tag is cleared at once, so a load still queued for this asset
            // cannot replace the photo.
            photoView.setTag(null);
        }
        // A long press on the photo opens the screen's menu (Set as wallpaper, Share).
        registerForContextMenu(photoView);

        titleView = view.findViewById(R.id.title);
        captionView = view.findViewById(R.id.caption);
        titleView.setText(args.getString(ARG_TITLE));
        captionView.setText(args.getString(ARG_CAPTION));
        // Applies captionsShown now that the text views exist.
        showCaptions();
        return view;
    }

    /**
     * Shows or hides the title and caption; unless forced, only when that changes what is shown.
     */
    public void setCaptionsVisible(boolean show, boolean forceUpdate) {
        // For example, show=false while captions are shown hides them. show=true while they are
        // already shown does nothing unless forceUpdate is set.
        if (show != captionsShown || forceUpdate) {
            captionsShown = show;
            showCaptions();
        }
    }

    private void showCaptions() {
        // Before onCreateView only the field changes, and onCreateView applies it later. Both
        // views are found in the same onCreateView, so checking titleView is enough.
        if (titleView != null) {
            int visibility = captionsShown ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
