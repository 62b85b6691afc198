/*
 * Holds the app's process-wide settings and session state as public static fields: server keys,
 * storage paths, screen metrics, user profile, ad switches and location data. Each field has a
 * default until other code assigns it. The one method, initDefaultModule, reads mCusAppList and
 * overwrites MODULE_FIXED, so it should run after that list is filled and before the count is
 * read. The package-name fields near the end are derived from GENERAL_PACKAGE_NAME once, when the
 * class is initialized.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.YoudaoAdBean;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is static and only MARKET_ID and INDEX are final, so any code in the process can
 * read or replace these values at any time, and none of it is synchronized.
 */
public class Variable {
    //公共的变量
    public static String SHARE_URL_DEFAULT = "";
    public static String SHARE_Default_Link = "";
    public static String RECOMMEND_USER_URL = "";

    /**
     * Stays 0 until screen metrics are stored, so code that divides by it must run after that
     * assignment.
     */
    public static int WIDTH;

    /**
     * TUWENOL专用ID
     */
    public static String TUWENOL_SORT_ID = "";

    /**
     * Starts null, unlike the many string fields that start empty, so readers must check for null.
     */
    public static CustomAdBean adBean = null;
    //包名
    public static String PACKAGE_NAME = "";
    //版本名
    public static String APP_VERSION_NAME = "0.0.0";
    //版本号
    public static String APP_VERSION_CODE = "0";
    //app配置版本名
    public static String APP_CONFIG_VERSION_NAME = "0.0.0";
    //用户打开app意愿时间点 ,用这个来判断 app存活，用户打开过会删除
    public static String OPENSHOWQUICKENTRY = "";
    //是否第一次安装应用
    public static boolean IS_FIRST_INSTAL = false;
    //是否过滤系统的后退按键
    public static boolean InterceptSystemBackAction = false;

    public static String DINGTALK_APP_ID = "";
    public static String FACEBOOK_APP_ID = "";
    public static String APP_ID = "";
    //签名key
    public static String APP_KEY = "";
    public static String APP_SECRIET = "";

    //multiapp的id
    public static String MULTI_APP_ID = "";
    /**
     * A fixed key string rather than a setting, though it is not final and could be reassigned.
     */
    public static String MODULE_DATE = "moduledata";

    //存储版本激活列表，主要用于DiyColumn中，动态刷新列表
    public static ArrayList<String> DIY_IDS;
    /**
     * Defaults to 0 because Java zero-fills static ints that have no initializer.
     */
    public static int videoPlayEffectiveTime;

    //品牌管理-空间id
    public static String CUSTOMER_ID = "";
    //品牌管理-机构KEY
    public static String CUSTOMER_KEY = "";
    //品牌管理-关联空间ID
    public static String CHILD_CUSTOMER_ID = "";
    //评论跳转结果，主要用于发表评论后返回列表跳转到评论列表，点击评论统计的处理
    public static boolean COMMENT_RESULT = false;

    //默认条数
    public static int DEFAULT_COUNT = 20;
    //是否debug
    public static boolean IS_DEBUG = true;
    /**
     * A separate flag from IS_DEBUG, with the opposite default of false.
     */
    public static boolean IS_MXU_DEBUG = false;
    //是否接收push消息
    public static boolean IS_RECEIVE_NOTIFY = true;
    //系统SDK版本
    public static int SDK_VERSION = 0;
    //默认的log TAG
    public static String DEFAULT_LOG_TAG = "appplant";
    //打开次数
    public static int OPEN_TIME = 0;
    //数据库名字
    public static String DATABASE_NAME = "";
    //数据库版本
    public static int DATABASE_VERSION = 1;
    //根目录
    public static String FILE_PATH = "";
    /**
     * Empty until a path is assigned, so joining file names onto it before then yields a bare
     * relative name.
     */
    public static String CONFIG_PATH = "";
    //图片缓存目录
    public static String IMAGE_PATH = "";
    //log存放目录
    public static String LOG_PATH = "";
    //全局IP地址
    public static String NET_IP;
    /** 查询外网IP的地址 */
    public static String NET_IP_URL = "http://pv.sohu.com/cityjson?ie=utf-8";
    //app名字
    public static String APP_NAME = "";
    //app英文名字
    public static String APP_NAME_EN = "";

    public static String APP_PROPERT = "";

    /**
     * Left null, unlike READED_ITEM_IDS below, which starts as an empty set; callers must check
     * NAV_IDS before iterating it.
     */
    public static ArrayList<String> NAV_IDS;
    //本地记录标示
    public static Set<String> READED_ITEM_IDS = new HashSet<String>();
    /**
     * Defaults to false until some refresh sets it.
     */
    public static boolean HAS_REFRESH_AD = false;
    //是否开启引导页
    public static boolean IS_FIRST_OPEN = true;
    //相关apk是否成功获取配置信息
    public static boolean IS_APK_CONFIG = true;
    //第一次安装时分享
    public static boolean RECOMMENDAPPS_OPEN = false;
    //用于登陆密码找回
    public static String user_name;
    //验证码
    public static String pwd;

    //单个应用服务区别标示
    public static final String MARKET_ID = "4";

    // 文字尺寸级别，0 小，1 中，2 大
    public static int CONTENT_TEXT_SIZE_LEVEL = 1;
    /**
     * One of only two final fields, so its value cannot change at runtime.
     */
    public static final String INDEX = "index";

    //android Id和key
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    //相关配置
    public static String API_KEY = "";
    public static String MODULE_API_KEY = "";
    public static String API_IS_PLUS = "";
    public static String API_SITE_ID = "";
    //存储DEVICE_TOKEN
    public static String DEVICE_TOKEN = "";
    //是否存在密码
    public static String IS_EXIST_PASSWORD = null;

    /**
     * On by default, while IS_DEBUG also defaults to true.
     */
    public static boolean CRASH_2_FILE = true;

    public static String MAGENT_RECOMMENT_ID = "";
    public static String MAGENT_SPOT_TAG = "";

    /**
     * Starts at the first tab, index 0.
     */
    public static int CURRENT_MAIN_TAB_INDEX = 0;

    /**
     * 错误处理
     */
    public static String ERRORCODE = "ErrorCode";
    /**
     * Paired with ERRORCODE: both are key names, not error values.
     */
    public static String ERRORTEXT = "ErrorText";

    //相关的主题颜色
    public static int MAIN_COLOR;
    //相关的系统通知栏高度
    public static int BARHEIGHT;

    public static int LEFT_RIGHT_DISTANCE = 200;//可拉取页面距左右边距需求分辨率960*540

    //相关服务名字集合
    public static List<String> SERVICE_NAMES = new ArrayList<String>();
    // 主要模式  1：3欢导航，2：侧滑导航
    public static int MAIN_TYPE = 1;

    /**
     * Off by default.
     */
    public static boolean OPEN_FONT_SIZE = false;

    public static int ACTIONBAR_ALPHA = 229;

    public static String BOOKSTACK_BOOKCARDID = "";
    public static boolean HAS_BOOKSTACK_BOOKCARDID = false;

    public static float DESITY = 1;

    /**
     * VIRTUAL_HEIGHT and HEIGHT are zero-filled like WIDTH until measured values are stored.
     */
    public static int VIRTUAL_HEIGHT;
    public static int HEIGHT;

    public static String GID = "";

    public static boolean NO_WIFI_NO_PIC = false;

    public static boolean VIDEO_CAN_GESTURE = true;

    public static boolean STATUSBAR_ALLOCHROMASIA = false;

    public static boolean NEWS_CAN_CHECKREFRESH = false;
    /**
     * 30 * 60 * 1000 evaluates to 1,800,000, which is thirty minutes in milliseconds. It is an
     * int, far below the int limit.
     */
    public static int NEWS_CHECKREFRESH_TIME = 30 * 60 * 1000;

    /**
     * The card spacing and colour defaults are plain numbers and hex colour strings such as
     * "#ffffff" that other code can overwrite.
     */
    public static int Card_Vertical_Space = 10;
    public static int Card_Horizontal_Space = 0;
    public static String Card_Color = "#ffffff";
    public static String DividerColor = "#cbcbcb";
    public static boolean APISECRET = false;

    /**
     * Empty until an installation id is stored.
     */
    public static String GETUI_INSTALLATIONID = "";

    /**
     * Builds the module order in two passes over mCusAppList. It first takes every entry whose
     * is_open is "1", then appends every entry whose is_open is "2", and drops any other value,
     * including null. For example, is_open values [2,1,0,1] give [b1,b3,b0] and set MODULE_FIXED
     * to 2.
     */
    public static ArrayList<ModuleBean> initDefaultModule() {
        ArrayList<ModuleBean> list = new ArrayList<ModuleBean>();
        // If mCusAppList has been set to null, an empty list is returned and MODULE_FIXED keeps
        // its previous value.
        if (Variable.mCusAppList != null) {
            for (ModuleBean bean : Variable.mCusAppList) {
                if ("1".equals(bean.getIs_open())) {
                    list.add(bean);
                }
            }
            // Taken between the two passes, so it counts only the "1" entries. Those entries
            // occupy the front of the returned list.
            MODULE_FIXED = list.size();
            // The second pass keeps the original list order among the "2" entries.
            for (ModuleBean bean : Variable.mCusAppList) {
                if ("2".equals(bean.getIs_open())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Starts as an empty list, so initDefaultModule on an untouched class returns an empty list
     * and sets MODULE_FIXED to 0.
     */
    public static ArrayList<ModuleBean> mCusAppList = new ArrayList<ModuleBean>();

    /**
     * Initialized empty; nothing shown here keeps it in step with mCusAppList.
     */
    public static Map<String, ModuleBean> mCusAppMap = new HashMap<>();

    /**
     * Starts empty; filled elsewhere.
     */
    public static ArrayList<String> mFixedAppIconList = new ArrayList<String>();

    /**
     * The default of 4 holds only until initDefaultModule runs and replaces it with the count of
     * is_open "1" modules.
     */
    public static int MODULE_FIXED = 4;    //固定应用显示个数

    public static String SEND_DATA_PLATFORM;

    public static boolean HAS_NEW_FONT = false;//是否有字体

    public static String APP_LANGUAGE = "Chinese";//中文版    English  英文版 德国版German

    /**
     * Null rather than empty until a push type is chosen.
     */
    public static String PUSH_TYPE = null;
    public static int DYNAMIC_TAB_DELAY = 500;//动态tab切换延时    ms

    /**
     * Null until theme data is loaded.
     */
    public static String THEME_DATA;

    public static String BEECLOUD_APPID = "";
    public static String RONGIM_APPKEY = "";

    public static String BEECLOUD_APPSECRET = "";

    //YD
    public static YoudaoAdBean YD_AD_BEAN;
    public static int HASDANMU = 0;//是否开启弹幕功能
    public static int DANMUDEFAULTSTATE = 0;//默认弹幕状态 隐藏0  显示1
    public static boolean VIDEOCACHE = false;//收费视频是否缓存

    /**
     * Not final, unlike MARKET_ID, so it can be reassigned.
     */
    public static int REQUEST_MEDIA_PROJECTION = 1234;
    public static Intent CAPTUREINTENT;
    /**
     * CAPTUREINTENT starts null and CAPTURERESULT starts 0 until both are assigned.
     */
    public static int CAPTURERESULT;

    /**
     * A boolean here, while the forced-binding flag declared next is the string "0" and must be
     * compared as text.
     */
    public static boolean IS_BIND_MOBILE = false;//是否绑定手机号

    /**
     * 是否强制绑定手机号
     */
    public static String IS_FORCE_MOBILE_BIND = "0";

    public static boolean LOADIMG_BY_M2OPLUS = false;//是否需要M2oPlus 加载图片
    public static boolean EMU_MAC = false;//模拟器的标识
    public static boolean EMU_SIZE = false; //模拟器的标识

    public static String SUBSCRIBE_IS_BROADCAST = "";
    /**
     * Starts as an empty list of view objects that is shared across the process.
     */
    public static List<SliderImageViewBase> COMP_SLIDE_LAYOUT_LIST = new ArrayList<SliderImageViewBase>();

    public static String IMAGE_EDIT = "";
    public static String VIDEO_EDIT = "";
    // -------------------------------------------------------------------
    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    public static String MOD_XX_IM_TOKEN = "";
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static boolean MOD_XX_IS_LOGIN = false;
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_SALT = "";
    public static String MOD_XX_CURRENCY_NAME = "";

    public static String MOD_XX_CURRENCY_ICON = "";
    // -------------------------------------------------------------------

    public static boolean SharePrefixforContent = true;

    public static boolean IsSingleUploading = false;

    public static boolean UploadOpen = false;

    public static String HGRefreshStyle = "0";

    /**
     * Null until a parent view is stored; readers must check before use.
     */
    public static ViewGroup VIEW_PARENT = null;

    public static boolean HAS_INVITATIONCODE = false;

    public static String SETTING_AUTH_ID = ""; //类型  一般用于绑定优惠券的卡包ID

    public static String InterceptSystemBackSign = "";
    /**
     * Starts at -1, below any list index, so no position counts as chosen until one is set.
     */
    public static int selectedPosition = -1;//用于某些模块判断选择了哪个位置

    /**
     * Uses the same -1 starting value as selectedPosition.
     */
    public static int currentHomePosition = -1;//用于切换首页位置
    public static int DEFAULT_VIDEO_RATIO = 3;//默认视频模块内容的image显示比例  1:显示原图比例   3：显示 3:2   4:显示4:3
    public static String MIX8_CITY_NAME = "";
    public static String LOCAL_COLUMN_NAME = "";
    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";

    public static String HOURLY_LAST_CONTENT_ID = "";

    /**
     * Null by default, unlike most string flags here, which start empty.
     */
    public static String moviePlayerShowScreenshot;
    public static boolean B2FShowImg = false;//是否显示证件图片

    public static String SHW_ORGANIZATION = "";
    public static String SHW_APPLICATIONID = "";

    /**
     * Uses an int with 0 and 1, as its comment notes, rather than a boolean.
     */
    public static int openTranslationAnimation = 0;//是否开启翻译动画    0关闭   1开启
    public static String HOTLINE2_AUTHNAME = "";
    public static String HOTLINE2_AUTHPHONE = "";

    public static boolean ListScroll2TopAction = false; //列表滚动到顶部的action

    /**
     * SOCKETSTATISTICURL and CLOUDSTATISTICURL start empty, while STATCOLLECT_DOMAIN below starts
     * null.
     */
    public static String  SOCKETSTATISTICURL= "";
    public static String CLOUDSTATISTICURL = "";

    public static String STATCOLLECT_DOMAIN;

    public static boolean isClickTuiSong = false;//是否是点击拉起程序  冷启动
    public static String APP_USER_AGENT = "";
    /**
     * Null, while APP_USER_AGENT above starts as an empty string, so the two need different
     * checks.
     */
    public static String webviewDefaultAgent;

    public static String ShareTitleReplacementSuffix;
    /**
     * These string fields start empty and are filled at runtime.
     */
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_KDT_ID = "";
    public static String YOUZAN_APPID = "";
    public static String YOUZAN_APPSECRET = "";
    public static String YOUZAN_OPEN_USER_ID = "";
    public static String YOUZAN_USER_AGENT = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String YOUZAN_COOKIE_VALUE = "";

    public static String SortEd;//排序ed 如录播时的1 直播0
    /**
     * Off by default.
     */
    public static boolean shareImageIsIcon = false;

    public static String briefPrefix;//内容页简介前缀
    public static String titlePostfix;//列表标题后缀

    /**
     * A string rather than a boolean; its comment gives "0" and "1" as the values.
     */
    public static String forceShowAdImage = "";//是否强制显示广告图  默认用0  1：强制显示

    public static boolean CLEAR_CACHE = false;
    public static boolean CLEAR_DB = false;
    /**
     * Defaults to true.
     */
    public static boolean APP_AUTO_KILL = true;//是否重启app   true 自动重启  false  不重启
    public static String shareShowCollect;//用于某些模块的 分享收藏和编辑按钮

    public static boolean Mix12NeedRefreshCityDataList = false;

    /**
     * A long that starts at 0L until a refresh time is stored.
     */
    public static long Mix12SubscribeRefreshTime = 0L;

    public static boolean newsAudioPlay = false;

    /**
     * Null until a manager instance is stored.
     */
    public static MediaProjectionManager mMediaProjectionManager = null;

    public static String subscribed_button_title;
    /**
     * Both button titles start null.
     */
    public static String subscribe_button_title;

    //adhub开屏参数
    public static boolean initSuccess = false;
    /**
     * The string identifiers for this ad group start empty; the boolean switches below start
     * false.
     */
    public static String ADHUB_APPID = "";
    public static String ADHUB_AD_ID_SETS = "";
    public static String ADHUB_SPLASH_AD_ID = "";
    public static String ADHUB_NEWS_DETAIL_AD_ID = "";   //新闻详情adhubID

    public static String RELEASE_CONFIGURE_URL = "";
    //adhub中间隔时间
    public static int startAdIntervalTime = 0;

    //是否开启adhub中间页
    public static boolean IS_OPEN_ADHUB = false;
    public static boolean ADHUB_SHOW_LAUNCH = false;
    public static boolean ADHUB_SHOW_CONTENT = false;

    /**
     * May stay empty, as its own comment allows.
     */
    public static String MainModuleSign = "";//用于关联主站点，可为空

    // 用户自定义推荐位
    public static ArrayList<LauncherAdBean> launcherAdImageList;
    /**
     * Null until assigned, unlike the single adBean field, which is also null; both need checks.
     */
    public static ArrayList<CustomAdBean> adBeanList;

    /**
     * Counts are kept as strings with "0" as the default, not as numbers.
     */
    public static String MEMBER_GOLD = "0";//用户的金币数
    public static String GOLD_OR_JIFEN = "0";//金币接口  用户签到采用金币

    public static String PULL_DOWN_AD = "";//是否显示下拉广告

    public static String REGIST_PASSWORD = "";//注册保存密码
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";//是否实名认证
    public static String SETTING_USER_NAME = "";//用户名
    public static String SETTING_USER_ID = "";//用户ID
    public static String SETTING_USER_AVATAR = "";//用户头像
    public static String SETTING_USER_TYPE = "";//用户类型
    public static String SETTING_USER_MOBILE = "";//手机号
    public static String SETTING_USER_TOKEN = "";//token
    public static String SETTING_USER_EMAIL = "";//邮箱
    public static String USER_IDENTIFICATION = "";   //   用户认证使用的判断标识
    public static String USER_REAL_NAME = "";//实名姓名
    /**
     * Starts as "0", while SETTING_USER_ID starts empty.
     */
    public static String ANONYMITY_SETTING_USER_ID = "0";//匿名用户登录id
    //斑马云参数
    public static String LAT = "";
    public static String LNG = "";
    public static String CITY_NAME = "";
    /**
     * Zero-filled to false because it has no initializer.
     */
    public static boolean isShowLocationChangeView;
    //保存地图的名称（code）
    public static String LOCATION_COUNTRY = "";
    //保存地图的名称（code）
    public static String LOCATION_PROVINCE_NAME = "";
    //保存地图的名称（code）
    public static String LOCATION_CITY_NAME = "";
    //保存地图的名称（code）
    public static String LOCATION_DISTRICT_NAME = "";
    //保存地图的名称（code）
    public static String LOCATION_STREET = "";
    //保存地图的名称（code）
    public static String LOCATION_ADDRESS = "";
    //保存地图的名称（code）
    public static String LOCATION_SHORT_ADDRESS = "";
    /**
     * The credential strings for this group start empty and are filled at runtime.
     */
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String SINA_APP_SECRET = "";
    public static String TENCENT_SUNSUMER_KEY = "";
    public static String TENCENT_REDIRECT_URL = "";
    public static String TENCENT_APP_SECRET = "";
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String TENCENT_ZONE_APP_KEY = "";
    //cdsp参数
    public static boolean IS_OPEN_CDSP = true;
    public static boolean CDSP_SHOW_LAUNCH = false;//开屏是否显示
    public static boolean CDSP_SHOW_MIX_SLIDER = false;//有缘轮播图
    public static boolean CDSP_SHOW_MIX_LIST = false;//有缘列表
    public static boolean CDSP_SHOW_CONTENT = false;//详情页
    public static boolean CDSP_SHOW_SPOT_LIST = false;//Spot列表采用的是Feed
    public static boolean CDSP_SHOW_CARD_LIST = false;//CARD列表
    public static boolean CDSP_SHOW_CARD_SLIDER = false;//CARD轮播
    public static String ADCDSP_APPID = "";//注册后的ID
    public static String ADCDSP_Mix_POSTID = "";//mix的广告位ID
    public static String ADCDSP_CARD_POSTID = "";//Card的广告位ID
    public static String ADCDSP_Banner_Mix_POSTID = "";//mixbanner的广告位ID
    public static String ADCDSP_Banner_CARD_POSTID = "";//Cardbanner的广告位ID
    public static String ADCDSP_SPLASH_POSTID = "";//启动页的广告位ID
    /**
     * The list position ints start at 0.
     */
    public static int ADCDSP_CARD_LIST_POSITION = 0;//card列表中的广告位参数
    public static int ADCDSP_Mix_LIST_POSITION = 0;//mix列表中的广告位参数
    public static String ADCDSP_SPOT_FEED_POSTID = "";//SPOTfeed流列表的广告位ID
    public static int ADCDSP_SPOT_FEED_POSITION = 0;//SPOTfeed流列表中的广告位参数
    public static String ADCDSP_NEWSDetail_POSTID = "";//新闻详情的广告位ID

    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /**
     * Computed once during class initialization, in declaration order, giving
     * "com.zenbefen.android.factory.bean.". Assigning GENERAL_PACKAGE_NAME later does not update
     * this field or the two after it.
     */
    public static String BEAN_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "bean.";
    public static String COMP_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "comp.";
    public static String PLAYER_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "player.";

    // -------------------------------------------------------------------
    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false; //浏览历史是否显示相对时间

    /**
     * A fixed file name string that is used as a default.
     */
    public static String AD_NAME = "ad.png";
    public static String adforce = "";//是否显示启动图，0否1显示
    public static String adimg = "";//启动广告图，adtype=1时存在
    public static String adtime = "";//启动广告时间
    public static String adVideo = "";//启动视频，adtype=2时存在
    public static String is_over = "";//是否可中断，adtype=2时存在


}
