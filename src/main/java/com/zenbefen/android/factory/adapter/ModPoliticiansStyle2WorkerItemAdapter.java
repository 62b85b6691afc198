/*
 * Binds the workers in a duty's grid. Each cell shows a name and a portrait at a fixed size, and a
 * tap opens the `ModPoliticiansStyle2Detail1` page for that worker's id under the module's `sign`.
 * The list passed in is kept as is, and counts and positions are read from it directly.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

public class ModPoliticiansStyle2WorkerItemAdapter extends RecyclerView.Adapter<ModPoliticiansStyle2WorkerItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list handed in by the caller, read directly for the count and for each position.
     */
    private List<Politicians2Bean> mUserBeanList;
    private String sign;
    private final int imgWidth;
    private final int imgHeight;

    public ModPoliticiansStyle2WorkerItemAdapter(Context context, String sign, List<Politicians2Bean> beanList) {
        mContext = context;
        this.sign = sign;
        mInflater = LayoutInflater.from(context);
        mUserBeanList = beanList;

        // The portrait width is 17% of the screen width and the height is 1.4 times that. A width
        // of 1080 gives 183 px, and (int) 256.2 gives a height of 256 px.
        imgWidth = (int) (Variable.WIDTH * 0.17);
        imgHeight = (int) (imgWidth * 1.4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without a parent, so layout parameters come from the grid when the
        // cell is attached.
        View view = mInflater.inflate(R.layout.politicians2_worker_item_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Politicians2Bean politicians2Bean = mUserBeanList.get(position);
        // A null entry leaves the recycled cell's earlier name, image and click target in place.
        if (politicians2Bean == null) {
            return;
        }
        holder.politicians2_worker_item_item_name.setText(politicians2Bean.getName());

        // The image size is set on every bind so that recycled cells match the computed portrait
        // size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)holder.politicians2_worker_item_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.politicians2_worker_item_item_img.setLayoutParams(layoutParams);

        // With an empty picture URL no load is started, so the image is cleared instead.
        if (!Util.isEmpty(politicians2Bean.getIndexpic())) {
            ImageLoaderUtil.loadingImg(mContext, politicians2Bean.getIndexpic(), holder.politicians2_worker_item_item_img,imgWidth,imgHeight);
        } else {
            holder.politicians2_worker_item_item_img.setImageDrawable(null);
        }

        // The click target is built from the captured bean at tap time and carries only its id; no
        // bundle is passed.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("id", politicians2Bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle2Detail1", extraMap), "", "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows no cells.
        return mUserBeanList == null ? 0 : mUserBeanList.size();
    }

    /**
     * Static holder that looks up the name and image views once per created cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView politicians2_worker_item_item_img;
        public TextView politicians2_worker_item_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            politicians2_worker_item_item_name = itemView.findViewById(R.id.politicians2_worker_item_item_name);
            politicians2_worker_item_item_img = itemView.findViewById(R.id.politicians2_worker_item_item_img);
        }
    }
}
