/*
 * Stand-in for libpag (org.libpag; the served AAR's native renderer can't load in the JVM): the text data of
 * a text layer.
 */
package org.libpag;

public class PAGText {
    public String text = "";
    public String fontFamily = "";
    public String fontStyle = "";
    public float fontSize = 24;
}
