// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizerListener (library not
// served by any registry). Own code, written from the app's callers (ReadNewsService): the
// callbacks of one utterance, each with its utterance id.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    /** progress: how many characters of the utterance have been read */
    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
