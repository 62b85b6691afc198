/*
 * Shows the comment stream of one topic and feeds a bullet-comment ("danmu") channel from the same
 * API module. A single Handler runs two self-rescheduling loops, each every 10 seconds.
 * MSG_REFRESH re-enters onLoadMore with isRoll set so that only comments newer than firstNewId are
 * fetched. GET_DANMU_DATA polls the barrage API and spreads each batch out as MSG_DANMU messages
 * posted to EventUtil under the module sign. The refresh loop starts in onResume (portrait only)
 * or from getChatData, the danmu loop starts in onCreateView, and onDestroy clears both.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14DetailChatAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModSpotStyle14DetailChatFragment extends BaseFragment implements RecyclerDataLoadListener {
    private String id;
    private ArrayList<Spot4LiveMessageBean> chatMessageList;
    private int offset;
    private ModSpotStyle14DetailChatAdapter chatDetailAdapter;
    private int time_status;
    private RecyclerViewLayout chatRecyclerViewLayout;
    private String sign;
    /**
     * Set by the timed refresh to ask for an incremental fetch, and cleared as soon as that URL is
     * built, so a manual pull-to-refresh reloads the first page.
     */
    private boolean isRoll;
    /**
     * Id of the first item of the last full refresh or incremental batch. Incremental requests
     * send it as last_comment_id.
     */
    private String firstNewId = null;
    /**
     * Id of the last danmu received, sent on the next live-status poll so only later danmu come
     * back.
     */
    private String lastNewId = null;
    public static final ModSpotStyle14DetailChatFragment newInstance(String sign, String id, int time_status) {
        ModSpotStyle14DetailChatFragment f = new ModSpotStyle14DetailChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("id", id);
        bundle.putInt("time_status", time_status);
        f.setArguments(bundle);
        return f;
    }
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Reads the sign, topic id and live status from the arguments and resolves the module's API
     * map. A missing module leaves api_data null.
     */
    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        id = bundle.getString("id");
        time_status = bundle.getInt("time_status");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        chatRecyclerViewLayout = new RecyclerViewLayout(mContext);
        chatDetailAdapter = new ModSpotStyle14DetailChatAdapter(mContext);
        chatRecyclerViewLayout.setAdapter(chatDetailAdapter);
        chatRecyclerViewLayout.setListLoadCall(this);
        chatRecyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        chatRecyclerViewLayout.setLayoutManager(mLinearLayoutManager);
        chatRecyclerViewLayout.getRecyclerview().setHasFixedSize(true);
        chatRecyclerViewLayout.getRecyclerview().getItemAnimator().setAddDuration(100);
        chatRecyclerViewLayout.setPullRefreshEnable(true);
        chatRecyclerViewLayout.setPullLoadEnable(false);
        chatRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#F7F7F7"));
        setListeners();
        ViewGroup parent = (ViewGroup) chatRecyclerViewLayout.getParent();
        if (null != parent) {
            parent.removeView(chatRecyclerViewLayout);
        }
        // Danmu polling starts with the view. getDanmuData returns without doing anything unless
        // danmu is enabled and the live status is 1 or 2. A pending poll is dropped first so only
        // one polling chain runs.
        handler.removeMessages(GET_DANMU_DATA);
        getDanmuData();
        return chatRecyclerViewLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Periodic chat refresh is only kicked off in portrait. Each MSG_REFRESH reschedules
        // itself, so any pending refresh is dropped before a new one is sent.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (handler != null) {
                handler.removeMessages(MSG_REFRESH);
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setListeners() {
        chatRecyclerViewLayout.getRecyclerview().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getPositionAndOffset();
            }
        });

    }

    /**
     * Position and top pixel offset of the first visible row at the last scroll-state change. A
     * value of -1 means nothing has been recorded yet.
     */
    private int lastPosition = -1;
    private int lastOffset = -1;

    private void getPositionAndOffset() {
        View topView = mLinearLayoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = mLinearLayoutManager.getPosition(topView);
        }
    }

    /**
     * Restores the recorded view shifted by the number of newly fetched messages. For example, a
     * recorded position of 3 and 5 new messages scrolls to position 8 at the same offset.
     */
    private void scrollToPosition() {
        if (mLinearLayoutManager != null && lastPosition >= 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(lastPosition + chatMessageList.size(), lastOffset);
        }
    }

    @Override
    public void onLoadMore(RecyclerListener loadCall, boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = chatDetailAdapter.getAdapterItemCount();
        }
        String topicUrl = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + id;
        final String  url;
        if (isRefresh) {
            if(!Util.isEmpty(firstNewId)) {
                if (isRoll) {
                    url = topicUrl + "&last_comment_id=" +firstNewId;
                    isRoll = false;
                }else{
                    url = topicUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
                }
            }else {
                url = topicUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
            }
        } else {
            url = topicUrl + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void successResponse(String result) {
                try {
                  chatRecyclerViewLayout.stopRefresh();
                  // Stopping the refresh spinner first means it clears even when the response is
                  // invalid or parsing throws.
                  if (!ValidateHelper.isValidData(mContext, result, false)) {
                       chatRecyclerViewLayout.showData(false);
                        return;
                    }
                    // Only load-more pages are written to the cache here.
                    if (!isRefresh) {
                        Util.save(fdb, DBListBean.class, result, url);
                    }
                    chatMessageList = SpotJsonUtil.getSpot4DetailList(result);
                    if (chatMessageList != null && chatMessageList.size() > 0) {

                        // Incremental batch: the new first id becomes the anchor for the next
                        // poll. The view is re-anchored only when the user has scrolled away from
                        // the top, and a "hasnewmessage" event is posted. The return skips the
                        // clear and paging logic, but the finally block still runs.
                        if (url.contains("last_comment_id")){
                            firstNewId = chatMessageList.get(0).getId();
                            chatDetailAdapter .appendNewData(chatMessageList);
                            if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() !=0 ){
                                scrollToPosition();
                            }
                            EventUtil.getInstance().post(sign,"hasnewmessage",true);
                            return;
                        }
                        if (isRefresh) {
                            chatDetailAdapter.clearData();
                            firstNewId = chatMessageList.get(0).getId();
                        }
                        chatDetailAdapter.appendData(chatMessageList);
                            // Further paging is allowed only when a full DEFAULT_COUNT page came
                            // back.
                            chatRecyclerViewLayout.setPullLoadEnable(
                                    chatMessageList.size() < Variable.DEFAULT_COUNT ? false : true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
              chatRecyclerViewLayout.showData(false);
                }
            }
        }, null);
    }

    private static final int MSG_REFRESH = 0;
    private static final int MSG_DANMU = 1;
    private static final int GET_DANMU_DATA = 2;
    /**
     * Interval, in milliseconds, between timed chat refreshes.
     */
    private static int REFRESH_TIME = 10 * 1000;
    // Drives the periodic chat refresh, delayed danmu posting and danmu polling
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sets isRoll before the call so the refresh takes the incremental URL, then
                // schedules the next run, keeping the loop going until its messages are removed.
                case MSG_REFRESH:
                    isRoll = true;
                    onLoadMore(chatRecyclerViewLayout, true);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
                    break;
                case MSG_DANMU:
                    Bundle bundle = msg.getData();
                    Spot4LiveMessageBean danmuBean = (Spot4LiveMessageBean) bundle.getSerializable("danmu");
                    EventUtil.getInstance().post(sign, "DanMu_Content", danmuBean);
                    break;
                case GET_DANMU_DATA:
                    getDanmuData();
                    break;
            }
        }
    };
    /**
     * Does nothing unless danmu is enabled globally and by the user and the status is 1 or 2.
     * Status 1 asks for live danmu after lastNewId, and status 2 asks for the list in ascending
     * order. The offset field counts every danmu received so far.
     */
    private void getDanmuData() {
        boolean danmuOpen = mSharedPreferenceService.get("danmuopen", false);
        if (Variable.HASDANMU != 1 || !danmuOpen || !(time_status == 1 || time_status == 2)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("topic_id", id);
        if (time_status == 1) {
            if (!TextUtils.isEmpty(lastNewId)){
                map.put("last_comment_id",lastNewId);
            }
            map.put("is_live", "1");
        } else if (time_status == 2) {
            map.put("order_type", "asc");
        }
        map.put("offset", offset + "");
        String url = ConfigureUtils.getUrl(api_data, "spotCommonBarrage", map);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The next poll is queued first, so an invalid or empty response still keeps
                // polling. Only the success path reschedules.
                handler.sendEmptyMessageDelayed(GET_DANMU_DATA, 10 * 1000);
                if (!ValidateHelper.isValidData(mContext, result, false)) {
                    return;
                }
                ArrayList<Spot4LiveMessageBean> danmuList = SpotJsonUtil.getSpot4DetailList(result);
                if (danmuList == null || danmuList.size() == 0) {
                    return;
                }
                // Advances the cursor before dispatching. A batch of 3 moves offset by 3 and posts
                // the three items 2s, 4s and 6s after this response.
                offset += danmuList.size();
                lastNewId = danmuList.get(danmuList.size()-1).getId();
                for (int i = 0; i < danmuList.size(); i++) {
                    Message msg = new Message();
                    msg.what = MSG_DANMU;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("danmu", danmuList.get(i));
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 2000 * (i + 1));
                }
            }
        }, null);
    }

    public RecyclerViewLayout getSpot11_detail_chat_rv() {
        return this.chatRecyclerViewLayout;
    }

    /**
     * Drops any queued refresh and runs one at once, and that run restarts the 10-second loop.
     */
    public void getChatData() {
        if (null != handler) {
            if (handler.hasMessages(MSG_REFRESH)) {
                handler.removeMessages(MSG_REFRESH);
            }
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops both loops, so no refresh, poll or danmu post runs
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
