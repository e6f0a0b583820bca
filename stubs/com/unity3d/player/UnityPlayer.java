/*
 * Stand-in for the Unity player (com.unity3d.player.UnityPlayer), the engine that can't run here: a plain
 * view in the host activity, and a recorder of the messages the project's bridge sends to Unity objects
 * through UnitySendMessage (reached by reflection). No scene runs.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        SENT.add(new String[]{gameObject, method, message});
    }

    /** The messages sent so far, each as {gameObject, method, message}. */
    public static List<String[]> sentMessages() {
        return new ArrayList<>(SENT);
    }
}
