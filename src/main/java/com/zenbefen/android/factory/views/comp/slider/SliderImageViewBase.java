/*
 * Abstract RelativeLayout base for a slider or carousel component. setAttr stores the module's
 * configuration map and a pixel width and height in protected fields. The base also keeps one
 * scroll flag. Data binding, indicators, titles, paging and teardown are left to subclasses as
 * abstract methods. The base provides a rule-removal helper and empty defaults for the image-load
 * listener, rounded-image, video and lifecycle hooks, so those calls do nothing unless a subclass
 * overrides them.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class SliderImageViewBase extends RelativeLayout {

    /**
     * Indicator style codes 0 to 4, exposed for callers and subclasses; nothing in this base class
     * reads them.
     */
    public static final int CIRCLEPOINT = 0;//默认圆点
    public static final int DASHPOINT = 1;//长点
    public static final int UNDERLINEPOINT = 2;//横线
    public static final int YOUKULINEPOINT = 3;//横线
    public static final int SUZHOULINEPOINT = 4;

    /**
     * Null, and width and height zero, until setAttr runs; no constructor here assigns them.
     */
    protected Map<String, String> module_data;
    protected int width, height;

    /**
     * Plain flag behind isForbitScroll and setForbitScroll; the base class stores it but does not
     * act on it.
     */
    protected boolean forbitScroll;

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /**
     * The context argument is not used; the map reference is kept as passed, so later changes the
     * caller makes to it are seen here.
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
    }

    public abstract void show(Context context);

    public abstract void setHeadItems(List items);

    public abstract void setPageIndicator(int pageIndicatorId);

    public abstract void setImages(int resid, LoadImageCallback loadImageCallback);

    /**
     * Empty default, so a registered listener is dropped unless a subclass overrides this.
     */
    public void setSliderImageLoadListener(SliderImageLoadListener imageLoadListener) {

    }

    // Clears the rule that is passed in
    public void removeRule(RelativeLayout.LayoutParams params, int rule) {
        // RelativeLayout.LayoutParams.removeRule exists only from API 17; below that, re-adding
        // the rule with anchor 0 is the way to switch it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.removeRule(rule);
        } else {
            params.addRule(rule, 0);
        }
    }

    /**
     * Not referenced in this base class.
     */
    public enum PageIndicatorAlign {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    public abstract void setTitles(List<String> titles);

    public abstract List<String> getTitles();


    public abstract void setShowTitle(boolean isShow);

    public abstract void setSlidesMainColor(ArrayList<Integer> colors, String color);

    public abstract void removeItemImage(View view);

    /**
     * 设置滚动时间
     */
    public abstract void setScollTime(int scollTime);

    /**
     * Default count of zero for subclasses that do not report a total.
     */
    public int getTotalNum() {
        return 0;
    }

    public abstract int getCurrentPos();

    public abstract List<SliderDataBean> getSliderData();

    public abstract void setSliderData(List<SliderDataBean> sliderData, List<SliderDataBean> oldData);

    public abstract void changPinctureText();

    public abstract void setPageSelectListener(OnPageSelectListener pageSelectListener);

    public abstract ViewPager getPager();

    public abstract void setPageStart(Context context);

    public abstract void setPageStop();

    @SuppressLint("NewApi")
    public abstract void initTitleLayout();

    public abstract void initPageIndicator();

    public abstract void initBaseView();

    public abstract void initViewPagerScroll();

    public abstract void setTitlelayoutBackground(int color);

    public abstract void initModuleData();

    public abstract void destoryView();


    public boolean isForbitScroll() {
        return forbitScroll;
    }

    public void setForbitScroll(boolean forbitScroll) {
        this.forbitScroll = forbitScroll;
    }

    public void userRoundedImageView(boolean useRoundedView) {
    }

    /**
     * These hooks and the stop and video methods below are empty defaults, so calling them on a
     * subclass that does not override them is harmless.
     */
    public void onResume(){

    }

    public void onPause(){

    }

    public void onStop(){

    }

    public void onDestroy(){

    }

    public void stopPlay(){

    }

    public void setVideoList(List<String> videoList){

    }
}
