/*
 * Shows one duty's people as grid cells, each with a photo, a name, and the bean's keywords as a
 * short line. The list is given once to the constructor and read directly by onBindViewHolder and
 * getItemCount. Every bind sets the image to a fixed size, loads indexpic, and sets a tap that
 * opens ModPoliticiansStyle2Detail1 with the person's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModPoliticiansStyle2AreaItemAdapter extends RecyclerView.Adapter<ModPoliticiansStyle2AreaItemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<Politicians2Bean> mUserBeanList;
    private String sign;
    /**
     * Photo size is 20% of screen width, with height 1.2 times the width: e.g. 216 by 259 for a
     * screen width of 1080 (216 * 1.2 = 259.2, truncated).
     */
    private final int imgWidth;
    private final int imgHeight;

    public ModPoliticiansStyle2AreaItemAdapter(Context context, String sign, List<Politicians2Bean> userBeanList) {

        mContext = context;
        this.sign = sign;
        mInflater = LayoutInflater.from(mContext);
        mUserBeanList = userBeanList;
        imgWidth = (int) (Variable.WIDTH * 0.2);
        imgHeight = (int) (imgWidth * 1.2);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.politicians2_area_item_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final Politicians2Bean politicians2Bean = mUserBeanList.get(i);
        if (politicians2Bean == null) {
            return;
        }
        holder.politicians2_worker_item_item_name.setText(politicians2Bean.getName());
        holder.politicians2_worker_item_item_brife.setText(politicians2Bean.getKeywords());

        // The cast requires the image's parent in the layout to be a RelativeLayout; the size is
        // set again on every bind.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.politicians2_worker_item_item_img.getLayoutParams();
        lp.width = imgWidth;
        lp.height = imgHeight;
        holder.politicians2_worker_item_item_img.setLayoutParams(lp);
        // An empty indexpic skips loading, so the image is cleared instead.
        if (!Util.isEmpty(politicians2Bean.getIndexpic())) {
            // bg_avatar_img is passed to the loader along with the target width and height.
            ImageLoaderUtil.loadingImg(mContext, politicians2Bean.getIndexpic(), holder.politicians2_worker_item_item_img, R.drawable.bg_avatar_img, imgWidth, imgHeight);
        } else {
            holder.politicians2_worker_item_item_img.setImageDrawable(null);
        }

        // The listener is replaced on each bind, so a recycled cell opens the person it now shows.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", politicians2Bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle2Detail1", map), "", "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    /**
     * Looks up the three views once, when each cell is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView politicians2_worker_item_item_name;
        public ImageView politicians2_worker_item_item_img;
        public TextView politicians2_worker_item_item_brife;

        public ViewHolder(View view) {
            super(view);
            politicians2_worker_item_item_name = (TextView) view.findViewById(R.id.politicians2_worker_item_item_name);
            politicians2_worker_item_item_img = (ImageView) view.findViewById(R.id.politicians2_worker_item_item_img);
            politicians2_worker_item_item_brife = (TextView) view.findViewById(R.id.politicians2_worker_item_item_brife);
        }

    }
}
