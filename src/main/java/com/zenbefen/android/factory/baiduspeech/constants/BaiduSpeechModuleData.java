/*
 * Holds three constant configuration key paths, under a third-party speech component entry, for
 * its app id, app key and secret.
 */
package com.zenbefen.android.factory.baiduspeech.constants;

public class BaiduSpeechModuleData {
    public static final String speech_appid = "thirdparty/CompBaiduSpeech/appid";
    public static final String speech_appkey = "thirdparty/CompBaiduSpeech/appkey";
    public static final String speech_secret = "thirdparty/CompBaiduSpeech/secret";
}
