/*
 * Keeps a live activity's heart count in step with the server and batches the user's own taps.
 * startCount starts two fixed-rate jobs on the same period. One polls updateHeartCount with no tap
 * count; the other sends the taps gathered by addClickNum and resets them. Both report through the
 * one OnHeartCountUpdate listener. startMsgTimer runs a separate job that only fires a trigger
 * callback. The stop methods release and null their executors so the start methods can create new
 * ones, and a start call on a running executor only swaps the listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public class AnchorShow1Counter {

    private Context mContext;
    /**
     * Config map from which ConfigureUtils.getUrl reads the base URL under the key
     * "updateHeartCount".
     */
    protected Map<String, String> api_data;
    private String activityId;
    /**
     * Taps collected since the last post; the posting job sends and zeroes it.
     */
    private int myClickHeartNum = 0;
    /**
     * Last server total recorded by the polling path; only a poll response updates it.
     */
    private int totalHeartNum = 0;

    public AnchorShow1Counter(Context context, Map<String, String> api_data, String activityId) {
        this.mContext = context;
        this.api_data = api_data;
        this.activityId = activityId;
    }

    /**
     * oriNumber greater than 0 posts that many taps; the -1 passed by the polling job makes it a
     * plain read. Example: with totalHeartNum 100, a post of 3 answered with 110 reports 7 other
     * hearts and keeps 100 stored. A poll answered with 110 reports 10 and stores 110. The first
     * poll starts from 0, so it reports the whole total as added.
     */
    private void updateHeartCount(final int oriNumber) {
        StringBuilder sb = new StringBuilder(ConfigureUtils.getUrl(api_data, "updateHeartCount"));
        sb.append("&activity_id=");
        sb.append(activityId);
        // xin_num is appended only for a positive count, so a poll sends just the activity id.
        if (oriNumber > 0) {
            sb.append("&xin_num=");
            sb.append(oriNumber);
        }

        DataRequestUtil.getInstance(mContext).request(sb.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // When AnchorShowJsonUtil.dataTokenValid rejects the response, nothing is
                    // reported.
                    if (!AnchorShowJsonUtil.dataTokenValid(mContext, response, false)){
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // A response without a data object holding num is ignored.
                    if (data != null && data.has("num")) {
                        int liveTotalHeart = JsonUtil.parseIntJsonBykey(data, "num");
                        if (oriNumber > 0) {
                            int add = liveTotalHeart - totalHeartNum - oriNumber;
                            // The post path reports only a positive difference and leaves
                            // totalHeartNum unchanged.
                            if (add > 0 && updateListener != null) {
                                updateListener.onUpdate(add, totalHeartNum);
                            }
                        } else {
                            int add = liveTotalHeart - totalHeartNum;
                            totalHeartNum = liveTotalHeart;
                            if (updateListener != null) {
                                updateListener.onUpdate(add, totalHeartNum);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                Util.logt("AnchorShow1Counter", "updateHeartCount 失败：" + result);
            }
        });
    }

    /**
     * Read when each response arrives, so the listener from the latest startCount call receives
     * updates.
     */
    private OnHeartCountUpdate updateListener;

    private ScheduledExecutorService getService;
    private ScheduledExecutorService postService;

    public interface OnHeartCountUpdate {
        void onUpdate(int add, int totalValue);
    }

    public void startCount(int time, OnHeartCountUpdate listener) {
        this.updateListener = listener;
        if (getService == null) {
            getService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    updateHeartCount(-1);
                }
            }, 0, time);
        }

        if (postService == null) {
            postService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (myClickHeartNum > 0) {
                        // Snapshot the count; it is zeroed once the request is issued, whether or
                        // not the request later succeeds.
                        int clickNum = myClickHeartNum;
                        updateHeartCount(clickNum);
                        myClickHeartNum = 0;
                    }
                }
            }, time, time);
        }
    }

    /**
     * Releases both jobs and clears the fields so a later startCount builds fresh executors.
     */
    public void endCount() {
        if (getService != null) {
            ThreadPoolUtil.releaseThreadPool(getService);
            getService = null;
        }
        if (postService != null) {
            ThreadPoolUtil.releaseThreadPool(postService);
            postService = null;
        }
    }

    public void addClickNum() {
        // The new tap is sent on the next posting tick.
        myClickHeartNum++;
    }

    /**
     * Read on every tick, so the latest trigger passed to startMsgTimer is the one fired.
     */
    private OnMsgUpdateTrigger msgUpdateReceiver;
    private ScheduledExecutorService loadMsgService;

    public interface OnMsgUpdateTrigger {
        void onTrigger();
    }

    public void startMsgTimer(int time, OnMsgUpdateTrigger trigger) {
        this.msgUpdateReceiver = trigger;

        if (loadMsgService == null) {
            loadMsgService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (msgUpdateReceiver != null) {
                        msgUpdateReceiver.onTrigger();
                    }
                }
            }, time, time);
        }
    }

    /**
     * Clears the field so startMsgTimer can schedule again.
     */
    public void stopMsgTimer() {
        if (loadMsgService != null) {
            ThreadPoolUtil.releaseThreadPool(loadMsgService);
            loadMsgService = null;
        }
    }
}
