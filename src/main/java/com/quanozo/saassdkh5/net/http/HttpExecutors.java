/*
 * Supplies two shared executors, one posting tasks to the Android main looper and one with a
 * single background thread, both built once statically.
 */
package com.quanozo.saassdkh5.net.http;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpExecutors {
    
    private final static Executor mainThreadExecutor;
    private final static ExecutorService backgroundExecutor;
    
    static {
        mainThreadExecutor = new Executor() {
            // The Handler is bound to the main looper, so posted runnables run on the UI thread
            // whichever thread calls execute.
            private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
        
        Runtime.getRuntime().availableProcessors();
        // With one thread, submitted tasks run one at a time in submission order, never in
        // parallel.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        
    }
    
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
    
    public static ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
