/*
 * Shows a just-submitted hot-shot post entirely from the launching bundle: user name, text,
 * address and the local image files, with no network fetch. A receiver for
 * HotShotUploadService.BRACTION turns each upload_state extra into the status line. The text moves
 * from the initial uploading label through percentages to success or failure. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.service.HotShotUploadService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.util.ArrayList;

/**
 * 刚发的随手拍 (发帖页在附件上传时打开): 用本地的图片显示帖子, 并按 HotShotUploadService 的广播显示上传进度.
 */
public class HotShotDetailLocalActivity extends BaseSimpleActivity {
    /**
     * Written by the receiver. onCreate assigns it before registering, so it is set by the time
     * any broadcast arrives.
     */
    private TextView stateView;

    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("upload_state");
            if (TextUtils.equals("update", state)) {
                // A missing progress extra shows 0%. An unknown or missing state leaves the text
                // unchanged.
                stateView.setText("上传中 " + intent.getIntExtra("progress", 0) + "%");
            } else if (TextUtils.equals("success", state)) {
                stateView.setText("上传成功");
            } else if (TextUtils.equals("fail", state)) {
                stateView.setText("上传失败");
            } else if (TextUtils.equals("start", state)) {
                stateView.setText("上传中");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotshot_detail_local_layout);
        actionBar.setTitle("详情");
        ((TextView) findViewById(R.id.hotshot_local_username)).setText(bundle.getString("user_name"));
        ((TextView) findViewById(R.id.hotshot_local_content)).setText(bundle.getString("post_content"));
        ((TextView) findViewById(R.id.hotshot_local_address)).setText(bundle.getString("address"));
        stateView = (TextView) findViewById(R.id.hotshot_local_state);
        stateView.setText("上传中");
        LinearLayout pics = (LinearLayout) findViewById(R.id.hotshot_local_pics);
        ArrayList<String> picUrlList = bundle.getStringArrayList("picUrlList");
        if (picUrlList != null) {
            // Each picture spans the screen width less 24dp, in a 4:3 box. For example, with WIDTH
            // 1080 and 24dp equal to 72px, each image is 1008 by 756.
            int width = Variable.WIDTH - Util.dip2px(24);
            for (String path : picUrlList) {
                ImageView iv = new ImageView(mContext);
                pics.addView(iv, new LinearLayout.LayoutParams(width, (int) (width * 0.75)));
                // Paths are local files, shown with the loading_50 placeholder while they load.
                ImageLoaderUtil.loadingImg(mContext, new File(path), iv, ImageLoaderUtil.loading_50);
            }
        }
        IntentFilter filter = new IntentFilter(HotShotUploadService.BRACTION);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts
        // from this app. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after this activity is gone.
        unregisterReceiver(uploadReceiver);
    }
}
