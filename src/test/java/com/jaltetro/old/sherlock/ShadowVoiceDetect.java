/*
 * Stands in for the native part of VoiceDetect (the Cocos engine's callbacks, which can't load on the JVM):
 * a Robolectric shadow that records what the recorder reports to the game.
 */
package com.jaltetro.old.sherlock;

import com.brinovel.JoJoSherlock.VoiceDetect.VoiceDetect;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VoiceDetect.class)
public class ShadowVoiceDetect {

    public static final List<String> REPORTED = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void didStartCallback() {
        REPORTED.add("start");
    }

    @Implementation
    protected static void didCompleteCallback(int errorCode, String savePath) {
        REPORTED.add("complete " + errorCode + " " + savePath);
    }

    @Implementation
    protected static void powerUpdateCallback(float volume) {
    }
}
