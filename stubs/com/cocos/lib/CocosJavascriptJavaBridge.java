/*
 * Stand-in for the Cocos Creator JavaScript bridge (com.cocos.lib.CocosJavascriptJavaBridge), the engine
 * that can't run here, which the project's bridge reaches by reflection: no script runs; it records each
 * script sent, in order.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CocosJavascriptJavaBridge {
    private static final List<String> EVALUATED = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String script) {
        EVALUATED.add(script);
    }

    /** The scripts sent so far, oldest first. */
    public static List<String> evaluated() {
        return new ArrayList<>(EVALUATED);
    }
}
