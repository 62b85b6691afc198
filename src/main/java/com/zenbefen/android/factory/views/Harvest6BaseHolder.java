/*
 * Recycler holder for one subscription-content row: title, index image, owning account with
 * subscribe button, and read count. The adapter sets sign and the display flag, then calls
 * initView, setImageSize and resetView. Each bind calls setData before setVideoListener, because
 * both the video tag and the item click read the bean that setData stores. Subclasses choose the
 * layout and may preset imgWidth and imgHeight.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅号热门内容的条目: 标题、索引图、所属订阅号与订阅按钮、阅读数. 子类 (Harvest6ViewHolder1, 3 ...)
 * 给出布局与图片尺寸, ModHarvestStyle6Adapter 按 cssid 反射创建.
 */
public class Harvest6BaseHolder extends RVBaseViewHolder {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected String sign;
    protected String className;
    protected String cssid;
    /**
     * Defaults to showing the subscribe button; initView applies it.
     */
    protected boolean showSubscribeTextView = true;
    /**
     * Image size in pixels. A width of 0 means the subclass left it unset, and setImageSize fills
     * in the default.
     */
    protected int imgWidth;
    protected int imgHeight;
    /**
     * The bound item; null until the first setData.
     */
    protected Harvest6ItemBean bean;

    public Harvest6BaseHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public Harvest6BaseHolder(Context context, int layoutId, ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setShowSubscribeTextView(boolean showSubscribeTextView) {
        this.showSubscribeTextView = showSubscribeTextView;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * 订阅按钮按配置显示
     */
    public void initView() {
        setVisibiity(R.id.harvest6_subscribe_tv, showSubscribeTextView);
    }

    /**
     * 子类没有给出图片尺寸时, 图片为屏宽减 30dp, 16:9
     */
    public void setImageSize() {
        // Example: a width of 1080 px and 30 dp equal to 90 px (density 3) give 990 x 556, since
        // 990*9/16 truncates from 556.875.
        if (imgWidth == 0) {
            imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
            imgHeight = imgWidth * 9 / 16;
        }
    }

    public void setData(Harvest6ItemBean bean) {
        // Kept for setVideoListener and the item click, which read it later.
        this.bean = bean;
        setTextView(R.id.title_tv, bean.getTitle());
        // Loads at the current imgWidth/imgHeight, so setImageSize should have run first.
        setImageView(R.id.index_img, bean.getImgUrl(), imgWidth, imgHeight);
        setTextView(R.id.harvest5_click_tv, bean.getClick_num());
        setSubscribeData(bean);
    }

    /**
     * 所属订阅号的名称与订阅状态; 点订阅按钮订阅或取消 (成功后发事件, 列表据此刷新状态)
     */
    public void setSubscribeData(final Harvest6ItemBean bean) {
        final SubscribeBean subscribeBean = bean.getSubscribeBean();
        setTextView(R.id.harvest6_site_name, subscribeBean.getName());
        // Only the exact string "1" counts as subscribed; null or any other value shows the
        // subscribe label.
        final boolean subscribed = TextUtils.equals("1", subscribeBean.getIs_subscribe());
        setTextView(R.id.harvest6_subscribe_tv, mContext.getString(subscribed ? R.string.harvest6_subscribed : R.string.harvest6_subscribe));
        // The click handler captures the state at bind time; the label changes only when the row
        // is bound again after the subscription event.
        setOnClickListener(R.id.harvest6_subscribe_tv, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("id", subscribeBean.getSite_id());
                // The key is spelled as shown; it passes the bind-time state to the subscribe
                // action.
                bundle.putBoolean("isSubsbried", subscribed);
                bundle.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, bundle, null);
            }
        });
    }

    /**
     * 让条目的图片区与图片按尺寸显示
     */
    public void resetView() {
        // retrieveView may return null when the layout has no index image.
        View img = retrieveView(R.id.index_img);
        if (img != null) {
            // The existing layout params are changed in place rather than replaced.
            img.getLayoutParams().width = imgWidth;
            img.getLayoutParams().height = imgHeight;
        }
    }

    public void setVisibiity(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 有视频的条目点图片交给列表播放 (tag 为 ListVideoBean), 其余点条目打开内容
     */
    public void setVideoListener(OnClickEffectiveListener listener, int position) {
        View img = retrieveView(R.id.index_img);
        // The image is handed to the video listener only when the item has a video URL, a listener
        // exists and the image view is present.
        if (!TextUtils.isEmpty(bean.getVideo()) && listener != null && img != null) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setId(bean.getId());
            videoBean.setUrl(bean.getVideo());
            videoBean.setTitle(bean.getTitle());
            videoBean.setModule_id(bean.getModule_id());
            // The row position travels in the tag, so one shared listener can tell which row to
            // play.
            videoBean.setPosition(position);
            img.setTag(videoBean);
            img.setOnClickListener(listener);
        }
        // The item click builds a link from the module id with the item id as a parameter, and
        // also passes the outlink.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
    }
}
