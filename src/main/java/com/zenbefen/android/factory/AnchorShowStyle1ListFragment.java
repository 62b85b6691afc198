/*
 * Shows one node's live-show items in a two-column grid, with an image slider as the list header,
 * loaded page by page from a network API. The pull-to-refresh list calls onLoadMore, which builds
 * the request URL from the node id and the current item count, shows any cached first page from
 * the local database at once, and then requests fresh data. showDataToView turns a parsed response
 * into adapter items and, on refresh only, puts the slider, popular-anchor and recommended-anchor
 * blocks ahead of the activity items. A follow-anchor event arriving on the event bus starts a new
 * refresh.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShow1ListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowHomeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowItemType;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorShowStyle1ListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private SliderImageViewBase slideImageView;
    private SmartRecyclerViewLayout recyclerList;
    private AnchorShow1ListAdapter mAdapter;
    /**
     * Read from the module config in getModuleData with a default of "1", and turned into a
     * boolean only when the slider is filled.
     */
    private String shouldShowSlideTitle;

    private String nodeId;
    /**
     * Set from the node's recommend state in onCreate; when true, each refresh adds a
     * recommended-anchor block and a title item above the activities.
     */
    private boolean isShowRecommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, nodeId stays null and isShowRecommend stays false, and that null
        // value is what later goes into the sort_id parameter.
        if (getArguments() != null) {
            nodeId = getArguments().getString("anchorshow_node_id");
            isShowRecommend = ConvertUtils.toBoolean(AnchorShowJsonUtil.getTagRecommentState(nodeId), false);
        }
        // Paired with the unregister call in onDestroy, so events reach the fragment for its whole
        // lifetime, even while its view is detached.
        registerEventBus();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // The content view is inflated and set up once and then reused whenever the view is
        // recreated, so initViews and its first startRefresh run only once.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.anchorshow1_fragment_layout, null);
            initViews();
        }

        // A reused view can still be attached to the previous container, and Android throws if a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup p = (ViewGroup) mContentView.getParent();
        if (p != null) {
            p.removeView(mContentView);
        }
        return mContentView;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
    }

    /**
     * Sets up the two-column list with this fragment as its load listener and both pull directions
     * enabled, attaches the slider header before any data arrives, and then starts a refresh so
     * the first page is requested.
     */
    private void initViews() {
        recyclerList = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.anchorshow1_home_rv);
        //设置默认布局样式
        recyclerList.setLayoutManager(new GridLayoutManager(mContext, 2));
        //设置数据加载监听事件
        recyclerList.setSmartRecycleDataLoadListener(this);
        //设置启用加载更多
        recyclerList.setPullLoadEnable(true);

        //设置启用下拉刷新
        recyclerList.setPullRefreshEnable(true);
        // ARGB hex with full alpha, a light grey behind the grid.
        recyclerList.setBackgroundColor(Color.parseColor("#fff9f9f9"));

        mAdapter = new AnchorShow1ListAdapter(mContext, module_data.get("uniqueid"));
        recyclerList.setAdapter(mAdapter);
        // The slider is attached as the header at once; showSliderData later removes it if a
        // refresh brings no slides.
        slideImageView = CompUtil.getSliderImage(mContext, module_data);
        mAdapter.setHeaderView(slideImageView);

        recyclerList.startRefresh();
    }

    /**
     * A null slider or a null list leaves the header as it is, an empty list removes it, and any
     * other list sizes and fills the slider.
     */
    private void showSliderData(ArrayList<SliderDataBean> beans) {

        if (null == slideImageView || beans == null) {
            return;
        }

        if (beans.size() > 0) {
            int imgSize = beans.size();
            int sliderWidth = Variable.WIDTH;
            // This configured height, scaled by parseSize320 from a default of 200, is used only
            // when the aspect ratio setting is empty or "0".
            int slideHeight = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
            String sliderRatioStr = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
            // Otherwise the height follows the width: a width of 1080 with the default ratio 0.563
            // gives (int) 608.04 = 608, and a ratio that does not convert falls back to 1.0, a
            // square slider.
            if (!TextUtils.isEmpty(sliderRatioStr) && !"0".equals(sliderRatioStr)) {
                float sliderRatio = ConvertUtils.toFloat(sliderRatioStr, 1.0f);
                slideHeight = (int) (sliderWidth * sliderRatio);
            }
            slideImageView.setAttr(mContext, module_data, sliderWidth, slideHeight);
            slideImageView.setPageIndicator(0);
            slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
            slideImageView.setSliderData(beans, null);
            // Each page's image is filled through this callback, which reads the beans back from
            // the slider, so it uses whatever data was last set on it.
            slideImageView.setImages(imgSize, new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem simpleImage) {
                    initSliderImage(slideImageView.getSliderData(), pos, simpleImage);
                }
            });
            slideImageView.show(mContext);
            slideImageView.getPager().setOffscreenPageLimit(1);
            // Set again because an earlier refresh with no slides may have removed the header.
            mAdapter.setHeaderView(slideImageView);
        } else {
            mAdapter.removeHeaderView(slideImageView);
        }

    }

    /**
     * On refresh, each block is inserted at index 0 in turn, so the list starts with recommended
     * anchors, then popular anchors, then the title, then the activities.
     */
    private void showDataToView(boolean isRefresh, AnchorShowHomeBean homeBean, AnchorShow1ListAdapter adapter) {
        if (homeBean == null) {
            return;
        }
        ArrayList<AnchorShowBean> activity = homeBean.getActivity();//直播列表

        AnchorShowBean typeTitle = null;//标题
        AnchorShowBean popularAnchor = null;//本期热门主播
        AnchorShowBean anchor = null;//推荐主播

        if (activity != null && activity.size() > 0) {
            // The title item is added only on refresh, with recommendation on, and only when there
            // is at least one activity.
            if (isRefresh && isShowRecommend) {
                typeTitle = AnchorShowItemType.wrapTitleData("推荐直播");
                activity.add(0, typeTitle);
            }
        } else {
            // A null list becomes an empty one so the header blocks can still be inserted and the
            // size checks below work.
            if (activity == null) {
                activity = new ArrayList<>();
            }
        }

        // Load-more pages carry only activities; the slider and anchor blocks are built from
        // refresh responses alone.
        if (isRefresh) {
            ArrayList<SliderDataBean> slide = homeBean.getSlide();
            showSliderData(slide);
            if (homeBean.getPopularAnchor() != null && homeBean.getPopularAnchor().size() > 0) {
                popularAnchor = AnchorShowItemType.wrapPopularAnchorList(homeBean.getPopularAnchor());
            }
            if (popularAnchor != null) {
                activity.add(0, popularAnchor);
            }
            if (isShowRecommend) {
                if (homeBean.getAnchor() != null && homeBean.getAnchor().size() > 0) {
                    anchor = AnchorShowItemType.wrapAnchorList(homeBean.getAnchor());
                }
                if (anchor != null) {
                    activity.add(0, anchor);
                }
            }
        }
        // A refresh with nothing to show does not clear the adapter, so the items already there
        // stay and only load-more is turned off.
        if (activity.size() > 0) {
            if (isRefresh) {
                adapter.clearData();
            }
            adapter.appendData(activity);

            // Load-more stays on when the list holds at least DEFAULT_COUNT items, and on refresh
            // that count includes the blocks added above.
            recyclerList.setPullLoadEnable(activity.size() >= Variable.DEFAULT_COUNT);
        } else {
            if (!isRefresh) {
                // The no-more-data toast appears only when a further page comes back empty, never
                // on refresh.
                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
            }
            recyclerList.setPullLoadEnable(false);
        }
    }

    /**
     * Positions outside the list are ignored and leave the page item untouched.
     */
    private void initSliderImage(final List list, int position, final SliderImageViewItem simpleImage) {
        if (position >= 0 && position <= (list.size() - 1)) {
            final SliderDataBean bean = (SliderDataBean) list.get(position);
            // The overlay with date and title is filled only when the item has one; the date is
            // formatted as month and day.
            if (simpleImage.getSlider_suspend_view() != null) {
                simpleImage.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM月dd日"));
                simpleImage.getSuspend_title().setText(bean.getTitle());
            }
            //点击跳转
            ImageView imageView = simpleImage.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                int width = Variable.WIDTH;
                // The image is requested at screen width by 0.56 of it, e.g. 1080 by (int) 604.8 =
                // 604.
                int height = (int) (Variable.WIDTH * 0.56);
                String imgUrl = Util.getImageUrlByWidthHeight(bean.getImgUrl(), width, height);
                ImageLoaderUtil.loadingImg(mContext, imgUrl, imageView, ImageLoaderUtil.loading_400);
            } else {
                // Without an image URL the page shows the loading placeholder instead.
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Click statistics are sent only when the bean has an outlink.
                    if (!TextUtils.isEmpty(bean.getOutlink()))
                        NewsJsonUtil.onNewsSlideStatiticsAction(mContext, bean);
                    Map<String, String> map = new HashMap<>();
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // The target is built from the module id with title and content_fromid as
                    // parameters, and the bean id goes along in the bundle.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                    // Ad slides report an ad click marked "2"; other slides are saved to the
                    // browse history database.
                    if (bean.isAd()) {
                        Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                    } else {
                        BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");

                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        final AnchorShow1ListAdapter adapter = (AnchorShow1ListAdapter) smartRecyclerListener.getAdapter();
        if (adapter == null) return;

        int start = 0;
        if (!isRefresh) {
            // On refresh the offset is 0; for a further page it is getActivityItemCount rather
            // than the full adapter count.
            start = adapter.getActivityItemCount();
        }
        // The full URL also serves as the cache key for the database lookup and save below.
        final String url = ConfigureUtils.getUrl(api_data, "activityList_new")
                + "&offset=" + (start) + "&count=" + Variable.DEFAULT_COUNT
                + "&sort_id=" + nodeId + "&is_recommend=" + AnchorShowJsonUtil.getTagRecommentState(nodeId) + "&is_care=1";
        // The cached page is shown only on a refresh into an empty adapter; the network response
        // that follows clears and replaces it.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean cacheDB = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (cacheDB != null) {
                String cacheData = cacheDB.getData();
                if (!Util.isEmpty(cacheData)) {
                    AnchorShowHomeBean cacheHomeBean = AnchorShowJsonUtil.getAnchorShowHomeData(cacheData);
                    showDataToView(isRefresh, cacheHomeBean, adapter);
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On an invalid response a refresh empties the list, while a further page
                    // shows the no-more-data toast and turns load-more off.
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, response, true)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                       if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerList.setPullLoadEnable(false);
                        }
                        return;
                    }

                    // Only refresh responses are cached, and with offset 0 their URL stays the
                    // same across refreshes.
                    if (isRefresh) {
                        //save cache to database
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    AnchorShowHomeBean newHomeBean = AnchorShowJsonUtil.getAnchorShowHomeData(response);
                    showDataToView(isRefresh, newHomeBean, adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block also runs after the early return above, so the loading
                    // state always ends and an empty adapter shows the empty view.
                    recyclerList.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {//暂无数据
                        recyclerList.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {
                // On failure, items already shown stay visible, otherwise the failure view
                // appears; the connection toast is shown only when there is no network.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerList.showData(true);
                } else {
                    recyclerList.showFailure();
                }
                recyclerList.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }



    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    /**
     * EventBus自定义事件
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event == null) {
            return;
        }
        // recyclerList is checked because an event can arrive before the view has been built.
        if (TextUtils.equals(event.action, "event_follow_anchor") && recyclerList != null) {
            recyclerList.startRefresh();
        }
    }

}
