// Stand-in for the iFlytek MSC SDK class com.iflytek.cloud.SpeechSynthesizer (the speech engine cannot be had here).
// The text is handed to Android's own TextToSpeech when the device has one; the listener is told onSpeakBegin and
// then onCompleted(null), posted on the main thread. The voice name, engine type and audio path have no effect.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final TextToSpeech tts;
    private boolean ttsReady;
    /** Text asked for before the device engine was ready; spoken once it is. */
    private String pendingText;
    private int utterance;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    ttsReady = true;
                    if (pendingText != null) {
                        speakOnDevice(pendingText);
                        pendingText = null;
                    }
                }
            }
        });
    }

    /** One synthesizer per process; initListener (may be null) is told 0 on the main thread. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (instance == null) {
            instance = new SpeechSynthesizer(context);
        }
        if (initListener != null) {
            instance.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Returns 0; the listener (may be null) hears onSpeakBegin, then onCompleted(null). */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (!TextUtils.isEmpty(text)) {
            if (ttsReady) {
                speakOnDevice(text);
            } else {
                pendingText = text;
            }
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }

    private void speakOnDevice(String text) {
        tts.setSpeechRate(Math.max(0.1f, number(SpeechConstant.SPEED, 50) / 50f));
        float volume = Math.max(0f, Math.min(1f, number(SpeechConstant.VOLUME, 50) / 100f));
        String id = "iflytek-" + (++utterance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle b = new Bundle();
            b.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, b, id);
        } else {
            HashMap<String, String> p = new HashMap<>();
            p.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(volume));
            p.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, p);
        }
    }

    private float number(String key, float fallback) {
        try {
            return Float.parseFloat(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
