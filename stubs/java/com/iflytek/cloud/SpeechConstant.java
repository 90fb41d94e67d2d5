// Stand-in for the iFlytek MSC SDK class com.iflytek.cloud.SpeechConstant (the speech engine cannot be had here).
package com.iflytek.cloud;

/** Parameter names and values for SpeechSynthesizer.setParameter. */
public class SpeechConstant {
    public static final String VOICE_NAME = "voice_name";
    /** 0 to 100, 50 is the normal rate. */
    public static final String SPEED = "speed";
    /** 0 to 100. */
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TTS_AUDIO_PATH = "tts_audio_path";

    private SpeechConstant() {
    }
}
