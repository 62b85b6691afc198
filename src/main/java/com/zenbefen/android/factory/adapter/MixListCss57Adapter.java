/*
 * RecyclerView adapter that shows ItemBaseBean entries as image cards with a title and an optional
 * publish date. appendData adds entries and refreshes the list. clearData empties the list without
 * notifying, so the view updates only on a later notify such as appendData's. Card sizes are
 * recomputed on each bind from how many items there are, and only taps on the image reach the
 * registered listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MixListCss57Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    protected OnItemClickListener onItemClickListener;
    /**
     * Starts empty and only grows through appendData, so it is never null here.
     */
    protected List<ItemBaseBean> items = new ArrayList<>();
    protected int imgWidth;
    protected int imgHeight;
    private Context mContext;
    private boolean showTime;

    public MixListCss57Adapter(Context context, boolean showTime) {
        this.mContext = context;
        this.showTime = showTime;
        // Initial card size at 45% of the screen width with a 195:115 ratio; with WIDTH 1080 this
        // is 486 by 486*115/195 = 286.
        imgWidth = (int) (Variable.WIDTH * 0.45);
        imgHeight = imgWidth * 115 / 195;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        items.clear();
    }

    public void appendData(List<ItemBaseBean> arrayList) {
        // A null list is ignored and no refresh is sent.
        if (arrayList == null) {
            return;
        }
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_57_list_item, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final ItemBaseBean bean = items.get(position);
        RoundedImageView iv = holder.retrieveView(R.id.item_iv);
        TextView titleTV = holder.retrieveView(R.id.item_title);
        TextView timeTV = holder.retrieveView(R.id.item_time);

        // With more than two items, cards narrow to 40% of the screen width: 1080 gives 432 by
        // 254. The shared fields are overwritten on each bind, so all rows end up the same size.
        if (items.size() > 2) {
            imgWidth = (int) (Variable.WIDTH * 0.4);
            imgHeight = imgWidth * 115 / 195;
        } else {
            imgWidth = (int) (Variable.WIDTH * 0.45);
            imgHeight = imgWidth * 115 / 195;
        }
        // The title is set to the image width so it wraps within the card.
        titleTV.getLayoutParams().width = imgWidth;
        iv.getLayoutParams().width = imgWidth;
        iv.getLayoutParams().height = imgHeight;

        Util.setText(titleTV, bean.getTitle());

        if (showTime) {
            Util.setVisibility(timeTV, View.VISIBLE);
            // Parses the "yyyy-MM-dd HH:mm:ss" publish time and shows only its date part.
            Util.setText(timeTV, DataConvertUtil.timestampToString(
                    DataConvertUtil.stringToTimestamp(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        } else {
            Util.setVisibility(timeTV, View.GONE);
        }

        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), iv, imgWidth, imgHeight);

        iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without a registered listener the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the number of entries, or 0 if the list is null.
        return items != null ? items.size() : 0;
    }

}
