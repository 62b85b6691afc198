// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechError (library not served by any
// registry). Own code, written from the app's callers: the error handed to
// SpeechSynthesizerListener.onError, a code and a description.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError() {
    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError{code=" + code + ", description=" + description + "}";
    }
}
