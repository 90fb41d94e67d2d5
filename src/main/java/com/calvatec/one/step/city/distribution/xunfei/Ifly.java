/*
 * Wraps an iFlytek cloud speech synthesizer that reads text aloud. The constructor sets up the SDK
 * utility, creates the synthesizer and fixes its voice, speed, volume, cloud engine and audio save
 * path. Speaking then starts synthesis of a string with a listener whose callbacks all do nothing,
 * so callers get no notice of completion or errors.
 */
package com.calvatec.one.step.city.distribution.xunfei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class Ifly {

    SpeechSynthesizer mTts;

    public Ifly(Context mContext) {
        // The utility is set up before the synthesizer is created, because createSynthesizer needs
        // the SDK initialised with the app id.
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID,force_login=true");

        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);

        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoqi");//设置发音人

        mTts.setParameter(SpeechConstant.SPEED, "50");//设置语速

        mTts.setParameter(SpeechConstant.VOLUME, "80");//设置音量

        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD); //设置云端

        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, "./sdcard/iflytek.wav");//设置合成音频保存路径

    }

    public void Speaking(String info) {
        Log.i("---speaking---", info);
        mTts.startSpeaking(info, mSynListener);
    }

    /**
     * Instance field initialisers run before the constructor body, so mSynListener is already set
     * by the time Speaking can be called.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        //开始播放
        public void onSpeakBegin() {
        }

        //暂停播放
        public void onSpeakPaused() {
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        public void onSpeakResumed() {
        }

        //会话事件回调接口
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }
    };
}
