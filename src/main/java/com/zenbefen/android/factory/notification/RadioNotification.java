/*
 * Posts and removes one app-wide playback notification under a fixed id, so each show replaces the
 * previous one. On Android O and later, show first makes sure the low-importance channel exists.
 */
package com.zenbefen.android.factory.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.app4x.R;

/**
 * 音频/电台播放通知
 * The ongoing notification shown while the audio service plays; tapping it brings the app back.
 * remove() takes it away (the audio service on stop, Util.restartApplication on restart).
 */
public class RadioNotification {

    public static final int NOTIFICATION_ID = 0x5ad10;
    public static final String CHANNEL_ID = "radio_play";

    private final Context mContext;
    private final NotificationManager mManager;

    public RadioNotification(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 显示/更新播放通知
     *
     * @param title   节目名, empty for the app name
     * @param playing 是否正在播放
     */
    public void show(String title, boolean playing) {
        if (mManager == null) {
            return;
        }
        // The channel is created only once; later calls find it and skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.radio_notification_channel), NotificationManager.IMPORTANCE_LOW);
            mManager.createNotificationChannel(channel);
        }
        if (TextUtils.isEmpty(title)) {
            title = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(mContext, CHANNEL_ID) : new Notification.Builder(mContext);
        // Falls back to a system play icon when the app info has no icon resource (0).
        int icon = mContext.getApplicationInfo().icon != 0 ? mContext.getApplicationInfo().icon : android.R.drawable.ic_media_play;
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(mContext.getString(playing ? R.string.radio_notification_playing : R.string.radio_notification_paused))
                .setOngoing(playing)
                .setAutoCancel(false);
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launch != null) {
            // NEW_TASK is required to start an activity from a non-activity context;
            // RESET_TASK_IF_NEEDED resumes the app's task the way a launcher tap does.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // UPDATE_CURRENT refreshes an existing intent with request code 0.
            builder.setContentIntent(PendingIntent.getActivity(mContext, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting can throw SecurityException without notification permission; show then returns
        // silently.
        try {
            mManager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // 没有通知权限
        }
    }

    /**
     * 移除播放通知
     */
    public void remove() {
        if (mManager != null) {
            // Uses the same id as show, so it clears whichever state was last posted.
            mManager.cancel(NOTIFICATION_ID);
        }
    }
}
