/*
 * Shows a video's alternate play sources as selectable rows: appendData adds PlayBeans, each row
 * shows a bean's title, and the row at selectPosition is drawn selected. Tapping a row hands that
 * bean to the shared player, moves the selection and rebinds every row so the old highlight
 * clears.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class ModSpotStyle14VisualAngleAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    private VideoPlayerBase player;
    private LayoutInflater mInflater;
    private ArrayList<PlayBean> playBeanList;

    /**
     * Starts at 0, so the first row is drawn selected before any tap; clearData does not reset it.
     */
    private int selectPosition = 0;

    public ModSpotStyle14VisualAngleAdapter(Context context, VideoPlayerBase player) {
        super();
        this.mContext = context;
        this.player = player;
        playBeanList = new ArrayList<PlayBean>();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        playBeanList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<PlayBean> playBeans) {
        // A null or empty page is ignored and no refresh is triggered.
        if (playBeans == null || playBeans.size() == 0) {
            return;
        }

        playBeanList.addAll(playBeans);
        notifyDataSetChanged();
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.spot14_visual_angle_item, parent, false);
        RVBaseViewHolder visualAngleViewHolder = new RVBaseViewHolder(view);
        return visualAngleViewHolder;
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder,
                             final int position) {
        // Rows with a null bean return before the selected state, title and listener are set, so a
        // recycled view keeps its previous state.
        final PlayBean itemBean = playBeanList.get(position);
        if (itemBean == null) {
            return;
        }
        if (position == selectPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.setTextView(R.id.visual_angle_tv, itemBean.getTitle());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bean is flagged with setAvoidStatits before the player receives it, so this
                // switch carries that flag into the player.
                itemBean.setAvoidStatits(true);
                player.setPlayBean(itemBean);
                // Uses the position captured at bind time; notifyDataSetChanged then rebinds all
                // rows so only the new one is selected.
                selectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return playBeanList == null ? 0 : playBeanList.size();
    }
}
