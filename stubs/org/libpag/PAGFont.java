/*
 * Stand-in for libpag (org.libpag; the served AAR's native renderer can't load in the JVM): registers a font
 * file from the assets and names its family after the file.
 */
package org.libpag;

import android.content.res.AssetManager;

public class PAGFont {
    public String fontFamily = "";
    public String fontStyle = "";

    public static PAGFont RegisterFont(AssetManager manager, String fileName) {
        PAGFont font = new PAGFont();
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        font.fontFamily = dot > 0 ? name.substring(0, dot) : name;
        font.fontStyle = "Regular";
        return font;
    }
}
