/*
 * Stand-in for libpag's PAGView (org.libpag; the served AAR's native renderer can't load in the JVM): a plain
 * view that lays out like the real one, draws nothing and runs the composition's timeline at 30 frames a
 * second on the main thread, telling its listeners when play starts, updates, repeats, ends or is stopped.
 */
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private static final int FRAME_RATE = 30;

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode = PAGScaleMode.LetterBox;
    private boolean playing;
    private long frame;
    private int played;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        frame = 0;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /** 0 or less plays without end. */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long currentFrame() {
        return frame;
    }

    public void play() {
        if (playing || composition == null) {
            return;
        }
        playing = true;
        played = 0;
        frame = 0;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        handler.postDelayed(tick, 1000 / FRAME_RATE);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        playing = false;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (playing) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationCancel(this);
            }
        }
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long frames = Math.max(1, composition.getDuration() * FRAME_RATE / 1_000_000L);
        frame++;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationUpdate(this);
        }
        if (frame >= frames) {
            played++;
            if (repeatCount > 0 && played >= repeatCount) {
                playing = false;
                for (PAGViewListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(this);
                }
                return;
            }
            frame = 0;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationRepeat(this);
            }
        }
        handler.postDelayed(tick, 1000 / FRAME_RATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        playing = false;
    }
}
