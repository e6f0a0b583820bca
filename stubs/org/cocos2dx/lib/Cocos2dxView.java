/*
 * Stand-in for the Cocos2d-x view (org.cocos2dx.lib.Cocos2dxView), the engine that can't run here: a frame
 * holding a GL surface that never gets a renderer; made in a Cocos2dxNewActivity, it becomes that
 * activity's controller's view.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxView extends FrameLayout {
    private final GLSurfaceView glSurfaceView;

    public Cocos2dxView(Context context) {
        this(context, null);
    }

    public Cocos2dxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        glSurfaceView = new GLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (context instanceof Cocos2dxNewActivity) {
            Cocos2dxViewController controller = ((Cocos2dxNewActivity) context).getCocos2dxViewController();
            if (controller != null) {
                controller.setView(this);
            }
        }
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void showGLSurfaceView() {
        glSurfaceView.setVisibility(View.VISIBLE);
    }

    public void hideGLSurfaceView() {
        glSurfaceView.setVisibility(View.INVISIBLE);
    }
}
