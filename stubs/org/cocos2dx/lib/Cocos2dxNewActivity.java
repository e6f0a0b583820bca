/*
 * Stand-in for the Cocos2d-x host activity (org.cocos2dx.lib.Cocos2dxNewActivity), the engine that can't
 * run here: a plain activity that shows the subclass's layout and keeps a view controller built from the
 * subclass's listener, so that the project's game activities and bridge run. No scene runs.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class Cocos2dxNewActivity extends AppCompatActivity {
    private Cocos2dxViewController controller;

    protected abstract int bindContentViewId();

    protected abstract Cocos2dxViewController.Listener getControllerListener();

    public Cocos2dxViewController getCocos2dxViewController() {
        return controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new Cocos2dxViewController(getControllerListener());
        int layout = bindContentViewId();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /** Starts the engine on the view the controller holds. */
    public void startRenderGame() {
        controller.startRender();
    }
}
