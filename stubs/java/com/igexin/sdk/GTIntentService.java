// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (library not served by any
// registry). Own code, written from the app's callers: the service the app subclasses to receive
// what the push channel delivers. Plain: a start intent with ACTION_MESSAGE and the "payload" bytes
// is handed to onReceiveMessageData, one with ACTION_CLIENT_ID and "clientid" to onReceiveClientId;
// with no push service here, only such a start (for example a test's) delivers anything.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
        } else if (intent != null && ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveClientId(this, intent.getStringExtra("clientid"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
