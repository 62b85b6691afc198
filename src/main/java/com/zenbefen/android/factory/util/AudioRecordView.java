package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modcontributestyle1.R;

/**
 * 录音面板：点"开始录音"录到 setSavePath 给的文件（AMR），再点一次结束并回调文件路径；"取消"只关面板
 */
public class AudioRecordView extends LinearLayout {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath);

        void goFinish();
    }

    private String savePath;
    private MediaRecorder recorder;
    private OnFinishedRecordListener listener;
    private TextView recordButton;

    public AudioRecordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(android.R.color.white);
        int padding = Util.dip2px(20);
        setPadding(padding, padding, padding, padding);
        recordButton = newButton(R.string.contribute_record_start);
        TextView cancel = newButton(R.string.cancel);
        recordButton.setId(R.id.contribute_record_button);
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseRecorder();
                if (listener != null) {
                    listener.goFinish();
                }
            }
        });
    }

    private TextView newButton(int textId) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int padding = Util.dip2px(10);
        button.setPadding(padding, padding, padding, padding);
        addView(button);
        return button;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    private void startRecord() {
        if (savePath == null) {
            return;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            recordButton.setText(R.string.contribute_record_stop);
        } catch (Exception e) {
            releaseRecorder();
        }
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
        recordButton.setText(R.string.contribute_record_start);
        if (listener != null) {
            listener.onFinishedRecord(savePath);
            listener.goFinish();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
