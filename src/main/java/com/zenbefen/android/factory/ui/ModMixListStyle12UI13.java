/*
 * Lays out a picture inset 15dp on each side at 16:9 and wires what a tap on it does. setImageSize
 * sizes the picture container from the screen width. setVideoListener sends taps on non-vod items
 * to the detail screen and plays vod items that already carry a video URL through the adapter. For
 * vod items that only have a channel tag, it first fetches the video URL and attaches the player
 * once that arrives.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

/**
 * 列表图为 16:9，图片距离两边15dp
 */
public class ModMixListStyle12UI13 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI13(Context context, ViewGroup container) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui13, container, false));
    }

    @Override
    public void assignView() {
        super.assignView();

    }

    @Override
    public void setImageSize() {
        // For example, with WIDTH 1080 and dip2px(30) giving 90, the width is 990 and the height
        // is 990*9/16 = 556 after integer truncation; only the height is written, so the width
        // comes from the layout.
        imgWidth = Variable.WIDTH - Util.dip2px(30);
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker adapter, int position) {
        // The checks run in order: module id first, then a stored video URL, then the channel tag.
        // A vod item with neither a video nor a tag gets no listener from this method.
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
            // The tag carries all the data the adapter needs to play, because the adapter itself
            // is the click listener; vertical is set when the info type is "svideo".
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
        // The callback is asynchronous; it binds the tag and listener only if the holder still
        // shows the item it was requested for.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        // The URL is saved on the requested bean before the staleness check, so a
                        // later bind of the same item takes the synchronous branch in
                        // setVideoListener without fetching again.
                        requestBean.setVideo(video);
                        if (requestBean != itemBean) {
                            return;
                        }
                        ListVideoBean bean = new ListVideoBean();
                        bean.setUrl(itemBean.getVideo());
                        bean.setPosition(position);
                        bean.setTitle(itemBean.getTitle());
                        // Here the orientation comes from the response's infoType and not from the
                        // bean, and unlike the synchronous path no id is put on the tag.
                        bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                        index_pic.setTag(bean);
                        index_pic.setOnClickListener(adapter);
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged, and the picture keeps whatever listener it
                    // had before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String error) {

            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
