/*
 * Binds live entries into rows that each hold a fixed-size cover image and a title. The image size
 * is computed once from the screen width and applied on every bind. A tap is reported through an
 * optional OnItemClick callback instead of opening anything here.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1MoreLiveAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    /**
     * The fraction of Variable.WIDTH that the image size calculation starts from.
     */
    public static final float MORE_LIVE_PAGE_SCALE = 0.86f;
    private Context mContext;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private String sign;
    private OnItemClick onItemClick;

    public AnchorShow1MoreLiveAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        // Two images fit across 86% of the width, minus a 12dp gap. For example, a width of 1080
        // px with 12dp equal to 36 px gives (928.8 − 36) / 2, which is 446 px wide. The height is
        // then 446 × 0.53, which is 236 px.
        imgWidth = (int) ((Variable.WIDTH * MORE_LIVE_PAGE_SCALE - Util.dip2px(12)) / 2f);
        imgHeight = (int) (imgWidth * 0.53);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_more_live, parent, false);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final AnchorShowBean itemBean = items.get(position);
        // A null entry leaves the recycled row untouched.
        if (itemBean == null) {
            return;
        }
        ImageView ivImg = ((ImageView) holder.retrieveView(R.id.more_live_item_img));
        TextView tvTitle = ((TextView) holder.retrieveView(R.id.more_live_item_title));

        // The cast requires the image's parent in the row layout to be a RelativeLayout. Width and
        // height are overwritten on every bind, so every row gets the same size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        ivImg.setLayoutParams(layoutParams);

        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), ivImg, R.drawable.anchorshow_default_img);
        tvTitle.setText(itemBean.getTitle());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The callback is optional, and taps are ignored until setOnItemClick is called.
                // It is read at click time, so setting it after binding still works for rows
                // already shown.
                if (onItemClick != null) {
                    onItemClick.onItemClick(itemBean);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // The count includes null entries, which bind as no-ops.
        return items.size();
    }

    /**
     * Receives the bean bound to the tapped row.
     */
    public interface OnItemClick {
        void onItemClick(AnchorShowBean itemBean);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

}
