/*
 * Stand-in for libpag (org.libpag; the served AAR's native renderer can't load in the JVM): a composition of
 * a given size holding layers; its duration is the latest end of its layers.
 */
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    private final int width;
    private final int height;
    final List<PAGLayer> layers = new ArrayList<>();

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean addLayer(PAGLayer layer) {
        if (layer == null || layers.contains(layer)) {
            return false;
        }
        layers.add(layer);
        long end = 0;
        for (PAGLayer l : layers) {
            end = Math.max(end, l.startTime + l.duration);
        }
        duration = end;
        return true;
    }
}
