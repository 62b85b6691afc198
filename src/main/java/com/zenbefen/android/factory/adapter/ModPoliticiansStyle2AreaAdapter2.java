/*
 * Lists duties as rows, each with a fixed-width duty label and a nested two-column grid of the
 * people under that duty. onBindViewHolder sets the label to 22% of screen width and gives the
 * grid the rest of the width, less a margin. It fills the grid with a
 * ModPoliticiansStyle2AreaItemAdapter over the bean's child list, passing sign on so taps in the
 * grid build their routes from the same module.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Politicians2Bean;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class ModPoliticiansStyle2AreaAdapter2 extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private int tvWidth = 0;

    public ModPoliticiansStyle2AreaAdapter2(Context context, String sign) {
        super(context);
        this.sign = sign;
        // 22% of screen width, e.g. 237 for a width of 1080 (1080 * 0.22 = 237.6, truncated).
        tvWidth = (int) (Variable.WIDTH * 0.22);
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        // Inflated against parent with attachToRoot false, so the row takes the RecyclerView's
        // layout params without being attached to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.politicians2_arae_item2_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        final Politicians2Bean politicians2Bean = (Politicians2Bean) items.get(position);
        if (politicians2Bean == null) {
            return;
        }
        TextView duty = (TextView) holder.retrieveView(R.id.politicians2_arae_item_duty);
        RecyclerView area_worker = (RecyclerView) holder.retrieveView(R.id.politicians2_area_item_worker);
        // The casts here and for the grid require both views' parent in the layout to be a
        // ConstraintLayout; the widths are set again on every bind.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) duty.getLayoutParams();
        lp.width = tvWidth;
        duty.setLayoutParams(lp);

        duty.setFocusableInTouchMode(false);
        duty.setText(politicians2Bean.getName());

        final ArrayList<Politicians2Bean> mData = politicians2Bean.getChilds_column_data();
        if (mData != null && mData.size() > 0) {
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) area_worker.getLayoutParams();
            // The grid takes the screen width left after the label and Util.toDip(20).
            lp2.width = Variable.WIDTH - tvWidth - Util.toDip(20);
            area_worker.setLayoutParams(lp2);
            // A new layout manager and adapter are set on each bind, so a recycled row always
            // shows the current bean's children. A row with no children has its grid cleared.
            area_worker.setLayoutManager(new GridLayoutManager(mContext, 2));
            area_worker.setAdapter(new ModPoliticiansStyle2AreaItemAdapter(mContext, sign, mData));
        } else {
            area_worker.setAdapter(null);
        }
    }

}
