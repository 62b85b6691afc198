/*
 * Binds SubscribeBean rows into the harvest6_choice_item layout: image, name, brief, and a
 * subscribe label whose text depends on whether is_subscribe is "1". A click on the label passes
 * the site id and the bind-time subscribed flag to SubscribeActionUtil.goSubscribe. On success the
 * bean's flag is written back and the whole list is rebound, which refreshes both the label and
 * the flag the next click will send.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

/**
 * 全部订阅号: 图标、名称、简介与订阅按钮, 点按钮订阅或取消
 */
public class ModHarvestStyle6ChoiceAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private String className;
    /**
     * Requested width and height of the row image, 50dp.
     */
    private int imgSize = SizeUtils.dp2px(50);

    public ModHarvestStyle6ChoiceAdapter(Context context, String sign, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(inflater.inflate(R.layout.harvest6_choice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // items comes from BaseSimpleRecycleAdapter and every entry is cast to SubscribeBean, so
        // the list must hold only that type.
        final SubscribeBean bean = (SubscribeBean) items.get(position);
        holder.setImageView(R.id.index_img, bean.getIndexpic(), imgSize, imgSize);
        holder.setTextView(R.id.title_tv, bean.getName());
        holder.setTextView(R.id.brief_tv, bean.getBrief());
        // Any value other than "1", including null, counts as not subscribed.
        final boolean subscribed = TextUtils.equals("1", bean.getIs_subscribe());
        holder.setTextView(R.id.harvest6_subscribe_tv, mContext.getString(subscribed ? R.string.harvest6_subscribed : R.string.harvest6_subscribe));
        // subscribed is captured at bind time; a success rebinds every row, so the captured value
        // is renewed.
        holder.setOnClickListener(R.id.harvest6_subscribe_tv, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("id", bean.getSite_id());
                bundle.putBoolean("isSubsbried", subscribed);
                bundle.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean isSucess, String message) {
                        // isSucess becomes the new subscribed state, stored as "1" or "0".
                        bean.setIs_subscribe(isSucess ? "1" : "0");
                        notifyDataSetChanged();
                    }

                    // Errors and the start notice leave the bean and the label unchanged.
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
}
