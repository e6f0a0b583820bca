/*
 * Stand-in for libpag (org.libpag, served as com.tencent.tav:libpag, whose renderer's native library can't
 * load in the JVM): a layer with a start time and a duration in microseconds, as the project sets them.
 */
package org.libpag;

public class PAGLayer {
    long startTime;
    long duration = 1_000_000L;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
