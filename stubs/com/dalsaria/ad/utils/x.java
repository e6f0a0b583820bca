/*
 * Stand-in for the TV ad SDK's file helper (com.dalsaria.ad.utils.x), which can't be had (the rest of the
 * obfuscated TV ad SDK whose other classes are in src/main/java/com/dalsaria/ad): makes a folder.
 */
package com.dalsaria.ad.utils;

import java.io.File;

public class x {
    public static boolean ae(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
