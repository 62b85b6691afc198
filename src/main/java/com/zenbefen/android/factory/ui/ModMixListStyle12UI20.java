/*
 * Lays out a responsive 16:9 picture sized from the screen width, wires what a tap on it does, and
 * shows the publish time. setVideoListener routes taps on non-vod items to the detail screen and
 * plays vod items through the adapter when a video URL is known. For vod items that only have a
 * channel tag, it fetches the URL first and attaches the player only when the response still
 * matches the shown item. setData adds the formatted publish time after the base binding.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

/**
 * 16 : 9 响应图
 */
public class ModMixListStyle12UI20 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI20(Context context, ViewGroup container) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui20, container, false));
    }

    @Override
    public void assignView() {
        super.assignView();

    }

    @Override
    public void setImageSize() {
        // 30 is passed through Util.toDip and subtracted from the screen width. For example, if
        // WIDTH is 1080 and that call yields 90, the width is 990 and the height is 990*9/16 = 556
        // after integer truncation; only the height is set.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker adapter, int position) {
        // The checks run in order: module id, then a stored video URL, then the channel tag; a vod
        // item with neither gets no listener from this method.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            //vod模块之外的视频点击入新闻详情
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(true);
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(itemBean.getVideo())) {
            // The adapter is the click listener and takes everything it plays from this tag;
            // vertical is set when the info type is "svideo".
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo());
            bean.setPosition(position);
            bean.setTitle(itemBean.getTitle());
            bean.setId(itemBean.getId());
            bean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));
            index_pic.setTag(bean);
            index_pic.setOnClickListener(adapter);
        } else {
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(adapter);
            }
        }
    }

    //获取有料的文稿详情
    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker adapter) {
        // The fetched video is bound asynchronously; it is applied to the picture only if this
        // holder still shows the item it was requested for.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        // The URL is kept on the requested bean even if the holder has been
                        // rebound, so a later bind of that item finds the video and skips the
                        // fetch.
                        requestBean.setVideo(video);
                        if (requestBean != itemBean) {
                            return;
                        }
                        ListVideoBean bean = new ListVideoBean();
                        bean.setUrl(itemBean.getVideo());
                        bean.setPosition(position);
                        bean.setTitle(itemBean.getTitle());
                        // On this path the orientation comes from the response's infoType, and the
                        // tag gets no id.
                        bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                        index_pic.setTag(bean);
                        index_pic.setOnClickListener(adapter);
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON is only logged, and the picture keeps its
                    // previous listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String error) {

            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        // super.setData runs first, so the formatted publish time is the last text written to
        // mTimeInfo; an empty publish time leaves mTimeInfo untouched here.
        super.setData(bean, position);

        //发布时间处理
        if (!TextUtils.isEmpty(bean.getPublish_time())) {
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time()));
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
