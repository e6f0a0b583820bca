/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost), which no registry here serves: no Flutter engine
 * runs here, so open() records the page asked for and opens nothing.
 */
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.List;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private final List<String> openedPages = new ArrayList<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void open(String pageName) {
        openedPages.add(pageName);
    }
}
