/*
 * Builds list cells in code for Mix12SubscribeListBean entries and finds the logo, title and
 * follow button in them by fixed view ids. An entry with an empty site_id is the "more" cell: it
 * has no follow button, and a click on it opens moreLink. Clicking any other entry opens the
 * subscription home page through a module sign read from module_data. Its follow button calls
 * SubscribeActionUtil.goSubscribe; on success the bean, the button and, if set, subscribeCallBack
 * are updated. paintFollow draws the button for either state.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表里"推荐订阅号"一行的横向列表: 头像、名称和关注按钮; 最后一项 (没有 site_id) 是"查看更多",
 * 打开 moreLink. 点头像进订阅号主页 (attrs/harvest_moudle_sign 模块, 默认 harvest).
 */
public class ModMixListStyle12SubscribeAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    /**
     * Ids used by retrieveView within one cell; they only need to be distinct inside the cell.
     */
    private static final int ID_LOGO = 1;
    private static final int ID_TITLE = 2;
    private static final int ID_FOLLOW = 3;

    private final Context mContext;
    private final String sign;
    private final String moreLink;
    private final String className;
    /**
     * Module config for sign, read once at construction and used to find the home page module
     * sign.
     */
    private final Map<String, String> module_data;
    /**
     * The adapter's own list; setData replaces its contents, so the caller's list is not kept.
     */
    private final List<Mix12SubscribeListBean> items = new ArrayList<>();
    private DoNextListener subscribeCallBack;

    public ModMixListStyle12SubscribeAdapter(Context context, String sign, String moreLink, String className) {
        this.mContext = context;
        this.sign = sign;
        this.moreLink = moreLink;
        this.className = className;
        this.module_data = ConfigureUtils.getModuleData(sign);
    }

    /**
     * 关注状态变了之后回调 (doNext(Object) 为 Bundle: id, isSubsbried)
     */
    public void setSubscribeCallBack(DoNextListener listener) {
        this.subscribeCallBack = listener;
    }

    public void setData(List<Mix12SubscribeListBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 改一项的关注状态 (necessary 为已关注)
     */
    public void setNecessaryData(int index, boolean necessary) {
        // Out-of-range indexes are ignored, and only the changed cell is rebound.
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.get(index).setIs_follow(necessary ? "1" : "0");
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = SizeUtils.dp2px(8);
        layout.setPadding(pad, pad, pad, pad);
        // Every cell has a fixed width of 86dp and wraps its height.
        layout.setLayoutParams(new RecyclerView.LayoutParams(SizeUtils.dp2px(86), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView logo = new ImageView(mContext);
        logo.setId(ID_LOGO);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 48dp square logo matches the size requested when the image is loaded.
        layout.addView(logo, new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));

        TextView title = new TextView(mContext);
        title.setId(ID_TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = SizeUtils.dp2px(6);
        layout.addView(title, titleParams);

        TextView follow = new TextView(mContext);
        follow.setId(ID_FOLLOW);
        follow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        follow.setGravity(Gravity.CENTER);
        // The button's text, color and rounded border are set by paintFollow at bind time.
        follow.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(2), SizeUtils.dp2px(10), SizeUtils.dp2px(2));
        LinearLayout.LayoutParams followParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        followParams.topMargin = SizeUtils.dp2px(6);
        layout.addView(follow, followParams);
        return new RVBaseViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position) {
        final Mix12SubscribeListBean bean = items.get(position);
        ImageView logo = holder.retrieveView(ID_LOGO);
        TextView title = holder.retrieveView(ID_TITLE);
        final TextView follow = holder.retrieveView(ID_FOLLOW);
        title.setText(bean.getTitle());
        // An empty or null site_id marks the "more" cell.
        if (TextUtils.isEmpty(bean.getSite_id())) {
            // "查看更多"
            ImageLoaderUtil.loadingImg(mContext, "", logo, ImageLoaderUtil.loading_50);
            follow.setVisibility(View.GONE);
            // The click does nothing when moreLink is empty.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (!TextUtils.isEmpty(moreLink)) {
                        Go2Util.goTo(mContext, "", moreLink, "", null);
                    }
                }
            });
            // Returning here skips the logo load, follow state and listeners that a normal entry
            // gets.
            return;
        }
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), logo, ImageLoaderUtil.default_avatar, SizeUtils.dp2px(48), SizeUtils.dp2px(48));
        follow.setVisibility(View.VISIBLE);
        paintFollow(follow, TextUtils.equals("1", bean.getIs_follow()));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The module sign comes from attrs/harvest_moudle_sign with "harvest" as the
                // default, and the site id is joined into the link under the key id.
                String harvestSign = ConfigureUtils.getMultiValue(module_data, "attrs/harvest_moudle_sign", "harvest");
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getSite_id());
                Go2Util.goTo(mContext, Go2Util.join(harvestSign, "", map), null, null, null);
            }
        });
        follow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The state is read at click time, so a change made by setNecessaryData or by an
                // earlier success is taken into account.
                final boolean followed = TextUtils.equals("1", bean.getIs_follow());
                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className", className);
                b.putString("id", bean.getSite_id());
                b.putBoolean("isSubsbried", followed);
                b.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean isSucess, String message) {
                        // Only this button is repainted and the adapter is not notified; the
                        // callback Bundle carries the site id and the new state.
                        bean.setIs_follow(isSucess ? "1" : "0");
                        paintFollow(follow, isSucess);
                        if (subscribeCallBack != null) {
                            Bundle info = new Bundle();
                            info.putString("id", bean.getSite_id());
                            info.putBoolean("isSubsbried", isSucess);
                            subscribeCallBack.doNext(info);
                        }
                    }

                    // Errors leave the bean and the button as they were.
                    @Override
                    public void subscribeError(boolean isError, String message) {
                    }

                    @Override
                    public void startSubscribe(boolean startSubscribe) {
                    }
                });
            }
        });
    }

    private void paintFollow(TextView follow, boolean followed) {
        // A followed entry gets a gray label and border, otherwise Variable.MAIN_COLOR. Each call
        // creates a new GradientDrawable with 10dp corners and a 1dp stroke, since the stroke
        // color changes with the state.
        int color = followed ? 0xffb7b7b7 : Variable.MAIN_COLOR;
        follow.setText(followed ? Variable.subscribed_button_title : Variable.subscribe_button_title);
        follow.setTextColor(color);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(SizeUtils.dp2px(10));
        bg.setStroke(SizeUtils.dp2px(1), color);
        follow.setBackground(bg);
    }
}
