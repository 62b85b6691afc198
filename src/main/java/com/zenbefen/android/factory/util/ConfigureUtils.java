/*
 * Loads the app's encrypted JSON configuration into static maps and global variables. It then
 * answers lookups against that configuration and maps module signs to fragments and URLs. init
 * reads main.json from a theme folder, the bundled assets, a downloaded config folder or a per-app
 * folder in multi-app mode, and decodes it with DES3. It splits the result into section maps,
 * builds the main module list, copies settings into Variable and the other holders, and sets the
 * action bar's right link. All state lives in static fields shared by every caller, so init must
 * finish before the getters, getFragment or the preference helpers are used. getMultiValue is the
 * common lookup: a path key such as "attrs/tabStyle" reads a top-level entry as JSON and walks
 * into it.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.DES3;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置
 * */
@SuppressWarnings("all")
public class ConfigureUtils {

	/**
	 * Log tag for the config-loading debug messages.
	 */
	public static final String TAG = "CONFIG";

	/**
	 * Config values store switches as these strings; defaults passed to getMultiValue and
	 * comparisons such as the invitation-code check use them as on and off.
	 */
	public static final String CONFIG_STR_TRUE = "1";
	public static final String CONFIG_STR_FALSE = "0";
	
	/**
	 * Asset folder prefix for bundled configs; the file name is appended, so "main.json" is read
	 * from asset path "android/main.json".
	 */
	public static final String ACCESS_FILENAME = "android/";
	/**
	 * Asset prefix used instead of ACCESS_FILENAME when the "dark" theme is active and its storage
	 * folder lacks the requested file.
	 */
	public static final String ACCESS_FILENAME_DARK = "android-dark/";
	
	/**主模块列表*/
	public static List<ModuleBean> mAppList = new ArrayList<ModuleBean>();
	/**模块id与模块信息的映射*/
	public static Map<String, ModuleBean> mAppMap = new HashMap<String, ModuleBean>();

	/**
	 * Main screen layout; getMainActivity and readMenuStyle overwrite it from the "ui_uniqueid"
	 * value each time they run.
	 */
	public static MainUI mainUI = MainUI.tabbed;

	/**模块配置字符串缓存，key为模块sign*/
	public static Map<String, String> mConfigString = new HashMap<String, String>();

	public static List<ModuleBean> mAppFloatList = new ArrayList<ModuleBean>();
	
	/**
	 * Application context captured by init(); most methods read it without a null check, so they
	 * depend on init() having run first.
	 */
	private static Context mContext;
	/**
	 * Side length in pixels of the square loading image, computed once by getLoadingGifView.
	 */
	private static int minWidth,minHeight;
	/**
	 * The private "module" preferences file, opened in init(); it is null until then, so the
	 * sub-module and home-background helpers need init() first.
	 */
	private static SharedPreferences preferences;
	
	/**
	 * Top-level entries of main.json, with every value kept as text, so nested objects stay JSON
	 * strings. initConfigData derives the other section maps from it, and it is null when
	 * main.json could not be read.
	 */
	public static Map<String, String> config_map;
	/**
	 * Layout params for the loading image, created on the first getLoadingGifView call and reused
	 * by every later call.
	 */
	private static LinearLayout.LayoutParams gifpl;
	public static Map<String, String> attrs_map;
	public static Map<String, String> baseset_map;
	public static Map<String, String> api_map;
	public static Map<String, String> systemset_map;
	public static Map<String, String> list_style_map;
	public static Map<String, String> module_go_map;
	public static Map<String, String> template_map;
	/**
	 * Cap on main modules: getAppModule stops adding at five entries, so mAppList and mAppMap
	 * never hold more than this.
	 */
	public static final int tabMenuMaxCount = 5;

	public static List<String> mauthorityList = new ArrayList<String>();

	/**
	 * Runs the blocking init() on a pooled background thread and reports back on the UI thread.
	 * The context must be an Activity, because it is cast to one to post the callback. onFinish
	 * receives null on success and "failed" when any exception escaped, for example from a missing
	 * main.json; a null callback is simply skipped.
	 */
	public static void init(final Context mContext, final InItCallBack inItCallBack) {

		ThreadPoolUtil.executeCachedThread(new Runnable() {
			@Override
			public void run() {
				try {
					ConfigureUtils.init();
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (inItCallBack != null) {
								inItCallBack.onFinish(null);
							}
						}
					});

				} catch (Exception e) {
					LogUtil.e(e.getMessage());
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (inItCallBack != null) {
								inItCallBack.onFinish("failed");
							}
						}
					});
				}

			}
		});

	}

	/**
	 * Synchronous load: captures the application context, opens the "module" preferences, then
	 * parses everything. Any parse or read failure inside initConfigData propagates to the caller.
	 */
	public static void init() throws Exception{
		mContext = BaseApplication.getInstance().getApplicationContext();
		preferences = mContext.getSharedPreferences("module", Context.MODE_PRIVATE);
		initConfigData();

	}

	/**
	 * Sends a config file name to the per-app folder in multi-app mode and to
	 * getOriginConfigString otherwise. It returns the DES3-decoded text, or null when the name is
	 * null or the file is missing, empty or not decodable.
	 */
	private static String getConfigString(String file) {
		if (file == null) {
			return null;
		}
		return isMultiAppModle() ? getMultiAppString(file) : getOriginConfigString(file);
	}

	/**
	 * Multi-app reads always come from the app's own storage folder and ignore themes and bundled
	 * assets.
	 */
	private static String getMultiAppString(String file) {
		return decodeJosn(FileHelper.readFromSDCard(MultiAppsConfigureUtil.getAppConfigDir(mContext) + file));
	}

	/**
	 * Picks where a single-app config file comes from. With a theme set, the theme folder plus
	 * "android/configs/" wins when the file exists there; otherwise the assets are used, under
	 * "android-dark/" for the "dark" theme and "android/" for any other theme. Without a theme,
	 * IS_APK_CONFIG chooses between the assets and the downloaded config folder. Example: no theme
	 * and no downloaded main.json, so "main.json" is decoded from asset "android/main.json".
	 */
	private static String getOriginConfigString(String file) {
		// May be reached before init(), so the context is taken from the application singleton.
		if (mContext == null) {
			mContext = BaseApplication.getInstance();
		}
		String result;
		if (!TextUtils.isEmpty(ThemeUtil.getThemeName()) && !isMultiAppModle()) {
			LogUtil.d(TAG,"当前主题："+ThemeUtil.getThemeName());
			if (TextUtils.equals("dark",ThemeUtil.getThemeName())) {
				String configDir = ThemeUtil.getDarkThemeDir()+"android/configs/";
				if (checkExists(configDir,file)){
					LogUtil.d(TAG,"配置读取路径："+configDir + file);
					result = decodeJosn(FileHelper.readFromSDCard(configDir + file));
				}else {
					LogUtil.d(TAG,"配置读取路径："+ACCESS_FILENAME_DARK + file);
					result = decodeJosn(FileHelper.readAssetFile(mContext,ACCESS_FILENAME_DARK + file));
				}

			}else {
				String configDir = ThemeUtil.getThemeDir()+"android/configs/";
				if (checkExists(configDir,file)){
					LogUtil.d(TAG,"配置读取路径："+configDir + file);
					result = decodeJosn(FileHelper.readFromSDCard(configDir + file));
				}else {
					LogUtil.d(TAG,"配置读取路径："+ACCESS_FILENAME + file);
					result = decodeJosn(FileHelper.readAssetFile(mContext,ACCESS_FILENAME + file));
				}

			}
		} else {
			// IS_APK_CONFIG is decided by checkAndInitConfig from main.json alone, so module and
			// nav files follow main.json's source.
			if (Variable.IS_APK_CONFIG) {
				LogUtil.d(TAG,"配置读取路径："+ACCESS_FILENAME + file);
				result = decodeJosn(FileHelper.readAssetFile(mContext,ACCESS_FILENAME + file));
			} else {
				LogUtil.d(TAG,"配置读取路径："+WriteConfigures.getConfigDir(mContext) + file);
				result = decodeJosn(FileHelper.readFromSDCard(WriteConfigures.getConfigDir(mContext) + file));
			}
		}
		
		return result;
	}

	// initFragment预加载模块
	public static void initFragment() {
		// Decodes every config file in the active source and loads the class named by its
		// native_ui value, so fragment classes are resolved ahead of first use. Assets under
		// "android/" are listed when IS_APK_CONFIG is set; otherwise the multi-app or downloaded
		// config folder is listed. An IOException while listing assets is only printed.
		if (Variable.IS_APK_CONFIG) {
			try {
				String configDir = ConfigureUtils.ACCESS_FILENAME;
				for (String fileName : BaseApplication.getInstance().getAssets().list(configDir)) {
					Map<String, String> map = toMap(decodeJosn(FileHelper.readAssetFile(mContext, configDir + fileName)));
					getFragmentBySign(map);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			String configDirDark = "";
			if (isMultiAppModle()) {
				configDirDark = MultiAppsConfigureUtil.getAppConfigDir(mContext);
			} else {
				configDirDark = WriteConfigures.getConfigDir(mContext);
			}
			for (File fileItem : new File(configDirDark).listFiles()) {
				Map<String, String> map = toMap(decodeJosn(FileHelper.readFromSDCard(fileItem.getAbsolutePath())));
				getFragmentBySign(map);
			}
		}
	}
	
	/**
	 * Builds GENERAL_PACKAGE_NAME + native_ui + "Fragment" and hands it to ReflectUtil; the
	 * returned instance is not kept. Example: native_ui "News" resolves the class ending in
	 * "NewsFragment".
	 */
	private static void getFragmentBySign(Map<String, String> map) {
		String sign = getMultiValue(map, "native_ui", "");
		ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + sign + "Fragment");
	}
	
	
	// ----------------------------------------------读取本地配置文件-------------------------
	public static void initConfigData() throws Exception{
		// Order matters here. checkAndInitConfig must set IS_APK_CONFIG before main.json is read,
		// and the section maps must exist before initVariable reads them. mAppList must be filled
		// before initMultiApp reads its first entry, so on a first load a main.json with an empty
		// or invalid module_list ends in an IndexOutOfBoundsException thrown to the caller.
		Log.i("TAG-CONFIG", "开始解析");
		checkAndInitConfig();
		long t1 = System.currentTimeMillis();
		
		//解析main.json
		config_map = toMap(readConfig(mContext));
		// If main.json is missing or undecodable, config_map is null and this line throws a
		// NullPointerException, which init(Context, ...) reports as "failed". A missing section
		// only yields a null map, which getMultiValue treats as absent.
		api_map = toMap(config_map.get("api"));
		baseset_map = toMap(config_map.get("baseset"));
		// systemset is read from the api section, so main.json needs an "api" object here or this
		// line throws.
		systemset_map = toMap(api_map.get("systemset"));
		module_go_map = toMap(config_map.get("module_go"));
		// Uses the path form because _listStyleSet sits inside the attrs object rather than at top
		// level.
		list_style_map = toMap(getMultiValue(config_map, "attrs/_listStyleSet", ""));
		attrs_map = toMap(config_map.get("attrs"));
		template_map = toMap(config_map.get("template"));
		// Drops the cached module files so later getModuleDataString calls read from the source
		// chosen for this load.
		mConfigString.clear();

		//获取子模块表
		getAppModule(config_map.get("module_list"));

		initVariable();

		initMultiApp();

		Log.i("TAG-CONFIG", "解析完毕,耗时:" + (System.currentTimeMillis() - t1) + "ms");
	}

	//是否是多应用模式
	public static boolean isMultiAppModle() {
		// Multi-app mode is on whenever Variable.MULTI_APP_ID is non-empty; it redirects every
		// config read to MultiAppsConfigureUtil's per-app folder.
		return !TextUtils.isEmpty(Variable.MULTI_APP_ID);
	}

	/**
	 * Sets the action bar's right link and icon from the first main module's attrs. In single-app
	 * mode it first gives config_map to MultiAppsConfigureUtil as the origin config and always
	 * copies the link. In multi-app mode the link is copied only when both subapp flags are "1",
	 * and it is cleared when subapp_show_navRightButton is not "1". Both copying paths need a
	 * non-empty mAppList.
	 */
	private static void initMultiApp() {
		if (!isMultiAppModle()) {
			MultiAppsConfigureUtil.origin_config_map = config_map;
			MultiAppsConfigureUtil.getOriginConfigData(mContext);
		}

		if (isMultiAppModle()) {
			if (TextUtils.equals("1", MultiAppsConfigureUtil.subapp_show_navRightButton)) {
				if (TextUtils.equals("1", MultiAppsConfigureUtil.subApp_read_subAppRigntLink)) {
					Map<String, String> m_map = getModuleData(mAppList.get(0).getModule_id());
					MultiAppsConfigureUtil.setActionBarRightOutlink(getMultiValue(m_map, "attrs/navigate_right_action", ""));
					MultiAppsConfigureUtil.setActionBarRightImg(getMultiValue(m_map, "attrs/navigate_right_action_icon", ""));
				}
			} else {
				MultiAppsConfigureUtil.setActionBarRightOutlink("");
			}
		} else {
			Map<String, String> m_map = getModuleData(mAppList.get(0).getModule_id());
			MultiAppsConfigureUtil.setActionBarRightOutlink(getMultiValue(m_map, "attrs/navigate_right_action", ""));
			MultiAppsConfigureUtil.setActionBarRightImg(getMultiValue(m_map, "attrs/navigate_right_action_icon", ""));
		}
	}

	/**
	 * Sets IS_APK_CONFIG to true, meaning use the bundled assets, only when the active config
	 * folder has no main.json. For example, an install with no downloaded configs reads everything
	 * from assets.
	 */
	private static void checkAndInitConfig() {
		String configDir = "";
		if (isMultiAppModle()) {
			configDir = MultiAppsConfigureUtil.getAppConfigDir(mContext);
		} else {
			configDir = WriteConfigures.getConfigDir(mContext);
		}
		Log.i("TAG-CONFIG", "ConfigDir" + " = " + configDir);
		Variable.IS_APK_CONFIG = !checkExists(configDir,"main.json");
	}
	
	/**
	 * Checks only that the file exists; an empty or undecodable file still counts as present and
	 * later reads as null.
	 */
	private static boolean checkExists(String path,String filename) {
		File file = new File(path,filename);
		return file.exists();
	}

	/**
	 * @param tmp 存放应用接口返回的数据
	 * */
	@SuppressWarnings("unchecked")
	public static void initAppData(String tmp) {
		// Applies the app-info response. It stores the uniqueids of menus, navigators, templates
		// and module configs in shared preferences and sets the emulator flags, the nav and
		// template id lists, the release config URL and the theme data. It also runs any requested
		// database or cache clearing and rebuilds the main module list. The list comes from the
		// response's menus.list, then from the first DBAppBean row's saved data in single-app
		// mode, then from main.json's module_list.
		String module_list = null;
		try {
			JSONObject json = new JSONObject(tmp);
			JSONObject json_config = null;
			if (json.has("config")) {
				json_config = json.getJSONObject("config");
			}
			Variable.EMU_MAC = JsonUtil.parseJsonBykeyBool(json_config, "emuMac");
			Variable.EMU_SIZE = JsonUtil.parseJsonBykeyBool(json_config, "emuSize");
			JSONObject json_menu = new JSONObject(JsonUtil.parseJsonBykey(json, "menus"));

			SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("m_up_uniqueid", JsonUtil.parseJsonBykey(json_menu, "uniqueid"));

			SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("timeout", JsonUtil.parseJsonBykey(json, "timeout"));
			checkClearData(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "d_hoge_b")), ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "ca_hoge_che")));
			getNavigators(JsonUtil.parseJsonBykey(json, "navigators"));
			getDiyTpls(JsonUtil.parseJsonBykey(json, "diy_tpls"));
			getReleaseCinfigs(JsonUtil.parseJsonBykey(json, "m_configs"));
			Variable.THEME_DATA = JsonUtil.parseJsonBykey(json,"theme");
			module_list = JsonUtil.parseJsonBykey(json_menu,"list");

		} catch (Exception e) {
			// An exception skips the rest of the block, so module_list stays null if it was not
			// reached and the fallbacks below take over.
			e.printStackTrace();
			Log.e("TAG-CONFIG", "应用接口数据解析出错" + e.getMessage());
		}

		// First fallback, tried only outside multi-app mode: the menus list stored in the first
		// saved DBAppBean row.
		if (!ValidateHelper.isHogeValidData(mContext, module_list, false)) {
			if(!isMultiAppModle()){
				List<DBAppBean> dbAppBeans = Util.getFinalDb().findAll(DBAppBean.class);
				DBAppBean dbAppBean;
				if (dbAppBeans != null && dbAppBeans.size() > 0) {
					dbAppBean = dbAppBeans.get(0);
					if (dbAppBean != null && !TextUtils.isEmpty(dbAppBean.getData())) {
						try {
							JSONObject json = new JSONObject(dbAppBean.getData());
							JSONObject jsonObject = new JSONObject(JsonUtil.parseJsonBykey(json, "menus"));
							module_list = JsonUtil.parseJsonBykey(jsonObject, "list");
							Log.i("TAG-CONFIG", "从数据库中获取模块列表数据");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Last fallback: main.json's module_list. If config_map is null, module_list stays invalid
		// and getAppModule keeps the current list.
		if (!ValidateHelper.isHogeValidData(mContext, module_list, false)) {
			if (config_map != null) {
				module_list = config_map.get("module_list");
				Log.i("TAG-CONFIG", "模块列表数据来源：" + (Variable.IS_APK_CONFIG ? "apk内部配置" : "SD卡最新配置"));
			}
		}
		getAppModule(module_list);
	}

	/**
	 * Both flags come from the response: database clearing runs inline and cache clearing runs as
	 * a ClearCacheTask.
	 */
	private static void checkClearData(boolean clear_database, boolean clear_cache) {
		if (clear_database) {
			Util.clearDatabase();
		}
		if (clear_cache) {
			new ClearCacheTask(mContext, false, null).execute();
		}

	}

	/**
	 * Stores the module-config uniqueid and the release configuration URL. A JSONException from
	 * malformed text is printed and leaves the earlier values in place.
	 */
	private static void getReleaseCinfigs(String releaseConfigs) {
		try {
			JSONObject json = new JSONObject(releaseConfigs);
			SharedPreferenceService.getInstance(mContext).put("module_up_uniqueid", JsonUtil.parseJsonBykey(json, "uniqueid"));
			Variable.RELEASE_CONFIGURE_URL = JsonUtil.parseJsonBykey(json, "url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the navigators uniqueid and replaces Variable.NAV_IDS with the nav_ids array read as
	 * strings; a JSONException is printed and changes nothing further.
	 */
	@SuppressWarnings("unchecked")
	private static void getNavigators(String navigators) {
		try {
			JSONObject json = new JSONObject(navigators);
			SharedPreferenceService.getInstance(mContext).put("nav_uniqueid", JsonUtil.parseJsonBykey(json, "uniqueid"));
			Variable.NAV_IDS = JsonUtil.getJsonList(JsonUtil.parseJsonBykey(json, "nav_ids"), String.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as getNavigators for custom templates: the uniqueid goes to preferences and the
	 * tpl_ids array goes to Variable.DIY_IDS.
	 */
	@SuppressWarnings("unchecked")
	private static void getDiyTpls(String diy_tpls) {
		try {
			JSONObject json = new JSONObject(diy_tpls);
			SharedPreferenceService.getInstance(mContext).put("diy_up_uniqueid", JsonUtil.parseJsonBykey(json, "uniqueid"));
			Variable.DIY_IDS = JsonUtil.getJsonList(JsonUtil.parseJsonBykey(json, "tpl_ids"), String.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取所有子模块
	 * @param list String
	 */
	@SuppressWarnings("unchecked")
	public static void getAppModule(String list) {
		// Replaces mAppList and mAppMap with at most the first five parsed modules, in list order.
		// If the text is not a JSON array or yields no modules, both collections keep their
		// previous contents. For example, seven modules give five entries and the last two are
		// dropped. mAppMap is keyed by module_id, so a repeated id keeps the later bean in the map
		// while both stay in the list.
		List<ModuleBean> dataList = null;
		try {
			JSONArray jsonArray = new JSONArray(list);
			dataList = JsonUtil.parseModuleList(jsonArray);
			LogUtil.d("TAG-CONFIG","主模块个数："+dataList.size());
		} catch (Exception e) {
			LogUtil.e("getAppModule:" + e.getMessage());
		}

		if (dataList == null || dataList.size() == 0) {
			return;
		}
		// Clears only after a successful non-empty parse, so a bad list never empties the existing
		// tabs.
		mAppList.clear();
		mAppMap.clear();
		for (ModuleBean bean : dataList) {
			mAppList.add(bean);
			mAppMap.put(bean.getModule_id(), bean);
			// Checks after adding, so exactly tabMenuMaxCount entries are kept when more are
			// given.
			if (mAppList.size() == tabMenuMaxCount) {
				break;
			}
		}
	}
	
	//设置主界面样式
	public static Class<? extends Activity> getMainActivity(){
		// Maps ui_uniqueid to the main Activity class by reflection and updates the shared mainUI
		// field. The value must equal a MainUI constant name exactly, because MainUI.valueOf
		// throws on an empty or unknown name. tabbed picks MultiTabActivity in multi-app mode;
		// drawer and any constant without its own case use MainSlideActivity.
		mainUI = MainUI.valueOf(getMultiValue(config_map,"ui_uniqueid",""));
		Class<? extends Activity> cls = null;
		switch (mainUI) {
		case tabbed:
			if(isMultiAppModle()){
				cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MultiTabActivity");
			}else{
				cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainTabActivity");
			}
			break;
		case drawer:
			cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideActivity");
			break;
		case drawerList:
			cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainDrawerActivity");
			break;

		case drawerRight:
			cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideOnlyRightActivity");
			break;

		default:
			cls = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideActivity");
			break;
		}
		return cls;
	}
	
	//获取主界面样式
	public static MainUI getMainUI(){
		// Leaves the mainUI field untouched. Because valueOf receives the raw value, it throws a
		// NullPointerException when ui_uniqueid is absent.
		return MainUI.valueOf(config_map.get("ui_uniqueid"));
	}
	
	//获取子模块tab样式
	public static int getMenuStyle() {
		return readMenuStyle();
	}

	public static void initVariable() {
		Variable.PACKAGE_NAME = mContext.getPackageName();
		Variable.APP_VERSION_CODE = String.valueOf(Util.getVersionCode(mContext));
		Variable.APP_VERSION_NAME = Util.getVersionName(mContext);

		Variable.APISECRET = ConvertUtils.toBoolean(getMultiValue(systemset_map, "apiSecret", CONFIG_STR_FALSE));

		String hasInvitationCode = getMultiValue(config_map, "attrs/hasInvitationCode", CONFIG_STR_FALSE);
		Variable.HAS_INVITATIONCODE = hasInvitationCode != null && hasInvitationCode.equals(CONFIG_STR_TRUE);

		Variable.APP_NAME_EN = getMultiValue(baseset_map, "useragent", "");
		Variable.APP_NAME = getMultiValue(config_map, "app_name", Util.getString(R.string.app_name));
		if (TextUtils.isEmpty(Variable.APP_NAME_EN)) {
			try {
				Variable.APP_NAME_EN = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
			} catch (Exception e) {
				Variable.APP_NAME_EN = "appname_en";
			}
		}

		Variable.APP_ID = getMultiValue(config_map, "app_id", "");
		Variable.APP_KEY = getMultiValue(config_map, "appkey", "");

		Variable.API_SITE_ID = getMultiValue(config_map, "API_Site_ID", "");
		Variable.API_IS_PLUS = getMultiValue(config_map, "isPlusData", "");

		Variable.APP_CONFIG_VERSION_NAME = getMultiValue(config_map, "version", "");
		Variable.ANDROID_ID = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appid", "");
		Variable.ANDROID_KEY = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appkey", "");
		Variable.CUSTOMER_ID = getMultiValue(config_map, "customer_id", "");
		Variable.CUSTOMER_KEY = getMultiValue(config_map, "customer_key", "");

		Variable.CHILD_CUSTOMER_ID = getMultiValue(config_map, "child_customer_id", "");

		Variable.IS_MXU_DEBUG = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/debug", CONFIG_STR_FALSE));

		Variable.APP_LANGUAGE = getMultiValue(config_map, "attrs/appLanguage","Chinese");

		Variable.SharePrefixforContent = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/addSharePrefixforContent", CONFIG_STR_TRUE));
		Variable.ShareTitleReplacementSuffix = getMultiValue(config_map, "attrs/shareTitleReplacementSuffix","");
		Variable.OPEN_FONT_SIZE = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/systemWordSize", CONFIG_STR_FALSE));

		Variable.HASDANMU = ConvertUtils.toInt(getMultiValue(config_map, "attrs/movieHasBarrage", "0"));
		Variable.DANMUDEFAULTSTATE = ConvertUtils.toInt(getMultiValue(config_map, "attrs/danmuDefaultState", CONFIG_STR_FALSE));

		Variable.API_KEY = getMultiValue(config_map, "appkey", "");
		Variable.APP_SECRIET = getMultiValue(config_map, "appsecret", "");

		Variable.APP_USER_AGENT = getMultiValue(baseset_map, "useragent", Variable.CUSTOMER_ID);

		Variable.SHARE_URL_DEFAULT = getMultiValue(baseset_map, "shareUrlDefault", "");
		Variable.SHARE_Default_Link = getMultiValue(baseset_map, "shareDefaultLink", "");

		Variable.APP_AUTO_KILL = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/android_auto_kill", CONFIG_STR_TRUE));

		// 地理经纬度
		if (Util.isEmpty(Variable.LAT)) {
			Variable.LAT = getMultiValue(config_map, "baseset/city_latitude", "");
		}
		if (Util.isEmpty(Variable.LNG)) {
			Variable.LNG = getMultiValue(config_map, "baseset/city_longitude", "");
		}

		Variable.CITY_NAME = getMultiValue(config_map, "baseset/city","");

		Variable.isShowLocationChangeView = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/showLocationOperate", CONFIG_STR_FALSE));

		//状态栏设置
		Variable.STATUSBAR_ALLOCHROMASIA = !TextUtils.isEmpty(getMultiValue(config_map, "attrs/statusbar_color", ""));

		Variable.MAIN_COLOR = getMultiColor(config_map, "attrs/colorScheme", "#ff0000");
		Variable.openTranslationAnimation = getMultiNum(config_map, "attrs/openTranslationAnimation", 0);

		//启动广告页是否刷新
		Variable.HAS_REFRESH_AD = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/hasRefreshAdvertisement", CONFIG_STR_FALSE));

		//Push
		Variable.PUSH_TYPE = getMultiValue(config_map, "attrs/push_type", "getui");

		Variable.ListScroll2TopAction = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/ListScroll2TopAction","0"));
		/**第三方*/
		ThirdPlatVariable.initVariable(config_map);

		/** 新浪微博 */
		Variable.SINA_SUNSUMER_KEY = getMultiValue(config_map,"thirdparty/CompShare/sina_key", "");
		Variable.SINA_APP_SECRET = getMultiValue(config_map,"thirdparty/CompShare/sina_secret", "");
		Variable.SINA_REDIRECT_URL = getMultiValue(config_map,"thirdparty/CompShare/sina_redirecturi", "");

		/** 微信(包括朋友圈、收藏等) */
		Variable.WEIXIN_APP_ID = getMultiValue(config_map,"thirdparty/CompShare/weixin_key", "");
		Variable.WEIXIN_SECRET = getMultiValue(config_map, "thirdparty/CompShare/weixin_secret","");

		/** 腾讯QQ和QQ空间 */
		Variable.TENCENT_ZONE_APP_ID = getMultiValue(config_map, "thirdparty/CompShare/qq_android_key","");
		Variable.TENCENT_ZONE_APP_KEY = getMultiValue(config_map, "thirdparty/CompShare/qq_android_secret","");
		/** 钉钉 */
		Variable.DINGTALK_APP_ID = getMultiValue(config_map, "thirdparty/CompDDShareSDK/Android_DingTalk_AppId","");
		/** 有赞云*/
		Variable.YOUZAN_KDT_ID = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_kdt_id","");
		Variable.YOUZAN_USER_AGENT = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_ua","");
		Variable.YOUZAN_APPID = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appid","");
		Variable.YOUZAN_APPSECRET = getMultiValue(config_map, "thirdparty/CompYouZan/youzan_appsecret","");
		if("111111".equals(Variable.YOUZAN_APPID) || "111111".equals(Variable.YOUZAN_APPSECRET)){
			Variable.YOUZAN_APPID = "";
			Variable.YOUZAN_APPSECRET = "";
		}

		/** M-Agent*/
		Variable.MAGENT_SPOT_TAG = getMultiValue(config_map, "thirdparty/CompMAgent/spotTag","");
		Variable.MAGENT_RECOMMENT_ID = getMultiValue(config_map, "thirdparty/CompMAgent/recommend_id","");

		/**支付宝*/
		Variable.BEECLOUD_APPID = getMultiValue(config_map, "thirdparty/CompPayUnion/beacloud_id","");
		Variable.BEECLOUD_APPSECRET = getMultiValue(config_map, "thirdparty/CompPayUnion/becloud_secret","");

		AlipayKeys.DEFAULT_PARTNER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
		AlipayKeys.DEFAULT_SELLER = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_pid", "");
		AlipayKeys.PRIVATE = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_private_key", "");
		AlipayKeys.PUBLIC = getMultiValue(config_map, "thirdparty/CompPayUnion/alipay_public_key", "");

		/**融云*/
		Variable.RONGIM_APPKEY = getMultiValue(config_map, "thirdparty/CompRongIM/android_key","YOUR_RONGIM_APP_KEY");

		/**广告*/
		Variable.ADCDSP_APPID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_appid","");
		Variable.ADCDSP_Mix_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_mix_feed_postid","");
		Variable.ADCDSP_CARD_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_card_feed_postid","");
		Variable.ADCDSP_Banner_Mix_POSTID = getMultiValue(config_map,"thirdparty/CompAdCDSP/cdsp_mix_banner_postid","");
		Variable.ADCDSP_Banner_CARD_POSTID = getMultiValue(config_map,"thirdparty/CompAdCDSP/cdsp_card_banner_postid","");
		Variable.ADCDSP_CARD_LIST_POSITION = getMultiNum(config_map, "thirdparty/CompAdCDSP/cdsp_card_feed_position", 0);
		Variable.ADCDSP_Mix_LIST_POSITION = getMultiNum(config_map, "thirdparty/CompAdCDSP/cdsp_mix_feed_position",0);
		Variable.ADCDSP_SPLASH_POSTID = getMultiValue(config_map, "thirdparty/CompAdCDSP/cdsp_splash_postid","");
		Variable.ADCDSP_SPOT_FEED_POSTID =getMultiValue(config_map,"thirdparty/CompAdCDSP/cdsp_spot_feed_postid","");
		Variable.ADCDSP_SPOT_FEED_POSITION = getMultiNum(config_map,"thirdparty/CompAdCDSP/cdsp_spot_feed_position",0);
		Variable.ADCDSP_NEWSDetail_POSTID =getMultiValue(config_map,"thirdparty/CompAdCDSP/cdsp_newsDetail_postid","");
		/**Facebook*/
		Variable.FACEBOOK_APP_ID = getMultiValue(config_map,"thirdparty/CompFacebookSDK/android_appID","");
		//开屏广告间隔时间
		Variable.startAdIntervalTime = getMultiNum(config_map,"attrs/startAdIntervalTime",0);

		/**hub*/
		Variable.ADHUB_APPID=getMultiValue(config_map, "thirdparty/CompAdHub/android_adhub_appid","");
		Variable.ADHUB_AD_ID_SETS=getMultiValue(config_map,"thirdparty/CompAdHub/android_ad_id_sets","");
		Variable.ADHUB_SPLASH_AD_ID=getMultiValue(config_map,"thirdparty/CompAdHub/android_adhub_splash_id","");
		//浏览历史时间
		Variable.BROWSEHISTORY_SHOW_CURRENTTIME = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/browseHistoryShowCurrentTime","0"));
		Variable.UploadOpen = false;
		Variable.SOCKETSTATISTICURL=getMultiValue(config_map,"baseset/socketStatisticsUrl","");
		//下拉刷新样式
		Variable.HGRefreshStyle = getMultiValue(config_map, "attrs/HGRefreshStyle", "0");
		//视频缓存
		Variable.VIDEOCACHE = TextUtils.equals(getMultiValue(config_map,"attrs/openVideoCache", "0"),"1");

		if(!Util.isEmpty(getMultiValue(config_map,"baseset/cloudStatisticsLinkUrl",""))) {
			Variable.CLOUDSTATISTICURL = getMultiValue(config_map, "baseset/cloudStatisticsLinkUrl", "") + "/android/" + Variable.CUSTOMER_ID+"/"+Util.getDeviceToken(mContext)+"?secret=YOUR_STATISTICS_SECRET";
		}else {
			Variable.CLOUDSTATISTICURL = "wss://analytics.example/produce/pcontent/android/" + Variable.CUSTOMER_ID + "/" + Util.getDeviceToken(mContext) + "?secret=YOUR_STATISTICS_SECRET";
		}

		Variable.LOADIMG_BY_M2OPLUS = TextUtils.equals("1",getMultiValue(config_map,"attrs/loadimg_by_m2oplus","0"));

		//内容加后缀
		Variable.titlePostfix = getMultiValue(config_map,"attrs/titlePostfix","");
		Variable.briefPrefix = getMultiValue(config_map,"attrs/briefPrefix","");
		if(!TextUtils.isEmpty(Variable.briefPrefix)){
			Variable.briefPrefix = Variable.briefPrefix + "\n";
		}
		Variable.shareShowCollect = getMultiValue(config_map,"attrs/shareShowCollect","1");
		Variable.moviePlayerShowScreenshot = getMultiValue(config_map,"attrs/moviePlayerShowScreenshot", "1");
		Variable.shareImageIsIcon = ConvertUtils.toBoolean(getMultiValue(config_map,"attrs/shareImageIsIcon", ""));

		Variable.SEND_DATA_PLATFORM = getMultiValue(config_map,"attrs/sendDataPlatform", "");
		Variable.subscribe_button_title = getMultiValue(config_map, "attrs/subscribe_button_title", "+订阅");
		Variable.subscribed_button_title = getMultiValue(config_map, "attrs/subscribed_button_title", "已订阅");

		Variable.videoPlayEffectiveTime = ConvertUtils.toInt(getMultiValue(config_map,"attrs/videoPlayEffectiveTime","0"));
		Variable.DEFAULT_VIDEO_RATIO = ConvertUtils.toInt(getMultiValue(config_map,"attrs/videoPlayerDefaultRatio", "3"));
		//获取性能日志收集配置
		Variable.STATCOLLECT_DOMAIN = getMultiValue(config_map, "baseset/abnormal_report_url", "https://perf-reports.example");
		ShareCommonUtilInit();
		DataRequestUtil.getInstance(mContext).addCommonConfigers();
		Variable.DEVICE_TOKEN = Util.getDeviceToken(ContextUtils.getApplicationContext());
	}
	//将shareUtil初始化
	public static void ShareCommonUtilInit(){
		try {
			Class.forName("com.zenbefen.android.factory.utils.ShareCommonUtil").getMethod("init").invoke(null);
		} catch (Exception e) {
		}
	}

	public static List<String> readModuleSolidify(Map<String, String> map) {
		try {
			String tmp = getMultiValue(map, "attrs/solidify", "");
			String[] model_solidify_list = tmp.split(",");
			List<String> tmpList = new ArrayList<String>();
			for (String string : model_solidify_list) {
				tmpList.add(string);
			}
			String hasInvitationCode = getMultiValue(config_map, "attrs/hasInvitationCode", "");
			//模块固化是否添加邀请码功能
			if (tmpList.size() > 0) {
				if (TextUtils.equals(hasInvitationCode, CONFIG_STR_TRUE)) {
					if (!tmpList.contains("invitationCode")) {
						tmpList.add("invitationCode");
					}
				} else {
					if (tmpList.contains("invitationCode")) {
						tmpList.remove("invitationCode");
					}
				}
			}
			return tmpList;
		} catch (Exception e) {
			return null;
		}
	}

	//获取app的tab样式
	private static int readMenuStyle() {
		// Tab style is 1 when the config is not loaded. For tabbed and drawer layouts it is
		// attrs/tabStyle, with defaults 1 and 2 respectively, and it is 0 for every other layout.
		// This also refreshes mainUI and needs ui_uniqueid to name a MainUI constant.
		int style = 1;
		if (config_map == null) {
			return style;
		}
		mainUI = MainUI.valueOf(config_map.get("ui_uniqueid"));
		switch (mainUI) {
			case tabbed:
				style = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "1"));
				break;
			case drawer:
				style = ConvertUtils.toInt(getMultiValue(config_map, "attrs/tabStyle", "2"));
				break;
			default:
				style = 0;
				break;
		}
		return style;
	}

	/**
	 * 根据sign查询模块信息
	 *
	 * @param sign
	 * @return
	 */
	public static ModuleBean getModuleBeanBySign(String sign) {
		// Linear search of the main modules by module_id. Modules beyond the first five are never
		// found, and a null or empty sign gives null.
		if (mAppList == null || TextUtils.isEmpty(sign)) {
			return null;
		}
		for (ModuleBean appBean : mAppList) {
			if (sign.equals(appBean.getModule_id())) {
				return appBean;
			}
		}
		return null;
	}

	/**
	 * 是否为更多模块（不在主模块中或配置了tabar_navi）
	 *
	 * @param sign
	 * @return
	 */
	public static boolean isMoreModule(String sign) {
		// A sign counts as "more" when it is not among the main modules, or when its module file
		// sets attrs/tabar_navi to a true value.
		if (!mAppMap.containsKey(sign) || ConvertUtils.toBoolean(getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/tabar_navi", "0"))) {
			return true;
		}
		return false;
	}

	public static String decodeJosn(String json) {

		// Empty input and any DES3 failure both give null, so callers cannot tell a missing file
		// from an undecodable one.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			String result = DES3.decode(json);
			return result;
		} catch( Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encode(String json) {
		// Counterpart of decodeJosn: empty input or an encoding error yields null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			String result = DES3.encode(json);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Map<String, String> getModuleData(String sign) {
		// Gives null when the module file is missing, undecodable or not a JSON object.
		return toMap(getModuleDataString(sign));
	}
	
	/**
	 * Synchronized, so concurrent readers of main.json take turns; the source follows
	 * getConfigString's rules.
	 */
	public synchronized static String readConfig(Context context) throws Exception{
		String result =  getConfigString("main.json");
		return result;
	}

	public static String getModuleDataString(String sign) {
		// Reads "module_<sign>.json" once per sign and caches the decoded text in mConfigString
		// until the next initConfigData. A missing file is cached as null as well, so it is not
		// retried. Example: sign "news" reads "module_news.json".
		if (TextUtils.isEmpty(sign)) {
			return null;
		}
		String result = "";
		if (mConfigString.containsKey(sign)) {
			result = mConfigString.get(sign);
		} else {
			result = ConfigureUtils.getConfigString("module_" + sign
					+ ".json");
			mConfigString.put(sign, result);
		}
		return result;
	}

	public static String getNavData(String fileName) {
		// Nav files are named "nav_<name>.json" and are not cached, so each call reads and decodes
		// the file again.
		return getConfigString("nav_" + fileName
				+ ".json");
	}

	//==================================== 获取值 =================================
	public static String getMultiValueByMain(Map<String, String> m_map, Map<String, String> b_map, String m_key, String def) {
		// Uses the same key for the module map and the fallback map.
		return getMultiValueByMain(m_map, b_map, m_key, m_key, def);
	}

	public static String getMultiValueByMain(Map<String, String> m_map, Map<String, String> b_map, String m_key, String b_key, String def) {
		// Takes the module value first, then the base map's value, then def, with an empty string
		// counting as missing at each step. Example: m_map lacks the key and b_map holds "5", so
		// the result is "5".
		String multiValue = getMultiValue(m_map, m_key, "");

		if (!TextUtils.isEmpty(multiValue)) {
			return multiValue;
		} else {
			multiValue = getMultiValue(b_map, b_key, "");
			if (!TextUtils.isEmpty(multiValue)) {
				return multiValue;
			} else {
				return def;
			}
		}
	}

	public static int getMultiColorByMain(Map<String, String> m_map, Map<String, String> b_map, String m_key, String b_key, String def) {
		// The chosen string, or def, is converted to an int color by ColorUtil.
		return ColorUtil.getColor(ConfigureUtils.getMultiValueByMain(m_map, b_map, (m_key), (b_key), (def)));
	}

	public static int getMultiNumByMain(Map<String, String> m_map, Map<String, String> b_map, String m_key, String b_key, int def) {
		// Converts the found value with ConvertUtils.toInt, using def as its fallback. If anything
		// throws, the int value of Color.BLACK is returned instead.
		try {
			return ConvertUtils.toInt(ConfigureUtils.getMultiValueByMain(m_map, b_map, m_key, b_key, ""), def);
		} catch (Exception e) {
			return Color.BLACK;
		}
	}

	public static String getMultiValue(Map<String, String> map, String key, String def) {
		// Without a slash, the key is a plain lookup. With slashes, the first segment names a
		// top-level entry whose text is parsed as JSON, middle segments descend into nested
		// objects, and the last segment is read with getString. Example:
		// "thirdparty/CompShare/sina_key" parses map["thirdparty"], enters CompShare and returns
		// sina_key. A missing or empty value, a non-object step or bad JSON all give def. A null
		// map skips this branch and gets getSingleValue's result.
		if (Util.isEmpty(key)) {
			return def;
		}
		if (map != null && key.contains("/")) {
			String[] keys = key.split("/");
			int keyLength = keys.length;
			String value = "";
			value = getSingleValue(map, keys[0], "");
			if (TextUtils.isEmpty(value)) {
				return def;
			}
			try {
				JSONObject json_config = new JSONObject(value);
				// Walks only the middle segments: for a three-part key this runs once, and for a
				// two-part key not at all.
				for (int i = 1; i < keyLength - 1; i++) {
					json_config = json_config.getJSONObject(keys[i]);
				}
				if (json_config != null && json_config.has(keys[keyLength - 1])) {
					value = json_config.getString(keys[keyLength - 1]);
					if (!TextUtils.isEmpty(value)) {
						return value;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return def;
		}
		return getSingleValue(map, key, def);
	}
	
	public static int getMultiColor(Map<String, String> map, String key, String def){
		return ColorUtil.getColor(getMultiValue(map, key, def));
	}
	
	public static int getMultiNum(Map<String, String> map, String key, int def){
		try {
			// Parses with Integer.valueOf: a missing key yields def, but a non-integer value such
			// as "1.5" or "abc" yields 0, not def.
			return Integer.valueOf(getMultiValue(map, key, String.valueOf(def)));
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static float getMultiFloatNum(Map<String, String> map, String key, int def){
		try {
			// Float version of getMultiNum: "1.5" gives 1.5f, a missing key gives def, and
			// unparseable text gives 0.
			return Float.valueOf(getMultiValue(map, key, String.valueOf(def)));
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static String getSingleValue(Map<String, String> map, String key, String def) {
		// Empty stored values count as missing. The fallback is def, or "" when def is null or
		// empty, so this never returns null.
		if (map == null || TextUtils.isEmpty(key)) {
			return TextUtils.isEmpty(def) ? "" : def;
		}
		String value = map.get(key);
		if (TextUtils.isEmpty(value)) {
			return TextUtils.isEmpty(def) ? "" : def;
		}
		return map.get(key);
	}

	/**
	 * 将json数据转换成map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> toMap(String jsonData) {
		// Flattens one level of a JSON object into strings. Nested objects and arrays come back as
		// their JSON text, numbers and booleans as their string form, and keys and values are
		// trimmed. Example: {"a":1,"b":{"c":"d"}} gives a→"1" and b→"{"c":"d"}". Empty input or
		// invalid JSON gives null.
		if (Util.isEmpty(jsonData)) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonData);
			for (Iterator<String> iterator = json.keys(); iterator.hasNext();) {
				String key = iterator.next();
				String value = json.getString(key);
				map.put(key.trim(), value.trim());
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage()+"======"+jsonData);
			map = null;
		}
		return map;
	}

	/**
	 * 根据multi_key获取url，并追加参数
	 */
	public static String getUrl(Map<String, String> map, String multi_key, Map<String, String> params) {
		// Resolves the URL with common parameters first, then appends the extra params.
		return getUrl(getUrl(map, multi_key), params);
	}

	/**
	 * 获取url，无公共参数
	 */
	public static String getUrl(String url, Map<String, String> params){
		// Appends each entry as key=value, putting "&" before it unless the text so far ends with
		// "?". Values are not URL-encoded, and their order follows the map's iteration. Example:
		// "h?" with a=1 then b=2 gives "h?a=1&b=2".
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if(params != null && params.size() > 0){
			for(Map.Entry<String, String> entry:params.entrySet()){
				if(!sb.toString().endsWith("?")){
					sb.append("&");
				}
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * 根据multi_key获取url，加公共参数
	 */
	public static String getUrl(Map<String, String> map, String multi_key) {
		// An empty key gives "" with no parameters; otherwise the found value, possibly "",
		// receives the common parameters.
		if (TextUtils.isEmpty(multi_key)) {
			return "";
		} else {
			return getUrl(getMultiValue(map, multi_key, ""));
		}
	}

	/**
	 * 根据multi_key获取url，按hasCommon获取公共参数
	 */
	public static String getUrl(Map<String, String> map, String multi_key, boolean hasCommon) {
		if (TextUtils.isEmpty(multi_key)) {
			return "";
		} else {
			return getUrl(getMultiValue(map, multi_key, ""), hasCommon);
		}
	}

	/**
	 * 加入公共参数以及公共配置
	 */
	public static String getUrl(String url) {
		// If no name=value pair after a separator character is found, "?" is appended so the first
		// common parameter starts the query. For example, "h/list" becomes "h/list?" before
		// DataRequestUtil's parameters are added.
		Pattern pattern = Pattern.compile("[\\\\?|&](.+?)=([^&?]*)");
		Matcher matcher = pattern.matcher(url);
		if (!matcher.find() || TextUtils.isEmpty(matcher.group(0))) {
			url += "?";
		}
		Map<String, String> map = DataRequestUtil.getInstance(mContext).getHttpParams();
		return getUrl(url, map);
	}

	public static String getUrl(String url, boolean hasCommon) {
		Pattern pattern = Pattern.compile("[\\\\?|&](.+?)=([^&?]*)");
		Matcher matcher = pattern.matcher(url);
		if (!matcher.find() || TextUtils.isEmpty(matcher.group(0))) {
			url += "?";
		}
		// Same as getUrl(String), except hasCommon is passed on to DataRequestUtil to pick the
		// parameter set.
		Map<String, String> map = DataRequestUtil.getInstance(mContext).getHttpParams(hasCommon);
		return getUrl(url, map);
	}

	public static Map<String, String> replaceMap(Map<String, String> map, String key, String value) {
		// Mutates and returns the given map: a null map returns null, and an empty key or value
		// leaves the map unchanged.
		if (map == null) {
			return null;
		}
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return map;
		} else {
			map.remove(key);
			map.put(key, value);
		}
		return map;
	}

	public static String checkNode(String value, String def) {

		// Treats the literal text "null", which org.json's getString produces for JSON null, the
		// same as an empty value. Example: ("null", "0") gives "0", and ("null", "null") gives "".
		if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
			return value;
		} else {
			if (!TextUtils.isEmpty(def) && !TextUtils.equals(def, "null")) {
				return def;
			} else {
				return "";
			}
		}

	}

	public static Fragment getFragment(Bundle data) {
		if (data == null) {
			return null;
		}
		String sign = data.getString("sign");
		Fragment fragment = null;

		ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);

		String url = "";
		if (moduleBean != null) {
			url = moduleBean.getOutlink();
		}

		// A local file sign is used as the URL only when the module has no outlink of its own.
		if (!TextUtils.isEmpty(sign) && sign.startsWith("file://") && TextUtils.isEmpty(url)) {
			url = sign;
		}
		if (TextUtils.isEmpty(url)) {
			url = data.getString("outLink");
		}
		
		if (!TextUtils.isEmpty(url) 
				&& (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
			try {
				String host = new URL(url).getHost();
				// Hosts containing any of the three YouZan markers open in YouZanWebFragment, and
				// any other URL in X5OutLinkFragment. A URL that java.net.URL rejects leaves
				// fragment null, which this branch then returns.
				if (host.contains(Constants.YouZanSign1) || host.contains(Constants.YouZanSign2) || host.contains(Constants.YouZanSign3)) {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "YouZanWebFragment");
				} else {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5OutLinkFragment");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			boolean isMainTab = data.getBoolean("maintab");
			// Without a matching module, the sign is replaced by the literal "sign"; maintab is
			// read and written back unchanged.
			data.putString("sign", moduleBean == null ? "sign" : moduleBean.getModule_id());
			data.putString("outLink", url);
			data.putBoolean("maintab", isMainTab);
			if (fragment != null) {
				fragment.setArguments(data);
			}
			return fragment;
		} else {
			try {
				Map<String, String> map = ConfigureUtils.getModuleData(sign);
				String module_id = getMultiValue(map, "module_id", "");
				String sign_tmp = getMultiValue(map, "native_ui", "");
				Bundle bundle = data;
				// Explicit native_ui and module_id extras in the bundle override the module file's
				// values.
				if (!TextUtils.isEmpty(bundle.getString("native_ui"))) {
					sign_tmp = bundle.getString("native_ui");
					module_id = bundle.getString("module_id");
				}
				// Inside a list container, mix list styles 1, 8, 10, 11, 12 and 13 switch to their
				// "Sub" variants; for example, ModMixListStyle8 loads ModMixListStyle8SubFragment.
				if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", sign_tmp)) {
					sign_tmp = "ModMixListStyle1Sub";
				}
				if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", sign_tmp)) {
					sign_tmp = "ModMixListStyle8Sub";
					
				}
				
				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", sign_tmp)){
					sign_tmp = "ModMixListStyle10Sub";
				}
				
				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", sign_tmp)){
					sign_tmp = "ModMixListStyle12Sub";
				}
				
				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", sign_tmp)){
					sign_tmp = "ModMixListStyle11Sub";
				}
				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", sign_tmp)){
					sign_tmp = "ModMixListStyle13Sub";
				}
				String uniqueid = ConfigureUtils.getMultiValue(map, "uniqueid", "");

				String className = Variable.GENERAL_PACKAGE_NAME + sign_tmp + "Fragment";
				// A module_id whose entry in the module map is "0" gets MoreFragment. shopUserList
				// depends on login, giving LoginFragment without a user token and UCenterFragment
				// with one. hospital_list depends on attrs/showOrderFunctions being "0", and
				// anything else loads <native_ui>Fragment.
				if (map != null && "0".equals(map.get(module_id))) {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "MoreFragment");
				} else {
					if ("shopUserList".equals(sign_tmp)) {
						if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
						} else {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
						}
					} else if ("hospital_list".equals(sign_tmp)) {
						if ("0".equals(getMultiValue(map, "attrs/showOrderFunctions", ""))) {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
						} else {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
						}
					} else {
						fragment = ReflectUtil.getFragment(className);
					}
				}
				// The bundle's sign becomes the module file's uniqueid, or "" when it has none.
				data.putString("sign", uniqueid);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(e.getMessage());
			}

		}

		if (fragment == null) {

			// 读取模块配置中的外链URL
			moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
			// Fallback when no class loaded: a module with an outlink opens it in OutLinkFragment.
			if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getOutlink())) {
				String style = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");
				fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
				ModuleBean bean = moduleBean;
				boolean isMainTab = data.getBoolean("maintab");
				data.putString("sign", bean.getModule_id());
				data.putString("outLink", bean.getOutlink());
				data.putBoolean("maintab", isMainTab);
			}
		}

		// For a sign such as "abc/News", this loads GENERAL_PACKAGE_NAME + "NewsFragment" and sets
		// sign to "abc"; any further segments are ignored.
		if (fragment == null && sign.contains("/")) {
			String[] signs = sign.split("/");
			if (signs != null && signs.length > 1) {
				fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + signs[1] + "Fragment");
				data.putString("sign", signs[0]);
			}
		}
		if (fragment == null) {
			try {
				// Applies the same "first/Class" split to the outLink extra.
				String outLink = data.getString("outLink", "");
				if (!Util.isEmpty(outLink) && outLink.contains("/")) {
					String[] signs = outLink.split("/");
					if (signs != null && signs.length > 1) {
						fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + signs[1] + "Fragment");
						data.putString("sign", signs[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// For "news?id=5&type=2", the module file for "news" is resolved as in the native
			// branch, and id=5 and type=2 are copied into the bundle as strings. A pair with an
			// empty value, such as "a=", is skipped.
			if (fragment == null && sign.contains("?")) {
				String newSign = sign.substring(0, sign.indexOf("?"));
				String params = sign.substring(sign.indexOf("?") + 1);
				Map<String, String> map = ConfigureUtils.getModuleData(newSign);
				String module_id = getMultiValue(map, "module_id", "");
				String sign_tmp = getMultiValue(map, "native_ui", "");
				Bundle bundle = data;
				if (!TextUtils.isEmpty(bundle.getString("native_ui"))) {
					sign_tmp = bundle.getString("native_ui");
					module_id = bundle.getString("module_id");
				}
				if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", sign_tmp)) {
					sign_tmp = "ModMixListStyle1Sub";
				}
				if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", sign_tmp)) {
					sign_tmp = "ModMixListStyle8Sub";

				}

				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", sign_tmp)){
					sign_tmp = "ModMixListStyle10Sub";
				}

				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", sign_tmp)){
					sign_tmp = "ModMixListStyle12Sub";
				}

				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", sign_tmp)){
					sign_tmp = "ModMixListStyle11Sub";
				}
				if(data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", sign_tmp)){
					sign_tmp = "ModMixListStyle13Sub";
				}
				String uniqueid = ConfigureUtils.getMultiValue(map, "uniqueid", "");

				String className = Variable.GENERAL_PACKAGE_NAME + sign_tmp + "Fragment";

				if (map != null && "0".equals(map.get(module_id))) {
					fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "MoreFragment");
				} else {
					if ("shopUserList".equals(sign_tmp)) {
						if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
						} else {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
						}
					} else if ("hospital_list".equals(sign_tmp)) {
						if ("0".equals(getMultiValue(map, "attrs/showOrderFunctions", ""))) {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
						} else {
							fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
						}
					} else {
						fragment = ReflectUtil.getFragment(className);
					}
				}
				if (!Util.isEmpty(params) && params.contains("&")) {
					String[] paramList = params.split("&");
					if (paramList != null && paramList.length > 0) {
						for (String p :paramList) {
							if (!Util.isEmpty(p) && p.contains("=")) {
								String[] ps = p.split("=");
								if (ps.length > 1) {
									data.putString(ps[0], ps[1]);
								}
							}
						}
					}
				} else if (!Util.isEmpty(params) && params.contains("=")) {
					String[] ps = params.split("=");
					if (ps.length > 1) {
						data.putString(ps[0], ps[1]);
					}
				}
				data.putString("sign", uniqueid);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}

		// For non-web paths the arguments are attached only here, after every bundle edit.
		if (fragment != null) {
			fragment.setArguments(data);
		}
		return fragment;
	}

	public static ColorStateList getMenuTextColor(){
		// Pressed and non-pressed menu text colors from attrs, both defaulting to white.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed }, // pressed
				new int[] { -android.R.attr.state_pressed }, // not pressed
			    };
			int[] colors = new int[] {
				getMultiColor(config_map, "attrs/menuTextPressColor", "#FFFFFF"),
				getMultiColor(config_map, "attrs/menuTextNormalColor", "#FFFFFF"),
			};
			return new ColorStateList(states, colors);
	}

	private static boolean isDesnityOf18x9() {
		// True for screens taller than 16:9; for example, 2160 by 1080 gives 2.0, which exceeds
		// about 1.78. The float factor avoids integer division.
		return Variable.HEIGHT * 1.0f / Variable.WIDTH > 16 / 9f;
	}

	public static boolean existGuideRes() {
		// A guide exists when there is any guide image asset or a raw resource named
		// "guide_video".
		return getGuidePicPath().size() > 0 || ReflectResourceUtil.getRawId(mContext, "guide_video") != 0;
	}

	public static List<String> getGuidePicPath() {
		// Lists root asset names starting with "guide_18_" on tall screens, or "guide_16_"
		// otherwise. If none match, every "guide_" name is taken, which mixes both sets. It
		// returns bare names in listing order, and an IOException yields whatever was collected so
		// far.
		String[] picList;
		List<String> picPathList = new ArrayList<String>();
		try {
			picList = mContext.getAssets().list("");
			int size;
			if (isDesnityOf18x9()) {
				size = picList.length;
				for (int i = 0; i < size; i++) {
					if (picList[i].startsWith("guide_18_")) {
						picPathList.add(picList[i]);
					}
				}
			} else {
				size = picList.length;
				for (int i = 0; i < size; i++) {
					if (picList[i].startsWith("guide_16_")) {
						picPathList.add(picList[i]);
					}
				}
			}
			if (picPathList.size() == 0) {
				size = picList.length;
				for (int i = 0; i < size; i++) {
					if (picList[i].startsWith("guide_")) {
						picPathList.add(picList[i]);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return picPathList;
	}
	
	/**
	 * 获取网络加载中的动画
	 */
	public static void getLoadingGifView(Context context, LinearLayout gifLayout) {
		// Uses the default loading gif resource.
		getLoadingGifView(context, gifLayout, R.raw.request_layout_gif);
	}
	/**
	 * 获取网络加载中的动画
	 */
	public static void getLoadingGifView(Context context, LinearLayout gifLayout, int res) {
		// A null layout does nothing. The square's side is screen width times
		// loadingImageWidthAsScreenRatio; for example, 1080 px at a ratio of 0.1 gives 108 by 108.
		// The size is computed on the first call only and reused afterwards.
		if (gifLayout == null) {
			return;
		}
		ImageView imgView = new ImageView(context);
		ThemeUtil.setGifResource(context, imgView, res);
		if (gifpl == null) {
			minWidth = (int) (Variable.WIDTH * ConvertUtils.toFloat(getMultiValue(config_map, "loadingImageWidthAsScreenRatio", null), 0.1f));
			minHeight = minWidth;
			gifpl = new LinearLayout.LayoutParams(minWidth, minHeight);
		}
		gifLayout.addView(imgView, gifpl);
	}

	/**
	 * Unparseable color strings fall back to white.
	 */
	public static int parseColor(String colorString) {
		try {
			return Color.parseColor(colorString);
		} catch (Exception e) {
		}
		return Color.WHITE;
	}
	
	/**
	 * Returns the input unchanged when Color.parseColor accepts it, and "#FFFFFF" otherwise.
	 */
	public static String checkColor(String colorString) {
		try {
			Color.parseColor(colorString);
			return colorString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "#FFFFFF";
	}

	/**
	 * Reads a top-level config_map entry directly without path support; any failure, including a
	 * null config_map, gives white.
	 */
	public static int parseAttrColor(String key) {
		try {
			return Color.parseColor(config_map.get(key));
		} catch (Exception e) {
		}
		return Color.WHITE;
	}

	public static void changeSubModule(String sign, boolean isSub) {
		// Writes to the "module" preferences opened in init(); commit writes synchronously before
		// returning.
		preferences.edit().putBoolean(sign, isSub).commit();
	}

	public static void mappingHomeBackground(String uri, String imgSign) {
		// The uri itself is the key, while getHomeBackground reads only the fixed "home_bg" key.
		preferences.edit().putString(uri, imgSign).commit();
	}

	public static String getHomeBackground() {
		return preferences.getString("home_bg", "");
	}
	public static void setHomeBackground(String homeBackground) {
		preferences.edit().putString("home_bg", homeBackground).commit();
	}


	public static int getUnderLineColor(Map<String, String> map){
		return getMultiColor(map, "attrs/button_backgroundcolor", "#000000");
	}

	public static ColorStateList getItemBgSelector() {
	 	int[][] states = new int[][]{
	                    new int[]{-android.R.attr.state_selected},
	                    new int[]{android.R.attr.state_selected},
	            };
	 	// Alpha is the configured ratio times 255, truncated, so the default 0.2 gives 51. The RGB
	 	// parts come from the normal and press colors, which are white by default, and the press
	 	// color is bound to the selected state.
	 	int[] colors = new int[]{
	 			Color.argb((int)(255 * ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgNormalAlpha", "0.2"), 0.2f))
				 		, Color.red(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF"))
				 		, Color.green(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF"))
				 		, Color.blue(getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF"))),
	 			Color.argb((int)(255 * ConvertUtils.toFloat(getMultiValue(config_map, "menuItemBgPressAlpha", "0.2"), 0.2f))
						, Color.red(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF"))
						, Color.green(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF"))
						, Color.blue(getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF"))),
				};
	 	return new ColorStateList(states, colors);
	 }

	public static ColorStateList getTabTextColor(Map<String, String> map) {
		// The selected tab uses the button color, default "#3d9ac6"; unselected tabs use the
		// column font color, default "#999999".
		int buttonColor = getMultiColor(map, "attrs/button_backgroundcolor", "#3d9ac6");
		int normalColor = getMultiColor(map, "attrs/CompColumnBar/columnFontColor", "#999999");
		int[][] states = new int[][] {
				new int[] { -android.R.attr.state_selected }, // not selected
				new int[] { android.R.attr.state_selected } // selected
		};
		int[] colors = new int[] {normalColor, buttonColor };
		return new ColorStateList(states, colors);
	}

	@Deprecated
	public static int getButtonColor(Map<String, String> map) {
		// An empty or unparseable button color falls back to Variable.MAIN_COLOR.
		try{
			String value = getMultiValue(map, "attrs/button_backgroundcolor", "");
			if (Util.isEmpty(value)) {
				return Variable.MAIN_COLOR;
			}
			return Color.parseColor(value);
		}catch(IllegalArgumentException e){
			return Variable.MAIN_COLOR;
		}
	}

	public static int getNavbarBackgroundColor(Map<String, String> map) {
		// Tries the module's navBarBackground, then the global attrs value, then MAIN_COLOR,
		// moving on whenever Color.parseColor throws IllegalArgumentException.
		try{
			return Color.parseColor(getMultiValue(map, "attrs/navBarBackground", ""));
		}catch(IllegalArgumentException e){
			try{
				return Color.parseColor(getMultiValue(config_map, "attrs/navBarBackground", ""));
			}catch(IllegalArgumentException t){
				return Variable.MAIN_COLOR;
			}
		}
	}

	public static List<String> readSharePlat() {
		// Returns the comma-split share platform names. A non-empty result comes from
		// Arrays.asList and is fixed size, while an absent value gives an empty ArrayList.
		String sharePlat = "";
		List<String> list = new ArrayList<>();
		try {
			sharePlat = getMultiValue(config_map, "attrs/share_plant", "");
			if (!TextUtils.isEmpty(sharePlat)) {
				list = Arrays.asList(sharePlat.split(","));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public	static	boolean	isAboutUs(String	key)	{
		return "about_us".equals(key);
	}

	public static String getAboutUsUrl(Map<String, String> map) {
		// Built from api_map's userInfo/aboutUs_url with the common parameters added.
		return getUrl(api_map, "userInfo/aboutUs_url");
	}

	public static String getJuBaoUrl(Map<String, String> map) {
		return getUrl(map, "jubao");
	}

	public static boolean hasSeparatorline() {
		// Reads top-level hasSeparatorline, with "null" or empty treated as "0"; only the value 1
		// enables it.
		return ConvertUtils.toInt(checkNode(config_map.get("hasSeparatorline"), "0"), 0) == 1;
	}

	public static String getWeatherUrl(String cityname) {
		// getUrl already ensured a query, so the city is appended with "&", unencoded, and a null
		// name becomes "weather".
		return getUrl(api_map, "weather/weather_index") + "&name=" + (cityname == null ? "weather" : cityname);
	}

	public static String getWeatherCloudUrl(String cityname) {
		// Same as getWeatherUrl, except the city goes in a "city_name" parameter.
		return getUrl(api_map, "weather/weather_index") + "&city_name=" + (cityname == null ? "weather" : cityname);
	}

	public static void checkInBase(final Context mContext, String sign) {
		// Without a user token it opens the login screen instead. Otherwise it requests
		// userInfo/m_membersign: a valid response with status "1" shows the credit animation, and
		// any other status or a parse error shows the sign-failure toast. A network error shows a
		// no-connection or connection-error toast depending on connectivity.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			Go2Util.goLoginActivity(mContext, sign);
			return;
		}
		DataRequestUtil.getInstance(mContext).request(getUrl(api_map, "userInfo/m_membersign"), new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if(ValidateHelper.isHogeValidData(mContext, response, Util.getString(R.string.sign_failure) + "！")){
					try {
						CheckInBean checkInBean = JsonUtil.getCheckInBean(response);
						if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
							ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCopywriting_credit(), "", 0, true);
						} else {
							CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String message) {
				if (!Util.isConnected()) {
					CustomToast.showToast(mContext, R.string.no_connection, 0, 101);
				} else {
					CustomToast.showToast(mContext, R.string.error_connection, 0, 101);
				}
			}
		});
	}

	public static void addIngoreView(View view) {
	}

	public static void removeIngoreView(View view) {
	}
	
	/**
	 * Result of the async init: onFinish(null) on success and onFinish("failed") on any exception,
	 * delivered on the UI thread.
	 */
	public static interface InItCallBack{
		public void onFinish(String value);
	}
}
