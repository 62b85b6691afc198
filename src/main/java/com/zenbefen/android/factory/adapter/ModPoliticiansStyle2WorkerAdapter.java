/*
 * Binds each row of a duty list. The duty name sits in a text column fixed at 22% of the screen
 * width. The duty's child workers fill a nested three-column grid, served by a new
 * `ModPoliticiansStyle2WorkerItemAdapter` created on every bind, which shares the same `sign`.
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

public class ModPoliticiansStyle2WorkerAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    /**
     * Width of the duty column in pixels, set once in the constructor: a screen width of 1080
     * gives (int) 237.6 = 237.
     */
    private int tvWidth = 0;

    public ModPoliticiansStyle2WorkerAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        tvWidth = (int) (Variable.WIDTH * 0.22);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.politicians2_worker_item_layout, parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter's binding runs before this row's content is set.
        super.onBindViewHolder(holder, position, isItem);
        Politicians2Bean politicians2Bean = (Politicians2Bean) items.get(position);
        // Null entries are skipped, leaving whatever the recycled view showed before.
        if (politicians2Bean == null) {
            return;
        }

        TextView politicians2_worker_item_duty = (TextView) holder.retrieveView(R.id.politicians2_worker_item_duty);
        RecyclerView politicians2_worker_item_worker = (RecyclerView) holder.retrieveView(R.id.politicians2_worker_item_worker);
        ConstraintLayout.LayoutParams dutyLayoutParams = (ConstraintLayout.LayoutParams) politicians2_worker_item_duty.getLayoutParams();
        dutyLayoutParams.width = tvWidth;
        politicians2_worker_item_duty.setLayoutParams(dutyLayoutParams);

        // Stops the nested grid from taking focus in touch mode.
        politicians2_worker_item_worker.setFocusableInTouchMode(false);

        politicians2_worker_item_duty.setText(politicians2Bean.getName());

        ArrayList<Politicians2Bean> list = politicians2Bean.getChilds_column_data();
        // With no children the grid's adapter is cleared, so a recycled row shows no workers
        // from the previous duty.
        if (list != null && list.size() > 0) {
            ConstraintLayout.LayoutParams workerLayoutParams = (ConstraintLayout.LayoutParams) politicians2_worker_item_worker.getLayoutParams();
            // The grid width is the screen width minus the duty column minus 24 dp. With a width
            // of 1080, that is 1080 − 237 − `dip2px(24)`.
            workerLayoutParams.width = Variable.WIDTH - tvWidth - Util.dip2px(24);
            politicians2_worker_item_worker.setLayoutParams(workerLayoutParams);
            // A new layout manager and a new adapter are attached on each bind, so a recycled row
            // never keeps the previous duty's grid state.
            politicians2_worker_item_worker.setLayoutManager(new GridLayoutManager(mContext, 3));
            ModPoliticiansStyle2WorkerItemAdapter itemAdapter = new ModPoliticiansStyle2WorkerItemAdapter(mContext, sign, list);
            politicians2_worker_item_worker.setAdapter(itemAdapter);
        } else {
            politicians2_worker_item_worker.setAdapter(null);
            return;
        }
    }

}
