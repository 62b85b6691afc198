/*
 * Wraps the Baidu speech synthesizer singleton and tracks whether it is reading. The synthesizer
 * reports to the private mSpeechListener, which updates the playing flag before forwarding every
 * event to the listener given in the constructor. Speaker and speed are kept in fields and passed
 * to the synthesizer only in initialTts. So initialTts must run before the first batchSpeak and
 * again after releaseSource, and a changed setting takes effect only at the next initialTts.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.List;

/**
 * 百度语音合成的封装 (ReadNewsService 用): 发音人 (男声/女声) 和语速在 initialTts 时交给合成器;
 * isPlaying 为已开始朗读、未暂停、未停止且最后一段还没读完.
 */
public class BDTTsUtils {
    /** 合成器参数: 发音人 ("0" 女声, "1" 男声), 语速 (0-9) */
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_SPEED = "speed";

    private SpeechSynthesizer mSpeechSynthesizer;
    private SpeechSynthesizerListener mListener;
    private String mSpeaker = "1";
    private String mSpeed = "5";
    private boolean mPlaying;
    /**
     * Holds the id of the last segment of the current batch; its finish marks the end of reading.
     * Null means nothing is left to read.
     */
    private String mLastUtteranceId;

    public BDTTsUtils(Context context, SpeechSynthesizerListener listener) {
        mListener = listener;
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
    }

    public void initialTts() {
        mSpeechSynthesizer.setSpeechSynthesizerListener(mSpeechListener);
        mSpeechSynthesizer.setParam(PARAM_SPEAKER, mSpeaker);
        mSpeechSynthesizer.setParam(PARAM_SPEED, mSpeed);
    }

    /** 依次朗读各段 */
    public void batchSpeak(List<SpeechSynthesizeBag> bags) {
        // A return of 0 is treated as the batch being accepted, and only then is the last
        // segment's id recorded.
        mPlaying = mSpeechSynthesizer.batchSpeak(bags) == 0;
        if (mPlaying) {
            mLastUtteranceId = bags.get(bags.size() - 1).getUtteranceId();
        }
    }

    public void pause() {
        mSpeechSynthesizer.pause();
        mPlaying = false;
    }

    public void resume() {
        mSpeechSynthesizer.resume();
        // Resuming counts as playing only while a batch is still unfinished. After stop, release
        // or the last segment's finish, the flag stays false.
        mPlaying = mLastUtteranceId != null;
    }

    public void stop() {
        mSpeechSynthesizer.stop();
        mPlaying = false;
        mLastUtteranceId = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** 释放合成器, 再读前要 initialTts */
    public void releaseSource() {
        mSpeechSynthesizer.release();
        mPlaying = false;
        mLastUtteranceId = null;
    }

    /** 语速, 对话框里的进度 (0-9) */
    public void setChangeSpeech(String speed) {
        mSpeed = speed;
    }

    /** "男声" 或 "女声" */
    public void setSpeekModel_cn(String model) {
        // Any value other than "女声", including null, selects speaker "1".
        mSpeaker = "女声".equals(model) ? "0" : "1";
    }

    private final SpeechSynthesizerListener mSpeechListener = new SpeechSynthesizerListener() {
        @Override
        public void onSynthesizeStart(String s) {
            mListener.onSynthesizeStart(s);
        }

        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
            mListener.onSynthesizeDataArrived(s, bytes, i, i1);
        }

        @Override
        public void onSynthesizeFinish(String s) {
            mListener.onSynthesizeFinish(s);
        }

        @Override
        public void onSpeechStart(String s) {
            mListener.onSpeechStart(s);
        }

        @Override
        public void onSpeechProgressChanged(String s, int i) {
            mListener.onSpeechProgressChanged(s, i);
        }

        @Override
        public void onSpeechFinish(String s) {
            // Finishing an earlier segment of a batch leaves the flag set. For example, for
            // segments "0", "1" and "2", only "2" clears it.
            if (s.equals(mLastUtteranceId)) {
                mPlaying = false;
                mLastUtteranceId = null;
            }
            mListener.onSpeechFinish(s);
        }

        @Override
        public void onError(String s, SpeechError speechError) {
            mListener.onError(s, speechError);
        }
    };
}
