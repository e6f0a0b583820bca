/*
 * Sharing entry points whose bodies are empty, so calls have no effect.
 */
package com.zenririo.common;

public class TinShare {

    public static void SetAPPID(String str) {


    }

    public static void share(String title, String msg, String webUrl) throws Exception {
    }


}
