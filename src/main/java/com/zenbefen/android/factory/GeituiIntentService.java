/*
 * Handles Getui push SDK callbacks. A new client id is handed to GetuiInitUtil. Each transparent
 * message payload is decoded as UTF-8 JSON, and its fields are copied into an explicit broadcast
 * to GeituiNotificationReceiver.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

/**
 * 接收个推透传消息: 负载 (json: title、content、indexpic、module_id、id、outlink) 交给
 * GeituiNotificationReceiver 显示成通知; clientid 补写给 GetuiInitUtil.
 */
public class GeituiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        GetuiInitUtil.setPushClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A message without a payload is dropped silently.
        if (payload == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(payload, "UTF-8"));
            String indexpic = json.optString("indexpic");
            // The action is the package name plus ".push_notify", and setClass makes the broadcast
            // explicit to the receiver class.
            Intent intent = new Intent(context.getPackageName() + ".push_notify");
            intent.setClass(context, GeituiNotificationReceiver.class);
            intent.putExtra("title", json.optString("title"));
            intent.putExtra("content", json.optString("content"));
            intent.putExtra("indexpic", indexpic);
            // optString returns "" for a missing key, so isEixstPic is false whenever the payload
            // has no indexpic.
            intent.putExtra("isEixstPic", indexpic.length() > 0);
            intent.putExtra("module_id", json.optString("module_id"));
            intent.putExtra("id", json.optString("id"));
            intent.putExtra("outlink", json.optString("outlink"));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("push", "bad payload: " + e.getMessage());
        }
    }
}
