/*
 * Stand-in for libpag's PAGImageView (org.libpag; the served AAR's native renderer can't load in the JVM):
 * the same placeholder view and timeline as the PAGView stand-in.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;

public class PAGImageView extends PAGView {
    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
