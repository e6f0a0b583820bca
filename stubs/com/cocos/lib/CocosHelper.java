/*
 * Stand-in for the Cocos Creator runtime helper (com.cocos.lib.CocosHelper), the engine that can't run
 * here, which the project's bridge reaches by reflection: there is no game thread, so work for it runs on
 * the main thread, in order.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    private static final Handler GAME = new Handler(Looper.getMainLooper());

    public static void runOnGameThread(Runnable runnable) {
        GAME.post(runnable);
    }
}
