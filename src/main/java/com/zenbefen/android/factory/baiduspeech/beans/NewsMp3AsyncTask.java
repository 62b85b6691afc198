/*
 * Saves one NewsHistoryBean for a downloaded audio file on a background thread. The constructor
 * takes all the values; doInBackground ignores its parameters and returns null.
 */
package com.zenbefen.android.factory.baiduspeech.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.util.Util;

import java.io.File;

/**
 * 下载好的新闻音频 (path 目录下的 "标题.mp3") 记入本地歌曲库: FinalDb 里栏目名为该目录的一条
 */
public class NewsMp3AsyncTask extends AsyncTask<Integer, Integer, Integer> {
    private String mId;
    private String mIndexPic;
    private String mTitle;
    private String mPath;

    public NewsMp3AsyncTask(String id, String indexPic, String title, String path) {
        mId = id;
        mIndexPic = indexPic;
        mTitle = title;
        mPath = path;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        NewsHistoryBean bean = new NewsHistoryBean();
        bean.setColumnname(mPath);
        bean.setAudioid(mId);
        bean.setCid(mId);
        bean.setTitle(mTitle);
        bean.setIndexPic(mIndexPic);
        // The file name is the title exactly as given plus ".mp3", joined to the directory with
        // the platform separator.
        bean.setMp3url(mPath + File.separator + mTitle + ".mp3");
        Util.getFinalDb().save(bean);
        return null;
    }
}
