/*
 * Binds one card of the mix-12 list: a large image with an optional live-state badge chosen by
 * css_id. setImageSize works out the image box from the screen width. setVideoListener decides
 * what a tap on the image does: open the detail page for non-vod rows, play a known video URL, or
 * first fetch the URL from the news feed. The fetch writes its result back into the bean and wires
 * the click only if the holder still shows that same bean. itemBean, index_pic, index_layout and
 * the image size fields are inherited from ModMixListStyle12BaseUI.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONObject;

public class ModMixListStyle12UI4 extends ModMixListStyle12BaseUI {
    private ImageView liveIv;
    /**
     * Badge selector passed in by the list; it stays null with the two-argument constructor, which
     * hides the badge.
     */
    private String css_id;

    public ModMixListStyle12UI4(Context context, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so the list container adds it to parent
        // rather than the inflater.
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui4, parent, false));
    }

    public ModMixListStyle12UI4(Context context, ViewGroup parent, String css_id) {
        this(context, parent);
        // css_id is assigned only after the delegated constructor returns, so anything the base
        // constructor runs sees it as null.
        this.css_id = css_id;
    }

    @Override
    public void assignView() {
        super.assignView();
        liveIv = (ImageView) retrieveView(R.id.live_state_iv);
    }

    @Override
    public void setData(Mix12Bean itemBean, int position) {
        super.setData(itemBean, position);
        // A null or empty css_id hides the badge; any non-empty value shows it, even when no
        // drawable matches below.
        if (TextUtils.isEmpty(css_id)) {
            Util.setVisibility(liveIv, View.GONE);
        } else {
            Util.setVisibility(liveIv, View.VISIBLE);
            int pos = -1;
            // The first switch maps the three known ids to an index and the second maps the index
            // to a drawable; any other id leaves pos at -1, so neither switch sets an image.
            switch (css_id) {
                case "35":
                    pos = 0;
                    break;
                case "36":
                    pos = 1;
                    break;
                case "37":
                    pos = 2;
                    break;
                default:
                    break;
            }
            switch (pos) {
                case 0:
                    ThemeUtil.setImageResource(liveIv, R.drawable.mix12_live_preview);
                    break;
                case 1:
                    ThemeUtil.setImageResource(liveIv, R.drawable.mix12_living);
                    break;
                case 2:
                    ThemeUtil.setImageResource(liveIv, R.drawable.mix12_live_review);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setImageSize() {
        // The width is the full screen width less 30dp of margin, and the height follows from
        // bigImageScale, e.g. 990px wide at a scale of 0.5 gives 495px.
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        imgHeight = (int) (imgWidth * bigImageScale);
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker onVideoClicker, final int position) {
        // A row whose module is not vod opens the detail page on image tap and never gets a video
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
        // Captures the bean being bound, so the callback can tell whether this holder was rebound
        // while the request was in flight.
        final Mix12Bean requestBean = itemBean;
        HogeNewsFeedUtil.loadNewsDetails(requestBean.getId(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        // The fetched video and type are stored on the bean even if the view was
                        // rebound, so the next bind of that bean takes the direct URL path.
                        requestBean.setVideo(video);
                        requestBean.setVideoInfoType(jsonObject.optString("infoType"));
                        // Returns if itemBean now refers to a different bean, so a late reply
                        // never wires another row's image.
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
