/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves: parameter names.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String SPEECH_TIMEOUT = "speech_timeout";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    public static final String ASR_DWA = "asr_dwa";
}
