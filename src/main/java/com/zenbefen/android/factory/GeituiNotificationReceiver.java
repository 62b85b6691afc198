/*
 * Turns an incoming push message into either an in-app broadcast or a system notification.
 * onReceive reads the title, content, image and jump extras and builds a PendingIntent that opens
 * the main activity with the jump activity on top. It then chooses a path from whether the app is
 * in the foreground and from a flag read by reflection. The notification path finishes in loadImg,
 * which posts the notification either at once or after an optional 50dp large icon has loaded.
 * mBuilder, mNotificationManager and notifyId are instance fields shared between onReceive and the
 * image loader callback.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenbefen.android.factory.comppushgetui.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 个推的通知栏展示推送消息
 */
public class GeituiNotificationReceiver extends BroadcastReceiver {

	private NotificationCompat.Builder mBuilder;

	/**
	 * Replaced for each message, so the initial value is never used for a posted notification.
	 */
	private int notifyId = 101;

	private NotificationManager mNotificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			
			// notification样式
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			String indexPic = intent.getStringExtra("indexpic");

			// 跳转
			String module_id = intent.getStringExtra("module_id");
			String ID = intent.getStringExtra("id");
			String outlink = intent.getStringExtra("outlink");
			// The extra key is spelled "isEixstPic" and must match the sender and the in-app
			// broadcast below.
			boolean isExistPic = intent.getBooleanExtra("isEixstPic", false);

			Class jumpClass = null;
			Class mainClass = null;
			try {
				jumpClass = Class.forName("com.zenbefen.android.factory.notification.GetuiJumpActivity");
				mainClass = Class.forName("com.zenbefen.android.factory.main.MainTabActivity");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			// If the jump activity class cannot be found, the message is dropped and nothing is
			// shown.
			if(jumpClass==null){
				return;
			}

			Log.e("push", " title = " + title + "  module_id = " + module_id);
			// The current time truncated to int serves as both the notification id and the
			// PendingIntent request code. Each message therefore gets its own notification and
			// PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier
			// message. Two messages in the same millisecond would share an id.
			notifyId = (int) System.currentTimeMillis();

			Intent 	intent1 = new Intent(context, jumpClass);
			// 通过 FLAG_ACTIVITY_NEW_TASK 标志，可让系统实例化一个新的 task 来存放这个 Activity
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.putExtra("outlink", outlink);
			intent1.putExtra("module_id", module_id);
			intent1.putExtra("id",ID);
			intent1.putExtra("title",title);
			intent1.putExtra("content",content);
			intent1.putExtra("notifyId",notifyId);

			Intent mainIntent = new Intent(context,mainClass);
			// getActivities places the main activity under the jump activity, so pressing back
			// from the jump screen lands in the app.
			Intent[] intents = new Intent[] { mainIntent ,intent1};
			PendingIntent pendingIntent1 = PendingIntent.getActivities(context, notifyId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent  pendingIntent = pendingIntent1;


			mBuilder = new NotificationCompat.Builder(context,"PUSH_CHANNEL_ID");
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Android 8 and later require a channel before a notification can be posted on it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel("PUSH_CHANNEL_ID",
						"PUSH_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
				if(mNotificationManager!=null){
					mNotificationManager.createNotificationChannel(channel);
				}
			}

			boolean is_show_inapp_notify = getBoolean("com.zenbefen.android.factory.variable.Variable", "initSuccess");
			// While the app is in the foreground and initialized, a "push_in_app" broadcast is
			// sent instead, so the app can show the message itself; otherwise a system
			// notification is built.
			if (!isBackground(context) && is_show_inapp_notify) {
				// 前台
				Intent intent2 = new Intent();
				intent2.setAction("push_in_app");
				
				intent2.putExtra("outlink", outlink);
				intent2.putExtra("module_id", module_id);

				intent2.putExtra("title", title);
				intent2.putExtra("indexpic", indexPic);
				intent2.putExtra("isEixstPic", isExistPic);
				intent2.putExtra("content", TextUtils.isEmpty(content)?title:content);
				intent2.putExtra("id", ID);
				intent2.putExtra("notifyId", notifyId);
				context.sendBroadcast(intent2);
			} else {
				mBuilder.setSmallIcon(R.drawable.app_logo)
						.setContentTitle(title)
						.setContentText(TextUtils.isEmpty(content)?title:content)
						.setTicker(title);
				mBuilder.setContentIntent(pendingIntent);
				mBuilder.setAutoCancel(true);
				loadImg(context, indexPic, isExistPic);
			}

		}

	}

	private void loadImg(final Context context, String pic,boolean isEixstPic) {
		// Without a picture flag the notification is posted with no large icon. An empty URL falls
		// back to the app logo, and a failed load also falls back to the logo, so every path posts
		// exactly once.
		if(!isEixstPic){
			mNotificationManager.notify(notifyId, mBuilder.build());
			return;
		}
		if (TextUtils.isEmpty(pic)) {
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.app_logo));
			mNotificationManager.notify(notifyId, mBuilder.build());
			return;
		}
		HGLImageLoader.loadingImg(context,getUrl(pic, SizeUtils.dp2px(50),SizeUtils.dp2px(50)),new LoadingImageListener() {

			@Override
			public <T> void onResourceReady(T resource) {
				mBuilder.setLargeIcon((Bitmap) resource);
				mNotificationManager.notify(notifyId, mBuilder.build());
			}

			@Override
			public void onLoadFailed() {
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.app_logo));
				mNotificationManager.notify(notifyId, mBuilder.build());
			}
		});

	}

	public String getUrl(String imgurl, int w, int h) {

		// Example with w = h = 150: a path ".../img/a.jpg" becomes ".../img/150x150/a.jpg", unless
		// the LOADIMG_BY_M2OPLUS flag is true or the path lacks "/img/", in which case
		// "?imageView/0/w/150/h/150" is appended. Null or empty input is returned unchanged.
		if (!TextUtils.isEmpty(imgurl)) {
			if (imgurl.contains("/img/")
					&& !getBoolean("com.zenbefen.android.factory.variable.Variable","LOADIMG_BY_M2OPLUS")) {
				imgurl = imgurl.replace("/img/", "/img/" + w + "x" + h + "/");
			} else {
				imgurl = imgurl + "?imageView/0/w/" + w + "/h/" + h;
			}
		}
		return imgurl;
	}

	/**
	 * 判断app当前状态在后台
	 * 
	 * @return
	 */
	public static boolean isBackground(Context context) {
		// Returns true only when this package's process is found with a non-foreground importance.
		// If the process is not listed, it returns false, so the caller treats the app as
		// foreground.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					System.out.print(String.format("Foreground App:",
							appProcess.processName));
					return false;
				} else {
					System.out.print("Background App:" + appProcess.processName);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取安卓底层的的参数文件Boolean值
	 * 
	 * @param className
	 * @param nameField
	 * @return
	 */
	public static boolean getBoolean(String className, String nameField) {
		// 通过反射读取参数文件中的开关
		boolean isOpenIjk = false;
		try {
			// Reads a static boolean field by name. Any failure, such as a missing class, missing
			// field or wrong type, yields false.
			Class<?> loadClass = Class.forName(className);
			Field filed = loadClass.getDeclaredField(nameField);
			isOpenIjk = (boolean) filed.get(null);

		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			isOpenIjk = false;
		}
		return isOpenIjk;
	}


}
