package com.ixlerel.dev18615.app841457;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider, declared in the manifest; it shares copies in the files folder.
 */
public class FileProviderWrapper extends FileProvider {
}
