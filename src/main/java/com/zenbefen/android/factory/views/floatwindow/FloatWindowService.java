/*
 * Service that adds a small overlay window through WindowManager showing the saved audio title and
 * a play/pause button. Each start command rereads the saved VodBean JSON from the "audios"
 * preferences; without one the service stops itself, otherwise it builds the overlay once and
 * refreshes the title. The button sends a state change to AudioService and reads its static
 * playing flag, and tapping the title opens AudioService.outLink through Go2Util. The overlay
 * stays until onDestroy removes it.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * 音频悬浮窗: 离开音频节目页后, 在其他页面上浮着当前节目的名字和播放/暂停按钮.
 * 节目来自 "audios" 里 VodAudioDetailsActivity 存下的 vod_bean; 按钮让 AudioService 暂停或继续,
 * 点名字回到节目页 (AudioService.outLink).
 */
public class FloatWindowService extends Service {
    private WindowManager windowManager;
    private View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sp = getSharedPreferences(FloatViewUtil.AUDIO_PREFERENCE, Context.MODE_PRIVATE);
        VodBean bean = JsonUtil.getJsonBean(sp.getString("vod_bean", ""), VodBean.class);
        // No saved bean means nothing to show, so the service stops; START_NOT_STICKY keeps the
        // system from restarting it after it is killed.
        if (bean == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Repeated starts reuse one overlay and only refresh the title, so a new program never
        // adds a second window.
        if (floatView == null) {
            showFloatView();
        }
        ((TextView) floatView.findViewWithTag("title")).setText(bean.getTitle());
        return START_NOT_STICKY;
    }

    private void showFloatView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(0xCC000000);
        // Padding is in raw pixels, not dp.
        layout.setPadding(16, 8, 16, 8);
        TextView title = new TextView(this);
        title.setTag("title");
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(AudioService.outLink)) {
                    Go2Util.goTo(FloatWindowService.this, "", AudioService.outLink, "", null);
                }
            }
        });
        final TextView playBtn = new TextView(this);
        playBtn.setTextColor(Color.WHITE);
        playBtn.setPadding(24, 0, 0, 0);
        // The initial symbol comes from the static playing flag when the overlay is built; later
        // start commands do not refresh it.
        playBtn.setText(AudioService.playing ? "❚❚" : "▶");
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatWindowService.this, AudioService.class);
                // Asks AudioService to pause while playing, otherwise to play.
                intent.putExtra("state", AudioService.playing ? AudioService.STATE_PAUSE : AudioService.STATE_PLAYING);
                startService(intent);
                // startService returns before AudioService handles the intent, so playing still
                // holds the old state here; hence the inverted choice: a playing service shows ▶.
                playBtn.setText(AudioService.playing ? "▶" : "❚❚");
            }
        });
        layout.addView(title);
        layout.addView(playBtn);
        // TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_PHONE before; FLAG_NOT_FOCUSABLE lets key
        // input reach the app underneath, and TRANSLUCENT keeps the semi-transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the bottom corner on the end side.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(layout, lp);
        // Stored only after addView succeeds, so onDestroy removes only a window that was added.
        floatView = layout;
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            // Removes the overlay so it does not outlive the service.
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
