/*
 * Stand-in for the Cocos2d-x view controller (org.cocos2dx.lib.Cocos2dxViewController), the engine that
 * can't run here: it holds the Cocos2dxView of its activity, follows pause and resume, and when rendering
 * starts tells the listener, on the main thread, that the (empty) engine has launched.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxViewController {
    public interface Listener {
        String getCocos2dxWritablePath();

        String getCocos2dxRootSearchPath();

        boolean isTest();

        void onCocosApplicationDidFinishLaunching();
    }

    private final Listener listener;
    private Cocos2dxView view;
    private boolean rendering;
    private boolean resumed;

    public Cocos2dxViewController(Listener listener) {
        this.listener = listener;
    }

    void setView(Cocos2dxView view) {
        this.view = view;
    }

    public Cocos2dxView getView() {
        return view;
    }

    public Listener getListener() {
        return listener;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isRendering() {
        return rendering;
    }

    void startRender() {
        if (rendering) {
            return;
        }
        rendering = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCocosApplicationDidFinishLaunching);
        }
    }
}
