/*
 * Lists live types from untyped items cast to AnchorShowBean, with a check mark on the row whose
 * id equals selectedId. A tap moves the selection, rebinds every row so only one check remains,
 * and posts the chosen bean through EventUtil. The post carries the sign given at construction and
 * the CREATE_LIVE_TYPE key.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.constants.AnchorShowConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

/**
 * 直播类型列表：选中的类型打勾，点一项选中它并通知类型页
 */
public class AnchorShow1TypeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private final String sign;
    /**
     * Starts from the constructor argument and changes on each tap. It is compared with
     * TextUtils.equals, so a null selectedId matches only beans with a null id.
     */
    private String selectedId;

    public AnchorShow1TypeAdapter(Context context, String sign, String selectedId) {
        super(context);
        this.sign = sign;
        this.selectedId = selectedId;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Items must be AnchorShowBean; any other type fails this cast.
        final AnchorShowBean bean = (AnchorShowBean) items.get(position);
        holder.setTextView(R.id.anchorshow1_type_item_title, bean.getTitle());
        holder.setVisibility(R.id.anchorshow1_type_item_check, TextUtils.equals(selectedId, bean.getId()));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                selectedId = bean.getId();
                // A full refresh is needed because the previously checked row also has to lose its
                // mark.
                notifyDataSetChanged();
                EventUtil.getInstance().post(sign, AnchorShowConstants.CREATE_LIVE_TYPE, bean);
            }
        });
    }
}
