/*
 * Stand-in for the Cocos2d-x JavaScript bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge), the engine
 * that can't run here: no script runs; it records each script the project's bridge sends, in order.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = Collections.synchronizedList(new ArrayList<>());

    public static int evalString(String script) {
        EVALUATED.add(script);
        return 0;
    }

    /** The scripts sent so far, oldest first. */
    public static List<String> evaluated() {
        return new ArrayList<>(EVALUATED);
    }
}
