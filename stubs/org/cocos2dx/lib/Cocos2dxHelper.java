/*
 * Stand-in for the Cocos2d-x runtime helper (org.cocos2dx.lib.Cocos2dxHelper), the engine that can't run
 * here: there is no GL thread, so work for it runs on the main thread, in order; terminateProcess ends the
 * process as the engine does.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class Cocos2dxHelper {
    private static final Handler GL = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        GL.post(runnable);
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
