/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves: no microphone or cloud engine here, so a listening session
 * hears the text of the system property "stubs.iflytek.text" (set by a test or the start command). On the
 * main thread it reports the session id, the beginning of speech, the volume, the end of speech and then the
 * text as one final result, as a microphone would; with no text it reports the "no speech" error (10118).
 * The parameters are kept; the audio file named by ASR_AUDIO_PATH is not written.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SpeechRecognizer {
    private static final long STEP_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean listening;
    private int session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public boolean isListening() {
        return listening;
    }

    public int startListening(RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        listening = true;
        int id = ++session;
        String text = System.getProperty("stubs.iflytek.text", "");
        Bundle bundle = new Bundle();
        bundle.putString(SpeechEvent.KEY_EVENT_SESSION_ID, "stub-" + UUID.randomUUID());
        handler.post(() -> listener.onEvent(SpeechEvent.EVENT_SESSION_ID, 0, 0, bundle));
        handler.postDelayed(() -> listener.onBeginOfSpeech(), STEP_MS);
        handler.postDelayed(() -> listener.onVolumeChanged(text.isEmpty() ? 0 : 12, new byte[0]), 2 * STEP_MS);
        handler.postDelayed(() -> finish(id, listener, text), 3 * STEP_MS);
        return ErrorCode.SUCCESS;
    }

    private void finish(int id, RecognizerListener listener, String text) {
        if (id != session) {
            return;
        }
        listening = false;
        if (text.isEmpty()) {
            listener.onEndOfSpeech();
            listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            return;
        }
        // As the streaming engine does: the text while speaking, then the end, then the last result.
        listener.onResult(new RecognizerResult(toJson(text)), false);
        listener.onEndOfSpeech();
        listener.onResult(new RecognizerResult(toJson(text)), true);
    }

    private static String toJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                JSONObject w = new JSONObject().put("w", new String(Character.toChars(cp)));
                ws.put(new JSONObject().put("cw", new JSONArray().put(w)));
                i += Character.charCount(cp);
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the speech now; the end and the result still follow. */
    public void stopListening() {
        if (listening) {
            listening = false;
        }
    }

    public void cancel() {
        listening = false;
        session++;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
