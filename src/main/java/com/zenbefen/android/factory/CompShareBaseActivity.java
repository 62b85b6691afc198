/*
 * Base for share panels. onCreate prepares the share utilities and screen size, lets the subclass
 * read its parameters, sets the layout, then fills an icon map and item sizes that both rows use.
 * initView binds the platform row from getSharePlats and builds the function row from boolean
 * flags in the bundle, showing that row only when at least one function applies. Subclasses supply
 * the layout and can override the params, icon map, sizes and platform list, and each of these
 * hooks runs once, in the order onCreate calls them.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.EventFunction;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享面板基类 (Go2Util.goShareActivity 按 attrs/shareStyle 打开的样式): 上面一行分享平台, 下面一行功能
 * (复制链接、举报), 数据在 "extra" 里. 样式只给布局, 可改平台、图标和尺寸.
 */
public abstract class CompShareBaseActivity extends BaseFragmentActivity {
    protected HashMap<String, Integer> iconResMap = new HashMap<>();
    protected CompShareView mShareView;
    protected CompShareView mFuncView;
    protected int itemWidth;
    protected int iconWidth;
    protected int fontSize;
    protected int fontTextColor;
    protected int itemPadding;
    protected int itemTopPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run before initIconSize, which converts sizes with ShareCommonUtil.toDip and uses
        // Variable.WIDTH.
        ShareCommonUtil.init();
        ShareCommonUtil.initScreenSize();
        // initParams runs before setContentView, so a subclass can use the parameters it reads
        // when getResLayoutId picks the layout.
        initParams();
        setContentView(getResLayoutId());
        initIconResMap();
        // The icon map and sizes must be ready before initView, which hands them to both rows.
        initIconSize();
        initView();
    }

    protected abstract int getResLayoutId();

    protected void initParams() {
    }

    /**
     * Maps each platform or function key to its drawable. Subclasses override this to change
     * icons.
     */
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
    }

    /**
     * 一行四项
     */
    protected void initIconSize() {
        itemPadding = ShareCommonUtil.toDip(10);
        // Each item gets a quarter of the screen width; for example, 1080 gives 270, and any
        // remainder is dropped.
        itemWidth = Variable.WIDTH / 4;
        iconWidth = ShareCommonUtil.toDip(48);
        itemTopPadding = ShareCommonUtil.toDip(12);
        // fontSize is a plain number and is not converted to dips like the other sizes.
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.share_menu_text);
    }

    protected ArrayList<IShare> getSharePlats() {
        return ShareUtils.getSharePlats(mActivity);
    }

    protected void initView() {
        // Without extras the bundle is empty, so every flag reads false and the function row stays
        // as the layout defines it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        mShareView = (CompShareView) findViewById(R.id.share_plats_view);
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setData(mActivity, iconResMap, bundle, getSharePlats());
        mFuncView = (CompShareView) findViewById(R.id.share_func_view);
        initFuncPlats();
        View cancel = findViewById(R.id.share_cancel);
        // The cancel button is optional in a layout. Without it the panel has no close button of
        // its own.
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 功能项: 复制链接 (showCopyLink), 举报 (showNewReport 且配置了举报链接), 然后是交给打开面板的页面的
     * 收藏、字号、亮度、夜间模式 (showCollection、showFont、showBrightness、showNightMode)
     */
    protected void initFuncPlats() {
        ArrayList<IShare> funcPlats = new ArrayList<>();
        if (bundle.getBoolean("showCopyLink")) {
            funcPlats.add(new CopyLink(mActivity));
        }
        // Report needs both the flag and a newReportLink key; the flag alone adds nothing.
        if (bundle.getBoolean("showNewReport") && bundle.containsKey("newReportLink")) {
            funcPlats.add(new NewReport(mActivity));
        }
        if (bundle.getBoolean("showCollection")) {
            // The label shows the collected state when share_collect_state is "1" and the collect
            // action otherwise. The content id is passed along.
            funcPlats.add(new EventFunction(mActivity, "1".equals(bundle.getString("share_collect_state")) ? R.string.share_function_collected
                    : R.string.share_function_collect, SharePlatform.SHARE_COLLECTION, "share_action_collect", bundle.getString("id")));
        }
        if (bundle.getBoolean("showFont")) {
            funcPlats.add(new EventFunction(mActivity, R.string.share_function_font, SharePlatform.SHARE_FONT, "share_action_change_font", null));
        }
        if (bundle.getBoolean("showBrightness") && bundle.containsKey("share_brightness")) {
            // Here the bundle's share_brightness value itself is passed where the other items pass
            // a fixed action name.
            funcPlats.add(new EventFunction(mActivity, R.string.share_function_brightness, SharePlatform.SHARE_BRIGHTNESS, bundle.getString("share_brightness"), null));
        }
        if (bundle.getBoolean("showNightMode")) {
            // Passes the inverse of is_night_mode; for example, false in the bundle gives true.
            funcPlats.add(new EventFunction(mActivity, R.string.share_function_night_mode, SharePlatform.SHARE_NIGNTMODE, "news_change_nightmode",
                    !bundle.getBoolean("is_night_mode")));
        }
        // If the layout has no function view or no function is enabled, the row is left untouched
        // and unfilled.
        if (mFuncView == null || funcPlats.isEmpty()) {
            return;
        }
        mFuncView.setVisibility(View.VISIBLE);
        mFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mFuncView.setData(mActivity, iconResMap, bundle, funcPlats);
    }
}
