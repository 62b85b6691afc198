/*
 * Shows chosen images as MediaEntity items. Tapping an image reports the entity and its current
 * position to OnPicContentSelectedListener. Tapping delete removes the item from this adapter's
 * own list, then reports the index to OnContentDeleteListener. updateItem swaps one entry for an
 * edited file. The page holding the listeners has to keep any list of its own in step by index.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.interfaces.OnPicContentSelectedListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * 发布动态时选好的图片：点图片查看，点删除去掉
 */
public class AnchorShow1CommunitySendPicAdapter extends BaseSimpleSmartRecyclerAdapter<MediaEntity, RVBaseViewHolder> {
    private OnContentDeleteListener onContentDeleteListener;
    private OnPicContentSelectedListener onPicContentSelectedListener;

    public AnchorShow1CommunitySendPicAdapter(Context context) {
        super(context);
    }

    public void setOnContentDeleteListener(OnContentDeleteListener listener) {
        this.onContentDeleteListener = listener;
    }

    public void setOnPicContentSelectedListener(OnPicContentSelectedListener listener) {
        this.onPicContentSelectedListener = listener;
    }

    /**
     * 第 position 张换成编辑后的图片
     */
    public void updateItem(String path, int position) {
        // Positions outside the list are ignored, so a stale index after a delete does nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // The new entity carries only the local path and the image type. Other fields of the old
        // entry are not carried over.
        items.set(position, MediaEntity.newBuilder().localPath(path).fileType(MimeType.ofImage()).build());
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_send_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        final MediaEntity entity = items.get(position);
        ImageView picView = holder.retrieveView(R.id.iv_anchorshow1_send_pic);
        ImageLoaderUtil.loadingImg(mContext, entity.getFinalPath(), picView, ImageLoaderUtil.loading_400);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicContentSelectedListener != null) {
                    // The position is read at tap time rather than captured at bind, since deletes
                    // shift later rows.
                    onPicContentSelectedListener.onPicSelected(entity, holder.getAdapterPosition());
                }
            }
        });
        holder.setOnClickListener(R.id.iv_anchorshow1_send_pic_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row has no
                // up-to-date position, for example right after notifyDataSetChanged. The range
                // check drops such taps.
                int index = holder.getAdapterPosition();
                if (index < 0 || index >= items.size()) {
                    return;
                }
                // The item is removed before notifying and before the callback. The listener
                // therefore sees this list already one shorter and gets the index the item had.
                items.remove(index);
                notifyDataSetChanged();
                if (onContentDeleteListener != null) {
                    onContentDeleteListener.onDelete(index);
                }
            }
        });
    }
}
