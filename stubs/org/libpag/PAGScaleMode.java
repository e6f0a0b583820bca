/*
 * Stand-in for libpag (org.libpag; the served AAR's native renderer can't load in the JVM): the scale modes.
 */
package org.libpag;

public class PAGScaleMode {
    public static final int None = 0;
    public static final int Stretch = 1;
    public static final int LetterBox = 2;
    public static final int Zoom = 3;
}
