/*
 * Lists live channels in a RecyclerView, one plain TextView per channel. The caller sets the
 * highlight color with setSign and the playing channel with setIdState. onBindViewHolder compares
 * each channel's id with that selected id to pick the text color. A tap hands the position and
 * bean to the item click listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放器右侧的频道列表: 每个频道一行, 正在播的那个用模块的主题色, 点一个就切过去
 */
public class VideoChannelAdapter extends BaseSimpleSmartRecyclerAdapter<LiveBaseBean, RVBaseViewHolder> {

    private OnItemClickListener onItemClickListener;
    private String selectedId;
    /**
     * This color marks the playing channel until setSign replaces it with the module's button
     * color.
     */
    private int selectedColor = Color.YELLOW;

    public VideoChannelAdapter(Context context) {
        super(context);
    }

    /** 用频道所在模块的按钮色标出正在播的频道 */
    public void setSign(String localSign, String moduleSign) {
        // A local sign wins; the module sign is used only when the local one is null.
        String sign = localSign != null ? localSign : moduleSign;
        selectedColor = ConfigureUtils.getButtonColor(ConfigureUtils.getModuleData(sign));
    }

    public void appendData(List<LiveBaseBean> list) {
        appendData(new ArrayList<>(list));
    }

    /** 标出正在播的频道 */
    public void setIdState(String id) {
        this.selectedId = id;
        // A full refresh recolors every row, since both the old and the new selected channel
        // change color.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        TextView name = new TextView(mContext);
        name.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(6), SizeUtils.dp2px(10), SizeUtils.dp2px(6));
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RVBaseViewHolder(name);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        final LiveBaseBean bean = items.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(bean.getName());
        // A channel with a null id is never marked. For example, with selectedId "5", only the row
        // whose id equals "5" gets selectedColor and every other row is white.
        name.setTextColor(bean.getId() != null && bean.getId().equals(selectedId) ? selectedColor : Color.WHITE);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener hands on the position captured when the row was bound.
                    onItemClickListener.setOnItemClickListener(position, bean);
                }
            }
        });
    }
}
