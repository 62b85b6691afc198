// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizeBag (library not served by
// any registry). Own code, written from the app's callers: one piece of text to read and the id
// that the listener callbacks report for it.
package com.baidu.tts.client;

public class SpeechSynthesizeBag {
    private String text;
    private String utteranceId;

    public SpeechSynthesizeBag(String text, String utteranceId) {
        this.text = text;
        this.utteranceId = utteranceId;
    }

    public String getText() {
        return text;
    }

    public String getUtteranceId() {
        return utteranceId;
    }
}
