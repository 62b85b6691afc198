/*
 * An Android service that uploads a post's video, cover image and photos to a URL given in the
 * start intent. It shows progress in a notification and broadcasts each state change.
 * onStartCommand copies the intent extras into fields and starts a worker thread, whose run builds
 * a multipart parameter map and posts it through DataRequestUtil. The network callbacks only send
 * Messages to the main-thread handler: what 0 is success, 1 and 3 are failures, and 2 is progress.
 * Each final outcome shows a toast, cancels the notification, broadcasts the result and decrements
 * the upload count.
 */
package com.zenbefen.android.factory.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zenbefen.android.factory.modhotshotbase.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotShotUploadService extends Service implements Runnable {
    private List<String> picUrlList = new ArrayList<>();
    private String videoUrl;
    private String id_2;
    /**
     * Action name for every broadcast. Receivers read the "upload_state" extra (start, update,
     * success or fail) and, for updates, an int "progress" extra.
     */
    public static final String BRACTION = "hotshot_update";
    private RemoteViews view = null;
    /**
     * One notification object is shared by all uploads. It is posted and cancelled with id 0.
     */
    private Notification notification = new Notification();
    private NotificationManager manager = null;
    private Intent intent = null;
    private PendingIntent pIntent = null;
    /**
     * Last progress value shown in the notification, compared against by the step check in case 2.
     */
    private int currentCount = 0;
    private String video_file;
    private String uploadUrl;
    /** Uploads started and not yet finished; the service stops when the last one ends. */
    private int uploads = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only, so binding returns null.
        return null;
    }

    /**
     * The handler is created with the service on the main thread, so its messages run there and
     * can show toasts and update the notification.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj holds the success text that sendData picked from the server
                    // response.
                    CustomToast.showToast(HotShotUploadService.this.getApplicationContext(), (String) msg.obj, 102);
                    if (manager != null) {
                        manager.cancel(0);
                    }
                    sendBroad("success");
                    if (--uploads == 0) {
                        stopSelf();
                    }
                    break;

                case 1:
                    // Reached through what 1, sent on a network error or when a response cannot be
                    // parsed as JSON.
                    CustomToast.showToast(HotShotUploadService.this.getApplicationContext(), "提交失败", 101);
                    if (manager != null) {
                        manager.cancel(0);
                    }
                    sendBroad("fail");
                    if (--uploads == 0) {
                        stopSelf();
                    }
                    break;
                case 2:
                    // The notification only updates when progress is at least 5 above the last
                    // shown value. For example, after 10, any value from 15 up is accepted, such
                    // as a jump from 10 to 17.
                    if (msg.arg1 >= currentCount + 5) {
                        currentCount = msg.arg1;
                        notification.contentView.setProgressBar(R.id.pb, 100, msg.arg1, false);
                        notification.contentView.setTextViewText(R.id.tv, "上传" + msg.arg1 + "%");
                        manager.notify(0, notification);
                        // Receivers get the same throttled progress values that the notification
                        // shows.
                        sendBroad("update", msg.arg1);
                    }
                    break;
                case 3:
                    // msg.obj holds either the server's ErrorText value or the invalid-address
                    // text.
                    CustomToast.showToast(HotShotUploadService.this.getApplicationContext(), (String) msg.obj, 0);
                    if (manager != null) {
                        manager.cancel(0);
                    }
                    sendBroad("fail");
                    if (--uploads == 0) {
                        stopSelf();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 设置进度条布局
        view = new RemoteViews(getPackageName(), R.layout.hotshot_progressbar);
        view.setImageViewResource(R.id.image, R.drawable.uplpoading);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras,
        // and the result becomes the notification's click target.
        intent = new Intent(this, Notification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置显示图标
        notification.icon = R.drawable.uplpoading;
        // 设置点击图标后跳转到intent
        notification.contentIntent = pIntent;
        // 设置进度条
        notification.contentView = view;

        // The "start" broadcast is sent once each time the service is created, not once per start
        // command.
        sendBroad("start");

        uploadInfo();
    }

    private void sendBroad(String state) {
        Intent intent = new Intent();
        intent.setAction(HotShotUploadService.BRACTION);
        intent.putExtra("upload_state", state);
        sendBroadcast(intent);
    }

    private void sendBroad(String state, int progress) {
        Intent intent = new Intent();
        intent.setAction(HotShotUploadService.BRACTION);
        intent.putExtra("upload_state", state);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry extras. A null intent, as happens when the system restarts a
        // sticky service, carries no upload parameters, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The extras are stored in fields that run reads later on the new thread.
        picUrlList = intent.getStringArrayListExtra("picUrlList");
        id_2 = intent.getStringExtra("id");
        videoUrl = intent.getStringExtra("videoUrl");
        uploadUrl = intent.getStringExtra("uploadUrl");
        video_file = intent.getStringExtra("video_file");

        // The count goes up before the thread starts, so the decrement in the handler pairs with
        // this start.
        uploads++;
        new Thread(this).start();
        // By default a started Service returns START_STICKY here, which is why a restart can
        // deliver the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void run() {
        // Runs on the worker thread started in onStartCommand.
        sendData();
    }

    private void sendData() {
        // Keys are form field names. Values are either the post id string or File objects.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(id_2)) {
            params.put("post_id", id_2);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            File video = new File(videoUrl);
            // When there is a video, a cover image is always sent: the video_file path if given,
            // otherwise the video file itself.
            params.put("videofiles[]", video);

            if (!TextUtils.isEmpty(video_file)) {
                File image = new File(video_file);
                params.put("videoimages[]", image);
            } else {
                params.put("videoimages[]", video);
            }
        }

        if (picUrlList != null && picUrlList.size() > 0) {
            for (int i = 0; i < picUrlList.size(); i++) {
                String url = picUrlList.get(i);
                if (!TextUtils.isEmpty(url)) {
                    File photo = new File(url);
                    // The index follows the list position, so skipped empty entries leave gaps.
                    // For example, ["a", "", "c"] gives photos[0] and photos[2].
                    params.put("photos[" + i + "]", photo);
                }
            }
        }

        // This check comes after the params are built. An empty URL ends as a what 3 failure with
        // the invalid-address text, and no request is made.
        if (TextUtils.isEmpty(uploadUrl)) {
            Message message = new Message();
            message.what = 3;
            message.obj = "无效地址";
            handler.sendMessage(message);
            return;
        }
        DataRequestUtil.getInstance(this)
                .postWithProgress(uploadUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // ErrorText anywhere in the response wins over status. For example,
                        // {"status":"0"} gives the awaiting-review text, any other status value
                        // gives the plain success text, and a response with neither key, even an
                        // empty one, counts as success.
                        if (!TextUtils.isEmpty(response) && response.contains("ErrorText")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String info = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = 3;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(1);
                            }
                        } else if (!TextUtils.isEmpty(response) && response.contains("status")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = JsonUtil.parseJsonBykey(jsonObject, "status");
                                String html = "";
                                if (TextUtils.equals("0", status)) {
                                    html = "提交成功，请等待审核";
                                } else {
                                    html = "提交成功";
                                }
                                Message msg = new Message();
                                msg.obj = html;
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            Message msg = new Message();
                            msg.obj = "提交成功";
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        handler.sendEmptyMessage(1);
                    }
                }, new HGLNet.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int progress) {
                        // Every progress value is forwarded; the handler does the throttling.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                }, params);
    }

    private void uploadInfo() {
    }
}
