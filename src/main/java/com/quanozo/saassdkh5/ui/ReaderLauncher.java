package com.quanozo.saassdkh5.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanozo.saassdkh5.IEllaReaderUse;

/**
 * Starts the reader activity and hands it the caller's IEllaReaderUse and the authorized config,
 * which an Intent can't carry.
 */
public final class ReaderLauncher {

    private static IEllaReaderUse readerUse;
    private static ReaderConfig readerConfig;
    private static EllaReaderActivity activeReader;

    private ReaderLauncher() {
    }

    public static boolean isReaderActive() {
        return activeReader != null;
    }

    public static void launch(Context context, IEllaReaderUse use, ReaderConfig config) {
        readerUse = use;
        readerConfig = config;
        Intent intent = new Intent(context, EllaReaderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A new authorization of the open book (e.g. trial to formal read) is loaded into the reader at
     * once; otherwise it is kept for the next launch.
     */
    public static void preload(ReaderConfig config) {
        readerConfig = config;
        if (activeReader != null) {
            activeReader.loadBook(config);
        }
    }

    static IEllaReaderUse getReaderUse() {
        return readerUse;
    }

    static ReaderConfig getReaderConfig() {
        return readerConfig;
    }

    static void attach(EllaReaderActivity activity) {
        activeReader = activity;
    }

    static void detach(EllaReaderActivity activity) {
        if (activeReader == activity) {
            activeReader = null;
            readerUse = null;
        }
    }
}
