/*
 * Shows video cover bitmaps in the same item layout as the image picker, each with a delete
 * button. Deleting removes the bitmap from this adapter's list, refreshes all rows, then passes
 * the removed index to OnContentDeleteListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * 发布动态时选好的视频：显示封面，点删除去掉
 */
public class AnchorShow1CommunitySendVideoAdapter extends BaseSimpleSmartRecyclerAdapter<Bitmap, RVBaseViewHolder> {
    private OnContentDeleteListener onContentDeleteListener;
    private String videoUrl;

    public AnchorShow1CommunitySendVideoAdapter(Context context) {
        super(context);
    }

    public void setOnContentDeleteListener(OnContentDeleteListener listener) {
        this.onContentDeleteListener = listener;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Reuses the picture item layout, so the image id and the delete id bound below come from
        // that layout.
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_send_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        ImageView coverView = holder.retrieveView(R.id.iv_anchorshow1_send_pic);
        // The bitmap is set directly with no loader, so the list itself holds every cover bitmap.
        coverView.setImageBitmap(items.get(position));
        holder.setOnClickListener(R.id.iv_anchorshow1_send_pic_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. It is -1 while the row's position is not current, as right
                // after notifyDataSetChanged, and such taps are dropped.
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= items.size()) {
                    return;
                }
                items.remove(index);
                notifyDataSetChanged();
                // Called after removal, with the index the item had, so the listener's list must
                // drop the same index.
                if (onContentDeleteListener != null) {
                    onContentDeleteListener.onDelete(index);
                }
            }
        });
    }
}
