/*
 * Runs the launch screen. After the privacy-policy agreement it requests permissions and loads
 * configuration. It clears stored data when the app version has changed, then fetches the module
 * customization and app data, preferring a fresh cached copy in the local database. A fixed
 * sequence of launch ads follows: a start-unit ad, the ad api, reflectively loaded SDK ads, a
 * video, images or cached images. SkipTask timers count the display time down on pooled threads
 * and post view changes to the UI thread. goDetail then opens a clipboard link, the guide, login
 * or the main activity, and finishes this screen.
 */
package com.zenbefen.android.factory.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.adapter.MultiAdImgAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.AdDownLoadListener;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.WelcomeCircularProgress;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SystemPropertyUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.WelcomeAdVideoLayout;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompGoogleAdBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the results forwarded from
 * onRequestPermissionsResult come back into onPermissionsGranted and onPermissionsDenied, which
 * call the stored permissionCallBack.
 */
public class WelcomeActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks{
    private static final String TAG = "WelcomeActivity";
    private static final String  TAG_CONFIG= "TAG-CONFIG";
    /**
     * Set true once the user has clicked an ad and navigation has started. The countdown end and
     * the SDK onNext callback check it so they do not call goDetail a second time, and onResume
     * resets it to false.
     */
    private boolean isFinishWelcome = false;
    private Context mContext;
    /**
     * Filled only when ConfigureUtils.init succeeds. goAdMain, go2Main and goLogin all start this
     * class, so none of them should run before configuration has finished.
     */
    private Class<? extends Activity> mainActivity;
    private DataRequestUtil mDataRequestUtil;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Handshake between the lifecycle and the closed callback of the ad from getADHubData. onPause
     * clears it and onResume sets it, so an ad closed while paused only sets the flag and the jump
     * happens on the next onResume.
     */
    private boolean canJumpImmediately;
    private RelativeLayout rootView;
    private RelativeLayout ad_layout;
    private WelcomeAdVideoLayout adVideoLayout;
    private View ad_bottom_logo;
    private ImageView ad_img;
    /**
     * Assigned in initConfigureDate. ClearData, getAppData, praiseSuccess, praiseFailed and
     * getCusAppDataFromNet read it, and each runs after that assignment in the start-up chain.
     */
    private FinalDb fdb;
    private String m_up_uniqueid;
    /**
     * Chooses the skip control and timers in showAdImg, SkipTask and scrollAdImag: "1" is a text
     * countdown, "2" is text plus ring, anything else is the ring alone. It is read from
     * attrs/appJumpStyle in initADJump with "0" as default.
     */
    private String appJumpStyle = "";
    private TextView ad_jump1;
    private TextView ad_jump2;
    private LinearLayout ad_jump_layout2;
    private RelativeLayout ad_jump_layout3;
    private RelativeLayout ad_jump_layout1;
    private TextView ad_timer_tv2;
    private TextView ad_timer_tv3;
    private WelcomeCircularProgress ad_jump_progress1;
    private WelcomeCircularProgress ad_jump_progress3;
    private FrameLayout ad_container;
    /**
     * Holds whatever the reflective loadSplashAd call returns, so releseSplashAd can call its
     * no-argument cancel method in onDestroy.
     */
    Object spalshAd;

    /**
     * Pixel height given to the bottom logo in initADJump.
     */
    private int height;
    private String[] permissions;
    /**
     * Static, so when onCreate swaps in the four-entry list with READ_PHONE_STATE, the wider list
     * stays for any later instance in the same process.
     */
    private static String[] allNeedPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LinearLayout indicator_layout;
    /**
     * Two indicator drawables: index 0 for an unselected dot, index 1 for the selected one.
     * initPageIndicator builds them and changeIndicator reads them.
     */
    private Object[] page_indicatorId;
    int indicatorDiameter;
    int indicatorSpace;
    /**
     * Extra width added to the selected dot. initPageIndicator sets it from 0 dp, so selected and
     * unselected dots end up the same size.
     */
    int indicator_select_Diameter;
    private NoScrollerViewPager vp_ad_multi_img;
    /**
     * Executor of the countdown that ends the ad. SkipTask releases it when time runs out,
     * displayWelcome releases it before a single forced image, and onDestroy releases it too.
     */
    private ScheduledExecutorService skipService;
    /**
     * Executor that advances the ring every 10 ms when appJumpStyle is "2". Its own SkipTask
     * releases it once the ring is full.
     */
    private ScheduledExecutorService skipProgressService;
    /**
     * Link the app was opened with from a web page, read in onCreate. go2Main opens it after
     * starting the main activity when it is not empty.
     */
    private String h5Outlink;
    /**
     * Image urls split from the AD_IMG preference. The first entry is sent to the ad api, and a
     * non-empty list makes displayWelcome show the cached ad.
     */
    private ArrayList<String> cacheImages;
    private PermissionUtil.IPermissionCallBack permissionCallBack;
    private boolean api_loaded = false;
    /**
     * False only while displayCacheWelcome is showing a cached ad. displayWelcome falls through to
     * goDetail only when it is true, and the failure paths of the cached display set it back.
     */
    private boolean cache_ad_over = true;
    private CompGoogleAdBase mCompGoogleInitializationAd;


    private boolean isFirstShowPrivacyPolicyView = true;
    /**
     * Set by the start-unit ad when it loads within five seconds. The five-second fallback in
     * getAdDate moves on to the ad api only while it is false.
     */
    private boolean isAdLoaded = false;
    /**
     * Number of images still outstanding in loadMultiImage. It is atomic because both the loop and
     * the download callbacks decrement it.
     */
    private AtomicInteger mTotalDownloadSize = new AtomicInteger();
    /**
     * The list shown by showCustomMultiAdImg. loadMultiImage writes local file paths into it, and
     * scrollAdImag sums the display times of its entries.
     */
    private ArrayList<LauncherAdBean> currentAdImgList;
    /**
     * Indicator dots in page order, rebuilt by initPageIndicator and restyled by changeIndicator.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    /**
     * 权限申请
     */
    PermissionUtil.IPermissionCallBack mInitPermissionCallback = new PermissionUtil.IPermissionCallBack() {
        @Override
        public void permissionsGranted() {
            initData();
        }

        // Denial takes the same path as a grant: initData runs either way, so start-up continues
        // and only what later code may access differs.
        @Override
        public void permissionsDenied() {
            initData();
        }
    };

    /**
     * Guards login success so the follow-up navigation runs once. Each goLogin path sets it true
     * and the first success clears it.
     */
    private boolean isFirst;

    private boolean canInitApp = true;

    @Override
    protected void  onCreate(final Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and setContentView, so the window is
        // already translucent when the content view is set.
        setWindowTranslucent();
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate | " + System.currentTimeMillis());
        // launched again from the launcher while the task is already running
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A second launcher tap on a running task arrives as a non-root instance. Finishing it
            // returns the user to the existing task instead of starting another launch.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
            // Non-root starts from any other intent fall through and run the full start-up.
            LogUtil.i(TAG, "isTaskRoot is true then restart welcome");
        }
        Log.i("hudebo","\u8fdb\u5165\u65f6"+System.currentTimeMillis());
        mContext = this;
        BaseApplication.flag = 0;
        init();
        try {
            // The public address is looked up on a pooled thread so the network call does not
            // block onCreate. Variable.NET_IP is filled only once that thread finishes.
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    Variable.NET_IP = Util.GetNetIp();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        h5Outlink = Util.getH5OpenAppLink(this);
        // Paired with the unregister call in onDestroy. LoginEvent reaches LoginUtil through
        // onEventMainThread.
        LoginUtil.getInstance(mContext).register(mContext);
        setContentView(R.layout.welcome_layout);
        initView();
        // Everything that loads data waits for this callback: initData and the root check run only
        // once next is called.
        PrivacyPolicyUtil.showPrivacyPolicy(WelcomeActivity.this, new PrivacyPolicyUtil.AgreeListener() {
            @Override
            public void next() {
                // The welcome permission request happens only once. The flag is stored as false
                // right after the first request, and later launches call initData directly.
                if(SPUtils.getInstance().getBoolean(Constants.SHOULD_REQUEST_WELCOME_PERMISSION,true)){
                    if (Util.isNeedOtherPermission(WelcomeActivity.this)||Util.isExistAdHub()) {
                        allNeedPermissions = new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        };
                    }
                    // Request code 17 must match the code onActivityResult checks, since a trip
                    // through the settings dialog reports back there.
                    requestPermission(17,allNeedPermissions,mInitPermissionCallback);
                    SPUtils.getInstance().put(Constants.SHOULD_REQUEST_WELCOME_PERMISSION,false);
                }else{
                    initData();
                }
                // The root check runs one second later on the main handler and shows a toast only
                // when both checks report root files.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SystemUtils.checkSuFile() && SystemUtils.checkRootFile()!=null) {
                            CustomToast.showToast(mContext,getString(R.string.root_toast),100);
                        }
                    }
                },1000);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one AppLanguageUtils builds, so resources loaded by
        // this activity resolve through it.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    private void initView() {
        rootView = findViewById(R.id.welcome_layout);
        ScreenUtil.initScreenProperties(this);
        // Height-to-width ratio compared with 16:9. A 1080 by 2160 screen gives 2.0, so
        // welcome_bg_18_9 is used when it exists. A 1080 by 1920 screen gives 1.7777778, which is
        // not greater, so the default background is kept. An id of zero means the drawable was not
        // found.
        float screenHW = 1.0f * Variable.HEIGHT/Variable.WIDTH;
        int welcome_bg_id = ReflectResourceUtil.getDrawableId(mContext,"welcome_bg_18_9");
        if(screenHW>1.7777778f && welcome_bg_id!=0){
            rootView.setBackgroundResource(welcome_bg_id);
        }else{
            rootView.setBackgroundResource(R.drawable.welcome_bg);
        }
        ad_layout = findViewById(R.id.ad_layout);
        ad_img =  findViewById(R.id.ad_img);
        vp_ad_multi_img = findViewById(R.id.ad_multi_img);
        indicator_layout = findViewById(R.id.indicator_layout);
        adVideoLayout = findViewById(R.id.ad_video_layout);
        ad_jump_layout1 = findViewById(R.id.ad_jump_layout1);
        ad_jump_layout2 = findViewById(R.id.ad_jump_layout2);
        ad_jump_layout3 = findViewById(R.id.ad_jump_layout3);
        ad_jump_progress1 = findViewById(R.id.ad_jump_progress1);
        ad_jump_progress3 = findViewById(R.id.ad_jump_progress3);
        ad_jump1 = findViewById(R.id.ad_jump1);
        ad_jump2 = findViewById(R.id.ad_jump2);
        ad_timer_tv2 = findViewById(R.id.ad_timer_tv2);
        ad_timer_tv3 = findViewById(R.id.ad_timer_tv3);
        ad_bottom_logo = findViewById(R.id.ad_bottom_logo);
        ad_container = findViewById(R.id.ad_container);
        // All three skip controls call goDetail, so tapping whichever one appJumpStyle shows
        // leaves the screen at once.
        ad_jump_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout2.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        ad_jump_layout3.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail();
            }
        });
        LogUtil.i(TAG, "initView run");
    }

    private void init() {
        ThirdStatisticsUtil.initThirdStatisticsInWel(mContext);
    }

    private void initData() {
        // Reached only from the permission callbacks or directly after the agreement. It loads the
        // shared helpers and the stored unique id before configuration starts.
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        m_up_uniqueid = mSharedPreferenceService.get("m_up_uniqueid","");
        // a new app version drops the stored configuration and themes
        String old_version_name = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        SystemPropertyUtil.initSystemProperties(mContext, mSharedPreferenceService);
        try {
            // When the stored version name differs from the running one, the configuration
            // directory is deleted before ConfigureUtils.init reads it. The stored name is not
            // updated here; initConfigureDate compares it again and writes the new one, so both
            // checks see the old value during this launch.
            if (!TextUtils.equals(old_version_name, Util.getVersionName(mContext))) {
                FileHelper.deleteFile(new File(WriteConfigures.getConfigDir(mContext)));
                // Theme directories are removed only when a theme name is set.
                if (!TextUtils.isEmpty(ThemeUtil.getThemeName())) {
                    FileHelper.deleteFile(new File(ThemeUtil.getThemeDir()));
                    FileHelper.deleteFile(new File(ThemeUtil.getDarkThemeDir()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty message means success. Any other message is shown in a dialog whose only button
        // finishes the activity, so start-up stops there.
        ConfigureUtils.init(mContext, new ConfigureUtils.InItCallBack() {
            @Override
            public void onFinish(String msg) {
                Log.i(TAG_CONFIG,"\u521d\u59cb\u5316\u914d\u7f6e"+System.currentTimeMillis());
                if (TextUtils.isEmpty(msg)) {
                    mainActivity = ConfigureUtils.getMainActivity();
                    Log.i(TAG_CONFIG,"MainActivity : "+mainActivity);
                    // initConfigureDate assigns fdb and starts the data and ad chain.
                    // preLoadFragment reads the same config map, so both need the successful init.
                    initConfigureDate();
                    preLoadFragment();
                } else {
                    CustomDialog dlg = new CustomDialog(mContext);
                    dlg.setTitle(Util.getString(R.string.config_error));
                    dlg.setMessage(msg);
                    dlg.addButton(Util.getString(R.string.exit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dlg.show();
                }
            }
        });
    }

    private void preLoadFragment() {
        // Fragments are preloaded on a cached thread only when attrs/androidPreload converts to
        // true. Exceptions there are dropped, so a failed preload does not stop the launch.
        String  androidPreload = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/androidPreload","");
        if(ConvertUtils.toBoolean(androidPreload,false)){
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigureUtils.initFragment();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 清理消息
     */
    public void ClearData() {
        // Deletes every NewsHistoryBean row, since the where clause is null. initConfigureDate
        // calls it on each launch after fdb is assigned.
        LogUtil.i(TAG, "clearData run");
        fdb.deleteByWhere(NewsHistoryBean.class, null);
    }

    protected void initConfigureDate() {
        // InitUtil and the reflective SDK setup in initADCSP run before the database is opened.
        InitUtil.init(mContext);
        initADCSP();
        fdb = Util.getFinalDb();
        String old_version_name = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        try {
            // After an update, the cached app data, list, detail, navigation and tag rows are
            // removed so old responses are not reused. The two first-open preferences are stored
            // as false.
            if (!TextUtils.equals(old_version_name, Util.getVersionName(mContext))) {
                fdb.deleteByWhere(DBAppBean.class, null);
                fdb.deleteByWhere(DBListBean.class, null);
                fdb.deleteByWhere(DBDetailBean.class, null);
                fdb.deleteByWhere(NavBean.class, null);
                fdb.deleteByWhere(TagBean.class, null);
                mSharedPreferenceService.put("IS_FIRST_OPEN", false);
                mSharedPreferenceService.put("SPOT14_GUID_FIRST_OPEN", false);
            }
            // The new version name is written both in the normal path and in the catch block, so a
            // cleanup that throws is not retried on the next launch.
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
        } catch (Exception e) {
            mSharedPreferenceService.put(Constants.VERSION_NAME, Util.getVersionName(this));
            LogUtil.i(TAG, "catch exception and e is " + e.getMessage());
        }
        ClearData();

        Log.d(TAG_CONFIG, "Variable.IS_MXU_DEBUG = " + Variable.IS_MXU_DEBUG);

        // In the debug mode the configures are downloaded first and initADJump waits for
        // downloadsuccess; otherwise it runs at once.
        if (Variable.IS_MXU_DEBUG) {
            String config_params = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "config_download", "");
            WriteConfigures.downloadConfigures(mContext, true, config_params, new WriteConfigures.DownloadConfiguresListener() {
                @Override
                public void downloadsuccess() {
                    initADJump();
                }
            });
        } else {
            initADJump();
        }
    }

    private void initADJump() {
        // Runs on the UI thread because it can be reached from the download callback and it
        // changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "initADJump run");
                ad_jump1.setText(mContext.getResources().getString(R.string.jump));
                ad_jump2.setText(mContext.getResources().getString(R.string.jump));

                // Read once here; showAdImg, SkipTask and scrollAdImag all use this value later.
                appJumpStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appJumpStyle", "0");
                boolean isShowBottomLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/ad_style", "0"));
                if (isShowBottomLogo) {
                    // Logo height in dp from attrs/ad_logo_height, 160 when missing or
                    // unparseable.
                    int ad_logo_height = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/ad_logo_height", "160"), 160);

                    // the logo height is scaled by the screen ratio relative to 16:9
                    long height_unit_dp = ad_logo_height;
                    float screen_height_width = 1.0f * Variable.HEIGHT / Variable.WIDTH;
                    // The height scales with how much taller than 16:9 the screen is. For 160 dp
                    // on a 1080 by 2160 screen, if dip2px gives 480, then 2.0 * 480 / 1.7777778 is
                    // 540 pixels; a 16:9 screen keeps the 480.
                    height = (int) (screen_height_width * Util.dip2px(height_unit_dp) / 1.7777778f);
                    RelativeLayout.LayoutParams laf = (RelativeLayout.LayoutParams) ad_bottom_logo.getLayoutParams();
                    laf.height = height;
                    ad_bottom_logo.setLayoutParams(laf);
                    Util.setVisibility(ad_bottom_logo, View.VISIBLE);
                } else {
                    Util.setVisibility(ad_bottom_logo, View.GONE);
                }

                // Cached ad urls are stored as one string separated by semicolons: "a.png;b.png"
                // gives two entries and "a.png" gives one.
                String ad_img = mSharedPreferenceService.get("AD_IMG", "");
                if (!TextUtils.isEmpty(ad_img)) {
                    String[] urls = ad_img.split(";");
                    if (urls != null && urls.length > 0) {
                        cacheImages = new ArrayList<>();
                        cacheImages.addAll(Arrays.asList(urls));
                    }
                }
                // Data loading continues in getCusAppDataFromNet, whose paths all lead on to
                // getAppData.
                getCusAppDataFromNet();
            }
        });
    }

    protected void getAppData() {
        Log.d(TAG_CONFIG,"\u8fdb\u5165init\u63a5\u53e3"+System.currentTimeMillis());
        // use the cached app data while it has not timed out
        List<DBAppBean> list = fdb.findAll(DBAppBean.class);
        if (list != null && list.size() > 0) {
            DBAppBean bean = list.get(0);
            if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                String timeout = mSharedPreferenceService.get("timeout", "");
                // The stored timeout is in seconds. A value of "600" gives 600000 ms, so a row
                // saved five minutes ago (300000 ms) is still fresh; the network is skipped and
                // getAdDate runs directly.
                long timeOutMill = ConvertUtils.toInt(timeout) * 1000;
                long saveTimeMill =ConvertUtils.toLong(bean.getSavetime());
                if (System.currentTimeMillis()-saveTimeMill < timeOutMill) {
                    String data = bean.getData();
                    ConfigureUtils.initAppData(data);
                    getAdDate();
                    Log.e(TAG_CONFIG,"\u8fdb\u5165init\u63a5\u53e3 return ");
                    return;
                }
            }
        }
        // Each unique id comes from preferences with an empty default, so a first launch sends
        // them empty. The uuid comes from the configuration.
        String uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "");
        String nav_uniqueid = mSharedPreferenceService.get("nav_uniqueid", "");
        String diy_up_uniqueid = mSharedPreferenceService.get("diy_up_uniqueid", "");
        String module_up_uniqueid = mSharedPreferenceService.get("module_up_uniqueid", "");
        String theme_uniqueid = mSharedPreferenceService.get("theme_uniqueid", "");
        HashMap<String, String> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("m_up_uniqueid", m_up_uniqueid);
        param.put("nav_up_uniqueid", nav_uniqueid);
        param.put("diy_up_uniqueid", diy_up_uniqueid);
        param.put("module_up_uniqueid", module_up_uniqueid);
        param.put("theme_uniqueid", theme_uniqueid);
        String api_url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "app_api", param);
        Log.e(TAG_CONFIG, "app_api:" + api_url);
        Map<String, String> requestHeader = Util.getRequestHeader(mContext);
        requestHeader.put("RETRY_NUM", "0");
        // Success goes to praiseSuccess and errors go to praiseFailed; both paths end in
        // getAdDate.
        mDataRequestUtil.request(api_url, 5000, requestHeader, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                LogUtil.e(TAG_CONFIG,"\u8fdb\u5165init\u63a5\u53e3\u8bf7\u6c42\u6210\u529f");
                praiseSuccess(responseInfo);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                Log.e(TAG_CONFIG,"\u8fdb\u5165init\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25\uff1a"+msg);
                praiseFailed();
            }
        });
    }

    private void praiseSuccess(String responseInfo) {
        // Only a response that ValidateHelper accepts is used; anything else goes to the cached
        // fallback in praiseFailed.
        if (ValidateHelper.isHogeValidData(mContext, responseInfo)) {
            JSONObject obj;
            try {
                obj = new JSONObject(responseInfo);
                String menus = JsonUtil.parseJsonBykey(obj, "menus");
                JSONObject menusObj = new JSONObject(menus);
                String list = JsonUtil.parseJsonBykey(menusObj, "list");
                // The response is cached only when menus.list is valid. The old row is deleted
                // first so the table keeps a single entry, which getAppData and praiseFailed read
                // as item 0.
                if (ValidateHelper.isHogeValidData(mContext, list, false)) {
                    DBAppBean appBean = new DBAppBean();
                    appBean.setData(responseInfo);
                    appBean.setSavetime(System.currentTimeMillis() + "");
                    fdb.deleteByWhere(DBAppBean.class, null);
                    fdb.save(appBean);
                    Log.d(TAG_CONFIG,"\u4fdd\u5b58init\u63a5\u53e3\u6a21\u5757\u5217\u8868\u81f3\u6570\u636e\u5e93\uff1a"+list);
                }
            }catch (Exception e){}
            // Parse errors while caching are ignored. The full response is still handed to
            // initAppData here, whether or not it was saved.
            ConfigureUtils.initAppData(responseInfo);

            Log.i(TAG_CONFIG, "Variable.RELEASE_CONFIGURE_URL = " + Variable.RELEASE_CONFIGURE_URL);
            // When a release configure url is set, those configures are downloaded before the ad
            // step, and getAdDate then runs only from downloadsuccess.
            if (!TextUtils.isEmpty(Variable.RELEASE_CONFIGURE_URL)) {
                Log.i(TAG_CONFIG, "\u4e0b\u8f7drelease\u6b63\u5f0f\u5305");
                WriteConfigures.downloadConfigures(mContext, false, Variable.RELEASE_CONFIGURE_URL, new WriteConfigures.DownloadConfiguresListener() {
                    @Override
                    public void downloadsuccess() {
                        getAdDate();
                    }
                });
            } else {
                getAdDate();
            }
        } else {
            praiseFailed();
        }
    }

    private void praiseFailed() {
        // Falls back to the stored app data; with no stored row, initAppData receives null.
        String data = null;
        // fall back to the cached app data
        List<DBAppBean> list = fdb.findAll(DBAppBean.class);
        if (list != null && list.size() > 0) {
            data = list.get(0).getData();
        }
        ConfigureUtils.initAppData(data);
        getAdDate();
    }

    private void getAdDate() {
        // Database and cache clearing requested by the flags in Variable happens before any ad is
        // shown.
        checkClear();

        // A first launch with guide resources skips every ad and goes straight to goDetail, which
        // opens the guide.
        if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
            goDetail();
        }else{
            Log.d(TAG_CONFIG,"AdDate\u8bf7\u6c42\u63a5\u53e3\u65f6\u957f"+System.currentTimeMillis());
            // attrs/GoogleAdUnid is a semicolon-separated list read through Util.getSplitMap.
            // Without a start unit id, the flow goes directly to the ad api.
            Map<String, String> ad_units_map =  Util.getSplitMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/GoogleAdUnid",""),";");
            if(ad_units_map==null || TextUtils.isEmpty(ad_units_map.get(Constants.startUnitId))){
                getMXUADData();
                return;
            }
            mCompGoogleInitializationAd = CompUtil.getCompGoogleAd(mContext, ad_units_map.get(Constants.startUnitId), Constants.CompGoogleAdInitializationStyle);
            final long startTime = System.currentTimeMillis();
            if(mCompGoogleInitializationAd!=null){
                mCompGoogleInitializationAd.initAdListener(new CompGoogleAdBase.IAdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A load within five seconds shows the ad and suppresses the fallback. An
                        // ad loaded at 3200 ms is shown; one loaded at 6000 ms is only marked not
                        // loaded, since the fallback already moved on at 5000 ms.
                        if(System.currentTimeMillis()-startTime<=5000){
                            isAdLoaded = true;
                            mCompGoogleInitializationAd.showAdView();
                        }else{
                            isAdLoaded = false;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the shown ad continues with the ad api, so this ad and the later
                        // launch ad appear one after the other.
                        getMXUADData();
                    }

                    // No action on failure; the five-second fallback below moves on.
                    @Override
                    public void onAdFailedToLoad(int code) {
                    }
                });

                // Five seconds after the request, if no ad was shown in time, the flow moves on to
                // the ad api.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isAdLoaded){
                            getMXUADData();
                        }
                    }
                },5000);
            }else{
                getMXUADData();
            }
        }
    }

    private void getMXUADData() {
        // Ad rotation index: if DataConvertUtil.isRefrshToday reports true for the stored day, the
        // saved index plus one is sent, otherwise 1. With a saved index of 2 the request asks for
        // index 3, and 3 is stored for the next launch.
        long ad_current_day = mSharedPreferenceService.get("AD_CURRENT_DAY", 0l);
        int ad_start_index = 1;
        boolean isRefrashToday = DataConvertUtil.isRefrshToday(ad_current_day);
        if (isRefrashToday) {
            int savedad = mSharedPreferenceService.get("AD_STARTINDEX", 0);
            ad_start_index = savedad + 1;
        }
        // The first cached image url is appended as adimg; without a cache the parameter is left
        // off.
        String adimg =  "";
        if(cacheImages!=null && cacheImages.size()>0){
            adimg = "&adimg="+cacheImages.get(0);
        }
        mSharedPreferenceService.put("AD_CURRENT_DAY", System.currentTimeMillis());
        mSharedPreferenceService.put("AD_STARTINDEX", ad_start_index);
        String api_url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "ad_api");
        // Example result: the ad_api url followed by &adindex=3&adimg= and the first cached url.
        api_url += "&adindex=" + ad_start_index + adimg;
        mDataRequestUtil.request(api_url, 5000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.d(TAG_CONFIG,"MXUAD\u8bf7\u6c42\u63a5\u53e3\u8bf7\u6c42\u5b8c\u6210"+System.currentTimeMillis());
                // parseWelcomeAd is given the response and calls onNext when done. displayWelcome
                // is then posted to the UI thread because it changes views.
                AppJsonUtil.parseWelcomeAd(response, new AdDownLoadListener() {
                    @Override
                    public void onNext() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayWelcome();
                            }
                        });
                    }
                });
            }
        }, new HGLNet.ErrorResponseListener() {
            // A failed request still calls displayWelcome, which then works with whatever Variable
            // already holds and with the cached images.
            @Override
            public void errorResponse(String error) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayWelcome();
                    }
                });
            }
        });
    }


    /**
     * Loads the splash ad of an optional SDK by reflection. When AdCSPUtil or its listener
     * interface cannot be found, the exception path calls goDetail. The listener is a dynamic
     * proxy, so each callback arrives in invoke and is told apart by method name.
     */
    private void getADCSPData(){
        try {
            Class<?> adCSPUtilCls = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Class adCSPResponseListenerCls = Class.forName("com.zenbefen.android.factory.AdCSPResponseListener");

            Method getSplashAd = adCSPUtilCls.getMethod("getSplashAd", adCSPResponseListenerCls);
            getSplashAd.invoke(null, Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(), new Class[]{adCSPResponseListenerCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    Log.i("hudebo",method.getName());
                    // onAdLoadSuccess passes the ad view as its first argument; it replaces the
                    // regular ad layout inside ad_container.
                    if(TextUtils.equals(method.getName(),"onAdLoadSuccess")){
                        Util.setVisibility(ad_container,View.VISIBLE);
                        Util.setVisibility(ad_layout,View.GONE);
                        ad_container.addView((View) args[0]);
                    }else if(TextUtils.equals(method.getName(),"onNext")){
                        // onNext is ignored after a click, because the click has already started
                        // navigation.
                        if(!isFinishWelcome){
                            goDetail();
                        }
                    }else if(TextUtils.equals(method.getName(),"onAdLoadFailed")){
                        goDetail();
                    }else if(TextUtils.equals(method.getName(),"onClick")){
                        // The flag is set before navigating so a following onNext does not call
                        // goDetail as well. The first argument is the link handed to goAdMain.
                        isFinishWelcome = true;
                        goAdMain((String) args[0],null);
                    }
                    return null;
                }
            }));
        }catch (Exception e){
            goDetail();
        }
    }

    /**
     * Same proxy pattern for a second optional SDK. The container is made visible before loading
     * because the SDK is given ad_container to draw into.
     */
    private void getADHubData(){
        Util.setVisibility(ad_container,View.VISIBLE);
        Util.setVisibility(ad_layout,View.GONE);
        try {
            Class<?> adCSPUtilCls = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Class adCSPResponseListenerCls = Class.forName("com.zenbefen.android.factory.FactoryAdHubListener");

            Method getSplashAd = adCSPUtilCls.getMethod("loadSplashAd",Context.class,String.class,ViewGroup.class, adCSPResponseListenerCls);
            Object loadListener = Proxy.newProxyInstance(WelcomeActivity.class.getClassLoader(), new Class[]{adCSPResponseListenerCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    Log.i("hudebo",method.getName()+" args = "+args);
                    if(TextUtils.equals(method.getName(),"onAdLoaded")){
                        // nothing to do once the ad is loaded
                    }else if(TextUtils.equals(method.getName(),"onAdClosed")){
                        // Closing goes through jumpWhenCanClick, so an ad closed while the screen
                        // is paused leads to the jump only after onResume.
                        jumpWhenCanClick();
                    }else if(TextUtils.equals(method.getName(),"onAdFailedToLoad")){
                        goDetail();
                    }
                    return null;
                }
            });
            // The static loadSplashAd takes the context, Variable.ADHUB_SPLASH_AD_ID, the
            // container and the listener. Its return value is kept for releseSplashAd.
            spalshAd = getSplashAd.invoke(null,mContext, Variable.ADHUB_SPLASH_AD_ID,ad_container,loadListener);
        }catch (Exception e){
            goDetail();
        }
    }

    /**
     * While the screen is in front, canJumpImmediately is true and goDetail runs now. While paused
     * it is false, so this call only sets it and onResume performs the jump.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            goDetail();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        // Cleared on every resume, so after coming back from a clicked ad a later countdown end or
        // onNext can navigate again.
        isFinishWelcome = false;
        super.onResume();
        // On the first resume the flag is still false and nothing happens. After a pause it is
        // true only if an ad closed in the meantime, and then the deferred jump runs.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad closing during the pause defers its jump to onResume.
        canJumpImmediately = false;
    }


    private void checkClear() {
        // Both flags come from Variable. The database is cleared through Util.clearDatabase and
        // the cache through ClearCacheTask.
        if (Variable.CLEAR_DB) {
            Util.clearDatabase();
        }
        if (Variable.CLEAR_CACHE) {
            new ClearCacheTask(mContext, false, null).execute();
        }
    }


    /**
     * Shows the launch ad that applies, or moves on when there is none.
     */
    private void displayWelcome() {
        // Sources are tried in a fixed order and the first that applies returns. The order is the
        // reflective SDK ad, the second SDK ad, a video, forced images from the ad api, cached
        // images, and finally goDetail.
        if(Util.isExistAdCSP()&& Variable.IS_OPEN_CDSP && Variable.CDSP_SHOW_LAUNCH){
            getADCSPData();
            return;
        }else if(Variable.IS_OPEN_ADHUB && Variable.ADHUB_SHOW_LAUNCH){
            getADHubData();
            return;
        }else if (Variable.adBean != null && TextUtils.equals("video", Variable.adBean.getMtype()) && !TextUtils.isEmpty(Variable.adVideo)) {
            // A video needs adBean with mtype "video" and a non-empty Variable.adVideo. Its end
            // calls goDetail; once prepared, it shows the countdown with the api timings and makes
            // the layout clickable.
            Util.setVisibility(adVideoLayout, View.VISIBLE);
            adVideoLayout.setCompleteListener(new DoNextListener() {
                @Override
                public void doNext() {
                    goDetail();
                }
            });
            adVideoLayout.setVideoPreparedListener(new DoNextListener() {
                @Override
                public void doNext(String object) {
                    showAdImg(false);
                    setAdLayoutClick(Variable.adBean);
                }
            });
            adVideoLayout.setAdUrl(Variable.adVideo);
            return;
        } else if (ConvertUtils.toBoolean(Variable.forceShowAdImage)) {
            LogUtil.d("\u5f3a\u5236\u663e\u793a\u63a5\u53e3\u5e7f\u544a");
            // Forced display prefers the multi-image list, then the single image; with neither,
            // the screen moves straight on.
            if (Variable.launcherAdImageList != null && Variable.launcherAdImageList.size() > 0) {
                showCustomMultiAdImg(Variable.launcherAdImageList, Variable.adBeanList);
                return;
            } else if (!TextUtils.isEmpty(Variable.adimg)) {
                // A running skip executor is released first so the countdown started through
                // showCustomAdImg is the only one.
                if (skipService != null) {
                    ThreadPoolUtil.releaseThreadPool(skipService);
                    skipService = null;
                }
                showCustomAdImg();
                return;
            } else {
                goDetail();
                return;
            }
        } else if (cacheImages != null && cacheImages.size() > 0) {
            // Cached images are used only when the ad api gave nothing to force.
            displayCacheWelcome();
            return;
        }
        // Reached when no source applied; cache_ad_over is true here unless a cached display is
        // still running.
        if (cache_ad_over) {
            goDetail();
            LogUtil.d("\u63a5\u53e3\u6570\u636e\u8bf7\u6c42\u5b8c\u6210\uff0c\u7f13\u5b58\u663e\u793a\u5b8c\u6210");
        }
    }

    private void displayCacheWelcome() {
        // Marks a cached display in progress so displayWelcome does not also jump. Every failure
        // path below sets it back before calling goDetail.
        cache_ad_over = false;
        // The url list is read again from AD_IMG; an empty preference keeps the list built in
        // initADJump.
        String launcherCacheUrlsStr = mSharedPreferenceService.get("AD_IMG", "");
        if (!TextUtils.isEmpty(launcherCacheUrlsStr)) {
            String[] urls = launcherCacheUrlsStr.split(";");
            if (urls.length > 0) {
                cacheImages = new ArrayList<>();
                cacheImages.addAll(Arrays.asList(urls));
            }
        }

        // Several cached urls need both stored bean lists, launcher beans and ad beans. If either
        // is missing or empty, the cached ad is skipped.
        if (cacheImages.size() > 1) {
            ArrayList<LauncherAdBean> launcherBeans = null;
            String launcherAdBeanListStr = SharedPreferenceService.getInstance(mContext).get("LAUNCHER_AD_BEAN_LIST", "");
            if (!TextUtils.isEmpty(launcherAdBeanListStr)) {
                launcherBeans = JsonUtil.getJsonList(launcherAdBeanListStr, LauncherAdBean.class);
            }

            ArrayList<CustomAdBean> beans = null;
            String adBeanListStr = SharedPreferenceService.getInstance(mContext).get("AD_BEAN_LIST", "");
            if (!TextUtils.isEmpty(adBeanListStr)) {
                beans = JsonUtil.getJsonList(adBeanListStr, CustomAdBean.class);
            }

            if (launcherBeans != null && launcherBeans.size() > 0 && beans != null && beans.size() > 0) {
                showCustomMultiAdImg(launcherBeans, beans);
            } else {
                cache_ad_over = true;
                goDetail();
            }

        } else {
            // A single cached image is loaded from the first url. When it is ready, the countdown
            // uses the cached timings and the click uses the bean stored as AD_BEAN.
            loadImage(cacheImages.get(0), new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    showAdImg(true);
                    String adBeanStr = SharedPreferenceService.getInstance(mContext).get("AD_BEAN", "");
                    CustomAdBean bean = JsonUtil.getJsonBean(adBeanStr, CustomAdBean.class);
                    setAdLayoutClick(bean);
                }
                @Override
                public void onLoadFailed() {
                    // The failed cache is dropped from memory and the flag is restored before
                    // leaving.
                    cache_ad_over = true;
                    cacheImages = null;
                    goDetail();
                    LogUtil.d("\u7f13\u5b58\u663e\u793a\u5931\u8d25");
                }
            });
        }
    }

    protected void setAdLayoutClick(final CustomAdBean bean) {
        // Without a bean, no impression is reported and the layout gets no click handler; with
        // one, the impression is reported at once.
        if (bean == null) {
            return;
        }
        adShown(bean);
        ad_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickAdLayout(bean);
            }
        });
    }

    private void clickAdLayout(CustomAdBean bean) {
        if (!TextUtils.isEmpty(bean.getAd_outlink())) {
            final String outlink = bean.getAd_outlink();
            isFinishWelcome =true;
            adClick(bean);
            final Bundle mBundle = new Bundle();
            if(outlink.contains("http://")||outlink.contains("https://")){
                mBundle.putSerializable("serializable_bean",bean);
            }

            isFinishWelcome = true;
            // When attrs/startAppLoginFirst is "1" and no user token is set, login opens first and
            // the ad link opens after the first success. A cancelled login leaves the user here.
            if (TextUtils.equals("1",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/startAppLoginFirst",""))
                    && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                isFirst =true;
                LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        if(isFirst){
                            isFirst =false;
                            goAdMain(outlink,mBundle);
                        }
                    }
                    @Override
                    public void onLoginCancel(Context context) {

                    }
                });
            }else{
                goAdMain(outlink,mBundle);
            }
        }
        // The video is released after every click, including a click on an ad without an outlink.
        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    private void adShown(CustomAdBean bean) {
        // Impression report: type "1" with the impression tracker, sent to both statistics
        // helpers.
        Util.customADStatistics(mContext, "1", bean.getAd_outlink(), bean.getAd_id(), bean.getAd_title(), bean.getImptracker());
        NewsReportDataUtil.adStatistic(mContext, "1", bean.getAd_id(), bean.getAd_content_fromid(), bean.getAd_pos_id(),
                bean.getAd_name(), bean.getAd_publish_time(), bean.getAd_title());
    }


    private void adClick(CustomAdBean bean){
        // Click report: type "2" with the click tracker, plus a news report event.
        Util.customADStatistics(mContext, "2", bean.getAd_outlink(), bean.getAd_id(), bean.getAd_title(), bean.getClktracker());
        NewsReportDataUtil.adStatistic(mContext, "2", bean.getAd_id(), bean.getAd_content_fromid(), bean.getAd_pos_id(),
                bean.getAd_name(), bean.getAd_publish_time(), bean.getAd_title());
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext,"\u5e7f\u544a",bean.getAd_title(),bean.getAd_outlink()));
    }

    private void goAdMain(String outlink,Bundle mBundle) {
        // The main activity is started before Go2Util opens the ad link, and only then does this
        // screen finish with the welcome transition.
        startActivity(new Intent(mContext,mainActivity));
        Go2Util.goTo(mContext, "", outlink, "", mBundle);
        finish();
        overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
    }


    /**
     * Shows the single ad image returned by the ad api.
     */
    protected void showCustomAdImg() {
        // A ready image starts the countdown with the api timings and uses Variable.adBean for the
        // click; a failed load moves straight on.
        loadImage(Variable.adimg, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                showAdImg(false);
                setAdLayoutClick(Variable.adBean);
            }
            @Override
            public void onLoadFailed() {
                goDetail();
            }
        });
    }


    /**
     * Shows several ad images one after another in the pager.
     */
    protected void showCustomMultiAdImg(ArrayList<LauncherAdBean> launcherBeans, final ArrayList<CustomAdBean> adBeans) {
        currentAdImgList = launcherBeans;
        // Swiping is turned off so pages change only through the countdown in scrollAdImag.
        vp_ad_multi_img.setCanScroll(false);
        vp_ad_multi_img.setAdapter(new MultiAdImgAdapter(mContext, currentAdImgList, adBeans,new MultiAdImgAdapter.OnMutliAdImageClickListener() {
            @Override
            public void onMutliAdImageClick(CustomAdBean bean) {
                clickAdLayout(bean);
            }
        }));
        initPageIndicator(currentAdImgList);
        // The pager appears only after every image is accounted for. Dots are shown only for more
        // than one image, and only the first ad's impression is reported here.
        loadMultiImage(currentAdImgList, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                Util.setVisibility(vp_ad_multi_img, View.VISIBLE);
                if (currentAdImgList != null && currentAdImgList.size() > 1) {
                    Util.setVisibility(indicator_layout, View.VISIBLE);
                } else {
                    Util.setVisibility(indicator_layout, View.GONE);
                }
                showAdImg(false);
                if (adBeans != null && adBeans.size() > 0) {
                    adShown(adBeans.get(0));
                }
            }
            @Override
            public void onLoadFailed() {
                goDetail();
            }
        });
    }


    private void loadMultiImage(final ArrayList<LauncherAdBean> launcherAdBeans, final LoadingImageListener mLoadingImageListener) {
        if (launcherAdBeans != null && launcherAdBeans.size() > 0) {
            // The counter starts at the number of images and each result lowers it by one. The
            // result that brings it to zero fires the listener.
            mTotalDownloadSize.set(launcherAdBeans.size());
            for (int i = 0; i < launcherAdBeans.size(); i++) {
                String adimg = launcherAdBeans.get(i).getAdImg();
                if (TextUtils.isEmpty(adimg)) {
                    // An entry without a url fails the whole set at once and stops the loop.
                    mLoadingImageListener.onLoadFailed();
                    return;
                }
                // The file name comes from the url's last segment: for a url ending in
                // /ad/banner.jpg the name is banner. When there is no dot after the last slash,
                // the md5 of the url is used instead.
                int startIndex = adimg.lastIndexOf("/");
                int endIndex = adimg.lastIndexOf(".");
                String fileName = "";
                if (startIndex > 0 && endIndex > 0 && startIndex < endIndex) {
                    fileName = adimg.substring(startIndex + 1, endIndex);
                } else {
                    fileName = EncodeUtils.md5(adimg);
                }
                // The extension is .png unless the url contains gif anywhere, so banner.jpg is
                // stored as banner.png.
                String fileType = ".png";
                if (adimg.endsWith(".gif") || adimg.contains("gif")) {
                    fileType = ".gif";
                }
                final String finalFileName = fileName + fileType;
                File baseFile = new File(Variable.FILE_PATH, finalFileName);
                if (baseFile.exists()) {// already downloaded, use the local file
                    if (mLoadingImageListener != null) {
                        // The local path is written into currentAdImgList, the same list
                        // showCustomMultiAdImg passed in, using the loop index.
                        currentAdImgList.get(i).setAdLocalImg(Variable.FILE_PATH + finalFileName);
                        mTotalDownloadSize.getAndDecrement();
                        if (mTotalDownloadSize.get() <= 0) {
                            mLoadingImageListener.onResourceReady(null);
                        }
                    }
                } else {
                    // The index is copied into a final variable because the download callback runs
                    // later and needs the position.
                    final int finalI = i;
                    mDataRequestUtil.downLoad(adimg, Variable.FILE_PATH, finalFileName, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            if (mLoadingImageListener != null) {
                                currentAdImgList.get(finalI).setAdLocalImg(Variable.FILE_PATH + finalFileName);
                                mTotalDownloadSize.getAndDecrement();
                                if (mTotalDownloadSize.get() <= 0) {
                                    mLoadingImageListener.onResourceReady(null);
                                }
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String msg) {
                            // An error lowers the counter just as a success does. Which listener
                            // method fires depends on the result that brings the counter to zero.
                            if (mLoadingImageListener != null) {
                                mTotalDownloadSize.getAndDecrement();
                                if (mTotalDownloadSize.get() <= 0) {
                                    mLoadingImageListener.onLoadFailed();
                                }
                            }
                        }
                    },null);
                }
            }
        } else {
            mLoadingImageListener.onLoadFailed();
        }
    }


    private void loadImage(String adimg, final LoadingImageListener mLoadingImageListener) {
        // An empty url fails at once.
        if (TextUtils.isEmpty(adimg)) {
            mLoadingImageListener.onLoadFailed();
            return;
        }
        LogUtil.d("\u5e7f\u544a\u56fe\u5730\u5740\uff1a" + adimg);
        // Urls ending in .gif or containing gif are downloaded to a file named with the url's md5
        // plus .gif in Variable.FILE_PATH, and reused on later launches. The loader then reads the
        // local file.
        if (adimg.endsWith(".gif") || adimg.contains("gif")) {
            String fileName = EncodeUtils.md5(adimg) + ".gif";
            File baseFile = new File(Variable.FILE_PATH, fileName);
            if (baseFile.exists()) {// already downloaded, use the local file
                ImageLoaderUtil.loadingImg(mContext, baseFile, ad_img, R.drawable.transparent_pic);
                if (mLoadingImageListener != null) {
                    mLoadingImageListener.onResourceReady(null);
                }
            } else {
                mDataRequestUtil.downLoad(adimg, Variable.FILE_PATH, fileName, new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        ImageLoaderUtil.loadingImg(mContext, file, ad_img, R.drawable.transparent_pic);
                        if (mLoadingImageListener != null) {
                            mLoadingImageListener.onResourceReady(null);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        if (mLoadingImageListener != null) {
                            mLoadingImageListener.onLoadFailed();
                        }
                    }
                },null);
            }
        } else {
            // Other urls go straight to ImageLoaderUtil, sized to the screen's width and height,
            // and its result is passed on.
            ImageLoaderUtil.loadingImg(mContext, adimg, ad_img, R.drawable.transparent_pic, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onResourceReady(null);
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (mLoadingImageListener != null) {
                        mLoadingImageListener.onLoadFailed();
                    }
                }
            }, true, Variable.WIDTH, Variable.HEIGHT);
        }
    }


    private boolean isShowJump = false;

    private void showAdImg(boolean isCache) {
        Log.i("hudebo","\u663e\u793a\u5e7f\u544a"+System.currentTimeMillis());
        // Whether the skip control is shown comes from AD_ISOVER for a cached ad and from
        // Variable.is_over otherwise.
        if (isCache) {
            isShowJump = ConvertUtils.toBoolean(mSharedPreferenceService.get("AD_ISOVER", ""));
        } else {
            isShowJump = ConvertUtils.toBoolean(Variable.is_over);
        }
        // Display time, default 3. Values above 1000 are read as milliseconds, so "5000" becomes 5
        // seconds while "3" stays 3. A time of 0 hides the whole ad layout.
        String localAdTime = isCache ? mSharedPreferenceService.get("AD_TIME", "3") : Variable.adtime;
        int adtime3 = ConvertUtils.toInt(localAdTime, 3);
        if (adtime3 > 1000) {
            adtime3 = adtime3 / 1000;
        }
        Util.setVisibility(ad_layout, adtime3 == 0 ? View.GONE : View.VISIBLE);
        // Style "2": the text countdown ticks every second after a one-second delay, while a
        // second task adds 10 to the ring every 10 ms. For 5 seconds the ring's maximum is 5000,
        // reached after 500 runs.
        if (TextUtils.equals("2", appJumpStyle)) {
            Util.setVisibility(ad_jump_layout3, isShowJump ? View.VISIBLE : View.GONE);
            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map,ConfigureUtils.config_map,"uploadProgressColor","attrs/colorScheme","");
            ad_jump_progress3.setProgress(0);
            ad_jump_progress3.setMaxProgress(adtime3 * 1000);
            ad_jump_progress3.setProgressColor(progressColor);
            ad_jump_progress3.setBacgroundColor(-1879048192);
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(adtime3, isCache, false), 1000, 1000);
            skipProgressService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(adtime3, isCache, true), 0,10);
        } else if (TextUtils.equals("1", appJumpStyle)) {
            ThemeUtil.setTextFont(mContext, ad_jump2);
            Util.setVisibility(ad_jump_layout2, isShowJump ? View.VISIBLE : View.GONE);
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(adtime3, isCache, false), 1000, 1000);
        } else {
            // Default style: one 10 ms task both fills the ring and ends the ad; for 3 seconds it
            // stops once the ring reaches 3000. In every style the countdown starts even when the
            // skip control is hidden.
            ThemeUtil.setTextFont(mContext, ad_jump1);
            Util.setVisibility(ad_jump_layout1, isShowJump ? View.VISIBLE : View.GONE);
            int progressColor = ConfigureUtils.getMultiColorByMain(ConfigureUtils.config_map,ConfigureUtils.config_map,"uploadProgressColor","attrs/colorScheme","");
            ad_jump_progress1.setProgress(0);
            ad_jump_progress1.setMaxProgress(adtime3 * 1000);
            ad_jump_progress1.setProgressColor(progressColor);
            ad_jump_progress1.setBacgroundColor(-1879048192);
            skipService = ThreadPoolUtil.executeScheduleAtFixedRate(new SkipTask(adtime3, isCache, false), 0,10);
        }
    }

    /**
     * Counts down the ad display time and leaves the welcome page when it runs out.
     */
    class SkipTask implements Runnable {

        /**
         * Seconds left for the text countdown. In the default style it never changes and serves as
         * the ring limit.
         */
        private int displayTime;
        /**
         * Ring limit in seconds for the progress task of style "2".
         */
        private int displayProgress;
        private boolean isCache;
        private boolean isJumpProgress;

        /**
         * Each new task writes the full time into both timer texts, so the visible countdown
         * starts from the configured value.
         */
        public SkipTask(int adtime, boolean isCache,boolean isJumpProgress) {
            this.displayTime = adtime;
            this.displayProgress = adtime;
            this.isCache = isCache;
            this.isJumpProgress = isJumpProgress;
            ad_timer_tv2.setText(ConvertUtils.toString(adtime));
            ad_timer_tv3.setText(ConvertUtils.toString(adtime));
        }

        @Override
        public void run() {
            if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)) {
                if (isJumpProgress){
                    // Progress task: while the ring is below displayProgress * 1000, each run
                    // posts a step of 10. Once the ring is full it stops its own executor without
                    // navigating; the text countdown does that.
                    if (ad_jump_progress3.getProgress() <  displayProgress * 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ad_jump_progress3.setProgress(ad_jump_progress3.getProgress() + 10);
                            }
                        });
                    }else{
                        if (skipProgressService != null) {
                            ThreadPoolUtil.releaseThreadPool(skipProgressService);
                            skipProgressService = null;
                        }
                        return;
                    }
                } else{
                    // Text countdown, first run one second after start. For 3 seconds the runs at
                    // 1 s and 2 s show 2 and 1; at 3 s displayTime is 1, so the executor stops and
                    // goDetail runs.
                    if (displayTime > 1) {
                        this.displayTime--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ad_timer_tv2.setText(ConvertUtils.toString(displayTime));
                                ad_timer_tv3.setText(ConvertUtils.toString(displayTime));
                                scrollAdImag(displayTime);
                            }
                        });
                    }else {
                        if (skipService != null) {
                            ThreadPoolUtil.releaseThreadPool(skipService);
                            skipService = null;
                        }
                        // No navigation when an ad click has already started it.
                        if (isFinishWelcome)
                            return;
                        goDetail();
                    }
                }
            } else {
                // Default style: each run compares the ring with displayTime * 1000 and posts a
                // step of 10 plus a page check. When the ring is full, the executor stops and
                // goDetail runs unless an ad was clicked.
                if (ad_jump_progress1.getProgress() < displayTime * 1000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        ad_jump_progress1.setProgress(ad_jump_progress1.getProgress() + 10);
                            scrollAdImag(displayTime);
                        }
                    });
                }else{
                    if (skipService != null) {
                        ThreadPoolUtil.releaseThreadPool(skipService);
                        skipService = null;
                    }
                    if (isFinishWelcome)
                        return;
                    goDetail();
                }
            }
        }
    }

    /**
     * Index of the page the multi-image pager currently shows; it only moves forward.
     */
    private int scrollPosition = 0;

    /***
     * Moves the multi-image ad to the next page once the current image's time has passed.
     *
     * @param adtime remaining display time in seconds
     */
    private void scrollAdImag(int adtime) {
        // The running total covers every image up to and including the current one, read from each
        // bean's getAdTime as an integer.
        if (currentAdImgList != null && currentAdImgList.size() > 0 && scrollPosition < currentAdImgList.size()) {
            // total display time up to and including the current image
            int currentSumTime = 0;
            for (int i = 0; i <= scrollPosition; i++) {
                currentSumTime = currentSumTime + Integer.parseInt(currentAdImgList.get(i).getAdTime());
            }
            if (TextUtils.equals("1", appJumpStyle) || TextUtils.equals("2", appJumpStyle)) {
                // Text styles: a page advances when the remaining seconds equal the total time
                // minus that running total. With Variable.adtime "6" and images of 2 and 4
                // seconds, page 0 ends when 4 seconds remain. Page 1's total of 6 gives 0, which
                // the countdown never shows, so it stays until the end.
                if (!TextUtils.isEmpty(Variable.adtime) && Integer.parseInt(Variable.adtime) - currentSumTime == adtime) {
                    if (scrollPosition < currentAdImgList.size()) {
                        scrollPosition++;
                        vp_ad_multi_img.setCurrentItem(scrollPosition);
                        changeIndicator(scrollPosition);
                    }
                }
            } else {
                // Ring style: a page advances when the ring equals the running total in
                // milliseconds, so with times of 2 and 4 the pager moves at 2000.
                if (currentSumTime * 1000 == ad_jump_progress1.getProgress()) {
                    if (scrollPosition < currentAdImgList.size()) {
                        scrollPosition++;
                        vp_ad_multi_img.setCurrentItem(scrollPosition);
                        changeIndicator(scrollPosition);
                    }
                }
            }
        }
    }

    private void changeIndicator(int position) {
        // Positions outside the dot list are ignored.
        if (mPointViews == null || position >= mPointViews.size())
            return;
        for (int i = 0; i < mPointViews.size(); i++) {
            if (position == i) {// selected dot
                if (page_indicatorId[1] instanceof Drawable) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mPointViews.get(position).getLayoutParams();
                    // The selected dot gets drawable 1, widened by indicator_select_Diameter.
                    // Every other dot gets drawable 0 at the plain diameter.
                    params.width = indicatorDiameter + indicator_select_Diameter;
                    params.height = indicatorDiameter;
                    mPointViews.get(position).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                    mPointViews.get(position).setLayoutParams(params);
                }
            }
            if (position == i) {
                continue;
            }
            if (page_indicatorId[0] instanceof Drawable) {
                mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mPointViews.get(i).getLayoutParams();
                params.width = indicatorDiameter;
                params.height = indicatorDiameter;
                mPointViews.get(i).setLayoutParams(params);
            }
        }
    }

    public void initPageIndicator(ArrayList<LauncherAdBean> data) {
        // Dots are 5 dp with 5 dp margins on each side, grey when unselected and in
        // Variable.MAIN_COLOR when selected.
        indicatorDiameter = Util.dip2px(5);
        indicatorSpace = Util.dip2px(5);
        indicator_select_Diameter =Util.dip2px(0);
        page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#999999")), SliderIndicatorDrawable.getDotDrawable(Variable.MAIN_COLOR)};
        // The drawables are built before this check, so changeIndicator still finds them when the
        // layout is missing.
        if(indicator_layout ==null) return;
        // Rebuilt from scratch, so a second call leaves no old dots behind; the first dot added
        // starts as the selected one.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            params.leftMargin = indicatorSpace;
            params.rightMargin = indicatorSpace;
            Object imgResoucrId = null;
            if (mPointViews.isEmpty()) {
                imgResoucrId = page_indicatorId[1];// the first dot starts selected
                params.height = indicatorDiameter;
                params.width = indicatorDiameter + indicator_select_Diameter;
            } else {
                imgResoucrId = page_indicatorId[0];
            }
            if (imgResoucrId instanceof Drawable) {
                point.setBackgroundDrawable((Drawable) imgResoucrId);
            }
            mPointViews.add(point);
            indicator_layout.addView(point, params);
        }
    }

    /**
     * set window tranlucent
     */
    private void setWindowTranslucent() {
        // From KitKat on, the status and navigation bars are made translucent so the welcome
        // background can draw behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void goDetail() {

        // Navigation comes first. The video view is released afterwards and the field cleared, so
        // a second call skips it.
        goDetail2Main();

        if (adVideoLayout != null) {
            adVideoLayout.destory();
            adVideoLayout = null;
        }
    }

    private void goDetail2Main() {
        // A launcher report is sent on each call, then the choice of target runs on the UI thread.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLauncherParams(mContext));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtil.i(TAG, "goDetail run");
                // a link shared through the clipboard takes precedence
                if (!Util.isEmpty(getClipBoardContent())) {
                    // The main activity class is taken from ConfigureUtils directly here. The
                    // clipboard link is then opened through Go2Util.
                    Intent intent = new Intent(mContext, ConfigureUtils.getMainActivity());
                    startActivity(intent);
                    Go2Util.goTo(mContext, "", clipboardLink, "", null);
                    finish();
                } else if (Variable.IS_FIRST_OPEN && ConfigureUtils.existGuideRes()) {
                    // first launch shows the guide
                    if (TextUtils.equals("1",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/startAppLoginFirst",""))
                            && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                        // On a first launch with guide resources, the login-first setting puts
                        // login before the guide, which opens after the first success. A cancelled
                        // login leaves the user on this screen.
                        isFirst =true;
                        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                if(isFirst){
                                    isFirst =false;
                                    Go2Util.startDetailActivity(context, "", "Guide", null, null);
                                    finish();
                                    LogUtil.i(TAG, "onLoginSuccess was run and start guide");
                                }
                            }
                            @Override
                            public void onLoginCancel(Context context) {

                            }
                        });
                    }else{
                        LogUtil.i(TAG, "start guide");
                        Go2Util.startDetailActivity(mContext, "", "Guide", null, null);
                        finish();
                    }
                } else {
                    go2Main();
                }
            }
        });
    }

    /**
     * Link read from the clipboard. It is overwritten only by a new match, or set empty on an
     * exception.
     */
    private String clipboardLink;

    public String getClipBoardContent() {
        // When called on the UI thread, as goDetail2Main does, runOnUiThread runs the block at
        // once, so the returned field already holds the result of this read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null) {
                        return;
                    } else {
                        if (!clipboard.hasPrimaryClip()) {
                            return;
                        }
                        // An item without text makes getText return null, and the resulting
                        // exception sets the link to empty.
                        String content = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (!Util.isEmpty(content) && content.contains("[hogeLink]")) {
                            // The text after the bracketed marker is the link: content made of a
                            // note, the marker and a path splits into two parts and the path is
                            // kept. The clipboard is then overwritten with empty text so the same
                            // link is not used on the next launch.
                            String[] strArray = content.split("\\[hogeLink\\]");
                            if (strArray != null && strArray.length > 1) {
                                clipboardLink = strArray[1];
                            }
                            clipboard.setPrimaryClip(ClipData.newPlainText("Label", ""));
                        }
                    }
                } catch (Exception e) {
                    clipboardLink = "";
                }
            }
        });
        return clipboardLink;
    }


    /**
     * go to Main
     */
    private void go2Main() {
        LogUtil.i(TAG, "go2Main run");
        // With login required first and no token, goLogin takes over navigation.
        if (TextUtils.equals("1",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/startAppLoginFirst",""))
                && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            goLogin();
        }else{
            try {
                Intent intent = new Intent();
                intent.setClass(mContext, mainActivity);
                // After the main activity starts, the web-page link and then any push or intent
                // target are opened, and the screen finishes. An exception is only logged, and the
                // screen then stays.
                startActivity(intent);
                // app opened from an h5 page link
                if (!Util.isEmpty(h5Outlink)) {
                    Go2Util.goTo(mContext, "", h5Outlink, "", null);
                }
                initPushData();
                overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                finish();
            } catch (Exception e) {
                LogUtil.e("" + e);
            }
        }
    }

    private void initPushData() {
        try {
            // Two intent shapes are handled: an "extra" bundle, used only when ispush is true, or
            // flat extras. The id, when present, goes into the map passed to Go2Util.join.
            Bundle bundle = getIntent().getBundleExtra("extra");
            if (bundle != null) {
                String outlink = bundle.getString("outLink");
                String sign = bundle.getString("sign");
                String id = bundle.getString("id");
                boolean isPush = bundle.getBoolean("ispush");
                if (isPush) {
                    Map<String, String> map = null;
                    if (!TextUtils.isEmpty(id)) {
                        map = new HashMap<>();
                        map.put("id", id);
                    }
                    if (!TextUtils.isEmpty(outlink) || !TextUtils.isEmpty(sign)) {
                        // Opens only when a link or sign is present.
                        Go2Util.goTo(this, Go2Util.join(sign, "", map), outlink, "", null);
                    }
                }
            } else {
                Intent intent = getIntent();
                String outlink = intent.getStringExtra("outLink");
                intent.getStringExtra("title");
                String module_id = intent.getStringExtra("module_id");
                String id = intent.getStringExtra("id");

                Map<String, String> map = null;
                if (!TextUtils.isEmpty(id)) {
                    map = new HashMap<>();
                    map.put("id", id);
                }
                if (!TextUtils.isEmpty(outlink) || !TextUtils.isEmpty(module_id)) {
                    Go2Util.goTo(this, Go2Util.join(module_id, "", map), outlink, "", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the settings dialog's request code and 17 are handled. On a cancelled return, the
        // web location permission decides between grant and denial, and RESULT_OK counts as
        // denial. Either way the stored callback runs, which for the welcome request means
        // initData.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE || requestCode == 17) {
            if (resultCode == RESULT_CANCELED) {
                if (PermissionUtil.checkPermission(mContext, PermissionUtil.getWebLocationPermission())) {
                    permissionCallBack.permissionsGranted();
                } else {
                    permissionCallBack.permissionsDenied();
                }
            } else if (resultCode == RESULT_OK) {
                permissionCallBack.permissionsDenied();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the results to EasyPermissions makes it call onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void requestPermission(int code, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // Stored for the later callbacks. When every permission is already held, the callback runs
        // at once, before this method returns.
        this.permissions = permissions;
        this.permissionCallBack = callBack;

        if (EasyPermissions.hasPermissions(this, permissions)) {
            callBack.permissionsGranted();
        } else {
            EasyPermissions.requestPermissions(this, PermissionConstant.getPermissionText(mContext, code), code, permissions);
        }
    }

    /**
     * Called when permissions were granted; continues only once all requested ones are.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Continues only when every requested permission was granted. With 4 requested and 3
        // granted, 3 is not equal to 4, so nothing happens here and the denied one is handled in
        // onPermissionsDenied.
        if (perms != null && permissions.length == perms.size()) {
            permissionCallBack.permissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // A permanently denied permission opens the settings dialog with the same request code,
        // and the result arrives in onActivityResult. Other denials go straight to the denied
        // callback.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // permanently denied: send the user to the app settings
            new AppSettingsDialog.Builder(this).setRequestCode(requestCode).build().show();
        } else {
            if (permissionCallBack != null) {
                permissionCallBack.permissionsDenied();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super.onKeyDown, so the activity's own key-down
        // handling, back included, is skipped.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash ad is cancelled before the mContext check. mContext is still null when
        // onCreate finished early for a duplicate launcher start, and the rest is then skipped.
        releseSplashAd();
        if(mContext ==null) return;
        if (skipService != null) {
            ThreadPoolUtil.releaseThreadPool(skipService);
            skipService = null;
        }
        LoginUtil.getInstance(mContext).unregister(mContext);
        if (mDataRequestUtil != null) {
            mDataRequestUtil.cancel(mContext);
        }
        ImageLoaderUtil.clearImageCache(mContext);
    }

    private void releseSplashAd() {
        if(spalshAd ==null){
            return;
        }
        try {
            // The no-argument cancel method is looked up on the held object; failures are ignored.
            spalshAd.getClass().getMethod("cancel").invoke(spalshAd);
        }catch (Exception e){
        }

    }


    /**
     * Loads the customized module list, falling back to the cached copy.
     */
    private void getCusAppDataFromNet() {
        // Without attrs/hasModuleCustomization, the custom module list is skipped and getAppData
        // runs directly.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""))) {
            getAppData();
            return;
        }
        String api = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/app_module_customization");
        // Version code, version name and the debug flag are appended as query parameters.
        api += "&version_code=" + Util.getVersionCode(this) + "&version=" + Util.getVersionName(this) + "&debug=" + Util.getDebug();
        final String cusUrl = api;
        mDataRequestUtil.request(cusUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                // A valid response is saved under its url in the list table and parsed; an invalid
                // one skips the custom list.
                if (ValidateHelper.isValidData(mContext, responseInfo)) {
                    Util.save(fdb, DBListBean.class, responseInfo, cusUrl);
                    initCusData(responseInfo);
                } else {
                    getAppData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, the copy saved under the same url is used; with none,
                // loading continues without the custom list.
                DBListBean resultBean = (DBListBean) Util.find(fdb, DBListBean.class, cusUrl);
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getData())) {
                    initCusData(resultBean.getData());
                } else {
                    getAppData();
                }
            }
        });
    }


    /**
     * Parses the customized module list and indexes it by module id.
     *
     * @param result
     */
    protected void initCusData(String result) {
        // Module icons are parsed first. Then Variable.mCusAppList is replaced and
        // Variable.mCusAppMap is cleared and refilled, keyed by module id. getAppData runs in
        // every case.
        JsonUtil.parseFixedModuleIcon(result);
        Variable.mCusAppList = AppJsonUtil.getCustomModuleList(result);
        LogUtil.d("Variable.mCusAppList:" + (Variable.mCusAppList == null ? "null" : Variable.mCusAppList.size()));
        Variable.mCusAppMap.clear();
        if (Variable.mCusAppList != null) {
            for (ModuleBean module : Variable.mCusAppList) {
                Variable.mCusAppMap.put(module.getModule_id(), module);
            }
        }
        getAppData();
    }


    /**
     * go to login
     */
    public void goLogin(){
        // isFirst is set before opening login so only the first success starts the main activity;
        // a cancelled login leaves the user here.
        isFirst = true;
        LoginUtil.getInstance(mContext).goLogin("sign", new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                if(isFirst){
                    isFirst =false;
                    try {
                        Intent intent = new Intent();
                        intent.setClass(context, mainActivity);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_welcome_in, R.anim.anim_welcome_out);
                        finish();
                    } catch (Exception e) {
                        LogUtil.e("" + e);
                    }
                }
            }
            @Override
            public void onLoginCancel(Context context) {

            }
        });
    }
    /**
     * EventBus delivers LoginEvent on the main thread, and it is passed on to LoginUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        LoginUtil.getInstance(mContext).onEventMainThread(event);
    }

    private void initADCSP() {
        // Initializes the optional SDK with the application object through its static initSdk. If
        // the class is absent, the exception is only printed and start-up continues.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Method method = clazz.getMethod("initSdk", Application.class);
            method.invoke(null, BaseApplication.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The three checks run on a new thread after every stop. When none holds, the toast is
        // shown from that thread, so the thread first gets a Looper and then loops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean fromPush = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean fromHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean fromRe = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!(fromPush||fromHome||fromRe)) {
                    Looper.prepare();
                   CustomToast.showToast(mContext,String.format(getString(R.string.hijack_toast),Variable.APP_NAME),100);
                    Looper.loop();
                }
            }
        }).start();
    }
}
