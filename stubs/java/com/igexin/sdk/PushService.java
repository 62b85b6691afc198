// Stand-in for the Getui push SDK's com.igexin.sdk.PushService (library not served by any registry).
// Own code, written from the app's callers: the service the app subclasses and hands to
// PushManager.initialize. Plain: there is no push connection to keep, so it does no work.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
