/*
 * Declares three no-argument calls a reader drives: start, pause and resume.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 详情页朗读控制（开始、暂停、继续）
 */
public interface IBaiduSpeechListener {
    void start();

    void pause();

    void resume();
}
