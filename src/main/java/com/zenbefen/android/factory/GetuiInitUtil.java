/*
 * Starts the Getui push SDK and keeps Variable.GETUI_INSTALLATIONID in step with whether push is
 * on, writing that field through reflection. initGetui initializes the SDK with its service
 * classes and then, after a 3-second delay, calls openPush or closePush according to the flag.
 * openPush stores the client id, closePush clears it, and setPushClientId stores a late id only
 * while Variable.IS_RECEIVE_NOTIFY is true.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.igexin.sdk.PushManager;

import java.lang.reflect.Field;

public class GetuiInitUtil {

	public static void initGetui(final Context mContext,final Boolean IS_RECEIVE_NOTIFY) {
		registerPushActivity();
		PushManager.getInstance().initialize(mContext,GeituiPushService.class);
		PushManager.getInstance().registerPushIntentService(mContext, GeituiIntentService.class);
		Log.d("push", "初始化getui推送"+IS_RECEIVE_NOTIFY);

		// new Handler() binds to the calling thread's looper, so initGetui must run on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				if (IS_RECEIVE_NOTIFY) {
					GetuiInitUtil.openPush(mContext);
				} else {
					GetuiInitUtil.closePush(mContext);

				}

			}
		}, 3000);

	}

	public static void registerPushActivity() {
	}

	public static void openPush(Context mContext) {
		if (!(PushManager.getInstance().isPushTurnedOn(mContext))) {//防止重复开启
			Log.d("push", "开启getui推送");
			PushManager.getInstance().turnOnPush(mContext);
		}

		// After turning push on, the current client id is written into Variable so other code can
		// read it.
		String clientid = PushManager.getInstance().getClientid(mContext);
		
		try {
			Class cls = Class.forName("com.zenbefen.android.factory.variable.Variable");
			Object obj = cls.newInstance();
			Field field = cls.getField("GETUI_INSTALLATIONID");
			field.set(obj, clientid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("push", "个推推送id："+clientid);

	}


	public static void closePush(Context mContext) {

		if ((PushManager.getInstance().isPushTurnedOn(mContext))) {//防止重复关闭
			Log.d("push", "关闭getui推送");
			PushManager.getInstance().turnOffPush(mContext);
		}

		try {
			Class cls = Class.forName("com.zenbefen.android.factory.variable.Variable");
			Object obj = cls.newInstance();
			Field field = cls.getField("GETUI_INSTALLATIONID");
			// Clearing the id to an empty string marks push as off for readers of the field.
			field.set(obj, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 在接收通知开启时补写个推 clientid
	 */
	public static void setPushClientId(String clientid) {

		try {
			Class cls = Class.forName("com.zenbefen.android.factory.variable.Variable");
			Field notify = cls.getDeclaredField("IS_RECEIVE_NOTIFY");// 是否接收消息通知
			boolean is_receive_notify =(boolean) notify.get(notify);
			Log.e("getui","is_receive_notify = "+is_receive_notify);

			// A client id that arrives while notifications are off is not stored, so the empty
			// value set by closePush is kept.
			if(is_receive_notify){//只有在打开push才去补传id
				Object obj = cls.newInstance();
				Field field = cls.getField("GETUI_INSTALLATIONID");
				field.set(obj, clientid);
				Log.e("getui","setPushClientId = "+clientid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
