/*
 * Base fragment for a module screen. onAttach stores the context and helper instances, and
 * onCreate reads arguments and module configuration through getModuleData. onCreateView builds
 * layout_4 once with the action bar and the subclass content, then calls initActionBar.
 * initActionBar applies the title, colors, side buttons and status-bar tinting from module_data
 * and the global config_map. Menu clicks, goBack and the swipe hooks go to the host activity or to
 * configured links. Loading and failure views are added over the content on first use. onDestroy
 * calls destoryRequest before the parent teardown.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 模块界面（Fragment）基类：根布局 layout_4 上面是导航栏 actionBar（id 1），
 * 下面是子类 getContentView 返回的内容，内容上面可以盖"加载中/加载失败"视图。
 * <p>
 * 模块标识 sign 来自 arguments 的 "sign"，模块配置 module_data = ConfigureUtils.getModuleData(sign)，
 * api_data 是其中的 "api"。arguments 里 HIDE_ACTIONBAR=1 时不显示导航栏（被别的容器嵌套时），
 * maintab=true 时是主界面的标签页（不显示返回键），index 是要切换到的子标签。
 */
public class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    /** 导航栏的id，内容放在它下面 */
    protected static final int ACTIONBAR_ID = 1;
    /** 右侧导航按钮（attrs/navigate_right_action）的菜单id */
    protected static final int NAV_RIGHT_MENU_ID = 1;

    /**
     * Set in onAttach; onCreateView falls back to the inflater's context if it is still null.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;

    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    protected FinalDb fdb;
    protected SharedPreferenceService mSharedPreferenceService;
    protected DataRequestUtil mDataRequestUtil;

    /** 根布局：导航栏 + 内容 */
    protected RelativeLayout layout_4;
    /**
     * Created in onCreateView with view id ACTIONBAR_ID. It is null before the view is built,
     * which initActionBar checks.
     */
    protected HogeActionBar actionBar;
    /** 多应用模式下子应用用的导航栏，单应用时就是 actionBar */
    protected HogeActionBar multiAppsActionBar;
    /** 子类的内容View */
    protected View mContentView;

    /** 被容器嵌套时不显示导航栏 */
    protected boolean hide_actionBar;
    /** 要切换到的子标签位置（arguments / setDynamicBundle 的 "index"） */
    protected int index;
    /** 内链带的参数（arguments 的 "mxu_params"） */
    protected String mxu_param;

    /** 状态栏高度 */
    protected int barHeight;
    /**
     * Set only when initActionBar tints the status bar. onHiddenChanged reapplies tinting only
     * while it is non-null.
     */
    protected SystemBarTintManager tintManager;

    /**
     * Non-null once initBaseViews has run, which makes later calls return early.
     */
    protected LinearLayout mRequestLayout;
    protected LinearLayout mLoadingFailureLayout;
    protected TextView mFailureRetryText;

    /** 放在栏目容器里时, 列表滚动告诉容器; 没有容器时为 null */
    protected com.zenbefen.android.factory.listeners.ColumnScrollChangedListener columnScrollChangedListener;

    public BaseSimpleFragment() {
    }

    @Override
    public void onDestroy() {
        // Subclass requests are released before the parent onDestroy runs.
        destoryRequest();
        super.onDestroy();
    }

    /**
     * 界面销毁时调用: 子类在这里放下还没回来的请求 (回来后不再更新界面)
     */
    protected void destoryRequest() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(context);
        // Taken in the first callback that has a Context, so they are ready for onCreate and
        // onCreateView.
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);
        mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration is read here because onCreateView needs hide_actionBar and module_data.
        getModuleData();
    }

    /**
     * 读取模块配置；子类覆盖时先调 super
     */
    protected void getModuleData() {
        Bundle args = getArguments();
        if (args != null) {
            sign = args.getString(Constants.SIGN);
            // HIDE_ACTIONBAR and INDEX are stored as strings and converted here; 0 is the fallback
            // index when the text doesn't convert.
            hide_actionBar = ConvertUtils.toBoolean(args.getString(Constants.HIDE_ACTIONBAR));
            index = ConvertUtils.toInt(args.getString(Constants.INDEX), 0);
            mxu_param = args.getString("mxu_params");
        }
        // Looked up even without arguments, in which case sign is null.
        module_data = ConfigureUtils.getModuleData(sign);
        // The "api" entry is converted to its own map. With no module configuration, api_data is
        // null.
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    /**
     * 子类返回内容View（null 时只有导航栏）
     */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fallback in case onAttach has not supplied a context.
        if (mContext == null) {
            mContext = inflater.getContext();
        }
        mLayoutInflater = inflater;
        if (mActivity != null) {
            // The status bar height needs the activity. Without it, barHeight keeps its previous
            // value, which is 0 at first.
            barHeight = ScreenUtil.getStatusBarHeight(mActivity);
        }

        // 视图只建一次；Fragment 的视图被销毁后再显示时（如 ViewPager 里）直接用原来的，
        // 子类保存的导航栏、内容和加载视图都还有效；上次移除时 FragmentManager 可能把它留在透明，要复原
        if (layout_4 != null) {
            // A reused root may still sit in its old container. Adding a view that already has a
            // parent throws, so it is detached first.
            if (layout_4.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout_4.getParent()).removeView(layout_4);
            }
            layout_4.setAlpha(1f);
            return layout_4;
        }

        // First build: layout_4 is never reset afterwards, so root, action bar and content are
        // created once per fragment instance.
        layout_4 = new RelativeLayout(mContext);
        layout_4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar = new HogeActionBar(mContext, null);
        actionBar.setId(ACTIONBAR_ID);
        actionBar.setMenuClickListener(this);
        // In the single-app case both fields point at the same bar.
        multiAppsActionBar = actionBar;
        if (hide_actionBar) {
            // Also marked on the bar itself, so the later isHide_actionBar check in initActionBar
            // keeps it hidden.
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
        layout_4.addView(actionBar);

        View content = getContentView(inflater);
        if (content != null) {
            // Content that already belongs to a view tree is detached before being added here.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (isBelowActionBar()) {
                // Without this rule the content fills the root and the bar overlays it, which is
                // what isBelowActionBar returning false gives.
                params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            }
            // 放在最下层，导航栏画在内容上面
            layout_4.addView(content, 0, params);
        }

        // Runs after the content is added, so initActionBar overrides see the finished view tree.
        initActionBar();
        return layout_4;
    }

    /**
     * 内容是否放在导航栏下面；false 时内容铺满，导航栏盖在上面
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * 是不是主界面的标签页
     */
    protected boolean isMainTab() {
        // Read fresh from the arguments each time; missing arguments or a missing key mean false.
        return getArguments() != null && getArguments().getBoolean("maintab");
    }

    /**
     * 导航栏：标题、颜色、返回键（主界面标签页换成配置的左侧按钮）、配置的右侧按钮
     */
    protected void initActionBar() {
        if (actionBar == null) {
            return;
        }
        // The title falls back from attrs/navBarTitle to the module name, then to an empty string.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle",
                ConfigureUtils.getMultiValue(module_data, "name", "")));
        // The size comes from the global config; 0 means unset and keeps the bar's own size.
        float titleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        if (titleSize != 0) {
            actionBar.setTitleTextSize(titleSize);
        }
        initActionBarColor();
        // Alpha is applied after the colors are set, so it acts on the final background drawable.
        if (actionBar.getBackground() != null) {
            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        }

        // Non-tab pages always get the back arrow. A main tab gets a left button only when both a
        // left action and its icon resolve; otherwise no back view is set.
        if (!isMainTab()) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        } else {
            // 主界面标签页：配置了左侧动作时显示它的图标
            String leftAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
            if (!TextUtils.isEmpty(leftAction)) {
                Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", ""));
                if (drawable != null) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageDrawable(drawable);
                    actionBar.setBackView(imageView);
                }
            }
        }

        String rightAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
        // The right button appears only when both an action and a resolvable icon exist; its
        // clicks arrive with NAV_RIGHT_MENU_ID.
        if (!TextUtils.isEmpty(rightAction)) {
            Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", ""));
            if (drawable != null) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageDrawable(drawable);
                actionBar.addMenu(NAV_RIGHT_MENU_ID, imageView);
            }
        }

        // A hidden bar skips status-bar tinting, so tintManager is not set. Screens hosted by
        // BaseSimpleActivity also skip it here.
        if (hide_actionBar || actionBar.isHide_actionBar()) {
            actionBar.setVisibility(View.GONE);
        } else if (mActivity != null && !(mActivity instanceof BaseSimpleActivity)) {
            // 模块作为主界面标签或在模块容器里时由自己处理状态栏；二级页面已经处理过
            tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 主界面切换标签时，状态栏换回当前模块的颜色
        if (!hidden && tintManager != null && mActivity != null) {
            tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data, actionBar);
        }
    }

    /**
     * 导航栏颜色：背景图优先，其次模块/全局的背景色；标题色；分割线色
     */
    protected void initActionBarColor() {
        // Only the global config supplies a background image. When it resolves, the color branch
        // is skipped for the background.
        Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        if (drawable != null) {
            actionBar.setBackground(drawable);
        } else {
            // For each color the module's value wins. The global value, or the literal default
            // when that is also missing, is passed as the fallback. For example, with no
            // navBarBackground in either config the result is "#ffffff".
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff")));
        }
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navbarDividerColor", "#333333")));
    }

    @Override
    public void onMenuClick(int id, View view) {
        switch (id) {
            // Id -2 is the left/back button. A main tab with a left action opens that action
            // through Go2Util. Anything else goes to goBack, which does nothing for a main tab.
            case -2:
                String leftAction = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
                if (isMainTab() && !TextUtils.isEmpty(leftAction)) {
                    Go2Util.goTo(mContext, "", leftAction, "", null);
                } else {
                    goBack();
                }
                break;
            case NAV_RIGHT_MENU_ID:
                // The right action is read again at click time and passed to onNavRightAction,
                // which subclasses can override.
                onNavRightAction(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", ""));
                break;
            default:
                break;
        }
    }

    /**
     * 右侧导航按钮：打开配置的内链
     */
    protected void onNavRightAction(String rightId) {
        // An empty action does nothing.
        if (!TextUtils.isEmpty(rightId)) {
            Go2Util.goTo(mContext, "", rightId, "", null);
        }
    }

    /**
     * 返回：关闭所在的二级界面。主界面的标签页不关闭
     */
    public void goBack() {
        // Main tabs, and fragments without a host activity, never close anything.
        if (mActivity == null || isMainTab()) {
            return;
        }
        // Hosts with their own goBack close with the slide animation; any other host simply
        // finishes.
        if (mActivity instanceof BaseSimpleActivity) {
            ((BaseSimpleActivity) mActivity).goBack();
        } else if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).goBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * 从左往右滑（所在界面转过来的手势）：默认返回
     */
    public void left2Right() {
        goBack();
    }

    public void right2Left() {
    }

    /**
     * 已经显示的模块又被打开（带新的参数），如切换到某个子标签
     */
    public void setDynamicBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Only a non-empty index switches the tab. dynamicChangeTabWithBundle is called for every
        // non-null bundle, after any index change.
        String newIndex = bundle.getString(Constants.INDEX);
        if (!TextUtils.isEmpty(newIndex)) {
            index = ConvertUtils.toInt(newIndex, 0);
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    /**
     * 切换到 index 指定的子标签，有子标签的模块覆盖
     */
    protected void dynamicChangeTab() {
    }

    protected void dynamicChangeTabWithBundle(Bundle bundle) {
    }

    /**
     * 从本页面打开界面，结果回到本页面的 onActivityResult
     */
    public void startActivityForResultByChild(Intent intent, int requestCode) {
        // Calling the fragment's own startActivityForResult routes the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * EventUtil 的事件（子类 register 后收到）；子类覆盖时先调 super
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    // ------------------------------------------------------------ 加载中/失败

    /**
     * 在内容区上面（导航栏下面）加"加载中"和"加载失败"视图，开始时都隐藏。
     * view 是子类的内容View；两个视图加在根布局里，所以隐藏内容时它们仍可见
     */
    protected void initBaseViews(View view) {
        // Once created, later calls return here, even if no parent was found to attach the views
        // to.
        if (mRequestLayout != null) {
            return;
        }
        LoadingViews views = new LoadingViews(mContext);
        mRequestLayout = views.requestLayout;
        mLoadingFailureLayout = views.failureLayout;
        mFailureRetryText = views.retryText;
        // layout_4 is preferred. The passed view is used only when the root does not exist yet and
        // the view is a ViewGroup. If neither is available, the views are created but never
        // attached.
        ViewGroup parent = layout_4;
        if (parent == null && view instanceof ViewGroup) {
            parent = (ViewGroup) view;
        }
        if (parent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
            views.attachTo(parent, params);
        }
    }

    protected void showProgressView(boolean anim, View contentView) {
        // Initialisation uses mContentView as the fallback parent, while the visibility switch
        // acts on the contentView argument, which can be a different view.
        initBaseViews(mContentView);
        LoadingViews.showProgress(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showContentView(boolean anim, View contentView) {
        initBaseViews(mContentView);
        LoadingViews.showContent(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    protected void showLoadingFailureContainer(boolean anim, View contentView) {
        initBaseViews(mContentView);
        LoadingViews.showFailure(mRequestLayout, mLoadingFailureLayout, contentView, anim);
    }

    // ------------------------------------------------------------ 提示

    protected void showToast(String msg) {
        // All toasts go through CustomToast with mContext, which is null until onAttach or
        // onCreateView sets it.
        CustomToast.showToast(mContext, msg);
    }

    protected void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }
}
