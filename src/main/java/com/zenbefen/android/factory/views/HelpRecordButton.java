/*
 * Implements a hold-to-record audio button. Pressing starts a MediaRecorder that writes to the
 * path given by setSavePath. Releasing finishes the recording and a cancel event discards it, and
 * each outcome is reported through OnRecordListener. While recording, a floating dialog shows a
 * microphone image, which a background polling thread updates by sending volume levels 0 to 3 to
 * ShowVolumeHandler. The recorder stop is queued on the same handler so that it runs at least one
 * second after recording began, and recordings shorter than two seconds are deleted and answered
 * with a brief failure dialog.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modhelpbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class HelpRecordButton extends LinearLayout {

    /**
     * Compared with recordType in startRecording; recordType picks the encoder only through this
     * comparison.
     */
    public static final int AAC = MediaRecorder.AudioEncoder.AAC;
    private MediaRecorder recorder;
    private ObtainDecibelThread thread;
    /**
     * Static so the static ShowVolumeHandler can reach it; it holds the image of the most recently
     * created indicator dialog, and volume updates repaint this image.
     */
    private static ImageView view;
    private TextView recordTv;
    private ImageView recordIv;
    private View recordView;
    public static final int DEFAULT_DELAY = 1000;
    /**
     * Volume images indexed by the level that ObtainDecibelThread sends, from 0 for quietest to 3
     * for loudest, so msg.what must stay within 0..3.
     */
    private static int[] res = {R.drawable.micro_loading_0_2x, R.drawable.micro_loading_1_2x, R.drawable.micro_loading_2_2x, R.drawable.micro_loading_3_2x};
    private Dialog recordIndicator;
    private Dialog failureDialog;
    /**
     * Created in init and set to null in onDetachedFromWindow; it carries volume messages, the
     * queued recorder stop and the timed dismissal of the failure dialog.
     */
    private Handler volumeHandler;
    /**
     * Time of the last accepted press; it starts at 0, so the first press always passes the
     * one-second debounce.
     */
    private long downTime;
    private long clicktime;
    private long startTime;
    private String mFileName = null;
    private int recordType = 0;
    /**
     * Length in milliseconds of the last recording that met the two-second minimum in
     * finishRecord; rejected and cancelled recordings leave it unchanged.
     */
    private long recordTime = 0;
    private OnRecordListener mListener;
    private Context context;

    public HelpRecordButton(Context context) {
        super(context);
        init(context);
    }

    public HelpRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HelpRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setSavePath(String filePath) {
        mFileName = filePath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordListener(OnRecordListener mListener) {
        this.mListener = mListener;
    }

    public interface OnRecordListener {
        void onStart();

        void onCancle();

        void onFinish(String filePath);
    }

    private void init(Context context) {
        this.context = context;
        volumeHandler = new ShowVolumeHandler(context);
        recordView = LayoutInflater.from(context).inflate(R.layout.help_audio_record_layout, null);
        recordIv = recordView.findViewById(R.id.record_iv);
        recordTv = recordView.findViewById(R.id.record_tv);
        ThemeUtil.setImageResource(recordIv, R.drawable.help_add_audio_normal);
        addView(recordView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a save path no gesture is consumed, so the button does nothing until setSavePath
        // is called.
        if (mFileName == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 如果手指放在按钮上就开始录音
                // A press within DEFAULT_DELAY of the previous accepted press is swallowed:
                // pressing again 600 ms later returns true without recording, and downTime keeps
                // its old value.
                clicktime = System.currentTimeMillis() - downTime;
                if (clicktime < DEFAULT_DELAY) return true;
                downTime = System.currentTimeMillis();
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_UP:// 松手结束录音
                finishRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
        }
        return true;
    }

    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
        view = new ImageView(getContext());
        ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_loading_0_2x);
        recordIndicator.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        // The gravity is set on the dialog window's attributes before show, which places the
        // indicator at the top centre.
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Recording starts before the indicator is shown; if prepare fails the dialog still
        // appears, but no recorder or polling thread exists.
        startRecording();
        recordIndicator.show();
    }

    private void finishRecord() {
        // Dismissing also runs onDismiss, which queues a stop, and the explicit stopRecording call
        // queues a second one; whichever runs second finds the thread and recorder already null.
        recordIndicator.dismiss();
        stopRecording();
        long date = System.currentTimeMillis();
        long intervalTime = date - startTime;
        // For example, a 1500 ms hold is below MIN_INTERVAL_TIME, so the failure dialog is shown,
        // the file is deleted and onFinish is not called.
        if (intervalTime < MIN_INTERVAL_TIME) {
            showFailureDialog();
            File file = new File(mFileName);
            file.delete();
            return;
        }
        recordTime = intervalTime;
        if (mListener != null) {
            mListener.onFinish(mFileName);
        }
    }

    /**
     * Both dialogs share this listener, so any dismissal, including the timed dismissal of the
     * failure dialog, resets the button and queues another stop.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    private static final int MIN_INTERVAL_TIME = 2000;

    private void showFailureDialog() {
        failureDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
        ImageView view = new ImageView(getContext());
        ThemeUtil.setImageResource(getContext(), view, R.drawable.micro_failure_2x);
        failureDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        failureDialog.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = failureDialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        failureDialog.show();

        // Dismisses the failure image after one second through the handler.
        volumeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                failureDialog.dismiss();
            }
        }, 1000);
    }

    private void cancelRecord() {
        // The listener receives onCancle before the recorder is stopped and the file is deleted.
        if (mListener != null) {
            mListener.onCancle();
        }
        stopRecording();
        recordIndicator.dismiss();
        CustomToast.showToast(getContext(), Util.getString(R.string.cancel_recording), 0, 0);
        // The file is deleted at once, while the recorder stop is still queued on the handler.
        File file = new File(mFileName);
        file.delete();
    }

    @SuppressLint("InlinedApi")
    private void startRecording() {
        ThemeUtil.setImageResource(recordIv, R.drawable.help_add_audio_press);
        recordTv.setText(Util.getString(R.string.release_over));
        // onStart fires before the recorder is set up, so it is reported even when prepare fails
        // below.
        if (mListener != null) {
            mListener.onStart();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // A recordType equal to AAC selects AAC; every other value, including the default 0,
        // selects AMR_NB.
        if (recordType == AAC) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        // A failed prepare is logged and the recorder is released without being started.
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // 录音时显示音量图片
        thread = new ObtainDecibelThread();
        thread.start();
    }

    private void stopRecording() {
        ThemeUtil.setImageResource(recordIv, R.drawable.help_add_audio_normal);
        recordTv.setText(Util.getString(R.string.pressed_record));

        // The stop is delayed so that it runs at least one second after startTime: a stop
        // requested 300 ms in waits 700 ms, while one requested 1500 ms in runs with no delay.
        long intervalTime = System.currentTimeMillis() - startTime;
        long delay = 0;
        if (intervalTime < 1000) {
            delay = 1000 - intervalTime;
        }
        volumeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each step sets its field to null, so a later queued stop, or the polling thread
                // that checks recorder, finds nothing to stop; exceptions thrown by stop are
                // swallowed.
                try {
                    if (thread != null) {
                        thread.exit();
                        thread = null;
                    }
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }
                } catch (Exception e) {
                }

            }
        }, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tears everything down at once instead of through the handler, then removes all pending
        // messages and runnables before dropping the handler, so none of them run after detach.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
            recorder.release();
            recorder = null;
        }
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
            volumeHandler = null;
        }
    }

    /**
     * Reads the recorder's peak amplitude every 200 ms on its own thread and posts a volume level
     * to the handler. It stops when exit is called, when recorder becomes null or when the handler
     * is gone.
     */
    private class ObtainDecibelThread extends Thread {

        /**
         * Volatile so that a call to exit from another thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (recorder == null || !running) {
                    break;
                }
                // getMaxAmplitude returns the peak since the previous call; a reading of 0 sends
                // no message and leaves the image unchanged.
                int x = recorder.getMaxAmplitude();
                // Copied to a local so that a detach setting the field to null cannot happen
                // between the check and the send.
                Handler handler = volumeHandler;
                if (handler == null) {
                    break;
                }
                if (x != 0) {
                    // f is ten times log10 of the amplitude: x = 2000 gives about 33, which is
                    // level 2; the levels break at f values of 26, 32 and 38, roughly amplitudes
                    // 398, 1585 and 6310.
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 26) {
                        handler.sendEmptyMessage(0);
                    } else if (f < 32) {
                        handler.sendEmptyMessage(1);
                    } else if (f < 38) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }
        }

    }

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that constructs
     * the button; messages from the polling thread are handled there.
     */
    static class ShowVolumeHandler extends Handler {
        private Context context;

        public ShowVolumeHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what indexes res directly, and the image is set on the static view, which is the
            // image of the latest indicator dialog.
            ThemeUtil.setImageResource(context, view, res[msg.what]);
        }
    }
}
