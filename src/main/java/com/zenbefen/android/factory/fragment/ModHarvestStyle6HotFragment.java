/*
 * A fragment that shows a pull-to-refresh list of hot subscribe content, with a slider, a grid
 * header of subscribe sort entries, and inline video that floats over the tapped item. A refresh
 * runs three requests in a fixed chain: slide pictures, then the sort list, then the first content
 * page. Each step moves on whether it succeeds or fails, so content is always requested. The first
 * content page is cached in fdb under its URL and shown before the network reply arrives. A single
 * video player is created on the first tap and reused after that; fragment lifecycle callbacks,
 * list scrolling and event-bus messages all drive it. Event-bus messages also keep each item's
 * subscribe flag in step with changes made elsewhere.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle6Adapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle6SubscribeSortAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.bean.Harvest6SubscribeSortBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest6Helper;
import com.zenbefen.android.factory.util.Harvest6JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ModHarvestStyle6HotFragment extends BaseFragment implements SmartRecyclerDataLoadListener {

    /**
     * List container; its data-load callbacks come back to this fragment through onLoadMore.
     */
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    /**
     * Host view for the floating video player, handed to the player in setParams.
     */
    private ViewGroup video_container;
    private ModHarvestStyle6Adapter adapter;
    private Harvest6Helper harvest6Helper;
    /**
     * Bean of the most recently tapped video; the player's destroy listener reads its position
     * when playback ends.
     */
    private ListVideoBean listVideoBean;
    /**
     * Copy of Variable.Mix12SubscribeRefreshTime from the last refreshAllData pass that had items;
     * an equal value makes the next pass return early.
     */
    private long lastLoadTimestamp;

    /**
     * Null until the first video tap, so every lifecycle hook and scroll callback checks it before
     * use.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Replaced on each video tap with the player's own scroll listener; list scroll events are
     * forwarded only once it is set.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;

    /**
     * Header grid built in code; it is attached as the card header only when the sort list is
     * non-empty.
     */
    private RecyclerView recyclerView;
    private ModHarvestStyle6SubscribeSortAdapter subscribeSortAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied from a container.
        mContentView = inflater.inflate(R.layout.harvest6_hot_layout, null);
        // Views, adapters and the first refresh are set up before the scroll listener is added and
        // before event-bus registration; onDestroy unregisters.
        initSmartRecyclerViewLayout();
        setListener();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initSmartRecyclerViewLayout() {
        video_container = mContentView.findViewById(R.id.video_container);
        smartRecyclerViewLayout = mContentView.findViewById(R.id.smartRecyclerViewLayout);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        // imgListener is a field initializer, so it already exists when this runs during
        // onCreateView.
        adapter = new ModHarvestStyle6Adapter(mContext, module_data, sign, getClass().getName());
        adapter.setVideoPlayListener(imgListener);
        smartRecyclerViewLayout.setAdapter(adapter);
        // Load-more stays off until the first successful content response turns it on.
        smartRecyclerViewLayout.setPullLoadEnable(false);
        smartRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f6f6f6"));
        smartRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 7dp gap above it.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = SizeUtils.dp2px(7);
                }
            }
        });
        // Subscribe sort header grid
        recyclerView = new RecyclerView(mContext);
        // 60 spans divides evenly by 1 to 5, so the sort entries share one row in equal columns.
        // For example, 3 entries take 20 spans each. Six or more entries take 12 each, which gives
        // rows of five that wrap.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 60);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter lazily at layout time; the adapter is assigned a few lines
                // below, before any layout pass.
                switch (subscribeSortAdapter.getItemCount()) {
                    case 1:
                        return 60;
                    case 2:
                        return 30;
                    case 3:
                        return 20;
                    case 4:
                        return 15;
                    case 5:
                        return 12;
                }
                return 12;
            }
        });
        recyclerView.setLayoutManager(manager);
        subscribeSortAdapter = new ModHarvestStyle6SubscribeSortAdapter(mContext);
        recyclerView.setAdapter(subscribeSortAdapter);
        recyclerView.setBackgroundColor(Color.WHITE);
        harvest6Helper = new Harvest6Helper(mContext, module_data, smartRecyclerViewLayout);
        // Runs last, once the adapter, header grid and helper all exist, because the refresh chain
        // uses each of them.
        smartRecyclerViewLayout.startRefresh();
    }

    /**
     * Tap handler for video items; the tapped view's tag carries the ListVideoBean, and a missing
     * tag is ignored.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                listVideoBean = (ListVideoBean) v.getTag();
                if (listVideoBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                } else {
                    // The first tap creates the player. Later taps stop the current playback and
                    // reuse the same instance.
                    if (listVideoPlayer == null) {
                        listVideoPlayer = new VideoPlayerOfRecyclerView();
                    } else {
                        listVideoPlayer.onDestroy();
                    }
                    // Records this fragment's sign, so the system-back event is matched to this
                    // fragment in onEventMainThread.
                    Variable.InterceptSystemBackSign = sign;
                    int width = v.getMeasuredWidth();
                    v.getMeasuredHeight();
                    // Width is rounded to the nearest multiple of 16 and height set to 9/16 of it.
                    // For example, 1000 gives 62.5, which rounds to 63, so width is 1008 and
                    // height is 63×9 = 567.
                    int finalWidth = (int) (Math.round(width * 1.0 / 16) * 16);
                    int finalHeight = (int) (Math.round(finalWidth * 1.0 / 16) * 9);
                    listVideoPlayer.initVideoView(mContext, module_data, finalWidth, finalHeight);
                    listVideoPlayer.setParams(video_container, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
                    // The scroll and move listeners come from the fresh setup so that list motion
                    // keeps the floating player aligned with its item.
                    listScrollListener = listVideoPlayer.getScrollListener();
                    smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                    smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
                    listVideoPlayer.setPlayInfo(listVideoBean, sign);
                    listVideoPlayer.startMoveFloatContainer(v, true);
                    listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                    listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                        @Override
                        public void destory() {
                            // Sends the watched duration for the item at the tapped position, only
                            // when that position is below adapter item count minus one. It reads
                            // the listVideoBean field, which holds whichever bean was tapped last.
                            if (adapter != null && listVideoBean.getPosition() < adapter.getAdapterItemCount() - 1) {
                                Harvest6ItemBean harvest6ItemBean = (Harvest6ItemBean) adapter.getItems().get(listVideoBean.getPosition());
                                CloudStatisticsUtil.sendDuraContent(mContext, getCloudStatisticsShareBean(harvest6ItemBean), String.valueOf(CloudEvent.duration));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the list while the video is in vertical full screen and shows it again on exit.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean is_full) {
            if (is_full) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
                Util.setVisibility(smartRecyclerViewLayout, View.GONE);
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                }
                Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
            }
        }
    };

    /**
     * Copies the identifying fields from the item and adds the playback position in whole seconds;
     * for example, 95400 ms becomes "95". It needs listVideoPlayer to be non-null.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(Harvest6ItemBean harvest6ItemBean) {
        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
        cloudStatisticsShareBean.setId(harvest6ItemBean.getId());
        cloudStatisticsShareBean.setSite_id(harvest6ItemBean.getSite_id());
        cloudStatisticsShareBean.setContent_id(harvest6ItemBean.getContent_id());
        cloudStatisticsShareBean.setContent_fromid(harvest6ItemBean.getContent_fromid());
        cloudStatisticsShareBean.setTitle(harvest6ItemBean.getTitle());
        cloudStatisticsShareBean.setColumn_id(harvest6ItemBean.getColumn_id());
        cloudStatisticsShareBean.setColumn_name(harvest6ItemBean.getColumn_name());
        cloudStatisticsShareBean.setBundle_id(harvest6ItemBean.getBundle_id());
        cloudStatisticsShareBean.setData_num(String.valueOf(listVideoPlayer.getVideoPlayer().getCurrentPosition() / 1000));
        cloudStatisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        return cloudStatisticsShareBean;
    }

    /**
     * Forwards list scrolling to the player's listener once a video has been set up; before that
     * the events are dropped.
     */
    private void setListener() {
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener listener, boolean isRefresh) {
        if (isRefresh) {
            getSlideData(isRefresh);
        } else {
            getContentData(isRefresh);
        }
    }

    private void getContentData(final boolean isRefresh) {
        // Offset is 0 on refresh; otherwise it is the current item count, so the next page follows
        // on. With 20 items loaded, offset is 20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        Map<String, String> map = new HashMap<>();
        map.put("offset", offset + "");

        // This URL, including its offset, doubles as the cache key, so only refresh (offset 0)
        // responses are read from and saved to fdb.
        final String finalUrl = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_content_list", map);
        if (isRefresh) {
            // On refresh the cached copy is shown at once. Parse errors are only logged, and the
            // network request still runs.
            try {
                DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, finalUrl);
                if (dbListBean != null) {
                    JSONArray jsonArray = new JSONArray(dbListBean.getData());
                    ArrayList<Harvest6ItemBean> items = Harvest6JsonUtil.getItemBeanList(jsonArray);
                    if (items != null && items.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(items);
                    }
                    smartRecyclerViewLayout.showData(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDataRequestUtil.request(finalUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    ArrayList<Harvest6ItemBean> items = Harvest6JsonUtil.getItemBeanList(jsonArray);
                    // On refresh the response is cached and the list cleared before appending, so
                    // the new page replaces the old list and any cached copy.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                        adapter.clearData();
                    }
                    if (items != null && items.size() > 0) {
                        adapter.appendData(items);
                    } else {
                        // An empty refresh leaves the list empty and returns before load-more is
                        // enabled; an empty load-more page only shows a toast.
                        if (isRefresh) {
                            adapter.clearData();
                            smartRecyclerViewLayout.showData(false);
                            return;
                        }
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                    // Load-more is first enabled here, after content has arrived.
                    smartRecyclerViewLayout.setPullLoadEnable(true);
                    smartRecyclerViewLayout.showData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // The failure view appears only when nothing is shown, for example when there was
                // no cache; items already shown stay.
                if (adapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                // The connection toast appears only when the device is offline; other errors end
                // the refresh without a message.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    /**
     * Either outcome goes on to the sort list, so a failed slide request never blocks content.
     */
    private void getSlideData(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_hot_slide_pics");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The helper fills slides into the layout it was given when constructed.
                harvest6Helper.adapterSliderData(response);
                getSubscribeSortList(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                getSubscribeSortList(isRefresh);
            }
        });
    }

    private void getSubscribeSortList(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_sort_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<Harvest6SubscribeSortBean> items = Harvest6JsonUtil.getSubscribeSortList(response);
                // A non-empty list replaces the grid data. The header is attached only while
                // getCardView is null, so it is not added twice. An empty or null list removes the
                // header.
                if (items != null && items.size() > 0) {
                    subscribeSortAdapter.clearData();
                    subscribeSortAdapter.appendData(items);
                    if (smartRecyclerViewLayout.getCardView() == null) {
                        smartRecyclerViewLayout.setCardHeaderView(recyclerView, false);
                    }
                } else {
                    smartRecyclerViewLayout.removeCardHeaderView();
                }
                // Content is requested after the sort list on both success and error.
                getContentData(isRefresh);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                getContentData(isRefresh);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Subscribe change event: marks every item whose site_id matches. Any exception, such as a
        // wrong payload type, falls back to reloading the first page.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                Bundle bundle = (Bundle) eventBean.object;
                String site_id = bundle.getString("id", "");
                boolean isSubsbried = bundle.getBoolean("isSubsbried");
                if (adapter != null && adapter.getItems() != null) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        SubscribeBean subscribeBean = ((Harvest6ItemBean) adapter.getItems().get(i)).getSubscribeBean();
                        if (TextUtils.equals(site_id, subscribeBean.getSite_id())) {
                            subscribeBean.setIs_subscribe(isSubsbried ? "1" : "0");
                        }
                    }
                    // The "notifyChange" payload lets the adapter rebind only part of each visible
                    // item.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
                }
            } catch (Exception e) {
                e.printStackTrace();
                getContentData(true);
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData();
        }
        // Only a visible fragment reacts: it scrolls to the top and starts an automatic refresh.
        if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData) && getUserVisibleHint()) {
            smartRecyclerViewLayout.getRecyclerView().smoothScrollToPosition(0);
            smartRecyclerViewLayout.autoRefresh();
        } else if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        }
    }

    /**
     * Sets each item's subscribe flag from the shared map. Items with an empty site_id are left as
     * they are, and ids missing from the map become "0".
     */
    private void refreshAllData() {
        // The timestamp is stored only when the adapter has items, so an earlier call with no
        // items does not block a later one.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return;
        }
        try {
            if (adapter != null && adapter.getItems() != null) {
                lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime;
                int size = adapter.getItems().size();
                for (int i = 0; i < size; i++) {
                    SubscribeBean subscribeBean = ((Harvest6ItemBean) adapter.getItems().get(i)).getSubscribeBean();
                    if (!TextUtils.isEmpty(subscribeBean.getSite_id())) {
                        Boolean isFlag = SubscribeActionUtil.subscribeMap.get(subscribeBean.getSite_id());
                        subscribeBean.setIs_subscribe(isFlag != null && isFlag ? "1" : "0");
                    }
                }
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "notifyChange");
            }
        } catch (Exception e) {
            getContentData(true);
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden stops playback, so a video does not keep playing on an off-screen page.
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is destroyed on pause; in other orientations it is only
            // paused, so onResume can continue it.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Follows the same rule as onPause: destroy in portrait, otherwise just stop.
        if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        // Matches the registration in onCreateView, so no events arrive after destruction.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // The list is visible in portrait and hidden otherwise, matching what verticalFull does.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
        } else {
            Util.setVisibility(smartRecyclerViewLayout, View.GONE);
        }
    }
}
