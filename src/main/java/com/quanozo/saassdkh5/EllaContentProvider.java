/*
 * Stores the `Application` in `AppContext` during provider creation, so `ReaderAuthorizer` and the
 * rest of the SDK can read it without being handed a context. Every data operation is a stub that
 * returns null or zero.
 */
package com.quanozo.saassdkh5;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 这个是个ContentProvider，在 Application 创建时被调用，
 * 用于提前保存 SDK 所需的 Application
 */
public class EllaContentProvider extends ContentProvider {

    public EllaContentProvider() {
    }

    @Override
    public boolean onCreate() {
        // `getContext()` is non-null inside `onCreate`; the application context is cast to
        // `Application` and saved before any SDK call needs it.
        Application app = (Application) getContext().getApplicationContext();
        AppContext.setApplication(app);
        return true;
    }

    /**
     * Query, type, insert, delete and update do nothing; null and 0 mean no rows and no changes.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
