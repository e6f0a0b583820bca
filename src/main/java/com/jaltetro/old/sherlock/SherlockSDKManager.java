/*
 * Declares native entry points that resume, pause and stop the game running in native code.
 */
package com.jaltetro.old.sherlock;

public class SherlockSDKManager {
    /**
     * 恢复游戏
     */
    public static native void resumeGame();

    /**
     * 暂停游戏
     */
    public static native void pauseGame();

    /**
     * 停止游戏
     */
    public static native void stopCocos();
}
