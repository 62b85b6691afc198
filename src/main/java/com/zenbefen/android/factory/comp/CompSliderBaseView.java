/*
 * Runs an endless-loop image carousel on a ViewPager. The page list is padded with a copy of the
 * last page in front and a copy of the first page at the end, and the pager jumps from a copy to
 * the matching real page when a scroll starts or settles. setAttr reads the configuration; then
 * setSliderData merges ads into the content and pads the list, setImages builds the page views,
 * and show installs the adapter on page 1 and starts auto-scroll. A scheduled timer advances one
 * page at a time on the UI thread and is started and stopped on attach, detach and window
 * visibility. Page callbacks turn pager indices into real slide indices, report ad impressions and
 * can blend per-slide colours for an action bar through the event bus.
 */
package com.zenbefen.android.factory.comp;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.comp.adapter.SliderImageViewPager;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.slider.R;
import com.zenbefen.android.factory.slider.transforms.DefaultTransformer;
import com.zenbefen.android.factory.ui.util.ViewPagerScroller;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The class is its own page-change and touch-dispatch listener, and its indicator, title-layout
 * and touch hooks are empty here.
 */
public class CompSliderBaseView extends SliderImageViewBase implements ViewPager.OnPageChangeListener, SlideViewPager.OnDispatchTouchEventListener {

    //viewpager相关
    protected SlideViewPager viewPager;
    /**
     * Created in show; onPageScrollStateChanged and getRealPosition use its count, which includes
     * the two padding copies.
     */
    protected SliderImageViewPager adapter;
    /**
     * Holds one view per padded pager position and is built in setImages; destoryView sets it to
     * null, which turns every later timer tick into a no-op.
     */
    protected List<View> views;
    protected List<String> titles;
    protected int mCount; //对于viewpager开始和结束要加一个占位的item，此count包括了那个额外空占位的count
    /**
     * Non-null only while auto-scroll runs; setPageStop clears it so the next setPageStart can
     * create a new executor.
     */
    private ScheduledExecutorService scheduledExecutorService;

    //头部相关
    protected View slideView;
    /**
     * Holds the content merged with the ads, then padded in place by setHeadItems, so a raw pager
     * index can be used on it directly.
     */
    protected List<SliderDataBean> sliderDatas;
    /**
     * Refers to the same list object that was passed to setHeadItems, not a copy of it.
     */
    protected List<Object> headItems;

    protected int indicatorStyle, adBackgroundColor, adTextColor, adBackgroundCorner, adTextFontSize;
    protected String titleShadowImage, slider_horizontal_margin, slider_aspect_ratio, changeColorForModuleSign;
    protected int title_bg_color, title_textColor, title_font_size, title_lines;
    protected String title_show_status;
    /**
     * Set to 1 (a pager index) in show, then to a real slide index in onPageSelected;
     * getCurrentPos computes its result again and does not read this field.
     */
    protected int currentPos = 0;

    protected boolean isShowtitleBackground, showTitle, isFontBold = false;
    private ArgbEvaluator mArgbEvaluator;
    /**
     * True only while the window is visible, and it gates the colour blending in onPageScrolled.
     */
    protected boolean isChangeColor;
    /**
     * Indexed modulo its size, so a list with fewer colours than slides repeats its colours.
     */
    private ArrayList<Integer> sliderMainColors;

    public boolean userRoundedImageView = true;

    protected RelativeLayout titlelayout;

    /**
     * In milliseconds when loaded from configuration; a value of zero or less turns auto-scroll
     * off.
     */
    protected int scrollingTime;
    protected OnPageSelectListener pageSelectListener;

    protected Context context;

    private SliderImageLoadListener sliderImageLoadListener;

    public CompSliderBaseView(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public void setAttr(Context context, Map<String, String> attr, int width, int height) {
        super.setAttr(context, attr, width, height);
        // initData reads the configuration before initBaseView wires up the pager, and
        // initBaseView needs slideView to be set already because it looks up the pager inside it.
        initData();
        initBaseView();

        // Overrides the showTitle value just read from module_data with the value from the attr
        // map.
        setShowTitle(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(attr, "attrs/shouldShowSlideTitle", "1")));
    }

    public void initData() {
        initModuleData();
        // Registers the view in a shared static list, and nothing in this class removes it from
        // that list.
        Variable.COMP_SLIDE_LAYOUT_LIST.add(this);
    }

    @Override
    public void initModuleData() {
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1"));
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/slideTitleBold", "0"));
        adBackgroundCorner = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adBackgroundCorner", "5"));
        adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adTextColor", "#ffffffff");

        adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adBackgroundColor", "#ffd9d9d9");
        adTextFontSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adTextFontSize", "12"));

        indicatorStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicatorStyle", "0"));
        isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleBackgroundShowStatus", "1"));
        titleShadowImage = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/titleShadowImage", "");

        // The configured value is in seconds, so 5 becomes 5000; the default of 0 leaves
        // auto-scroll off.
        scrollingTime = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/scrollingTime", 0) * 1000;

        slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        slider_horizontal_margin = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_horizontal_margin", "3");
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#000000");
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 15);
        title_lines = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_number_lines", 1);
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "1");
        title_bg_color = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_bg_color", "#ffffff");
    }

    @Override
    public void initBaseView() {
        viewPager = (SlideViewPager) slideView.findViewById(R.id.viewpager);
        titlelayout = (RelativeLayout) slideView.findViewById(R.id.slider_title_layout);

        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(true, new DefaultTransformer());
        viewPager.setOnDispatchTouchEventListener(this);

        // Must exist before the first onPageScrolled call, because the colour blending calls it.
        mArgbEvaluator = new ArgbEvaluator();
        initViewPagerScroll();
    }

    @Override
    public void initViewPagerScroll() {
        try {
            // Swaps ViewPager's private scroller for a ViewPagerScroller through reflection; if
            // this fails, the stack trace is printed and the pager keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPageIndicator() {

    }

    @Override
    public void initTitleLayout() {

    }

    @Override
    public ViewPager getPager() {
        return viewPager;
    }

    @Override
    public int getCurrentPos() {
        // Returns the real slide index, computed from the pager's current item rather than taken
        // from the currentPos field.
        return getRealPosition();
    }

    @Override
    public void setPageStart(Context context) {
        // Auto-scroll needs more than one page and a positive interval; any running executor is
        // stopped first, so repeated calls never leave two timers running.
        if (mCount > 1 && scrollingTime > 0) {
            setPageStop();
            // MyTimeTask needs an Activity for runOnUiThread, so any other kind of context gets no
            // auto-scroll.
            if (scheduledExecutorService == null && context instanceof Activity) {
                scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new MyTimeTask(context), scrollingTime, scrollingTime);
            }
        }
    }

    @Override
    public void setPageStop() {
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
        }
    }

    /**
     * Runs on the executor thread and hands its work to the UI thread, because the ViewPager must
     * only be changed there.
     */
    private class MyTimeTask implements Runnable {

        private Context context;

        public MyTimeTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the tick before setImages has run and after destoryView has cleared
                    // the views.
                    if (views == null || views.size() <= 0) {
                        return;
                    }
                    // While forbitScroll is set, ticks are dropped rather than queued, and the
                    // timer itself keeps running.
                    if (forbitScroll) {
                        return;
                    }
                    // Advances one index with animation; a move onto the trailing copy is sent
                    // back to page 1 when the scroll goes idle, so with a count of 5 the sequence
                    // is 3 → 4 → 1.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            });
        }
    }

    @Override
    public void destoryView() {
        // Stops the timer before the adapter is removed, so no tick can touch a pager that has no
        // adapter.
        setPageStop();
        viewPager.setOnPageChangeListener(null);
        pageSelectListener = null;
        viewPager.setAdapter(null);
        if (views != null) {
            views.clear();
            views = null;
        }

    }

    @Override
    public void setPageIndicator(int position) {

    }

    @Override
    public void setScollTime(int time) {
        // Stores the value as given, without the seconds-to-milliseconds conversion that
        // initModuleData applies, and it only takes effect on the next setPageStart.
        scrollingTime = time;
    }

    @Override
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void setTitles(List<String> titles) {
        // A null or empty title list becomes a list holding one empty string, so the padding in
        // setHeadItems always finds at least one title.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (titles.size() == 0) {
            titles.add("");
        }
        this.titles = titles;
    }

    @Override
    public void setSlidesMainColor(ArrayList<Integer> sliderMainColors, String changeColorForModuleSign) {
        this.sliderMainColors = sliderMainColors;
        this.changeColorForModuleSign = changeColorForModuleSign;
    }

    @Override
    public void setHeadItems(List items) {
        // The list is padded in place, so the caller must pass a mutable list and will see the two
        // added copies.
        this.headItems = items;
        // A single item gets no padding, which matches setImages keeping a count of 1 with no
        // looping.
        if (items != null && items.size() == 1) {
            return;
        }
        if (items != null && items.size() > 0) {
            // For [A,B,C], adding the last item at index 0 gives [C,A,B,C]; get(1) is then the
            // original first item, so the result is [C,A,B,C,A].
            items.add(0, items.get(items.size() - 1));
            items.add(items.get(1));
        }

        // Titles are padded the same way but separately, so they only line up with the items if
        // setTitles was called before this method.
        if (titles != null && titles.size() > 0) {
            titles.add(0, titles.get(titles.size() - 1));
            titles.add(titles.get(1));
        }
    }

    public List<Object> getHeadItems() {
        return headItems;
    }

    @Override
    public void setSliderData(List<SliderDataBean> datas, List<SliderDataBean> ads) {

        if (datas != null && datas.size() > 0) {
            if (this.sliderDatas != null) {
                this.sliderDatas.clear();
            } else {
                this.sliderDatas = new ArrayList<>();
            }

            for (int i = 0; i < datas.size(); i++) {
                this.sliderDatas.add(datas.get(i));
            }

            if (ads != null && ads.size() > 0) {
                // Sorts the caller's ads list in place in ascending order, so each ad ends up at
                // index adPosition-1 of the merged list even after earlier inserts have shifted
                // the later slides.
                Collections.sort(ads, new Comparator<SliderDataBean>() {

                    @Override
                    public int compare(SliderDataBean lhs, SliderDataBean rhs) {
                        return lhs.getAdPosition() - rhs.getAdPosition();
                    }
                });

                for (int i = 0; i < ads.size(); i++) {
                    SliderDataBean ad = ads.get(i);
                    int adPosition = ad.getAdPosition();
                    // The bounds check uses the content count: with 3 content slides, position 2
                    // inserts at index 1 ([A,ad,B,C]), positions below 1 go to the front, and
                    // positions of 3 or more are appended.
                    if (adPosition > 0 && adPosition < datas.size()) {
                        this.sliderDatas.add(adPosition - 1, ad);
                    } else if (adPosition < 1) {
                        this.sliderDatas.add(0, ad);
                    } else {
                        this.sliderDatas.add(ad);
                    }
                }
            }
        } else {
            // With no content, the ads are copied in their given order without sorting; if both
            // lists are empty, sliderDatas keeps whatever it held before.
            if (ads != null && ads.size() > 0) {
                if (this.sliderDatas != null) {
                    this.sliderDatas.clear();
                } else {
                    this.sliderDatas = new ArrayList<>();
                }

                for (int i = 0; i < ads.size(); i++) {
                    this.sliderDatas.add(ads.get(i));
                }
            }
        }
        // Pads the merged list itself for wraparound, so sliderDatas gains the two copies.
        setHeadItems(this.sliderDatas);
    }

    @Override
    public List<SliderDataBean> getSliderData() {
        return sliderDatas;
    }

    @Override
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public void setImages(int count, LoadImageCallback loadImageCallback) {
        // Adds two views for the padding copies; a single image keeps a count of 1 and does not
        // loop.
        if (count != 1) {
            count = count + 2;
        }
        mCount = count;
        views = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            SliderImageViewItem imageView = new SliderImageViewItem(getContext(), module_data);

            imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            imageView.setBackgroundColor(ResourceUtils.getColor(R.color.background));
            // The callback receives the padded index, so the callbacks for index 0 and index
            // count-1 must load the last and the first image.
            loadImageCallback.loadImage(i, imageView);
            views.add(imageView);
        }
        // Keeps every page alive off screen, so the copies are already drawn when the pager jumps
        // to them without animation.
        viewPager.setOffscreenPageLimit(count);
    }

    @Override
    public void removeItemImage(View view) {
        if (views != null) {
            views.remove(view);
            // mCount becomes the number of views left, including any padding copies that are still
            // in the list.
            mCount = views.size();
            initPageIndicator();
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void show(Context context) {
        // Index 1 is the first real page when the list is padded.
        currentPos = 1;
        initPageIndicator();
        initTitleLayout();
        if (views == null || views.size() == 0) {
            return;
        }
        adapter = new SliderImageViewPager(views);
        viewPager.setAdapter(adapter);
        viewPager.setId(1);
        // Starts on the first real page without animation, so the leading copy is never shown.
        viewPager.setCurrentItem(1, false);
        // With several pages, onPageSelected already reports the first real page.
        if (adapter.getCount() == 1) {
            changPinctureText();
        }
        // Starts auto-scroll only after the adapter has been installed.
        setPageStart(context);
    }

    @Override
    public void setVisibility(int visibility) {
        if (slideView != null) {
            slideView.setVisibility(visibility);
        }
        super.setVisibility(visibility);
    }

    @Override
    public void setTitlelayoutBackground(int color) {
        if (titlelayout == null) {
            return;
        }
        titlelayout.setBackgroundColor(color);
    }

    @Override
    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void userRoundedImageView(boolean round) {
        super.userRoundedImageView(round);
        userRoundedImageView = round;
    }

    @Override
    public void changPinctureText() {

        // Uses the raw pager index, which works because sliderDatas is padded the same way as the
        // pages.
        int pos = viewPager.getCurrentItem();
        if (sliderDatas != null && sliderDatas.size() > 0) {
            SliderDataBean sliderDataBean = sliderDatas.get(pos);
            // Reports an impression only for an ad with a non-empty impression tracker, and does
            // so each time that ad's page is shown.
            if (sliderDataBean != null && sliderDataBean.isAd() && !TextUtils.isEmpty(sliderDataBean.getImptracker())) {
                Util.customADStatistics(BaseApplication.getInstance(), "1", sliderDataBean.getOutlink(), sliderDataBean.getAd_id(), sliderDataBean.getTitle(), sliderDataBean.getImptracker());
                NewsReportDataUtil.adStatistic(context, "1", sliderDataBean.getAd_id(),
                        "", "", sliderDataBean.getTitle(), "", sliderDataBean.getTitle());
            }
        }
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (sliderImageLoadListener != null)
            sliderImageLoadListener.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Blending runs only when a module sign was given, the window is visible and at least one
        // colour exists.
        if (!TextUtils.isEmpty(changeColorForModuleSign)) {
            if (isChangeColor && sliderMainColors != null && sliderMainColors.size() > 0) {
                int count = adapter.getCount();
                int color0 = 0, color1 = 0;
                // position is the left page of the current scroll and positionOffset is the
                // fraction moved toward position+1; with 3 colours and a count of 5, position 2 at
                // offset 0.5 blends colours[1] and colours[2] half-way.
                int index = position - 1;
                if (index < 0) {//首Page向尾Page切换
                    // Position 0 is the leading copy of the last slide; with a count of 5 and 3
                    // colours it blends the last colour toward colours[(5-2)%3], which is
                    // colours[0].
                    color0 = sliderMainColors.get(sliderMainColors.size() - 1);
                    color1 = sliderMainColors.get((count - 2) % sliderMainColors.size());
                } else {
                    color0 = sliderMainColors.get(index % sliderMainColors.size());
                    color1 = sliderMainColors.get(position % sliderMainColors.size());
                }

                if (sliderMainColors != null && sliderMainColors.size() > 0) {
                    try {
                        // Posts the interpolated ARGB colour under the module sign with
                        // CHANGE_ACTIONBAR_COLOR, for a subscriber of that sign to apply.
                        int color = (Integer) mArgbEvaluator.evaluate(positionOffset, color0, color1);
                        EventUtil.getInstance().post(changeColorForModuleSign, Constants.CHANGE_ACTIONBAR_COLOR, color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPos = getRealPosition();
        changPinctureText();
        if (pageSelectListener != null && views != null) {
            // The page-select listener gets the real index, while sliderImageLoadListener below
            // gets the raw pager position.
            pageSelectListener.onPageSelect(getRealPosition());
        }

        if (sliderImageLoadListener != null)
            sliderImageLoadListener.onPageSelected(position);

        // Posts a stopSlide event on every page selection.
        EventUtil.getInstance().post(new EventBean("", "stopSlide", null));

        // In the padded list, size-2 is the last real slide (index 3 of 5); AdHub tracking runs
        // there only when it is enabled and the ad has a response.
        if (sliderDatas != null && position >= 0 && position == sliderDatas.size() - 2 && sliderDatas.get(position).isAd()) {
            if (Variable.IS_OPEN_ADHUB && sliderDatas.get(position).getResponse() != null)
                Util.AdHubTrankEvent(sliderDatas.get(position).getResponse());

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Depends on show having installed the adapter.
        int count = adapter.getCount();
        int index = viewPager.getCurrentItem();
        switch (state) {
            // Jumping both when a drag starts and when a scroll settles keeps the jump out of
            // sight; with a count of 5, index 0 goes to 3 and index 4 goes to 1.
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A single page has no copies to jump from.
                if (mCount == 1) {
                    return;
                }
                if (index == 0) {
                    viewPager.setCurrentItem(count - 2, false);
                } else if (index == count - 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (mCount == 1) {
                    return;
                }
                if (index == 0) {
                    viewPager.setCurrentItem(count - 2, false);
                } else if (index == count - 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        }
    }

    /**
     * 将位置转换为指示器的位置关系
     */
    public int getRealPosition() {

        // Returns 0 until show has created an adapter.
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        int index = viewPager.getCurrentItem();
        if (count == 1) {
            return index;
        }
        // With a count of 5 (three real slides), index 0 maps to 2, index 4 maps to 0 and index 2
        // maps to 1; a count of 1 returns the index unchanged.
        if (index == 0) {
            return count - 3;
        } else if (index == count - 1) {
            return 0;
        }
        return index - 1;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window stops both the timer and the colour blending; setPageStart stops any
        // running timer first, so calls from here and from onAttachedToWindow never stack timers.
        if (visibility == VISIBLE) {
            setPageStart(context);
            isChangeColor = true;
        } else {
            setPageStop();
            isChangeColor = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPageStart(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPageStop();
    }

    @Override
    public void setSliderImageLoadListener(SliderImageLoadListener sliderImageLoadListener) {
        this.sliderImageLoadListener = sliderImageLoadListener;
    }

}
