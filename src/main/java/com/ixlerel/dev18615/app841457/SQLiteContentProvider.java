/*
 * Abstract ContentProvider base that keeps a per-thread flag recording whether a transaction is
 * active.
 */
package com.ixlerel.dev18615.app841457;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<>();
}
