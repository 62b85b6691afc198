package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.List;

/**
 * 栏目条组件基类 (标签式, MagicIndicator): 列表容器顶部的一排栏目, 右边可带栏目排序/外链按钮.
 * 样式类 (comp.CompColumnBarStyleXOfTabLayout) 实现布局和标题样式.
 * <p>
 * 使用顺序: 加到父布局 -> setModuleData -> setActionBar -> setCompBar(viewPager, ...) ->
 * initNavigatorData 取栏目 -> setTagBeanList + updateViewPager 显示栏目.
 * ViewPager 的 onPageScrolled / onPageSelected / onPageScrollStateChanged 由使用者转给 getTabLayout().
 */
public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    /**
     * 栏目数据 (导航) 回调; navData 不为空时是缓存的导航数据, 为空时 result 是接口返回的栏目 json
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navData, String result);

        void error();
    }

    /**
     * 点击栏目标题时回调所点的位置
     */
    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }

    /**
     * 内容更新提醒 (publish/content_update_notify) 取到后回调
     */
    public interface ShowButtonCallback {
        void show(ContentNotifyBean bean);
    }

    /** 最近一次取到的内容更新提醒 */

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setFadeView(boolean left, boolean right);

    public abstract void changeCompBarBg(boolean isChanged, String selectedBgColor, int bgheight, int padding);

    public abstract void updateTitleText(String updateText);

    public abstract void setModuleData(java.util.Map<String, String> module_data);

    public abstract void setTagBeanList(List<TagBean> beanList);

    public abstract MagicIndicator getTabLayout();

    public abstract void setActionBar(BaseActionBar actionBar);

    /**
     * 栏目条总高度 (像素)
     */
    public abstract int getColumnBarHeight();

    /**
     * 栏目列表变了, 重建标题
     */
    public abstract void updateViewPager(boolean anim);

    /**
     * listener may be null; CompColumnBarBase passes null.
     */
    public abstract void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener listener);

    public abstract void setPagerSelectedListener(IPagerSelectedListener listener);

    /**
     * 当前选中的栏目位置
     */
    public abstract int getPosition();

    public abstract void refreshSortLogo();

    public abstract boolean isOutLinkTag();

    public abstract void initTabSortView();

    /**
     * 栏目排序面板放进 mTabSortContainerLayout (弹窗样式除外)
     */
    public abstract void initColumnSortLayout(RelativeLayout mTabSortContainerLayout);

    public abstract void setColumnSortParams(List<TagBean> tagBeanList, List<TagBean> net_list, int position, FinalDb fdb);

    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort listener);

    public abstract boolean getTabSortVibility();

    public abstract CommonNavigator getCommonNavigator();

    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context mContext, String uuid, IColumnNavigatorListener mIColumnNavigatorListener);

    public abstract void closeColumnSort();

    public abstract void openColumnSort(boolean isSort, int position);

    /**
     * 栏目条是否让导航栏显示 (标签式栏目条不占用导航栏, 总是显示)
     */
    public boolean getActionBarVisibility() {
        // Always true in the base; a subclass overrides this to hide the navigation bar.
        return true;
    }

    /**
     * 取内容更新提醒, 不交给回调
     */
    public void requestNotification() {
        // The request is still made, and its result is discarded.
        requestNotification(null);
    }

    /**
     * 取内容更新提醒 (全局接口 publish/content_update_notify), 取到后交给 callback.
     * 没配置这个接口时不请求.
     */
    public void requestNotification(final ShowButtonCallback callback) {
        // When the endpoint is missing from api_map, nothing is requested and callback is never
        // called.
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "publish/content_update_notify", ""))) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify");
        DataRequestUtil.getInstance(getContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid responses stop here silently, without calling callback.
                if (!ValidateHelper.isHogeValidData(getContext(), result, false)) {
                    return;
                }
                try {
                    // Only the "data" object is parsed. A missing or unusable object gives a null
                    // bean and no callback.
                    ContentNotifyBean bean = ContentNotifyBean.parse(JsonUtil.parseJsonBykey(new JSONObject(result), "data"));
                    if (bean == null) {
                        return;
                    }
                    // With a null callback the response is still parsed, then dropped.
                    if (callback != null) {
                        callback.show(bean);
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, never passed to callback.
                    LogUtil.e("content_update_notify: " + e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors are only logged. Callers get no failure signal, so they cannot
                // count on hearing back.
                LogUtil.e("content_update_notify: " + error);
            }
        });
    }
}
