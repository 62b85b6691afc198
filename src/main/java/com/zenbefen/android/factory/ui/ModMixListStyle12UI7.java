/*
 * Binds a mix-12 list card with a 16:9 image that plays a video or opens the detail page when
 * tapped. setImageSize sizes the image box from the screen width. setVideoListener chooses between
 * the detail page, a known video URL and a news-feed lookup that supplies the URL later. The
 * lookup stores the URL on the bean and attaches the click only if the holder still shows that
 * bean.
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

public class ModMixListStyle12UI7 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI7(Context context, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so the list container adds it to parent
        // rather than the inflater.
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui7, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        imgWidth = Variable.WIDTH - Util.toDip(30);
        // Integer arithmetic truncates, e.g. a 990px width gives 990*9/16 = 556px rather than
        // 556.875.
        imgHeight = imgWidth * 9 / 16;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker onVideoClicker, final int position) {
        // A row whose module is not vod opens the detail page on image tap and gets no video
        // listener.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDetail(true);
                }
            });
            return;
        }
        // With a playable URL, the click carries a ListVideoBean as the view tag for
        // onVideoClicker; an svideo type marks vertical playback.
        if (!TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean bean = new ListVideoBean();
            bean.setUrl(itemBean.getVideo());
            bean.setPosition(position);
            bean.setTitle(itemBean.getTitle());
            bean.setId(itemBean.getId());
            bean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));
            index_pic.setTag(bean);
            index_pic.setOnClickListener(onVideoClicker);
        } else if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
            getYouLiaoNewsDetail(onVideoClicker);
        }
    }

    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker onVideoClicker) {
        // Captures the bean being bound, so the callback can detect that the holder was rebound
        // during the request.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        // Only the URL is written back to the bean; the vertical flag below is
                        // read straight from the reply's infoType.
                        requestBean.setVideo(video);
                        // Returns if itemBean now points at another bean, so a late reply never
                        // wires a different row.
                        if (requestBean != itemBean) {
                            return;
                        }
                        ListVideoBean bean = new ListVideoBean();
                        bean.setUrl(itemBean.getVideo());
                        // This is the position field from the base class, since this method has no
                        // position parameter.
                        bean.setPosition(position);
                        bean.setTitle(itemBean.getTitle());
                        bean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));
                        index_pic.setTag(bean);
                        index_pic.setOnClickListener(onVideoClicker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String json) {

            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
