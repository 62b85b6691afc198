/*
 * Binds a Harvest6ItemBean into a list row whose image area is sized from the screen width, and
 * shows or hides an extend-tag badge and a click-count block. setData lets the base holder fill
 * the common fields first and then handles these optional views. resetView reapplies the computed
 * image size to the index layout. Each optional view is touched only when the inflated layout
 * contains it, so layouts that lack these views still bind.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class Harvest6ViewHolder3 extends Harvest6BaseHolder {

    public Harvest6ViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.harvest6_item_view3, parent);
        // The image spans the screen width minus 30dp, at a 0.52 height ratio; for example, WIDTH
        // 1080 with 30dp giving 90px yields imgWidth 990 and imgHeight (int)(990 * 0.52) = 514.
        imgWidth = Variable.WIDTH - SizeUtils.dp2px(30);
        imgHeight = (int) (imgWidth * 0.52d);
    }

    @Override
    public void setData(Harvest6ItemBean bean) {
        super.setData(bean);
        if (retrieveView(R.id.harvest5_extend_tag_lt_tv) != null) {
            if (!Util.isEmpty(bean.getExtend_tag_lt())) {
                setVisibiity(R.id.harvest5_extend_tag_lt_layout, true);
                setTextView(R.id.harvest5_extend_tag_lt_tv, bean.getExtend_tag_lt());
            } else {
                setVisibiity(R.id.harvest5_extend_tag_lt_layout, false);
            }
        }
        if (retrieveView(R.id.harvest5_click_layout) != null) {
            // A click count of "0" is treated like an empty one, so the block is hidden rather
            // than showing zero.
            if (!Util.isEmpty(bean.getClick_num()) && !TextUtils.equals(bean.getClick_num(), "0")) {
                setVisibiity(R.id.harvest5_click_layout, true);
            } else {
                setVisibiity(R.id.harvest5_click_layout, false);
            }
        }
    }

    @Override
    public void resetView() {
        super.resetView();

        if (retrieveView(R.id.harvest5_index_layout) != null) {
            // The size is written into the existing layout params after super.resetView, so the
            // index container keeps the precomputed size for every bound row.
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().width = imgWidth;
            retrieveView(R.id.harvest5_index_layout).getLayoutParams().height = imgHeight;
        }
    }
}
