/*
 * Registers a connectivity broadcast receiver for a live room and shows a toast when the active
 * network turns mobile and mobile playback has not been allowed. register and unregister are meant
 * to be paired around the room's lifetime, using the same context held here.
 */
package com.zenbefen.android.factory.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.util.CustomToast;

/**
 * <p>文件描述：直播间网络变化监听: 切到移动网络且未允许 4G 播放时提醒</p>
 */
public class AnchorShow1ListenerManager {

    private final Context mContext;
    private BroadcastReceiver netChangeReceiver;

    public AnchorShow1ListenerManager(Context context) {
        mContext = context;
    }

    public void registerNetChangeReceiver(final boolean isUse4G) {
        // isUse4G is captured when the receiver is created; a changed setting only takes effect
        // after registering again.
        netChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // No active network, or a non-mobile one such as Wi-Fi, shows nothing.
                if (!isUse4G && info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    CustomToast.showToast(context, context.getString(R.string.anchorshow1_mobile_net_tip), 100);
                }
            }
        };
        mContext.registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetChangeReceiver() {
        // The field is cleared after unregistering, so a second call does nothing.
        if (netChangeReceiver != null) {
            mContext.unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }
}
