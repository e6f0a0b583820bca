/*
 * Holds four executors, created on first use, behind static methods: one thread for serial tasks,
 * a bounded pool for bursts, a fixed pool sized to the CPU count, and a main-thread executor. Each
 * submit method returns the Future from its pool, while runOnMain posts to the main Looper and
 * returns nothing.
 */
package com.quanozo.saassdkh5.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static ThreadUtils instance;
    private final ExecutorService cpuExecutor;
    private final ExecutorService cachedExecutor;
    private final ExecutorService serialExecutor;
    private final Executor mainExecutor;


    private ThreadUtils() {
        serialExecutor = Executors.newSingleThreadExecutor();
        // With a SynchronousQueue no task waits in line: each needs an idle or new thread, up to
        // 16, and past that AbortPolicy makes submit throw RejectedExecutionException.
        cachedExecutor = new ThreadPoolExecutor(1, 16, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadPoolExecutor.AbortPolicy());
        int processorNum = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are both processors + 1, so on 8 cores nine threads run and
        // further tasks wait in the unbounded queue.
        cpuExecutor = new ThreadPoolExecutor(processorNum + 1, processorNum + 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        mainExecutor = new MainThreadExecutor();
    }


    private static ThreadUtils getInstance() {
        if (instance == null) {
            instance = new ThreadUtils();
        }
        return instance;
    }

    public static <T> Future<T> submitToCpu(Callable<T> task) {
        return getInstance().cpuExecutor.submit(task);
    }

    public static <T> Future<T> submitCached(Callable<T> task) {
        return getInstance().cachedExecutor.submit(task);
    }

    public static <T> Future<T> submitSerial(Callable<T> task) {
        return getInstance().serialExecutor.submit(task);
    }

    public static void runOnMain(Runnable runnable) {
        getInstance().mainExecutor.execute(runnable);
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main Looper, so posted runnables run on the main thread in
         * the order they were posted.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

}
