/*
 * Static helpers used across the app for logging, URL and string shaping, network and device
 * queries, a lazily created FinalDb with URL-keyed caching, signed request headers, the user
 * session, launching and installing apps, process and activity checks, and small view helpers.
 * Most methods read or write the global fields of Variable, so their results depend on what was
 * stored there earlier. For example, dip2px needs the cached density, and saveUserInfo and
 * loginOut set and clear the user fields. Cache keys pass through getfiliteUrl and escapeSql
 * before find and save build their SQL, so one logical URL maps to one row. Network helpers hand
 * requests to DataRequestUtil and report back through listener callbacks, and the class keeps its
 * own shared state in the FinalDb handle, a SHA1 helper, the last click time and the urls array.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.encrypt.SHA1;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.util.security.SecurityUtil;
import com.lzy.okgo.OkGo;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.db.reflect.ClassUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and static state, so no instance is ever needed.
 */
public class Util {


	/**
	 * Debug-only logger that replaces positional placeholders %0, %1, … with the string form of
	 * each argument. For example, logt(tag, "a=%0 b=%1", 3, null) logs "a=3 b=null". In release
	 * builds it returns before any formatting work.
	 */
	public static void logt(String tag, String log, Object... args) {
		if(!Variable.IS_DEBUG){
			return;
		}
		if(args != null){
			// Turns a null message into the text "null", so the replace calls below cannot throw.
			log = ""+log;
			String pre = "%";
			for (int i = 0; i < args.length; i++) {
			   log = log.replace(pre+i, ""+args[i]);
			}
		}
		Log.d(tag, log);
	}
	
	/**
	 * Same as logt, using the app-wide default tag.
	 */
	public static void log(String log,Object... args) {
		logt(Variable.DEFAULT_LOG_TAG, log, args);
	}


	/**
	 * Accepts only strings made entirely of ASCII digits, so signs, decimal points and spaces
	 * fail. Anything isEmpty treats as empty, including "null" and "[]", returns false. This also
	 * stops the "[0-9]*" pattern from accepting an empty string.
	 */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null is ignored. If the first close throws, the finally block makes one more attempt and
	 * only logs a second failure, so callers never see an IOException from here.
	 */
	public static void closeStream(Closeable s) {
		if (s != null) {
			boolean closed = false;
			try {
				s.close();
				closed = true;
			} catch (IOException e) {
				LogUtil.e(e.getMessage());
			} finally {
				// 关闭失败时再尝试关闭一次
				if (!closed) {
					try {
						s.close();
					} catch (IOException e) {
						LogUtil.e(e.getMessage());
					}
				}
			}
		}
	}
	
	public static String getPath() {
		return Variable.FILE_PATH;
	}

	/**
	 * 获取截屏图片保存的路径：Variable.IMAGE_PATH 下的 screenshot/
	 * 
	 * @return 路径
	 */
	public static String getScreenShotPath() {
		// Builds the path by concatenation, so Variable.IMAGE_PATH must already end with a
		// separator. The folder is created on demand, and the path is returned whatever mkdirs
		// reports.
		String path = "";
			path = Variable.IMAGE_PATH + "screenshot/";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * 获取截屏图片保存的路径：
	 * 
	 * @return 路径
	 */
	public static String getScreenShotSaveOnPath() {
		// With external storage mounted, it returns the Camera folder under DCIM of the base SD
		// path, ending in a separator and created if needed. Otherwise it falls back to the app
		// cache directory, whose string has no trailing separator, so callers joining a file name
		// must handle both forms.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = FilePathUtil.getBaseSDPath() + File.separator
					+ Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			} 
			return path;
		} else {
			return BaseApplication.getInstance().getCacheDir() + "";
		}
	}
	
	/**
	 * 获取分享的截屏图片：screenshot 目录下所有的 png/jpg 图片
	 * @return null或者图片路径列表
	 */
	public static ArrayList getScreenShotPicture() {
		// Returns the absolute paths of image files in the screenshot folder, in listFiles order,
		// which is not sorted. An empty folder or a failed listing yields null rather than an
		// empty list, so callers must null-check.
		ArrayList mPictures = new ArrayList();
		String path = getScreenShotPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] files = file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// The suffix test is case-sensitive, so ".PNG" or ".jpeg" files are left out.
				if (file.getName().endsWith(".png")||file.getName().endsWith(".jpg")) {
					return true;
				} else {
					return false;
				}
			}

		});
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				mPictures.add(files[i].getAbsolutePath());
			}
		} else {
			return null;
		}
		return mPictures;
	}

	/**
	 * Reads the user-visible application label of this package and casts the returned CharSequence
	 * to String. Returns null only when the own package cannot be found.
	 */
	public static String getProgramName(Context context) {
		String name = null;
		try {
			PackageManager pm = context.getApplicationContext()
					.getPackageManager();
			name = (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return name;
	}

	/**
	 * Fires ACTION_VIEW for any URI scheme without checking for a handler. An unresolvable URL
	 * therefore surfaces as ActivityNotFoundException from startActivity.
	 */
	public static void openBrowser(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	/**
	 * Above API level 10 it opens the general settings screen; on older devices it opens the
	 * wireless settings screen.
	 */
	public static void openNet(Context context) {
		if (Build.VERSION.SDK_INT > 10) {
			context.startActivity(new Intent(
					Settings.ACTION_SETTINGS));
		} else {
			context.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	/**
	 * Builds a sized image URL in one of two styles. If the URL contains "/img/" and
	 * LOADIMG_BY_M2OPLUS is off, every "/img/" gets the size as a path segment: ".../img/a.jpg"
	 * with 200x100 becomes ".../img/200x100/a.jpg". Any other URL gets "?imageView/0/w/200/h/100"
	 * appended. Empty or null input is returned unchanged.
	 */
	public static String getImageUrlByWidthHeight(String url, int width,
			int height) {
		if(!TextUtils.isEmpty(url)){
			if (url.contains("/img/")&&!Variable.LOADIMG_BY_M2OPLUS) {
				url = url.replace("/img/", "/img/"+width+"x"+height+"/");
			} else {
				url += "?imageView/0/w/" + width + "/h/" + height;
			}
		}
		return url;
	}

	/**
	 * Width-only variant. ".../img/a.jpg" with 200 becomes ".../img/200x/a.jpg"; otherwise
	 * "?imageView/0/w/200" is appended.
	 */
	public static String getImageUrlByWidthHeight(String url, int width) {
		if(!TextUtils.isEmpty(url)){
			if (url.contains("/img/")&&!Variable.LOADIMG_BY_M2OPLUS) {
				url = url.replace("/img/", "/img/"+width+"x/");
			} else {
				url += "?imageView/0/w/" + width;
			}	
		}
		return url;
	}

	/**
	 * Walks every network interface in enumeration order and returns the first non-loopback IPv4
	 * address, skipping IPv6 ones. If nothing matches or enumeration throws, it returns an empty
	 * string.
	 */
	public static String getPhoneIP(Context context) {
		String ip = "";
		try {
			// 遍历所有的网络接口，WIFI,3g或有限网（以太网）
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networkInterface = en.nextElement();
				// 在所有的接口下再遍历IP
				for (Enumeration<InetAddress> enumIpAddr = networkInterface
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					// 排除loopback类型地址
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return ip;
	}

	/**
	 * Prefixes the release string with "Android " unless it already contains "android" in any
	 * case, so "10" becomes "Android 10".
	 */
	public static String getSystem() {
		String system = android.os.Build.VERSION.RELEASE;
		if (system.toLowerCase().contains("android")) {
			return system;
		} else {
			return "Android " + system;
		}
	}

	public static String getTypes() {
		return android.os.Build.MODEL;
	}

	/**
	 * Reads a string entry from the application meta-data. The value stays "" only when the
	 * package lookup fails; an absent key yields null from getString.
	 */
	public static String getUmengChannel(Context context) {
		String channel = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return channel;
	}

	/**
	 * Returns the manifest version name, "test_version" when that name is unset, or "Unknown" when
	 * the package lookup fails. The initial "0" is never returned, because one of those branches
	 * always assigns.
	 */
	public static String getVersionName(Context context){
		String version = "0";
		try {
			PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(mPackageInfo.versionName == null){
				version = "test_version";
			}else{
				version = mPackageInfo.versionName;
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			version = "Unknown";
		}
		return version;
	}
	
	/**
	 * Maps a version code of 0 to 1 and a failed lookup to -1, so any value below 1 means the
	 * lookup failed.
	 */
	public static int getVersionCode(Context context){
		try {
			PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return mPackageInfo.versionCode == 0? 1 : mPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Converts dp to pixels using the density cached in Variable.DESITY, adding 0.5 so the int
	 * cast rounds. For example, 10 dp at density 2.75 gives (int) 28.0 = 28. The result is only
	 * right once that density has been stored.
	 */
	public static int dip2px( float dpValue) {
		return (int) (dpValue * Variable.DESITY + 0.5f);
	}

	/**
	 * Divides by the same cached display density, not a font scale, and rounds half up. For
	 * example, 42 px at density 3 gives 14.
	 */
	public static int px2sp(Context context, float pxValue) {
		return (int) (pxValue / Variable.DESITY + 0.5f);
	}

	/**
	 * MD5 of the stored installation id followed by the package name, so the token changes
	 * whenever that id changes.
	 */
	public static String getDeviceToken(Context context) {
		return EncodeUtils.md5(Variable.GETUI_INSTALLATIONID
				+ context.getPackageName());
	}

	/**
	 * Truncating counterpart of dip2px: 10 at density 2.75 gives 27, one less than dip2px.
	 */
	@Deprecated
	public static int toDip(float value) {
		return (int) (value * Variable.DESITY);
	}

	/**
	 * Scales a size designed for a 640-unit-wide layout to Variable.WIDTH, then applies density
	 * through toDip. For example, 320 with WIDTH 1080 gives 540 before the density multiply. The
	 * int cast happens before toDip, so fractions are dropped at the first step.
	 */
	public static int parseSize(int size) {
		return toDip((int) (size * 1.0 / 640 * Variable.WIDTH));
	}

	/**
	 * 根据比例计算 对应 320宽度 尺寸
	 * 
	 * @param size
	 * @return
	 */
	public static int parseSize320(float size) {
		// For example, 16 with WIDTH 1080 gives (int) 54.0 = 54. Unlike parseSize, no density
		// factor is applied.
		return (int) (size * 1.0 / 320 * Variable.WIDTH);
	}

	/**
	 * 白色默认
	 * 
	 * @param color
	 * @return
	 */
	public static int parseColor(String color) {
		// Accepts values with or without a leading #, so "ff0000" and "#ff0000" parse alike. Empty
		// input, the text "null", "[]" or anything Color.parseColor rejects all give white.
		if (isEmpty(color)) {
			return Color.WHITE;
		}
		if (!color.startsWith("#")) {
			color = "#" + color;
		}
		int mcolor = Color.WHITE;
		try {
			mcolor = Color.parseColor(color);
		} catch (Exception e) {
			mcolor = Color.WHITE;
		}
		return mcolor;
	};

	/**
	 * Uses the application context. Reports true when an active network exists and is marked
	 * available, which does not prove that a server is reachable.
	 */
	public static boolean isConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity==null){
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		boolean isConnected = false;
		if (info != null && info.isAvailable()) {
			isConnected = true;
		} 
		return isConnected;
	}

	/**
	 * Serializes the debug flag as "1" or "0" for getDeviceInfo.
	 */
	public static String getDebug() {
		return Variable.IS_DEBUG ? "1" : "0";
	}

	/**
	 * Scans every listed network, not only the active one, for a connected entry whose type name
	 * is exactly "WIFI" or "ETHERNET". A connected Wi-Fi alongside an active mobile link therefore
	 * still returns true.
	 */
	public static boolean isWifiActive(Context icontext) {
		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") || info[i].getTypeName().equals("ETHERNET")) {
						if (info[i].isConnected()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the type name of the first connected network in getAllNetworkInfo order, or "" when
	 * none is connected.
	 */
	public static String getNetName(Context icontext) {
		ConnectivityManager connectivity = (ConnectivityManager)BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
					return	info[i].getTypeName();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Collapses connectivity to three states. OffLine is returned when isConnected fails, Wifi
	 * when a Wi-Fi or Ethernet link is connected, and G4 for every other connected case, whatever
	 * its generation.
	 */
	public static NetState getNetState(Context icontext) {
		NetState state = NetState.G4;
		if (isConnected()) {
			if (isWifiActive(icontext)) {
				state = NetState.Wifi;
			} else {
				state = NetState.G4;
			}
		} else {
			state = NetState.OffLine;
		}

		return state;
	}

	/**
	 * Coarse network kinds returned by getNetState.
	 */
	public enum NetState {
		OffLine, Wifi, G4
	};

	/**
	 * Looks up the first cached row of the given bean class whose url column equals the normalized
	 * URL. getfiliteUrl strips volatile parameters so the key matches what save stored, and
	 * escapeSql doubles quotes inside the literal. Returns null when nothing matches or the query
	 * throws; the unchecked cast only fails at the caller's assignment.
	 */
	public static <T> T find(FinalDb db, Class<?> clazz, String url) {
		if(!isEmpty(url)){
			url = getfiliteUrl(url);
		}
		Object mDB = null;
		try {
			List<T> mList = (List<T>) db.findAllByWhere(clazz, "url='" + escapeSql(url)
					+ "'");
			if (mList != null && mList.size() > 0) {
				mDB = mList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) mDB;
	}

	
	/**
	 * Caches a response body for a URL on a cached background thread, replacing any earlier row
	 * for the same normalized URL. Empty bodies and bodies containing "ErrorText" are skipped. The
	 * bean class must declare fields data, url and save_time, plus setters setData, setUrl and
	 * setSave_time whose parameter types match them. Any reflection or database failure is only
	 * logged.
	 */
	public static void save(final FinalDb db,final Class<?> clazz,final String data,String url) {
		if (TextUtils.isEmpty(data)||data.contains("ErrorText")) {
			return;
		}
		if(!isEmpty(url)){
			url = getfiliteUrl(url);
		}
		// url is reassigned above, so a final copy is needed for the anonymous Runnable to capture
		// it.
		final String iurl = url;
		ThreadPoolUtil.executeCachedThread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					Object mCache = clazz.newInstance();
					Field dataField = clazz.getDeclaredField("data");
					Field urlField = clazz.getDeclaredField("url");
					Field saveTimeField = clazz.getDeclaredField("save_time");
					Method setDataMethod = clazz.getDeclaredMethod(
							"setData", dataField.getType());
					Method setUrlMethod = clazz.getDeclaredMethod(
							"setUrl", urlField.getType());
					Method setSaveTimeMethod = clazz.getDeclaredMethod(
							"setSave_time",saveTimeField.getType());
					setDataMethod.invoke(mCache, data);
					setUrlMethod.invoke(mCache, iurl);
					setSaveTimeMethod.invoke(mCache, String.valueOf(System.currentTimeMillis()));
					// Deleting before saving keeps one row per URL when writes do not overlap, so
					// find's first match is the latest body. save_time holds epoch milliseconds as
					// a string.
					db.deleteByWhere(clazz, "url='" + escapeSql(iurl) + "'");
					db.save(mCache);
					
				} catch (Exception e) {
					LogUtil.e(e.getMessage());
				}
			}
		});
		
	}

	/**
	 * Removes one parameter from a URL that ends with "&". The regex captures the value between
	 * "name=" and the next "&", URL-decodes it, and removes the raw text "?name=value" or
	 * "&name=value". For example, "h/p?a=1&access_token=xyz&" with access_token becomes
	 * "h/p?a=1&". Any failure returns the URL unchanged.
	 */
	private static String getfurl(String fstr, String url) {
		try {
			Pattern p = Pattern.compile(fstr + "=(.*?)&");
			Matcher m = p.matcher(url);
			if (m.find()) {
				String groupStr = "";
				try {
					groupStr = URLDecoder
							.decode(m.group(1), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					groupStr = m.group(1);
				}
				String rep1 = "?" + fstr + "=";
				String rep2 = "&" + fstr + "=";
				if (url.contains(rep1)) {
					url = url.replace(rep1 + groupStr, "");
				} else if (url.contains(rep2)) {
					url = url.replace(rep2 + groupStr, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * Normalizes a cache key by stripping the listed credential, member, location and language
	 * parameters. The "&" appended first lets getfurl's pattern, which needs a terminating "&",
	 * also match the last parameter. For example, "u?id=5&language=zh" becomes
	 * "u?id=5&language=zh&", then "u?id=5&", then "u?id=5".
	 */
	private static  String getfiliteUrl(String url){
		try {
			url+="&";
			url = getfurl("client_id_android", url);
			url = getfurl("access_token", url);
			url = getfurl("_member_id", url);
			url = getfurl("location_city", url);
			url = getfurl("city_latitude", url);
			url = getfurl("city_longitude", url);
			url = getfurl("locating_city", url);
			url = getfurl("latitude", url);
			url = getfurl("longitude", url);
			url = getfurl("language", url);
			// Removes the sentinel "&" again. Only one "&" is removed, so a URL that already ended
			// with "&" keeps its own.
			if(url.endsWith("&")){
				url = url.substring(0, url.lastIndexOf("&"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
		
	}

	/**
	 * The URL is used as given, without getfiliteUrl, so callers must pass the normalized form
	 * that save stored for the delete to match.
	 */
	public static void delete(FinalDb db, Class<?> clazz, String url) {
		db.deleteByWhere(clazz, "url='" + escapeSql(url) + "'");
	}

	// 转义 SQL 字符串字面量中的单引号
	private static String escapeSql(String value) {
		// For example, "a'b" becomes "a''b". Null stays null and then appears as the text null
		// inside the quoted literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Goes through getFinalDb, so the first call also creates the database.
	 */
	public static void clearDatabase() {
		getFinalDb().clearDatabase();
	}

	/**
	 * Created on first use by getXXRequestHeaders and reused for every later digest.
	 */
	private static SHA1 sha1;
	/**
	 * Shared database handle, created once by getFinalDb under the class lock.
	 */
	private static FinalDb fdb;

	/**
	 * Adds one column with ALTER TABLE. The SQLException for an existing column is caught and
	 * logged, which lets onUpgrade re-run every addition on each version bump. Table, column and
	 * type are concatenated unquoted, so they must be plain identifiers.
	 */
	public static void addTableColumn(SQLiteDatabase db,	String tabName, String column, String colType) {
	    try {
	        String dml = "alter table " + tabName + " add " + column + " " + colType;
	        db.execSQL(dml);
	    }catch (SQLException e){
	        LogUtil.e("DB update:"+tabName+"-"+column+" already updated.");
	    }
	}

	public static boolean hasStorage() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	/**
	 * Broadcasts a media-scanner request for one file so it shows up in galleries. Any failure,
	 * including a bad path, is swallowed.
	 */
	@SuppressLint("NewApi")
	public static void updateGallery(Context context, String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(path)));
			context.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Cuts a list into consecutive chunks of at most size elements, keeping order, with the
	 * remainder in the last chunk. For example, 7 elements with size 3 give count 3 and chunks
	 * [0..2], [3..5], [6]. An empty list gives an empty result, and size 0 throws
	 * ArithmeticException from the modulo.
	 */
	public static List<List> splitList(List list, int size) {
		List<List> result = new ArrayList<>();
		int count = list.size() % size == 0 ? list.size() / size : list.size() / size + 1;
		for (int i = 0; i < count; i++) {
			List subList = new ArrayList<>();
			// size*(i+1)-1 is the last index of chunk i. The bounds check below only skips indexes
			// in the final, shorter chunk.
			for (int j = i * size; j <= size * (i + 1) - 1; j++) {
				if (j <= list.size() - 1) {
					subList.add(list.get(j));
				}
			}
			result.add(subList);
		}
		return result;
	}
	
	
	/**
	 * Creates the shared FinalDb once with double-checked locking. The upgrade callback tries
	 * every listed column and relies on addTableColumn to ignore existing ones, so a new column is
	 * added by appending another call. If creation throws, a fresh database named with a
	 * millisecond suffix is created without an upgrade listener, so earlier cached rows are not
	 * used in that run.
	 */
	public static FinalDb getFinalDb() {

		if (fdb == null) {
			synchronized (Util.class) {
				if (fdb == null) {
					try {
						fdb = FinalDb.create(
								BaseApplication.getInstance(),
								Variable.DATABASE_NAME,
								Variable.IS_DEBUG,
								Variable.DATABASE_VERSION,
								new FinalDb.DbUpdateListener() {

									@Override
									public void onUpgrade(
											SQLiteDatabase db,
											int oldVersion,
											int newVersion) {
										// Each addition catches its own SQLException, so one
										// failed ALTER does not stop the ones after it.
										addTableColumn(db, ClassUtils.getTableName(UserBean.class),"workplace", "varchar(50)");
										addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class),"is_have_content_tuji", "varchar(5)");
										addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class),"is_have_content_video", "varchar(5)");
										addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class),"is_have_content_audio", "varchar(5)");
										addTableColumn(db, ClassUtils.getTableName(TagBean.class),"fid", "varchar(50)");
										addTableColumn(db, ClassUtils.getTableName(UserBean.class),"current_month_credits", "varchar(50)");
										addTableColumn(db, ClassUtils.getTableName(UserBean.class),"avatar_status", "varchar(50)");
										addTableColumn(db, ClassUtils.getTableName(UserBean.class),"avatar_check", "varchar(100)");
										addTableColumn(db, ClassUtils.getTableName(UserBean.class),"current_month_share_credits", "varchar(10)");
									}
								});
					} catch (Exception e) {
						fdb = FinalDb.create(
								BaseApplication.getInstance(),
								Variable.DATABASE_NAME + System.currentTimeMillis(),
								Variable.IS_DEBUG, Variable.DATABASE_VERSION,
								null);
					}
				}
			}
		}
		return fdb;
	}

	/**
	 * Form-style URL encoding with UTF-8, so spaces become "+". Null and "" both give "" instead
	 * of throwing.
	 */
	public static String enCodeUtf8(String value)
			throws UnsupportedEncodingException {
		if (TextUtils.isEmpty(value)) {
			return "";
		} else {
			return java.net.URLEncoder.encode(value, "UTF-8");
		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 */
	public static void hideSoftInput(View view) {
		// isActive() without arguments reports whether any view is the input method's target, so
		// the hide request is sent only then. The window token comes from the given view, which
		// therefore must be attached.
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 获取是否已经打开，一般都是已经打开-->点击搜索--> 软件键盘 是已经打开的
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
	 * 显示软键盘
	 * 
	 * @param view
	 */
	public static void showSoftInput(View view) {
		// Acts only when no view is active for the input method. It then issues a forced show for
		// this view and a forced toggle.
		if (null == view) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		// isOpen若返回true，则表示输入法打开
		if (!isOpen) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			// 显示切换输入法
			imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * Wraps the configured file path without creating the directory, unlike getPath(Context).
	 */
	public static File getExternalCacheDir(Context context) {
		return new File(Variable.FILE_PATH);
	}

	/**
	 * Broader than TextUtils.isEmpty: "null" in any case and "[]" also count as empty, while a
	 * single space does not.
	 */
	public static boolean isEmpty(String value) {
		return TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")|| value.equals("[]");
	}

	/**
	 * Null-safe, and writes only when the value differs, which avoids a redundant setVisibility
	 * call.
	 */
	public static void setVisibility(View v, int visibility) {
		if (v != null) {
			if (v.getVisibility() != visibility) {
				v.setVisibility(visibility);
			}
		}
	}

	public static void setHideActionBar(HogeActionBar hogeActionBar, boolean hide) {
		if (hogeActionBar != null) {
			hogeActionBar.setHide_actionBar(hide);
		}
	}
	
	public static void startAnimation(View v, Animation animation) {
		if(v!=null&&animation!=null){
			v.startAnimation(animation);
		}
	}

	/**
	 * Wraps HTML in a fixed stylesheet, passes it through WebViewUtil.autoAdaptWithoutViewport,
	 * and loads it with a null base URL. Body text is #999999 when the theme name is "dark" and
	 * #000000 otherwise.
	 */
	public static void setWebViewData(WebView webView, String data) {
		boolean isDark = TextUtils.equals("dark", ThemeUtil.getThemeName());
		webView.loadDataWithBaseURL(null,
				com.zenbefen.android.factory.util.ui.WebViewUtil.autoAdaptWithoutViewport(
						"<style>*{-webkit-tap-highlight-color:rgba(0,0,0,0); -webkit-touch-callout:none; -webkit-text-size-adjust: none;max-width:100%!important;}body{margin: 0px;padding: 0 15px;line-height: 1.8;font-family: Arial;color:"
						+ (isDark ? "#999999" : "#000000")
						+ ";text-align:justify;word-wrap:break-word;max-width:100%;}p{text-indent:2em;padding:0;}h1{font-size: 20px;color:#111111;line-height:1;margin-top:20px;margin-bottom:0;}h2{font-family:Helvetica;font-size: 11px;font-weight:normal;line-height:1;color:#999999;margin-top:15px;}.brief{color:gray;margin:0 0 20px 0;}img{display:block;margin:5px auto!important;}.img-a{display:block;margin:20px auto;}.img-a img{margin:0;max-width:100%;}p .img_pos{margin-left: 0px;}.img-desc, .video-desc{position: relative;display: block;margin:20px auto 0;}br{display:none;}.img-desc .xtj{font-size:17px;background: rgba(0, 0, 0, .5);color: #fff;position: absolute;bottom: 0;left: 0px;width: 50px;height: 30px;line-height:30px;text-align:center;}.video-desc .ximg{position: absolute;left: 50%;top:50%;margin:-22px 0 0 -22px;width : 44px;height : 44px;}.xabox{position:absolute;opacity:0;left:0;top:0;z-index:10;width:290px;}.desc-img{margin:0 !important;}.xabox img{margin:0;}.vote{padding:10px 20px;border:1px solid #d4d4d4;display:block;line-height:1.5;font-size:17px;}.vote .head{font-weight:bold;1letter-spacing:-0.1em;}.vote .fu-head{font-size:.8em;}.vote .type{padding:0.35em 10px;margin:.41em 5px 0 -40;background:#33b5e6;color:#f4fafa;font-size:.7em;line-height:0.5;font-weight:normal;}.vote-list{list-style:decimal inside;margin:15px 0;padding:0;font-size:.8em;}.vote-list li{margin:10px 0;}.set-button{text-align:center;margin:15px 0;}.set-button a{display:inline-block;padding:0 30px;line-height:2;color:#fff; background-color:#47bce8;}.set-button .vote-btn{margin-right:20px;}.vote >span {display:block;margin:10px 0;}.intro{border-bottom:1px solid #bfbfbf;background:#ddd;color:#666;font-size:12px;padding:15px;margin:19px 0;}</style>"
						+ data), "text/html", "utf-8", null);
	}

	/**
	 * Builds a JSON object of app, device and optional location fields. Each UTF-8 encoded value
	 * has its own try block, so one failure only leaves that key out. The app id, key, phone
	 * number and theme flag are stored raw, and errorCode is added only when non-empty.
	 */
	public static String getDeviceInfo(Context context, String latitude, String longitude, String errorCode) {
		Map map = new HashMap<>();
		try {
			map.put("system", enCodeUtf8(getSystem()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("program_name", enCodeUtf8(getProgramName(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("types", enCodeUtf8(getTypes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("debug", enCodeUtf8(getDebug()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("program_version", enCodeUtf8(getVersionName(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("device_token", enCodeUtf8(getDeviceToken(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("long", enCodeUtf8(longitude));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			map.put("lat", enCodeUtf8(latitude));
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.put("appid", Variable.ANDROID_ID);
		map.put("appkey", Variable.ANDROID_KEY);
		// The status bar height is read through an Activity cast that sits outside any try block,
		// so a non-Activity context throws ClassCastException. The pixel value is converted to dp.
		map.put("appStatusBarHeight", String.valueOf(SizeUtils.px2dp(getStatusBarHeight2((Activity) context))));
		map.put("phone_num", Variable.SETTING_USER_MOBILE);
		// systemThemeStyle is "1" for the dark theme and "0" otherwise.
		map.put("systemThemeStyle", TextUtils.equals("dark", ThemeUtil.getThemeName()) ? "1" : "0");
		if (!TextUtils.isEmpty(errorCode)) {
			map.put("errorCode", errorCode);
		}
		return CoreJsonUtil.map2json(map);
	}

	/**
	 * These overloads pass "" for the missing location or error code; an empty errorCode means the
	 * key is omitted.
	 */
	public static String getDeviceInfo(Context context) {
		return getDeviceInfo(context, "", "", "");
	}

	public static String getDeviceInfo(Context context, String latitude, String longitude) {
		return getDeviceInfo(context, latitude, longitude, "");
	}

	public static String getDeviceInfo(Context context, String errorCode) {
		return getDeviceInfo(context, "", "", errorCode);
	}

	/**
	 * Opens an SMS composer addressed to phone with the body prefilled. Any failure, including a
	 * missing SMS app, is only printed.
	 */
	public static void sendMsg(Context context, String phone, String content) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
			intent.putExtra("sms_body", content);
			intent.putExtra("compose_mode", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * There is no try block here, so a device without a mail app throws from startActivity.
	 */
	public static void sendEmail(Context context, String address, String subject, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(intent);
	}

	/**
	 * Opens no settings screen; it only shows a toast when the GPS provider is disabled.
	 */
	public static void openGPSSettings(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			CustomToast.showToast(context, getString(R.string.location_service_close), 1, 100);
		}
	}

	/**
	 * Shows h:mm:ss for an hour or more; otherwise minutes padded with a space to two characters,
	 * then zero-padded seconds. For example, 65000 gives " 1:05" and 3725000 gives "1:02:05".
	 * Sub-second parts are truncated by the integer division.
	 */
	public static String generateTime(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
				: String.format("%2d:%02d", minutes, seconds);
	}

	/**
	 * Always three zero-padded fields. For example, 65000 gives "00:01:05" and 3725000 gives
	 * "01:02:05".
	 */
	public static String generateTimeAsIos(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
				: String.format("00:%02d:%02d", minutes, seconds);
	}

	/**
	 * Parses the formatted strings back to seconds, not milliseconds, reading fields from the
	 * right with weights 1, 60 and 3600. For example, "1:02:05" gives 3725 and " 1:05" gives 65,
	 * since Float.valueOf trims the space. Text without a colon returns 0, and a non-numeric field
	 * throws NumberFormatException.
	 */
	public static long reGenerateTime(String time) {
		long result = 0;
		if (time.contains(":")) {
			String[] parts = time.split(":");
			int power = 0;
			for (int i = parts.length - 1; i >= 0; i--) {
				result = (long) (result + Float.valueOf(parts[i]) * Math.pow(60, power));
				power++;
			}
		}
		return result;
	}

	/**
	 * Stops each service class in Variable.SERVICE_NAMES that isServiceRunning reports. One try
	 * block wraps the whole loop, so a bad class name stops the names after it from being
	 * processed.
	 */
	public static void stopService(Context context) {
		try {
			for (String serviceName : Variable.SERVICE_NAMES) {
				if (isServiceRunning(serviceName)) {
					context.stopService(new Intent(context, Class.forName(serviceName)));
				}
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
	}
	
	/**
	 * Copy buffer for upZipFile; a new buffer of this size is allocated for every entry.
	 */
	private final static int BUFF_SIZE = 1024 * 1024; // 1M Byte
	
	/**
	 * Extracts every entry into folderPath, creating parent folders and overwriting files that
	 * already exist. Names containing "../" are refused by throwing inside the per-entry try, so
	 * that entry is logged and skipped while the rest continue. Per-entry failures never reach the
	 * caller; only opening the ZipFile can throw to it.
	 */
	public static void upZipFile(File zipFile, String folderPath, boolean deleteAfter) throws ZipException, IOException {
		LogUtil.i("正在解压ZIP包");
		long start = System.currentTimeMillis();
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		ZipFile zf = new ZipFile(zipFile);
		for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
			try {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String fileName = entry.getName();
				if (fileName.contains("../")) {
					LogUtil.e("unsecurity zipfile!");
					throw new Exception("unsecurity zipfile!");
				}
				InputStream in = zf.getInputStream(entry);
				String filePath = folderPath + File.separator + fileName;
				// The whole target path is reinterpreted: its ISO-8859-1 bytes are decoded as
				// GB2312. ASCII paths come out unchanged.
				String temp = new String(filePath.getBytes("8859_1"), "GB2312");
				File target = new File(temp);
				if (!target.exists()) {
					File p = target.getParentFile();
					if (!p.exists()) {
						p.mkdirs();
					}
					target.createNewFile();
				}
				OutputStream out = new FileOutputStream(target);
				byte[] buff = new byte[BUFF_SIZE];
				int len;
				while ((len = in.read(buff)) > 0) {
					out.write(buff, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				LogUtil.i("解压ZIP包，失败:" + e.getMessage());
			}
		}
		zf.close();
		if (deleteAfter && zipFile.exists()) {
			zipFile.delete();
		}
		LogUtil.i("完成解压ZIP包，耗时:" + (System.currentTimeMillis() - start) + "ms");
	}
	
	/**
	 * The two-argument form always deletes the archive after extraction.
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		upZipFile(zipFile, folderPath, true);
	}
	
	/**
	 * Fetches a URL with 30-second connect and read timeouts and returns the body with line breaks
	 * removed, because readLine drops terminators and nothing is put between lines. Errors
	 * propagate to the caller. Once the stream is open, the reader is closed and the connection
	 * disconnected even if reading fails.
	 */
	public static String loadUrl(String urlStr) throws Exception{
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setUseCaches(true);
        conn.setConnectTimeout(1000 * 30);
        conn.setReadTimeout(1000 * 30);
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {
            String temp;
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
        } finally {
            reader.close();
            conn.disconnect();
        }
        return sb.toString();
	}

	/**
	 * Starts with a space, so it can follow an existing agent string directly.
	 */
	public static String getUserAgent() {
		String userAgent = " m2oSmartCity_" + Variable.APP_USER_AGENT + " 1.0.0";
		return userAgent;
	}
    /**
     * Same suffix with Variable.APP_PROPERT in front.
     */
    public static String getRequestUserAgent(){
        String userAgent=Variable.APP_PROPERT+" m2oSmartCity_" + Variable.APP_USER_AGENT + " 1.0.0";
        return userAgent;
    }

	/**
	 * Builds the signed API headers. SecurityUtil.getRandomData(6) supplies X-API-TIMESTAMP, and a
	 * helper class loaded by name first verifies the context, then signs the version name plus
	 * that value. If the helper class or its methods cannot be reached, the signature header is
	 * stored as null rather than left out. MODULE_API_KEY wins over API_KEY when set.
	 */
	public static Map<String, String> getRequestHeader(Context context) {
		Map<String, String> headers = new HashMap<>();
		String versionName = getVersionName(context);
		String timestamp = SecurityUtil.getRandomData(6);
		String signature;
		try {
			Class<?> clazz = Class.forName("com.zenbefen.android.jni.Utils");
			// verify runs before signature, each on a fresh instance. An exception thrown inside
			// either arrives wrapped in InvocationTargetException and is caught below.
			clazz.getDeclaredMethod("verify", Context.class).invoke(clazz.newInstance(), context);
			signature = (String) clazz.getDeclaredMethod("signature", String.class, String.class)
					.invoke(clazz.newInstance(), versionName, timestamp);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
				| InstantiationException | InvocationTargetException e) {
			e.printStackTrace();
			signature = null;
		}
		// Encodes the signature bytes with the project's own Base64 class, unlike
		// getXXRequestHeaders, which uses android.util.Base64 with NO_WRAP.
		headers.put("X-API-SIGNATURE", signature != null ? com.zenbefen.android.util.security.Base64.encode(signature.getBytes()) : null);
		headers.put("X-API-TIMESTAMP", timestamp);
		headers.put("X-API-KEY", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
		headers.put("X-AUTH-TYPE", "sha1");
		headers.put("X-API-VERSION", versionName);
		if (!TextUtils.isEmpty(Variable.API_SITE_ID)) {
			headers.put("X-API-SITEID", Variable.API_SITE_ID);
		}
		// An unset or unparsable flag falls back to false and leaves X-API-PLUS out.
		if (ConvertUtils.toBoolean(Variable.API_IS_PLUS, false)) {
			headers.put("X-API-PLUS", "m2oplus");
		}
		return headers;
	}

	/**
	 * Starts from getRequestHeader and overwrites X-API-SIGNATURE with a SHA-1 digest made here.
	 * The digest source joins API key, app secret, version and the same timestamp with "&", and
	 * the digest string is Base64-encoded without wraps. When the XX login flag is on and user id,
	 * salt and secret are all present, it adds AUTHORIZATION as "signature " plus Base64 of
	 * "userId:digest".
	 */
	public static Map<String, String> getXXRequestHeaders() {
		Map<String, String> headers = getRequestHeader(BaseApplication.getInstance());
		String timestamp = headers.get("X-API-TIMESTAMP");
		String version = headers.get("X-API-VERSION");
		String signSource = Variable.API_KEY + "&" + Variable.APP_SECRIET + "&" + version + "&" + timestamp;
		// Lazy creation without a lock; every later call shares this instance.
		if (sha1 == null) {
			sha1 = new SHA1();
		}
		String digest = sha1.getDigestOfString(signSource.getBytes());
		headers.put("X-API-SIGNATURE", new String(android.util.Base64.encode(digest.getBytes(), android.util.Base64.NO_WRAP)));
		if (Variable.MOD_XX_IS_LOGIN && !isEmpty(Variable.MOD_XX_USER_ID)) {
			String userId = Variable.MOD_XX_USER_ID;
			String salt = Variable.MOD_XX_SALT;
			String secret = Variable.MOD_XX_SECRET;
			if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(userId)) {
				// Salt and secret are trimmed here, and the user id when the authorization value
				// is built. Whitespace around stored values therefore does not change the header.
				String authSource = Variable.API_KEY + "&" + Variable.APP_SECRIET + "&" + salt.trim() + "&" + secret.trim() + "&" + timestamp;
				String authorization = userId.trim() + ":" + sha1.getDigestOfString(authSource.getBytes());
				headers.put("AUTHORIZATION",
						"signature " + new String(android.util.Base64.encode(authorization.getBytes(), android.util.Base64.NO_WRAP)));
			}
		}
		return headers;
	}

	public static Map<String, String> getSocketRequestHeaders() {
		Map<String, String> headers = new HashMap<>();
		headers.put("X-API-RD-SESSION", "hdd");
		return headers;
	}

	/**
	 * Same signing steps as getRequestHeader, but with lower-case underscore header names and no
	 * site id or plus headers. The signature value is null when the helper class cannot be
	 * reached.
	 */
	public static Map<String, String> getSocketRequestHeaders(Context context) {
		Map<String, String> headers = new HashMap<>();
		String versionName = getVersionName(context);
		String timestamp = SecurityUtil.getRandomData(6);
		String signature;
		try {
			Class<?> clazz = Class.forName("com.zenbefen.android.jni.Utils");
			clazz.getDeclaredMethod("verify", Context.class).invoke(clazz.newInstance(), context);
			signature = (String) clazz.getDeclaredMethod("signature", String.class, String.class)
					.invoke(clazz.newInstance(), versionName, timestamp);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
				| InstantiationException | InvocationTargetException e) {
			e.printStackTrace();
			signature = null;
		}
		String encodedSignature = signature != null ? com.zenbefen.android.util.security.Base64.encode(signature.getBytes()) : null;
		headers.put("x_api_key", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
		headers.put("x_api_signature", encodedSignature);
		headers.put("x_api_timestamp", timestamp);
		headers.put("x_auth_type", "sha1");
		headers.put("x_api_version", versionName);
		return headers;
	}

	/**
	 * Opens a plain GET and returns its body stream, which the caller must close. A malformed URL
	 * is printed and yields null, while I/O errors from connecting are thrown.
	 */
	public static InputStream getInputStream(String urlString) throws IOException {
		InputStream is = null;
		URL url = null;
		try {
			url = new URL(urlString);
			HttpURLConnection conn = null;
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return is;
	}


	/**
	 * 从Asset中读取单个字符串
	 *
	 * @return
	 */
	public static String getHtmlInputStream(Context context, String fileName) {
		// Sizes one buffer by available(), reads once, and decodes the bytes as UTF-8. Returns
		// null when the asset is missing or reading fails, and closes the stream in finally on
		// every path.
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets()
					.open(fileName);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			return new String(buffer, "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
  
	
	/**
	 * Compares className with the full class name of each service reported by getRunningServices.
	 * On recent platform versions that call lists only the caller's own services.
	 */
	public static boolean isServiceRunning(Context context,String className) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		if (runningService.size() <= 0) {
			return false;
		}
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(
					className) == true) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same check through the application context. Because of the equals argument order, a null
	 * className throws NullPointerException.
	 */
	public static boolean isServiceRunning(String className) {
		ActivityManager myManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (className.equals(runningService.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if running in the foreground
	 * @param context
	 * @return
	 */
	public static boolean isRunningForeground(Context context) {
	    // Looks at up to 30 running tasks and returns true if any has a top activity from this
	    // package, so any running task counts, not only the front one. On recent platform versions
	    // getRunningTasks lists only the caller's own tasks.
	    ActivityManager activityManager =
	            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(30);
	    for (ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
	        String packageName = taskInfo.topActivity.getPackageName();
	        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	
	/**
	 * True when a process named exactly like the package is listed, which is the main process.
	 * Secondary processes such as "pkg:remote" do not match.
	 */
	public static boolean isRunning(Context context){
		ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String PackageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processInfos  = mActivityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo rai : processInfos){
          if(rai.processName.equals(PackageName)){
            return true;
          }
        }
        return false;
	}
	
	/**
	 * Compares hour and minute only, so it stays true for the whole minute. For example,
	 * isThisTime(8, 30) holds from 08:30:00 to 08:30:59 local time.
	 */
	public static boolean isThisTime(int hour,int mins){
		Calendar calendar = Calendar.getInstance();	
		int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE);
		int detectRadioTime = hour*60+mins;	
		if (minuteOfDay == detectRadioTime) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Searches only non-system packages from getInstalledPackages, so a preinstalled system app
	 * reports false. On recent platform versions, package visibility rules can hide other apps as
	 * well.
	 */
	public static boolean isApkExist(Context context,String packageName){
		if (TextUtils.isEmpty(packageName)){
			return false;
		}
		List<String> packs = getInstalledPackages(context);
		for (String pk:packs){
			if (TextUtils.equals(packageName, pk)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects the names of packages whose application flags lack FLAG_SYSTEM.
	 */
	private static List<String> getInstalledPackages(Context context) {
		List<String> apps=new ArrayList<>();
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
		for(int i = 0; i < list.size(); i++)
		{
			PackageInfo packageInfo = list.get(i);
			if (( packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0)
			{
				apps.add(packageInfo.packageName);
			}
		}
		return apps;
	}

	/**
	 * Switches the visible fragment inside one container. The fragment stored under lastName gets
	 * onPause called directly and is hidden. The new fragment is shown with a direct onResume if
	 * already added, otherwise it is added to layoutId. nowName is registered the first time and
	 * returned, so the caller can pass it back as lastName on the next switch.
	 */
	public static String changeMainFragment(final FragmentTransaction transaction, int layoutId, HashMap<String, Fragment> fragmentList, final String lastName, final String nowName,final Fragment fragment,Bundle result) {
		Fragment lastFragment = fragmentList.get(lastName);
		if (lastFragment != null) {
			lastFragment.onPause();
			transaction.hide(lastFragment);
		}
		try {
			if (fragment.isAdded()) {
				// Only an already added BaseSimpleFragment receives the new Bundle; a fragment
				// added for the first time does not get result here.
				if (fragment instanceof BaseSimpleFragment){
					((BaseSimpleFragment)fragment).setDynamicBundle(result);
				}
				fragment.onResume();
				transaction.show(fragment);
			} else {
				transaction.add(layoutId, fragment);
			}
		} catch (IllegalStateException e) {

		}
		// An IllegalStateException from the add or show above is swallowed, and the transaction is
		// still committed here, allowing state loss.
		transaction.commitAllowingStateLoss();
		if (!fragmentList.containsKey(nowName)) {
			fragmentList.put(nowName, fragment);
		}
		return nowName;
	}
	
	
	
	/**
	 * 检测悬浮窗权限
	 * @param context
	 * @return
	 */
	@TargetApi(19)
	public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        // Returns true outright unless SystemUtils.isMIUI() is true. From API 19 the app-op check
        // decides; below that, bit 27 of the application flags is tested, 1 << 27 being 134217728.
        if (!SystemUtils.isMIUI()){
            return true;
        }
		if (Build.VERSION.SDK_INT >= 19) {
			return checkOp(context, 24); // 24 is floating window，the full name is  AppOpsManager.OP_SYSTEM_ALERT_WINDOW
		} else {
			if ((context.getApplicationInfo().flags & 1 << 27) == 134217728) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Calls AppOpsManager.checkOp(int, int, String) by reflection with the op code, the uid from
	 * Binder.getCallingUid and this package. It returns true only for MODE_ALLOWED. Any reflection
	 * failure, and any API level below 19, gives false.
	 */
	@TargetApi(19)
	@SuppressWarnings("rawtypes")
	public static boolean checkOp(Context context, int op) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Class c = Class.forName(manager.getClass().getName());
				Method method = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				int property = (Integer) method.invoke(manager, op,
						Binder.getCallingUid(), context.getPackageName());
				LogUtil.e("0 invoke " + property);
				if (AppOpsManager.MODE_ALLOWED == property) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Requests Variable.NET_IP_URL and, on HTTP 200, cuts the text from the first "{" to the first
	 * "}" and reads its "cip" field. A non-200 response or any exception yields "". A JSON parse
	 * error yields null, and a missing field yields "" from optString.
	 */
	public static String GetNetIp() {
		URL infoUrl = null;
		InputStream inStream = null;
		String ipLine = "";
		HttpURLConnection httpConnection = null;
		try {
			infoUrl = new URL(Variable.NET_IP_URL);
			httpConnection = (HttpURLConnection) infoUrl.openConnection();
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
				StringBuilder strber = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
					strber.append(line + "\n");
					inStream.close();
					String start = "{";
					String end = "}";
					
					int startIndex = strber.indexOf(start);
					int endIndex = strber.indexOf(end);
					String json = strber.substring(startIndex, endIndex + 1);
					
					String ip = null;
					if (json != null) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							ip = jsonObject.optString("cip");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						}
					return ip;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipLine;
	}
	
	public static void checkForceBind(final Context context) {
	}
			
	/**
	 * Callback for getCircleUserAgreement. success receives the agreement body and its title;
	 * error covers request failures and responses without text.
	 */
	public interface UserAgreementListen{
		void success(String data,String title);
		void error();
	}


	/**
	 * Takes the part of the launching intent's data URI after "hogeapp/" and returns its last two
	 * "/"-separated segments joined by "/". For the URI shown below, the part after the marker is
	 * "1006/mine" and the result is "1006/mine". No data, no marker, fewer than two segments, or
	 * any exception all give "".
	 */
	public static String getH5OpenAppLink(Activity activity){
		String deepLink = "";
		try {
			Intent intent = activity.getIntent();
			deepLink = intent.getDataString();
			//hoge://hogeapp/1006/mine

			if(isEmpty(deepLink)) {
				return "";
			}
			String[] deepLinkSplit = deepLink.split("hogeapp/");
			if(deepLinkSplit.length>1) {
				String thirdString = deepLinkSplit[1];
				if(isEmpty(thirdString)) {
					return "";
				}
				String[] thirdSplit = thirdString.split("/");
				StringBuilder mod = new StringBuilder();
				if(thirdSplit.length>=2){
					String mod1 = thirdSplit[thirdSplit.length - 2];
					mod.append(mod1);
					mod.append("/");
					String mod2 = thirdSplit[thirdSplit.length - 1];
					mod.append(mod2);
					if(isEmpty(mod.toString())){
						return "";
					}else {
						return mod.toString();
					}
				}else {
					return "";
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 判断应用是否安装
	 * @param packagename 包名
	 * @param context
	 * @return
	 */
	public static boolean getAppState(String packagename,Context context) {
		// Same non-system package search as isApkExist but without the empty-name guard; a null
		// name simply finds no match.
		List<String> packs = getInstalledPackages(context);
		for (String pk:packs){
			if (TextUtils.equals(packagename, pk)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 开启指定手机中应用
	 *
	 * @param mcontext  (根据是否启动指定包名，必传：dirName,packageName)
	 */
	public static void openApp(final Context mcontext, String dirName, String pack_neam, String param_string) {
		// Starts another app whose package name is dirName. If it is not among non-system
		// installs, a dialog offers the configured download link, or a toast appears when no link
		// is configured. A non-empty pack_neam starts that explicit component with ACTION_VIEW;
		// otherwise the package's launch intent is used. Each key of a JSON object in param_string
		// becomes a string extra, and invalid JSON is ignored.
		if (TextUtils.isEmpty(dirName)) {
			CustomToast.showToast(mcontext, getString(R.string.open_failure), 100);
			return;
		}
		String appName = "";
		String app_link = "";
			// App name and download link come from the configuration map and default to "" when
			// the keys are absent.
			appName = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/appName", "");
			app_link = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/androidLink", "");
		if (!getAppState(dirName, mcontext)) {
			if (!TextUtils.isEmpty(app_link)) {
				final String applink = app_link;
				new CustomDialog(mcontext)
						.setTitle(getString(R.string.no_download) + appName + getString(R.string.client) + "，\n " + getString(R.string.download_now_ornot) + "？")
						.addButton(getString(R.string.app_cancel), null).addButton(getString(R.string.download), new OnClickEffectiveListener() {

					@Override
					public void onClickEffective(View view) {
                        Go2Util.goTo(mcontext, null, applink, null, null);
					}
				}).show();

			} else {
				CustomToast.showToast(mcontext, getString(R.string.app_not_install), 0);
			}
			return;
		}
		try {
			if (!TextUtils.isEmpty(pack_neam)) {
				ComponentName tel = new ComponentName(dirName, pack_neam);
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setAction(Intent.ACTION_VIEW);
				if (!isEmpty(param_string)) {
					try {
						JSONObject objs = new JSONObject(param_string);
						Iterator<String> keys = objs.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = objs.getString(key);
							intent.putExtra(key, value);
						}

					} catch (JSONException e) {

					}
				}
				intent.setComponent(tel);
				mcontext.startActivity(intent);
			} else {
				// getLaunchIntentForPackage returns null for a package without a launcher
				// activity. putExtra or startActivity then throws, and the catch below shows the
				// failure toast.
				Intent intent = mcontext.getPackageManager().getLaunchIntentForPackage(dirName);
				if (!isEmpty(param_string)) {
					try {
						JSONObject objs = new JSONObject(param_string);
						Iterator<String> keys = objs.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							String value = objs.getString(key);
							intent.putExtra(key, value);
						}

					} catch (JSONException e) {

					}
				}
				mcontext.startActivity(intent);
			}
		} catch (Exception e) {
            Toast.makeText(mcontext, getString(R.string.unable_start_app), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * 针对android 8.0 以上的手机，安装方法做了更改。
	 * @param context
	 * @param path
	 */
	public static void checkIsAndroidO(Context context, String path) {
		// From API 26 it installs directly only when canRequestPackageInstalls is true. Otherwise
		// it requests REQUEST_INSTALL_PACKAGES at runtime without installing, so the caller must
		// try again after the permission result. On that path context must be an Activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//先判断手机是否有安装未知来源应用的权限
			boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
			if (haveInstallPermission){
				InstallApp(context, path);
			}else {
				//弹框提示用户手动打开
				ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 12345);

			}
		}else {
			InstallApp(context, path);
		}


	}

	/**
	 * 安装
	 */
	public static void InstallApp(Context context, String path) {
		// From API 24 the APK is exposed through FileProvider with authority package name plus
		// ".fileprovider", which must match a provider declared in the manifest, and read
		// permission is granted. Older versions pass a file URI. When UpDateInfoUtil reports a
		// forced update, the process is killed right after the installer launches, which needs
		// context to be an Activity.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri apkUri = FileProvider.getUriForFile(context,
						context.getPackageName() + ".fileprovider", new File(
								path));
				Intent installintent = new Intent(Intent.ACTION_VIEW);
				installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				installintent.setDataAndType(apkUri,
						"application/vnd.android.package-archive");

				context.startActivity(installintent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}
			if (UpDateInfoUtil.getForce()) {
				BaseApplication.getInstance().killProcess((Activity)context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 卸载（隐式）
	 * @param context Context
	 * @param packageName 包名
	 */
	public static void uninstallApp(Context context, String packageName) {
		// Opens the system uninstall screen for the package; the user still has to confirm the
		// removal.
		Uri uri = Uri.parse("package:"+packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(intent);
	}

    /**
     * Returns true for a call within 200 ms of the last accepted one. Only accepted calls update
     * lastClickTime, so rapid taps keep being rejected until 200 ms have passed since the last
     * accepted tap. This state is shared by every caller in the app.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - Util.lastClickTime < 200) {
            return true;
        }
        Util.lastClickTime = time;
        return false;
    }

    /**
     * Epoch milliseconds of the last call isFastDoubleClick let through. It starts at 0, so the
     * first call always passes.
     */
    private static long lastClickTime;

	/**
	 * Requests url and either lets the caller continue or opens the shake interaction page.
	 * Empty-looking bodies, request errors, and results without both id and title call
	 * goNext(true). Otherwise a Bundle with activity_id, title, the optional co_request_probality
	 * and the feedback briefs goes to Go2Util, and goNext is not called.
	 */
	public static void isNeedCheck(final Context mContext, String url, final String sign, final IGoNextListener iGoNextListener) {
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				if (TextUtils.isEmpty(result) || result.equals("[]") || result.equals("\"\"") || result.equalsIgnoreCase("null")) {
					iGoNextListener.goNext(true);
				} else {
					String id = "";
					String title = "";
					String co_request_probality = "";
					ArrayList<String> shakelist = new ArrayList<>();
					// A substring test for "id" decides whether parsing is tried at all. Without
					// it, id stays "" and goNext(true) follows.
					if (result.contains("id")) {
						try {
							JSONObject _obj = new JSONObject(result);
							id = JsonUtil.parseJsonBykey(_obj, "id");
							co_request_probality = JsonUtil.parseJsonBykey(_obj, "co_request_probality");
							title = JsonUtil.parseJsonBykey(_obj, "title");
							if (_obj.has("unaward_feedback")) {

								try {
									// unaward_feedback is read first as an array of objects. If
									// that fails, the list is reset and the field is read as an
									// object whose values each hold a brief.
									JSONArray _arr = _obj.getJSONArray("unaward_feedback");
									for (int i = 0; i < _arr.length(); i++) {
										String cc = JsonUtil.parseJsonBykey(_arr.getJSONObject(i), "brief");
										shakelist.add(cc);
									}
								} catch (JSONException e) {
									shakelist = new ArrayList<>();
									try {
										JSONObject _result = _obj.getJSONObject("unaward_feedback");
										Iterator<String> fiter = _result.keys();
										while (fiter.hasNext()) {
											String _iter = fiter.next();
											String cc = JsonUtil.parseJsonBykey(_result.getJSONObject(_iter), "brief");
											shakelist.add(cc);
										}
									} catch (JSONException e1) {
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
						iGoNextListener.goNext(true);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("activity_id", id);
						bundle.putString("title", title);
						if (!TextUtils.isEmpty(co_request_probality)) {
							bundle.putString("co_request_probality", co_request_probality);
						}
						if (shakelist != null && shakelist.size() > 0) {
							bundle.putStringArrayList("unaward_feedback", shakelist);
						}
						Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorInteraction", null), "", "", bundle);
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				iGoNextListener.goNext(true);
			}
		});
	}
	
	/**
	 * 自定义广告统计
	 * @param type 广告类型
	 * @param url 广告链接
	 * @param ad_title 广告标题
	 */
	public static void customADStatistics(Context mContext,String type,String url,String ad_id,String ad_title,String ad_statURL){
		HashMap<String, Object> params = new HashMap<>();
		
		params.put("customer_id",Variable.CUSTOMER_ID);
		params.put("device_token",getDeviceToken(BaseApplication.getInstance()));
		params.put("member_id", Variable.SETTING_USER_ID);
		params.put("member_name", Variable.SETTING_USER_NAME);
		
		params.put("source", "1");
		params.put("client_type", "1");
		params.put("type", type); //广告统计
		params.put("ad_url", url);//广告
		params.put("ad_id", ad_id);//广告
		params.put("ad_title", ad_title);//广告
		
		params.put("app_version", getVersionName(BaseApplication.getInstance()));
		params.put("package_name", BaseApplication.getInstance().getPackageName());
		params.put("system_version", android.os.Build.VERSION.RELEASE);
		params.put("phone_models", android.os.Build.MODEL);
		DataRequestUtil.getInstance(mContext).post("http://statistics.example/app/ad_stat.php",null,null, params);
        if(TextUtils.equals("3", type)||TextUtils.equals("4", type)){
            return;
        }
		if(!TextUtils.isEmpty(ad_statURL)){
			if(ad_statURL.contains("{_hgnext}")){
				// The split result lives in the public static urls field during the loop and is
				// cleared afterwards, so every caller shares that field.
				urls = ad_statURL.split("\\{_hgnext\\}");
				if(urls != null){
					int urlsLen = urls.length;
					for (int i=0;i<urlsLen;i++) {
						try {
							DataRequestUtil.getInstance(mContext).request(urls[i], null, null);
						} catch (Exception e) {
						}
					}
					urls = null;
				}
			}else if(ad_statURL.startsWith("http://") || ad_statURL.startsWith("https://")){
				DataRequestUtil.getInstance(mContext).request(ad_statURL, null, null);
			}
		}
	}
	/**
	 * Holds the URL list while customADStatistics runs its tracking loop; null otherwise.
	 */
	public static String urls[];
	
	
	/**
	 * Puts the encoded username and password into the query of the configured login URL. When
	 * ValidateHelper accepts the response and it parses to a UserBean, MemberManager.onUserLogin
	 * stores the user. Encoding failures, invalid data and network errors end silently.
	 */
	public static void goLogin(final Context mContext,String uer_name,String pwd){
		String url;
		try {
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login") + "&username=" + enCodeUtf8(uer_name) + "&password=" + enCodeUtf8(pwd);
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(e.getMessage());
			return;
		}
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			
			@Override
			public void successResponse(String result) {
				if (ValidateHelper.isValidData(mContext, result)) {
					UserBean bean = JsonUtil.getLoginDataOfTJ(result);
					if(bean != null){
						MemberManager.onUserLogin(mContext, bean);
					}
				}
			}
		}, null);
	}
	
	
    /**
     * 反射调用
     */
    public static void registerBeeCloud(Map<String, String> para) {

        // Passes the configured app id and secret to a static setter on a class loaded by name. A
        // missing class only prints a stack trace.
        try {
            String beecloud_id = Variable.BEECLOUD_APPID;
            String beecloud_key = Variable.BEECLOUD_APPSECRET;

            Class<?> aClass = Class.forName("cn.beecloud.BeeCloud");
            Method aMethod = aClass.getMethod("setAppIdAndSecret", String.class,
                    String.class);
            //调用方法
            aMethod.invoke(null, beecloud_id,
                    beecloud_key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
	
	/**
	 * 获取用户信息并同步登录状态
	 */
	public static void getXinHuaUserInfo(final Context mContext,final LoadUserInfoListener mLoadUserInfoListener){
		// Fetches the member profile. An invalid response clears user info through MemberManager
		// and calls error. A valid one parsed by JsonUtil.getXinHuaUserData goes to
		// MemberManager.onUserLogin before success. Network errors show a no-connection toast only
		// when offline, then call error; the listener may be null.
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
		DataRequestUtil.getInstance(mContext).request(url,  new HGLNet.SuccessResponseListener() {
			
			@Override
			public void successResponse(String result) {
				if(!ValidateHelper.isHogeValidData(mContext, result, false)){
					//这里没有处理需要获取用户信息的原因是：已经登录的状态默认当前用户的用户信息是失效状态
					MemberManager.onUserInfoClear();
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.error();
					}
					return;
				}
				UserBean bean = null;
				try {
					bean = JsonUtil.getXinHuaUserData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bean != null){
					MemberManager.onUserLogin(mContext, bean);
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.success(bean);
					}
				}else {
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.error();
					}
				}
				
			}
		},new HGLNet.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				if (!Util.isConnected()) 
				{
					CustomToast.showToast(mContext, R.string.no_connection, 0, 100);
				}
				if(mLoadUserInfoListener != null){
					mLoadUserInfoListener.error();
				}
			}
		});
	}

	/**
	 * Defaults checkBind to true.
	 */
	public static void getUserInfo(Context mContext,LoadUserInfoListener mLoadUserInfoListener){
		getUserInfo(mContext, mLoadUserInfoListener, true);
	}

	/**
	 * Like getXinHuaUserInfo, but persists through saveUserInfo: an invalid response clears the
	 * stored user, and a valid one uses the first element of JsonUtil.getSettingList. With
	 * checkBind, checkForceBind is posted one second later on the handler from getHandler.
	 */
	public static void getUserInfo(final Context mContext,final LoadUserInfoListener mLoadUserInfoListener,final boolean checkBind){
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
		DataRequestUtil.getInstance(mContext).request(url,  new HGLNet.SuccessResponseListener() {
			
			@Override
			public void successResponse(String result) {
				UserBean bean = null;
				if(!ValidateHelper.isHogeValidData(mContext, result, false)){
					//这里没有处理需要获取用户信息的原因是：已经登录的状态默认当前用户的用户信息是失效状态
					saveUserInfo(null);
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.error();
					}
					return;
				}
				try {
					// An empty list or a first element that is not a UserBean throws here and is
					// caught, leaving bean null so that error is reported.
					bean = (UserBean) JsonUtil.getSettingList(result).get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(bean != null){
					saveUserInfo(bean);
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.success(bean);
					}
					if (checkBind){
						getHandler(mContext).postDelayed(new Runnable() {
							@Override
							public void run() {
								checkForceBind(mContext);
							}
						}, 1000);
					}
					
					
				}else {
					if(mLoadUserInfoListener != null){
						mLoadUserInfoListener.error();
					}
				}
				
			}
		},new HGLNet.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				if (!Util.isConnected()) 
				{
					CustomToast.showToast(mContext, R.string.no_connection, 0, 100);
				}
				if(mLoadUserInfoListener != null){
					mLoadUserInfoListener.error();
				}
			}
		});
	}
	
	
	/**
	 * Copies a user into the global Variable fields and replaces the stored UserBean row; with
	 * null it blanks those fields and deletes the row. A bean without an access token keeps the
	 * existing token, which is written back into the bean before saving. Credit and gold change
	 * only when non-empty and are left alone on clear. DataRequestUtil.addCommonConfigers runs at
	 * the end in both cases.
	 */
	public static void saveUserInfo(UserBean bean) {
		if (bean != null) {
			Variable.SETTING_USER_NAME = bean.getNick_name();
			if(!TextUtils.isEmpty(bean.getAccess_token())){
				Variable.SETTING_USER_TOKEN  = bean.getAccess_token();
			}else if(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
				bean.setAccess_token(Variable.SETTING_USER_TOKEN);
			}
			if(!TextUtils.isEmpty(bean.getIs_bind_mobile())){
				Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
			}
			if(!TextUtils.isEmpty(bean.getIs_force_mobile_bind())){
				Variable.IS_FORCE_MOBILE_BIND = bean.getIs_force_mobile_bind();
			}
			Variable.SETTING_USER_ID = bean.getMember_id();
			Variable.SETTING_AUTH_ID = bean.getAuth_id();
			Variable.SETTING_USER_AVATAR = bean.getAvatar();
			Variable.SETTING_USER_NAME = bean.getNick_name();
			Variable.SETTING_USER_TYPE = bean.getType();
			Variable.SETTING_USER_MOBILE = bean.getMobile();
			Variable.IS_EXIST_PASSWORD = bean.getIs_exist_password();
			Variable.IDENTITY_VERIFICATION_ISVERIFY = bean.getIsVerify();
			Variable.TUWENOL_SORT_ID = bean.getTuwenol_sort_id();
			Variable.SUBSCRIBE_IS_BROADCAST = bean.getSubcribe_is_broadcast();
			if(!isEmpty(bean.getCredit1())){
				Variable.GOLD_OR_JIFEN = bean.getCredit1();
			}
			if(!isEmpty(bean.getGold())){
				Variable.MEMBER_GOLD = bean.getGold();
			}
			
			// Delete-then-save keeps a single UserBean row.
			getFinalDb().deleteByWhere(UserBean.class, null);
			getFinalDb().save(bean);
		} else {
			Variable.SETTING_USER_TOKEN = "";
			Variable.IS_BIND_MOBILE = false;
			Variable.IS_FORCE_MOBILE_BIND = "0";
			Variable.SETTING_USER_ID = "";
			Variable.SETTING_AUTH_ID = "";
			Variable.SETTING_USER_AVATAR = "";
			Variable.SETTING_USER_NAME = "";
			Variable.SETTING_USER_TYPE = "";
			Variable.SETTING_USER_MOBILE = "";
			Variable.IS_EXIST_PASSWORD = "";
			Variable.IDENTITY_VERIFICATION_ISVERIFY = "";
			Variable.TUWENOL_SORT_ID = "";
			Variable.SUBSCRIBE_IS_BROADCAST = "";
			getFinalDb().deleteByWhere(UserBean.class, null);
		}
		DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();
	}

	
	/**
	 * Ends the session. It deletes the stored user, clears cookies, resets three preference flags,
	 * and signs out of the third-party login matching the user type. It also posts a reflected SDK
	 * logout, clears related stored tokens, blanks the user fields, clears authority and
	 * subscription state, and posts AUTHORITY_PRMS_FAIL. When the configuration asks for login at
	 * start, the login flow opens immediately.
	 */
	public static void loginOut(final Context mContext) {
		getFinalDb().deleteByWhere(UserBean.class, null);
		clearSession();
		SharedPreferenceService preference = SharedPreferenceService
				.getInstance(mContext);
		preference.put("MSGNUM", 0);
		preference.put("ISFIRSTIN", true);
		preference.put("READALL", true);
		// SETTING_USER_TYPE is read here, before it is blanked further down, so this check must
		// stay ahead of the field resets.
		if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE)
				&& "sina".equals(Variable.SETTING_USER_TYPE)) {
			AccessTokenKeeper.clear(mContext);
		} else if(TextUtils.equals("qq", Variable.SETTING_USER_TYPE)){
			//清除腾讯用户信息
			Object mTencent = null;
			Boolean isqqLogin = false;
			try {
				// The SDK class is loaded by name so it may be absent; every failure here is
				// ignored and logout carries on.
				Class<?> clazz = Class.forName("com.tencent.tauth.Tencent");
				Method getInstance = clazz.getMethod("createInstance", String.class, Context.class);
				mTencent = getInstance.invoke(null, Variable.TENCENT_ZONE_APP_ID, mContext);
				if ( mTencent != null ) {
					Method isSessionValid = clazz.getMethod("isSessionValid");
					Object result = isSessionValid.invoke(mTencent, mContext);
				    isqqLogin = (Boolean) result;
				    if (mTencent != null && isqqLogin) {
						Method logout = clazz.getMethod("logout", Context.class);
						logout.invoke(mTencent, mContext);
					}
				}
			} catch (Exception e) {
				
			}
		}
		
		// This logout runs later on the handler, while the clearing below runs at once.
		getHandler(mContext).post(new Runnable() {
			@Override
			public void run() {
				try {
					Class<?> clazz = Class.forName("com.youzan.sdk.YouzanSDK");
					Method logout = clazz.getMethod("userLogout", Context.class);
					logout.invoke(null, mContext);
				}catch (Exception e){
				}
			}
		});
		getFinalDb().deleteByWhere(YouZanBean.class, null);
		Variable.YOUZAN_ACCESS_TOKEN = "";
		Variable.YOUZAN_COOKIE_KEY = "";
		Variable.YOUZAN_COOKIE_VALUE= "";
		Variable.YOUZAN_OPEN_USER_ID = "";
		
		Variable.SETTING_USER_NAME = "";
		Variable.SETTING_USER_TOKEN = "";
		Variable.SETTING_USER_ID = "";
		Variable.SETTING_AUTH_ID = "";
		Variable.SETTING_USER_MOBILE = "";
		Variable.SETTING_USER_AVATAR = "";
		Variable.SETTING_USER_TYPE = "";
		Variable.IS_EXIST_PASSWORD = "";
		DataRequestUtil.getInstance(mContext).addCommonConfigers();

        // Floating entries are cleared only when tabBarInteractiveModelStyle is false;
        // restartApplication clears them in the opposite case.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))){
        	ConfigureUtils.mAppFloatList.clear();
        }

		ConfigureUtils.mauthorityList.clear();

		Variable.user_name = "";
		Variable.pwd = "";

		SubscribeActionUtil.clear();
		EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");


		if(TextUtils.equals("1",ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", ""))) {
			LoginUtil.getInstance(mContext).goLogin("", null);
		}


	}

    /**
     * Uses the top of the decor view's visible frame, so the value is only meaningful after the
     * window has been laid out.
     */
    public static int getStatusBarHeight1(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

	/**
	 * 获取状态栏高度——方法2
	 * @return
	 */
	public static int getStatusBarHeight2(Activity activity) {
		// Reads the resource id of the platform's internal status_bar_height dimen by reflection
		// and converts it to pixels with the activity's resources. Any failure returns 0.
		// getStatusBarHeight3 does the same for any Context.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 获取状态栏高度——方法3
	 * @return
	 */
	public static int getStatusBarHeight3(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Unlike getPhoneIP, it returns the first non-loopback address of either family, so an IPv6
	 * address can come back. It returns null, not "", when none is found or an error occurs.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * 释放imageview 上面的资源，例如bitmap
	 * 
	 * @param img
	 */
	public static void releaseImageViewResouce(ImageView img) {
		// Recycles the bitmap behind a BitmapDrawable without detaching it from the view. The view
		// must get a new drawable before it draws again, and no other holder may still use that
		// bitmap.
		if (img == null)
			return;
		Drawable drawable = img.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
			Bitmap bmp = bmpDraw.getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	/**
	 * Maps Variable.APP_LANGUAGE to a locale: "Tibetan" to bo_ZH, "English" to English,
	 * "Traditional" to zh_TW. From API 24 LocaleUtils applies it, and other values leave the
	 * locale alone. On older versions other values write back the default locale, and the
	 * resources configuration is updated in place.
	 */
	public static void switchLanguage(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if(TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)){
				LocaleUtils.updateLocale(context,new Locale("bo", "ZH"));
			}else if(TextUtils.equals("English", Variable.APP_LANGUAGE)){
				LocaleUtils.updateLocale(context,new Locale("en", ""));
			}else if(TextUtils.equals("Traditional", Variable.APP_LANGUAGE)){
				LocaleUtils.updateLocale(context,new Locale("zh", "TW"));
			}
		} else {
			Locale locale = Locale.getDefault();
			if(TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)){
				locale = new Locale("bo", "ZH");
			}else if(TextUtils.equals("English", Variable.APP_LANGUAGE)){
				locale = Locale.US;
			}else if(TextUtils.equals("Traditional", Variable.APP_LANGUAGE)){
				locale = Locale.TAIWAN;
			}
			Configuration config = context.getResources().getConfiguration();
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			config.locale = locale;
			res.updateConfiguration(config, dm);
		}
	}


	/**
	 * Creates a TextView with the theme font already applied by ThemeUtil.
	 */
	public static TextView getNewTextView(Context context) {
		TextView tv = new TextView(context);
		ThemeUtil.setTextFont(context, tv);
		return tv;
	}
	
	/**
	 * 通过 Application 获取字符串资源
	 * @param id
	 * @return
	 */
	public static String getString(int id) {
		return BaseApplication.getInstance().getString(id);
	}
	
	/**
	 * Returns "" for a null context instead of throwing, and resolves against that context's
	 * resources rather than the application's.
	 */
	public static String getString(Context context, int id) {
		if (context == null || context.getResources() == null) {
			return "";
		}
		return context.getResources().getString(id);
	}

	public static void setText(TextView tv, int rs_id) {
		setText(tv, getString(rs_id));
	}

	/**
	 * Shows the view with the text, or hides it with GONE when isEmpty holds, so "null" and "[]"
	 * also hide it. A hidden view keeps its old text.
	 */
	public static void setText(TextView tv, String value) {
		if (tv == null) {
			return;
		}
		if (!isEmpty(value)) {
			tv.setText(value);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 内容为空时不隐藏控件，只清空文字
	 *
	 * @param tv
	 * @param value
	 */
	public static void setTextView(TextView tv, String value) {
		if (tv == null) {
			LogUtil.d("TextView为null");
			return;
		}
		if (!isEmpty(value)) {
			tv.setText(value);
		} else {
			tv.setText("");
		}
	}


	/**
	 * Scales to exactly newWidth by newHeight with filtering, ignoring aspect ratio. For example,
	 * a 200x100 bitmap asked for 100x100 gets scale factors 0.5 and 1.0.
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	public static int getColor(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	/*
	 * ---设置textview显示的内容 ---只判断textview是否为空 ---content
	 */
	public static void setText(String content, TextView tv_content, View ll) {
		// Toggles the container ll rather than the TextView itself, and there is no null check, so
		// both views must exist.
		if (!isEmpty(content)) {
			ll.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		} else {
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses a BaseFragmentActivity's own handler; any other context, or null, gets the application
	 * handler.
	 */
	public static Handler getHandler(Context context) {
		if (context != null && context instanceof BaseFragmentActivity) {
			return ((BaseFragmentActivity) context).getHandler();
		} else {
			return BaseApplication.getInstance().getHandler();
		}

	}


    /**
     * Null counts as destroyed and non-Activity contexts as alive. Below API 17 isFinishing stands
     * in, because isDestroyed does not exist there.
     */
    public static boolean isActivityDestory(Context context) {
        if (context == null){
            return true;
        }
        if (context instanceof Activity){
            return Build.VERSION.SDK_INT < 17 ? ((Activity) context).isFinishing() : ((Activity) context).isDestroyed();
        }else{
            return false;
        }

    }

    /**
     * Same rule as isActivityDestory.
     */
    public static boolean isActivityGone(Context context){
        if (context == null){
            return true;
        }
        if (context instanceof Activity){
            return Build.VERSION.SDK_INT < 17 ? ((Activity) context).isFinishing() : ((Activity) context).isDestroyed();
        }else{
            return false;
        }

    }

    /**
     * Finds the process named like this package and reports background whenever its importance is
     * anything other than IMPORTANCE_FOREGROUND. If that process is not listed, it returns false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out.print(String.format("Foreground App:", appProcess.processName));
                    return false;
                }
                System.out.print("Background App:" + appProcess.processName);
                return true;
            }
        }
        return false;
    }

    /**
     * 重启近程
     * 重启包括停止音乐等播放的服务，重启APP
     * @param context
     */
    public static void restartApplication(Context context){
        if (context == null)return;
        restartApplication(context,true);
    }

    /**
     * 重启进程
     * 重启包括停止音乐等播放的服务，重启APP
     * @param mContext
     * @param isReStart 是否重启APP
     */
    public static void restartApplication(final Context mContext, final boolean isReStart) {
		// Order matters. First the notification, services, statistics and speech services are torn
		// down, with any failure ignored for the whole group. Then the calling activity and the
		// application's current activity are finished. Finally a background thread starts the
		// welcome activity and ends the process. With isReStart false that thread does nothing, so
		// only the activities are finished.
		try {
			// 停止服务
			RadioNotification notification = new RadioNotification(mContext);
			notification.remove();
			ThirdStatisticsUtil.onKillProcessEvent(mContext);
			Util.stopService(BaseApplication.getInstance());
			// 清空统计信息(在重启的时候)
			HGLNewsReport.onReset();

			// Floating entries are cleared here only when tabBarInteractiveModelStyle is true.
			if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))){
				ConfigureUtils.mAppFloatList.clear();
			}
			// 　停掉百度说说
			ReflectUtil.invoke("com.zenbefen.android.factory.baiduspeech.utils.ReflectServices", "CloseServices", new Class[]{Context.class}, mContext);
			// 停止之后释放
			ReflectUtil.invoke("com.zenbefen.android.factory.baiduspeech.utils.ReflectServices", "UnBindServices", new Class[]{Context.class}, mContext);

		}catch (Exception e){
		}

		if(mContext instanceof Activity){
			((Activity) mContext).finish();
		}

		// The activity tracked by the application may differ from mContext, so it is finished
		// separately when still alive.
		Activity activity = BaseApplication.getInstance().getActivity();
		if (!isActivityGone(activity)){
			activity.finish();
		}

        // 在后台线程中重新启动欢迎页并结束进程
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                if (isReStart) {
                    Intent intent = new Intent(mContext, ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                    try {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                        }
                    }catch (Exception e){
                    }
                    // System.exit does not return normally, so killProcess only matters if exit
                    // fails to end the process.
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
	}

	/**
	 * True only when the ad helper class loads and both the app id and the splash slot id are
	 * non-empty and differ from "111111".
	 */
	public static boolean isExistAdHub(){
		boolean isExistRestAPI = false;
		try {
			Class<?> adhub = Class.forName("com.zenbefen.android.factory.AdHubUtils");
			isExistRestAPI = !TextUtils.isEmpty(Variable.ADHUB_APPID)&&adhub!=null && !TextUtils.equals("111111",Variable.ADHUB_APPID) && !isEmpty(Variable.ADHUB_SPLASH_AD_ID) && !TextUtils.equals("111111",Variable.ADHUB_SPLASH_AD_ID);
		}catch (Exception e){
			return false;
		}
		return isExistRestAPI;
	}

	/**
	 * Forwards obj to a static method on the ad helper class loaded by name; a missing class or
	 * method is only logged.
	 */
	public static void AdHubTrankEvent(Object obj){
		try {
			Class<?> adhub = Class.forName("com.zenbefen.android.factory.AdHubUtils");
			Method registTrackingEvent = adhub.getMethod("registTrackingEvent", Object.class);
			registTrackingEvent.invoke(null, obj);
		}catch (Exception e){
			Log.e("AdHub" ,"AdHubTrankEvent:" + e.getMessage() );
		}
	}
	public static void AdHubClickEvent(Object obj){
		try {
			Class<?> adhub = Class.forName("com.zenbefen.android.factory.AdHubUtils");
			Method registClickEvent = adhub.getMethod("registClickEvent", Object.class);
			registClickEvent.invoke(null, obj);
		}catch (Exception e){
			Log.e("AdHub" ,"registClickEvent:" + e.getMessage() );
		}
	}

	/**
	 * Same check for the other ad helper class and its app and splash ids.
	 */
	public static boolean isExistAdCSP(){
		boolean isExistRestAPI = false;
		try {
			Class<?> adcsp = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
			isExistRestAPI = !TextUtils.isEmpty(Variable.ADCDSP_APPID)&&adcsp!=null && !TextUtils.equals("111111",Variable.ADCDSP_APPID) && !isEmpty(Variable.ADCDSP_SPLASH_POSTID) && !TextUtils.equals("111111",Variable.ADCDSP_SPLASH_POSTID);
		}catch (Exception e){
			return false;
		}
		return isExistRestAPI;
	}

	/**
	 * 清除cookie
	 */
	public static void clearSession() {
		// Clears, through HogeCookieUtil, the cookie jar of the shared OkGo client, so every
		// request sharing that client is affected.
		CookieJar cookieJar = OkGo.getInstance().getOkHttpClient().cookieJar();
		HogeCookieUtil.clearCookie(cookieJar);
	}

	public static CookieJar getCookieJar(Context mContext){
		return HogeCookieUtil.getCookieJar(mContext);
	}
	/**
	 * 同步OKhttp的cookie到x5webView上面
	 * @param mContext
	 * @param url
	 */
	public static void setHTTPCookieToX5WebView(Context mContext,String url){
		// Copies cookies cached by HogeCookieUtil into the web view cookie store for url, but only
		// those whose domain equals the URL host exactly. A cookie set for a parent domain is
		// therefore not copied. Each copied cookie triggers a sync, and a malformed URL or any
		// other error stops the copy silently.
		Iterable<Cookie> cookies = HogeCookieUtil.getCookieCatch();
		if(cookies != null){
			try {
				Iterator<Cookie> iter = cookies.iterator();
		    	CookieSyncManager.createInstance(mContext);
		    	CookieManager cookieManager = CookieManager.getInstance();
		        cookieManager.setAcceptCookie(true);
		        URL _url = new URL(url);
				while(iter.hasNext()) {
					Cookie _cookie = iter.next();
					
					if (TextUtils.equals(_cookie.domain(), _url.getHost())) {
						cookieManager.setCookie(url, _cookie.toString());
						CookieSyncManager.getInstance().sync();
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Treats a device without a light sensor as an emulator, so real hardware lacking that sensor
	 * also reports true.
	 */
	public static boolean isSimulator(Context mContext) {
		SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		if (lightSensor == null) {
			return true;
		}
		return false;
	}

	/**
	 * 返回传给SDK的图片存放路径
	 */
	public static String getPicSavePath(){
		// Picks a folder named after the app under DCIM/Camera for one specific Build.BRAND value,
		// and directly under DCIM otherwise. The folder is created if missing, and the path ends
		// with "/".
		String path = "";
		if(Build.BRAND.equals("Xiaomi")){ // 小米手机
			path = FilePathUtil.getBaseSDPath()  + "/DCIM/Camera/" + Variable.APP_NAME + "/";
		}else{  // 其他手机
			path = FilePathUtil.getBaseSDPath()  + "/DCIM/" + Variable.APP_NAME + "/";
		}
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * 包含其他权限的
	 */
	public static boolean isNeedOtherPermission(Activity mActivity){
		// True when HogeNewsFeedUtil finds news feeds, when the package name is one of four fixed
		// names, or when the payment helper class loads. A news-feed check that throws counts as
		// false.
		boolean isExist = false;
		try {
			isExist = HogeNewsFeedUtil.checkNewsFeeds(mActivity);
		}catch (Exception e){

		}
		if (isExist){
			return true;
		}
		if (TextUtils.equals(mActivity.getPackageName(),"com.zenbefen.android.app.qpd") || TextUtils.equals(mActivity.getPackageName(),"com.changcheng.newsapp") ||  TextUtils.equals(mActivity.getPackageName(),"com.zenbefen.android.jinzhou") || TextUtils.equals(mActivity.getPackageName(),"com.zenbefen.android.app.jinshan")){
			return  true;
		}

		if (isExistPayUtil()){
			return true;
		}

		return false;
	}

	/**
	 * 判断是否存在支付
	 * @return
	 */
	public static boolean isExistPayUtil(){
		// Class.forName either returns a class or throws, so this is true exactly when the class
		// loads.
		boolean isExistRestAPI = false;
		try {
			Class<?> pay = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
			isExistRestAPI = pay!=null;
		}catch (Exception e){
			return false;
		}
		return isExistRestAPI;
	}

	/**
	 * Falls back to the last dot-separated part of the package name when APP_NAME_EN is empty, so
	 * "a.b.demo" gives "demo". A name without dots is returned whole, since lastIndexOf gives -1.
	 */
	public static String getAppName(){
		String app_name_en = com.zenbefen.android.factory.variable.Variable.APP_NAME_EN;
		if (TextUtils.isEmpty(app_name_en)){
			try {
				app_name_en = BaseApplication.getInstance().getPackageName().substring(BaseApplication.getInstance().getPackageName().lastIndexOf(".")+1,BaseApplication.getInstance().getPackageName().length());
			}catch (Exception e){
				e.printStackTrace();
				app_name_en = "appname_en";
			}
		}
		return app_name_en;
	}


	/**
	 * Returns the first signing certificate as a hex character string from the GET_SIGNATURES
	 * lookup, or "" on any failure. Only sigs[0] is read.
	 */
	public static String getSignature(Context context){
		String result = "";
		Signature[] sigs;
		try {
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo packageinfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			sigs = packageinfo.signatures;

			result = sigs[0].toCharsString();
			Log.i("get signature", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Strips a .png or, failing that, a .jpg extension, removing every occurrence, so "icon.png"
	 * becomes "icon". The remaining name is resolved as a drawable id by ReflectResourceUtil.
	 */
	public static int getConfigDrawable(Context context, String src){
		if (src.contains(".png")){
			src = src.replace(".png","");
		}else if (src.contains(".jpg")){
			src = src.replace(".jpg","");
		}
		return ReflectResourceUtil.getDrawableId(context, src);
	}

	/**
	 * Slot x is 0 to 3 for left, top, right and bottom. The existing drawable there is resized to
	 * width by height, and all four slots are set back so the new bounds take effect. An empty
	 * slot does nothing, and x outside 0 to 3 throws from the array read.
	 */
	public static void setCompoundDrawables(TextView mTextView,int width,int height,int x){
		if (mTextView == null){
			return;
		}
		Drawable[] compoundDrawables = mTextView.getCompoundDrawables();
		Drawable sex = compoundDrawables[x];
		if(sex == null){
			return;
		}
		sex.setBounds(0,0,width,height);
		switch (x){
			case 0:
				mTextView.setCompoundDrawables(sex,compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
				break;
			case 1:
				mTextView.setCompoundDrawables(compoundDrawables[0],sex, compoundDrawables[2], compoundDrawables[3]);
				break;
			case 2:
				mTextView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],sex, compoundDrawables[3]);
				break;
			case 3:
				mTextView.setCompoundDrawables(compoundDrawables[0],compoundDrawables[1], compoundDrawables[2],sex);
				break;
		}
	}

	/**
	 * Loads drawableId through CoreUtils' context and puts it in slot x at the given size, keeping
	 * the other three slots. Because no array read depends on x, an x outside 0 to 3 just leaves
	 * the view unchanged.
	 */
	public static void updateCompoundDrawables(@DrawableRes int drawableId,TextView mTextView,int width,int height, int x){
		if (mTextView == null){
			return;
		}
		Drawable[] compoundDrawables = mTextView.getCompoundDrawables();
		Drawable sex = CoreUtils.getContext().getResources().getDrawable(drawableId);
		sex.setBounds(0,0,width,height);
		switch (x){
			case 0:
				mTextView.setCompoundDrawables(sex,compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
				break;
			case 1:
				mTextView.setCompoundDrawables(compoundDrawables[0],sex, compoundDrawables[2], compoundDrawables[3]);
				break;
			case 2:
				mTextView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],sex, compoundDrawables[3]);
				break;
			case 3:
				mTextView.setCompoundDrawables(compoundDrawables[0],compoundDrawables[1], compoundDrawables[2],sex);
				break;
		}
	}

	/**
	 * Same as updateCompoundDrawables with a ready Drawable. There are no null checks, so both
	 * mTextView and drawable must be non-null.
	 */
	public static void updateCompoundDrawables2(Drawable drawable,TextView mTextView,int width,int height, int x){
		Drawable[] compoundDrawables = mTextView.getCompoundDrawables();
		drawable.setBounds(0,0,width,height);
		switch (x){
			case 0:
				mTextView.setCompoundDrawables(drawable,compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
				break;
			case 1:
				mTextView.setCompoundDrawables(compoundDrawables[0],drawable, compoundDrawables[2], compoundDrawables[3]);
				break;
			case 2:
				mTextView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],drawable, compoundDrawables[3]);
				break;
			case 3:
				mTextView.setCompoundDrawables(compoundDrawables[0],compoundDrawables[1], compoundDrawables[2],drawable);
				break;
		}
	}

	/**
	 * Works only for the "Tibetan" app language; every other language gives "". date is parsed
	 * with format first. If that fails, it is taken as epoch seconds times 1000, so "60" becomes
	 * 60000 ms. Text that is neither becomes 0.
	 */
	public static String getTibetanTime(String date,String format){
		String publish_time = "";
		if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)){
			long createtime = 0l;
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(format);
				Date sdate = formatter.parse(date);
				createtime = sdate.getTime();
			} catch (ParseException e) {
				try {
					createtime = Long.parseLong(date) * 1000;
				} catch (NumberFormatException e1) {
					createtime = 0l;
				}
			}
			publish_time = getTibetanTime(createtime);
		}
		return publish_time;
	}

	/**
	 * Formats as yyyy-MM-dd and drops the first two characters, leaving yy-MM-dd. Other languages,
	 * or a formatting error, give "".
	 */
	public static String getTibetanTime(long publish_time){
		String date = "";
		if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)){
			try {
				date = DataConvertUtil.timestampToString(publish_time, "yyyy-MM-dd");
				if (!TextUtils.isEmpty(date)){
					date = date.substring(2,date.length());
				}
			}catch (Exception e){
				date = "";
			}
		}
		return date;
	}

	/**
	 * Unlike the Context overload, it checks process importance. It is true only when the process
	 * named like this app's main process is IMPORTANCE_FOREGROUND.
	 */
	public static boolean isRunningForeground(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(activity.getApplicationInfo().processName)) {
				LogUtil.d("在前台运行");
				return true;
			}
		}
		LogUtil.d("在后台运行");
		return false;
	}

	/**
	 * Looks up the name of any listed process by pid; null when the list is unavailable or the pid
	 * is absent.
	 */
	public static String getProcessName(Context context,int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
		if (runningAppProcessInfos == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	//获取虚拟按键的高度
	public static int getNavigationBarHeight(Context context) {
		// Returns the platform navigation_bar_height dimension only when hasNavBar says a bar
		// exists, else 0. It does not tell whether the bar is currently shown.
		int result = 0;
		if (hasNavBar(context)) {
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				result = res.getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}
	/**
	 * Calls getRealMetrics by reflection and subtracts the usable display height, giving the
	 * pixels taken outside the app area. Any failure returns 0.
	 */
	public static int getVirtualBarHeight(Context context) {
		int vh = 0;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			vh = dm.heightPixels - display.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vh;
	}
	/**
	 * Reads the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys property
	 * override it: "1" forces no bar and "0" forces one. Without that resource, a device without a
	 * permanent menu key is assumed to have a bar.
	 */
	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool",
				"android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			// check override flag
			String sNavBarOverride = getNavBarOverride();
			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}
			return hasNav;
		} else { // fallback
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	/**
	 * Reads the property through the hidden SystemProperties.get by reflection. Returns null below
	 * API 19 or on any failure, which hasNavBar treats as no override.
	 */
	private static String getNavBarOverride() {
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return sNavBarOverride;
	}


	/**反射创建对象
	 *parames : className 类名，@abstractType @parameterTypes @parames,创建对象的参数类型、参数赋值
	 */
	public static Object getInstance(String className,Class[] abstractType, Object[] parames){
		// Uses the public constructor whose parameter types are exactly abstractType and passes
		// parames in order. Any lookup or constructor failure is printed and returns null.
		Object ob = null;
		try {
			Class clazz = Class.forName(className);
			Constructor constructor = clazz.getConstructor(abstractType);
			ob = constructor.newInstance(parames);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ob;
	}

	/**
	 * 通过pageJson解析type
	 * @param typeJson
	 * @param fh
	 * @return
	 */
	public static Map<String ,String> getSplitMap(String typeJson, String fh){
		// Splits typeJson on fh, a regular expression, then splits each piece on ":" and keeps the
		// first two parts as key and value. For example, "a:1,b:2" with "," gives {a=1, b=2}.
		// Pieces without a colon are dropped, later duplicate keys win, and input without fh
		// returns an empty map even if it is a single pair.
		Map<String, String> typeMap = new HashMap<>();
		try {
			if (isEmpty(typeJson)){
				return typeMap;
			}
			if (!typeJson.contains(fh)){
				return typeMap;
			}
			String[] typeArray = typeJson.split(fh);
			if(typeArray==null||typeArray.length<=0){
				return typeMap;
			}else {
				String[] objArray;
				for (String objs : typeArray) {
					objArray = objs.split(":");
					if(objArray!=null&&objArray.length>1){
						typeMap.put(objArray[0], objArray[1]);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return typeMap;
	}

	/**
	 * Turns epoch milliseconds into relative text: "just now" under one minute, minutes ago under
	 * an hour, hours ago under a day, and days ago up to four whole days. Beyond that it formats
	 * with format. For example, 90 minutes ago gives "1" plus the hours-ago suffix. 0 and any
	 * future time give "just now", since the negative difference is under one minute.
	 */
	public static String getTimeHasNowYear(long time, String format) {
		if (time == 0) {
			return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
		}
		long begin = time;
		long end = System.currentTimeMillis();

		long between = (end - begin) / 1000;// 除以1000是为了转换成秒

		long minute = between / 60;// 转换成分钟
		if (minute < 60) {//小于1小时
			if (minute < 1) {
				return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
			}
			return minute + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_mins_ago);
		}else {
			long hours = minute / 60;//小时
			long day = hours / 24;//天
			if(hours<24){
				return hours + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_hour_ago);
			}else if(day<=4){
				return day + ResourceUtils.getString(R.string.time_day_ago);
			}else {
				return DataConvertUtil.timestampToString(time, format);
			}
		}
	}

	/**
	 * 0 gives "just now". Otherwise the value is converted by DataConvertUtil. When
	 * compareTimestamp is true for it and the current time, the value is divided by 1000 before
	 * formatting; otherwise it is formatted as given.
	 */
	public static String getTimeHasNowYear(long publish_time) {
		if (publish_time == 0) {
			return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
		}
		long currentTime = System.currentTimeMillis();
		long createtime = DataConvertUtil.timestampToLong("" + publish_time);
		boolean isNowTime = DataConvertUtil.compareTimestamp(createtime,currentTime);
		if (isNowTime) {
			return DataConvertUtil.standard_MixList(DataConvertUtil.timestampToLong((publish_time/1000) + ""));
		} else {
			return DataConvertUtil.standard_MixList(DataConvertUtil.timestampToLong(publish_time + ""));
		}
	}

	/**
	 * Builds a transparent rounded rectangle with a toDip(1)-pixel border in boader_color. All
	 * eight radius entries, x and y for each corner, get corner in pixels.
	 */
	public static void setStrokeBgWithoutBg(View v, int boader_color, int corner) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		float[] radius = new float[8];
		for (int i = 0; i < 8; i++) {
			radius[i] = corner;
		}
		gd.setCornerRadii(radius);
		gd.setStroke(toDip(1), boader_color);
		v.setBackgroundDrawable(gd);// 设置背景

	}
	
	public static void setSolideBgWithoutPush(View v, int bg_color, int corner) {
		v.setBackgroundDrawable(getDrawableOfSolide2(bg_color, corner));
	}
	
	/**
	 * Filled rounded rectangle without a border, using the same eight-entry radius layout as
	 * setStrokeBgWithoutBg.
	 */
	public static Drawable getDrawableOfSolide2(int bg_color, int corner) {
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(bg_color);
		float[] radius = new float[8];
		for (int i = 0; i < 8; i++) {
			radius[i] = corner;
		}
		gd.setCornerRadii(radius);
		return gd;
	}
	
	/**
	 * Returns height then width in pixels from the default display metrics, in the form
	 * "2160*1080"; a null context gives "".
	 */
	public static String getScreenInfo(Context context) {
		if (context == null) {
			return "";
		}
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		return height + "*" + width;
	}

	/**
	 * Unlike getPath(), it creates the directory when missing before returning the same path.
	 */
	public static String getPath(Context context) {
		File file = new File(Variable.FILE_PATH );
		if (!file.exists()) {
			file.mkdirs();
		}
		return Variable.FILE_PATH;
	}

	/**
	 * Takes the first PrivacyBean from JsonUtil.getPrivacyList. The about field is preferred and
	 * content is the fallback, with the title passed alongside either. A parse failure, a missing
	 * bean, empty text or a network error calls error, and listen may be null.
	 */
	public static void getCircleUserAgreement(final Context context,String URL,final UserAgreementListen listen){
		DataRequestUtil.getInstance(context).request(URL, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				PrivacyBean mPrivacyBean = null;
				try {
					mPrivacyBean = (PrivacyBean) JsonUtil.getPrivacyList(result).get(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mPrivacyBean != null) {
					if (!TextUtils.isEmpty(mPrivacyBean.getAbout())) {
						if (listen != null) {
							listen.success(mPrivacyBean.getAbout(), mPrivacyBean.getTitle());
						}
					} else if (!TextUtils.isEmpty(mPrivacyBean.getContent())) {
						if (listen != null) {
							listen.success( mPrivacyBean.getContent(), mPrivacyBean.getTitle());
						}
					} else {
						if (listen != null) {
							listen.error();
						}
					}
				} else {
					if (listen != null) {
						listen.error();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (listen != null) {
					listen.error();
				}
			}
		});
	}

	/**
	 * Loads agreement HTML with paragraphs forced to 16px grey and links in the configured
	 * colorScheme. A nine-character value keeps "#" plus its last six hex digits, so "#80ff0000"
	 * becomes "#ff0000". Other lengths are used as they are, and the default is "#ff0000".
	 */
	public static void setUserAgreementData(WebView webView,String data){
		String colorScheme=  ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff0000");
		try{
			if (colorScheme.length() == 9) {
				colorScheme="#" + colorScheme.substring(3, 9);
			}
		}catch (Exception e){}

		String newData = com.zenbefen.android.factory.util.ui.WebViewUtil.autoAdaptWithoutViewport(
				"<style>p{font-size:16px !important; color:#999;}a{color:" + colorScheme + "!important;}</style>" + data);

		webView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
	}

	/**
	 * Moves one element rather than swapping two. The element at fromPosition is lifted out, the
	 * elements in between shift one step toward the gap, and it is placed at toPosition. For
	 * example, [A,B,C,D] from 0 to 2 gives [B,C,A,D]. Equal positions change nothing, and a null
	 * list throws IllegalStateException.
	 */
	public static <T> void swapListPosition(List<T> mList,int fromPosition,int toPosition){
		if (mList == null) {
			throw new IllegalStateException("The list can not be empty...");
		}

		T fromFb = mList.get(fromPosition);
		// 向右拖动
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				mList.set(i, mList.get(i + 1));
			}
			mList.set(toPosition, fromFb);
		}
		// 向左拖动
		if (fromPosition > toPosition) {
			for (int i = fromPosition; i > toPosition; i--) {
				mList.set(i, mList.get((i - 1)));
			}
			mList.set(toPosition, fromFb);
		}
	}


	/**
	 * 获取进程名称
	 * @param context
	 * @return
	 */
	public static String getProcessName(Context context) {
		// Same lookup as the pid overload for the current process, skipping entries without a
		// name; null when nothing matches.
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
		if (processInfo == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo info : processInfo) {
			if (info.pid != android.os.Process.myPid() || info.processName == null) {
				continue;
			}
			return info.processName;
		}
		return null;
	}

	/**
	 * 获取包名
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		if(context == null){
			return "";
		}else{
			return context.getPackageName();
		}
	}

	/**
	 * 获取唯一id
	 * @param context
	 * @return
	 */
	public static String getUniqueID(Context context) {
		// MD5 of the installation id alone, so it differs from getDeviceToken, which also hashes
		// the package name.
		return  EncodeUtils.md5(com.zenbefen.android.factory.variable.Variable.GETUI_INSTALLATIONID);
	}

	/**
	 * Sets fake bold on the view's Paint, which affects all text in the view, and asks for a
	 * redraw with postInvalidate. Any error is ignored.
	 */
	public static void setTextBold(TextView tv,boolean isBold){
		if(tv != null){
			try{
				Paint mTextPaint = tv.getPaint();
				if(mTextPaint != null){
					mTextPaint.setFakeBoldText(isBold);
				}
				tv.postInvalidate();
			}catch (Throwable e){

			}
		}
	}

	/**
	 * From API 21 it collects the DNS servers of every network whose type matches the active
	 * network's type, in network order. The for loop's update step appends "|" after each item,
	 * and the final substring drops the last one, so two servers give "a|b". Below API 21, with no
	 * active network, or with no match, it returns "".
	 */
	public static String getDns(Context context) {
		ArrayList<String> Dns = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= 21) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			Network[] networks = connectivityManager.getAllNetworks();
			int networkCount = networks.length;

			for(int index = 0; index < networkCount; ++index) {
				Network netWork = networks[index];
				NetworkInfo netInfo = connectivityManager.getNetworkInfo(netWork);
				if (activeNetInfo != null && netInfo.getType() == activeNetInfo.getType()) {
					LinkProperties prop = connectivityManager.getLinkProperties(netWork);
					Iterator<InetAddress> dnsIterator = prop.getDnsServers().iterator();

					while(dnsIterator.hasNext()) {
						InetAddress ip = dnsIterator.next();
						Dns.add(ip.getHostAddress());
					}
				}
			}
		}

		StringBuilder sb = new StringBuilder();

		String item;
		for(Iterator<String> iterator = Dns.iterator(); iterator.hasNext(); sb.append("|")) {
			item = iterator.next();
			sb.append(item);
		}

		String strIP = sb.toString();
		if (strIP.isEmpty()) {
			return strIP;
		}
		return strIP.substring(0, strIP.length() - 1);
	}


}
