/*
 * Hosts a web component in a fragment: it loads the URL passed as the "outLink" argument and keeps
 * the action bar's back, close and menu buttons in step with the page's history. onCreate reads
 * configured colors and flags taken from the URL; getContentView builds the view once and wires
 * webBase to its attributes, the arguments and the callback before showing data. The callback
 * reports back-enable changes, page start and finish, loading state and scrolling, which update
 * the title, the edge-swipe strips and the buttons through updateButton2 and updateImageState.
 * Lifecycle, configuration, activity-result and permission events are forwarded to webBase when it
 * exists.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.comp.CompWeb;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBack;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class X5OutLinkFragment extends BaseSimpleFragment {
    /**
     * Created in initX5View during the first getContentView call, so it is null before that; the
     * lifecycle forwarders check for null for that reason.
     */
    protected CompWebBase webBase;
    /**
     * Thin edge strips whose touches go to the gesture detectors built in initListener.
     */
    private View webview_gesture_left, webview_gesture_right;
    /**
     * 是否可以返回
     **/
    private boolean enableBack = true;
    /**
     * mUrl is the start URL from "outLink"; mCurrentUrl follows each finished page, and
     * updateImageState compares the two to tell when the page is back at its start.
     */
    private String mCurrentUrl, mUrl;
    /**
     * Action bar ids matched in onMenuClick; id -2 is handled there like GOBACK.
     */
    private final static int SHARE_MENU = 16, CLEAR_VIEW = 17, GOBACK = 18, SHOW_OUTLINK_MENU = 19, CLOSE_VIEW = 20;
    private ProgressBar progress;
    /**
     * Set in the webSpecialBack path so that updateButton2 shows the start-page layout even while
     * history exists.
     */
    private boolean isHomePage = false;
    /**
     * True once updateImageState has swapped the GOBACK view for the clear or close button, so the
     * swap is not repeated while history stays non-empty.
     */
    private boolean btnChanged = false;
    //是否修改注册功能,webActivit判断是否是注册页的标志
    protected boolean isModSignUp = false;
    /**
     * initActionBar is called again by updateButton2, so this lets super.initActionBar run only
     * once for a web page hosted in a tab.
     */
    private boolean isMainWebInitActionbarFinished = false;
    protected boolean showOutlinkMenu = false;
    //特殊返回键设置，需要在请求的URL参数中添加webSpecialBack=1
    protected boolean webSpecialBack = false;
    protected boolean isHideProgress = false;
    private int webNavTextcolor;
    private int navBarBackground;
    private int navBarTitleColor;
    private boolean navCloseImageBtnOnRight = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Colors and the close-button side come from the config map, with fallback defaults; "0"
        // makes navCloseImageBtnOnRight false, which selects the left text buttons over the right
        // close image.
        webNavTextcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/webNavTextcolor", "#999999");
        navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/navBarBackground", "#ffffff");
        navBarTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/navBarTitleColor", "#ffffff");
        navCloseImageBtnOnRight = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/navCloseImageBtnOnRight", "0"));

        // The flags below are plain substring checks, so a URL such as
        // ...?showOutlinkMenu=1&webSpecialBack=1 turns on both the outlink menu and the
        // reload-style back.
        mUrl = bundle.getString("outLink");

        isModSignUp = bundle.getBoolean("is_sign_up", false);
        mCurrentUrl = mUrl;
        String mxu_params = bundle.getString("mxu_params");
        if (!Util.isEmpty(mxu_params)) {
            // "showProgress=0" anywhere in mxu_params sets isHideProgress; an empty value leaves
            // it false.
            isHideProgress = mxu_params.contains("showProgress=0");
        }
        if (!Util.isEmpty(mUrl)) {
            showOutlinkMenu = mUrl.contains("showOutlinkMenu=1");
            webSpecialBack = mUrl.contains("webSpecialBack=1");
        }
        if (!Util.isEmpty(mUrl)) {
            // VR pages get a translucent window format and hardware acceleration; if the SDK
            // string fails to parse, the exception is dropped and only the format change applies.
            if (mUrl.contains("webtype=vr")) {
                mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                try {
                    int sdkver = Integer.parseInt(Build.VERSION.SDK);
                    if (sdkver >= 11) {
                        mActivity.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // Passes the new arguments on to the web component as well.
        webBase.setDynamicBundle(bundle);
    }

    @Override
    protected boolean isBelowActionBar() {
        // The sign-up layout uses a transparent action bar, so the content is not placed below it.
        if (isModSignUp) {
            return false;
        }
        return super.isBelowActionBar();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both hiding and showing again are passed to webBase here.
        if (webBase != null) {
            // Hidden becomes not visible and shown becomes visible.
            webBase.fragmentVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webBase != null) {
            webBase.fragmentVisible(isVisibleToUser);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built and webBase wired only on the first call; later calls reuse the cached
        // view. webBase gets attributes, arguments and callback before init, then the fragment and
        // progress bar, and showData starts the page.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.outlink_x5bridge_main, null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(
                    ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
            progress = (ProgressBar) mContentView.findViewById(R.id.progress);
            webview_gesture_left = mContentView.findViewById(R.id.webview_gesture_left);
            webview_gesture_right = mContentView.findViewById(R.id.webview_gesture_right);
            initBaseViews(mContentView);
            initX5View();
            webBase.setAttr(mActivity, sign, actionBar);
            webBase.setData(getArguments());
            webBase.setCallBack(callBack);
            webBase.init();
            webBase.setAFragment(this);
            webBase.setLoadingProgressBar(progress);
            webBase.showData();
            initListener();
        }
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so the cached view is detached from its old container before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (null != parent) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Whatever CompWebBase an override places in webBase is what getContentView then configures;
     * it is added to the "container" frame of the layout.
     */
    protected void initX5View() {
        FrameLayout container = (FrameLayout) mContentView.findViewById(R.id.container);
        webBase = new CompWeb(mContext);
        container.addView(webBase);
    }

    /**
     * 初始化tab webview 滑动手势
     */
    private void initListener() {
        // Left strip: any fling, in any direction, triggers goBack(); the other callbacks do
        // nothing.
        final GestureDetector leftTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent arg0) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent arg0, MotionEvent arg1,
                                   float arg2, float arg3) {
                goBack();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {
                return false;
            }
        });

        // Right strip: a fling calls rightClick on the hosting activity, which therefore has to
        // implement HomeEvent.
        final GestureDetector rightTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                ((HomeEvent) getActivity()).rightClick();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }
        });
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While enableBack is true the strip consumes the whole gesture, so the detector
                // sees the fling even though onDown returns false; when false, touches pass
                // through to the views underneath.
                if (enableBack) {
                    leftTouchGesture.onTouchEvent(event);
                    return true;
                } else {
                    return false;
                }
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enableBack) {
                    rightTouchGesture.onTouchEvent(event);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void initActionBar() {

        // Three layouts: hidden; sign-up with a transparent bar, an optional share menu and no
        // title; or the normal web bar, which differs for tab pages and for pages shown in
        // WebActivity.
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        } else {
            if (isModSignUp) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                actionBar.setBackgroundColor(Color.TRANSPARENT);
                // The share menu appears unless module_data sets "artts/is_show_share" to a false
                // value; the default is "1".
                if (ConvertUtils.toBoolean(
                        ConfigureUtils.getMultiValue(
                                module_data, "artts/is_show_share", "1"))) {
                    actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
                }
                actionBar.setTitle("");
                actionBar.setDividerVisible(false);
                Util.setVisibility(actionBar.getTitleView(), View.GONE);
            } else {
                showOutlinkMenu();
                if (null != webBase && !TextUtils.isEmpty(webBase.getWebView().getTitle())) {
                    setHeaderText(webBase.getWebView().getTitle());
                }
                // Tab page: the base bar is set up once and menu id 1 is removed on every call.
                if (!isSubActivityWeb()) {//首页网页activity
                    if (!isMainWebInitActionbarFinished) {
                        super.initActionBar();
                    }
                    isMainWebInitActionbarFinished = true;
                    actionBar.removeMenu(1);
                } else {
                    // Inside WebActivity: either a left "return" text (GOBACK) or a right close
                    // image (CLOSE_VIEW), depending on navCloseImageBtnOnRight.
                    if (!navCloseImageBtnOnRight) {
                        actionBar.addLeftView(GOBACK, getLeftBackView(webNavTextcolor));
                    } else {
                        actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true));
                    }

                    actionBar.setBackView(R.drawable.nav_back_selector);
                    // A configured background image takes precedence over the plain
                    // navBarBackground color; the alpha below applies to whichever is set.
                    Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
                    if (drawable != null) {
                        actionBar.setBackground(drawable);
                    } else {
                        actionBar.setBackgroundColor(navBarBackground);
                    }
                    actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
                    actionBar.setTitleColor(navBarTitleColor);
                }
            }
        }
    }

    public void setHeaderText(final String txt) {
        // Runs only if the web component shows page titles; posting to webBase queues the title
        // change on the UI thread after current work finishes.
        if (webBase != null && webBase.showWebTitle()) {
            webBase.post(new Runnable() {
                @Override
                public void run() {
                    actionBar.setTitleWithLength(txt);
                }
            });
        }
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        try {
            switch (menuId) {
                case -2:
                case GOBACK:
                    // With history, special-back mode reloads the page and shows the start-page
                    // buttons, and otherwise goes back one entry. Without history, a WebActivity
                    // page leaves through goBack, while a tab page is reset.
                    if (null != webBase && webBase.webCanGoBack()) {
                        if (webSpecialBack) {
                            isHomePage = true;
                            updateButton2();
                            webBase.reload();
                        } else {
                            webBase.webGoBack();
                        }
                    } else {
                        if (isSubActivityWeb()) {
                            goBack();
                        } else {
                            tabWebViewClose(v);
                        }
                    }
                    break;
                // Close and clear ignore history and leave or reset at once.
                case CLOSE_VIEW:
                case CLEAR_VIEW:
                    if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                case SHARE_MENU:
                    // Calls a shareData() JavaScript function in the loaded page.
                    webBase.loadUrl("javascript:shareData()");
                    break;
                case SHOW_OUTLINK_MENU:
                    if (webBase != null) {
                        webBase.goShareInvoke();
                    }
                    break;
                default:
                    super.onMenuClick(menuId, v);
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void tabWebViewClose(View v) {
        // For a tabbed main UI outside the "more" module, the tab's web page is rewound and
        // reloaded; after 1000 ms its history is cleared and the buttons refreshed. Otherwise the
        // base class handles it as menu id -2.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed
                && !ConfigureUtils.isMoreModule(sign)
                && null != webBase) {
            clearAllWeb();
            webBase.reload();
            webBase.postDelayed(new Runnable() {
                public void run() {
                    webBase.getWebView().clearHistory();
                    updateButton2();
                }
            }, 1000);

        } else {
            super.onMenuClick(-2, v);
        }
    }

    /**
     * Steps back one entry per call and recurses while webCanGoBack reports true.
     */
    public void clearAllWeb() {
        if (null != webBase && webBase.webCanGoBack()) {
            webBase.webGoBack();
            clearAllWeb();
        }
    }

    @Override
    public void left2Right() {

    }

    private ICompWebCallBack callBack = new ICompWebCallBack() {
        @Override
        public void enableGoBack(boolean enable) {
            // enableBack also gates the edge strips; a WebActivity host is told the same value.
            enableBack = enable;
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).setWebBackEnable(enable);
            }
        }

        @Override
        public void onPageStarted(String url) {
            // Shows a "loading" title only while the page has no title of its own.
            if (TextUtils.isEmpty(webBase.getWebView().getTitle())) {
                setHeaderText(Util.getString(R.string.web_loading));
            }
        }

        @Override
        public void onPageFinished(String url) {
            // Recorded so updateImageState can detect a return to the start URL.
            mCurrentUrl = url;
            if (null != webBase && null != webBase.getWebView())
                setHeaderText(webBase.getWebView().getTitle());
        }

        @Override
        public void updateButton() {
            updateButton2();
        }

        @Override
        public void showData() {
            dataShown();
        }

        @Override
        public void showLoading() {
            dataLoading();
        }

        @Override
        public void showFailure() {
            dataShowFailure();
        }

        @Override
        public void onScrollChanged(int l, int t) {
            // Fades the bar from transparent to white as l grows. The limit is WIDTH*0.64 minus
            // the bar height: with WIDTH 1000 and height 100 it is 540, and l = 270 gives alpha
            // 127, "7f", and the color #7fFFFFFF. At or past the limit the bar is opaque white.
            if (l < Variable.WIDTH * 0.64 - actionBar.getHeight()) {
                int transparent = (int) (l * 255 / (Variable.WIDTH * 0.64 - actionBar.getHeight()));
                String hexStr = "#";
                // Pads the alpha to two hex digits, for example l = 10 gives alpha 4 and
                // "#04FFFFFF", so parseColor reads it as an ARGB value.
                if (Integer.toHexString(transparent).length() == 1) {
                    hexStr += "0" + Integer.toHexString(transparent);
                } else {
                    hexStr += Integer.toHexString(transparent);
                }
                hexStr += "FFFFFF";
                Log.e("SZH", "color:" + hexStr);
                actionBar.setBackgroundColor(Color.parseColor(hexStr));
            } else {
                actionBar.setBackgroundColor(Color.WHITE);
            }
        }
    };

    /**
     * Maps the callback's failure, loading and shown states onto the base fragment's container
     * views, without animation.
     */
    protected void dataShowFailure() {
        showLoadingFailureContainer(false, mContentView);
    }

    protected void dataLoading() {
        showProgressView(false, mContentView);
    }

    protected void dataShown() {
        showContentView(false, mContentView);
    }

    /**
     * A tab page with a start URL that can go back, and is not flagged home, gets the back icon
     * and a refreshed outlink menu. Otherwise its left views, close and outlink menus are removed
     * before initActionBar adds them again. WebActivity pages, or an empty URL, only refresh the
     * outlink menu.
     */
    public void updateButton2() {

        if (!isSubActivityWeb() && !TextUtils.isEmpty(mUrl)) {
            if (webBase.webCanGoBack() && !isHomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                if (navCloseImageBtnOnRight) {
                    actionBar.removeMenu(CLOSE_VIEW);
                }
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        } else {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }

        // Runs after either branch to fix the clear/close button for the current history state.
        updateImageState();
    }

    private void updateImageState() {
        try {
            // The first time history appears, GOBACK is swapped for the CLEAR_VIEW text or the
            // right CLOSE_VIEW image. When history is empty, these are removed and btnChanged
            // reset so the swap can happen again.
            if (!btnChanged && webBase.webCanGoBack()) {
                btnChanged = true;
                actionBar.removeLeftView(GOBACK);
                if (!navCloseImageBtnOnRight) {
                    actionBar.addLeftView(CLEAR_VIEW, getLeftClearView(webNavTextcolor, Util.getString(R.string.str_return)));
                } else {
                    actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true)).setVisibility(
                            View.VISIBLE);
                }
            } else if (!webBase.webCanGoBack()) {
                btnChanged = false;
                actionBar.removeLeftView(CLEAR_VIEW);
                if (navCloseImageBtnOnRight) {
                    actionBar.removeMenu(CLOSE_VIEW);
                }
            }
            // A tab page on its start URL shows no left buttons and no right close image.
            if (!isSubActivityWeb()) {//tab中嵌套的web模块
                if (TextUtils.equals(mCurrentUrl, mUrl)) {
                    actionBar.removeAllLeftView();
                    if (navCloseImageBtnOnRight) {
                        actionBar.removeMenu(CLOSE_VIEW);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds the menu only when the start URL carried showOutlinkMenu=1.
     */
    private void showOutlinkMenu() {
        if (!showOutlinkMenu) {
            return;
        }
        actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
    }

    /**
     * Pages hosted by WebActivity count as sub-activity pages; any other host is treated as a tab.
     */
    protected boolean isSubActivityWeb() {
        return getActivity() instanceof WebActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (webBase != null) {
            webBase.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webBase != null) {
            webBase.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webBase != null) {
            webBase.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webBase != null) {
            webBase.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webBase != null) {
            webBase.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webBase != null) {
            webBase.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webBase != null) {
            webBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webBase != null) {
            webBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public TextView getLeftClearView(int textColor, String text) {
        TextView clearView = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clearView.setText(text);
        clearView.setTextSize(15);
        clearView.setLayoutParams(params);
        clearView.setTextColor(textColor);
        return clearView;
    }

    public TextView getLeftBackView(int textColor) {
        TextView backView = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backView.setText(ResourceUtils.getString(R.string.str_return));
        backView.setTextSize(15);
        backView.setLayoutParams(params);
        backView.setTextColor(textColor);
        return backView;
    }

    /**
     * 关闭图标设置
     */
    public ImageView getNavBarImageView(int resources, boolean paddingId) {
        ImageView imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(imageView, resources);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40)));
        // With paddingId, the icon is inset by 9dp on each side of its 40dp square; otherwise it
        // has no padding.
        int value = paddingId ? Util.dip2px(9) : 0;
        imageView.setPadding(value, value, value, value);
        return imageView;
    }

    /**
     * Returns whether a step back was taken: false when webBase is null or there is no history,
     * true after going back one entry.
     */
    public boolean webGoBack() {

        if (null == webBase) {
            return false;
        }

        boolean isWebCanback = webBase.webCanGoBack();

        if (isWebCanback) {
            webBase.webGoBack();
        }

        return isWebCanback;
    }
}
