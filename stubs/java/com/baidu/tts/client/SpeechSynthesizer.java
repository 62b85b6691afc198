// Stand-in for the Baidu TTS SDK's speech synthesizer (library not served by any registry). Own
// code, written for the app's speech helper (factory.baiduspeech.utils.BDTTsUtils). Plain: no voice
// engine and no sound here; parameters (speaker, speed) are kept only. Every utterance handed to it is reported to the
// listener in order as read through - synthesize start/finish, speech start, progress up to the
// text length, speech finish - one utterance per main-looper message, so pause() holds the queue,
// resume() goes on and stop() drops it. An empty text is reported through onError.
package com.baidu.tts.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERROR_TEXT_EMPTY = -1;
    public static final int ERROR_NOT_INITIALIZED = -2;

    private static SpeechSynthesizer instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<SpeechSynthesizeBag> mQueue = new LinkedList<>();
    private SpeechSynthesizerListener mListener;
    private final Map<String, String> mParams = new HashMap<>();
    private boolean mPaused;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            speakNext();
        }
    };

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    /** Queues the texts after the ones still waiting; 0, or a negative error code. */
    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (mListener == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (bags == null || bags.isEmpty()) {
            return ERROR_TEXT_EMPTY;
        }
        mQueue.addAll(bags);
        if (!mPaused) {
            mHandler.removeCallbacks(mNext);
            mHandler.post(mNext);
        }
        return 0;
    }

    public int pause() {
        mPaused = true;
        mHandler.removeCallbacks(mNext);
        return 0;
    }

    public int resume() {
        if (mPaused) {
            mPaused = false;
            if (!mQueue.isEmpty()) {
                mHandler.post(mNext);
            }
        }
        return 0;
    }

    public int stop() {
        mQueue.clear();
        mHandler.removeCallbacks(mNext);
        mPaused = false;
        return 0;
    }

    public void release() {
        stop();
        mListener = null;
    }

    private void speakNext() {
        SpeechSynthesizerListener listener = mListener;
        if (mPaused || listener == null) {
            return;
        }
        SpeechSynthesizeBag bag = mQueue.poll();
        if (bag == null) {
            return;
        }
        String id = bag.getUtteranceId();
        String text = bag.getText();
        if (TextUtils.isEmpty(text)) {
            listener.onError(id, new SpeechError(ERROR_TEXT_EMPTY, "text is empty"));
        } else {
            // No audio exists here, so onSynthesizeDataArrived is never called, unlike the SDK,
            // which delivers synthesized audio through it.
            listener.onSynthesizeStart(id);
            listener.onSynthesizeFinish(id);
            listener.onSpeechStart(id);
            listener.onSpeechProgressChanged(id, text.length());
            listener.onSpeechFinish(id);
        }
        if (!mQueue.isEmpty() && !mPaused) {
            mHandler.post(mNext);
        }
    }
}
