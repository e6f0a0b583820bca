/*
 * Stand-in for the Cocos2d-x text input box (org.cocos2dx.lib.Cocos2dxEditBox), the engine that can't run
 * here: a plain edit text, which the project's game activity looks up by class name to remove.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditBox extends EditText {
    public Cocos2dxEditBox(Context context) {
        super(context);
    }
}
