/*
 * Shows at most three audience avatars while tracking the whole audience. audienceList keeps every
 * user in arrival order, and userIdSet mirrors their ids so duplicates can be dropped. showList is
 * the tail of audienceList that binding reads. Every add or delete ends in updateShowList, which
 * rebuilds showList and refreshes the whole list.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description: 直播头像列表
 */

public class AnchorShowDetailAudienceAdapter extends RecyclerView.Adapter<AnchorShowDetailAudienceAdapter.ViewHolder> {

    private Context mContext;
    private List<AnchorShowUserInfo> showList;//展示三个的list
    private ArrayList<AnchorShowUserInfo> audienceList;//全部
    /**
     * Ids of users already in audienceList; the append methods check it, and deleteData and
     * clearData keep it in step.
     */
    private HashSet<String> userIdSet;

    private LayoutInflater mInflater;


    public AnchorShowDetailAudienceAdapter(Context mContext) {
        this.mContext = mContext;
        audienceList = new ArrayList<>();
        showList = new ArrayList<>();
        userIdSet = new HashSet<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        audienceList.clear();
        // showList may be a subList view of audienceList, so replace it instead of clearing it
        showList = new ArrayList<>();
        userIdSet.clear();
        notifyDataSetChanged();
    }

    public void appendNewData(AnchorShowUserInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        //去重
        if (!Util.isEmpty(itemInfo.getId()) && userIdSet != null && userIdSet.contains(itemInfo.getId())) {
            return;
        }

        audienceList.add(itemInfo);
        userIdSet.add(itemInfo.getId());
        updateShowList();
    }

    public void deleteData(AnchorShowUserInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        if (userIdSet != null) {
            // The id leaves the set even when no entry in the list matches it.
            userIdSet.remove(itemInfo.getId());
        }
        // Removes only the first entry with an equal id.
        for (int i = 0; i < audienceList.size(); i++) {
            if (TextUtils.equals(audienceList.get(i).getId(), itemInfo.getId())) {
                audienceList.remove(i);
                break;
            }
        }
        updateShowList();
    }

    public void appendData(ArrayList<AnchorShowUserInfo> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        //去重
        for (AnchorShowUserInfo info : mList) {
            // Each id is added to the set as soon as it is accepted, so duplicates inside the same
            // batch are dropped too, not just ones already present.
            if (userIdSet != null && !userIdSet.contains(info.getId())) {
                audienceList.add(info);
                userIdSet.add(info.getId());
            }
        }
        updateShowList();
    }

    private void updateShowList() {
        int myIndex = audienceList.size();
        if (audienceList.size() > 3) {
            // With five users, subList(2, 5) picks the three newest; the result is a live view of
            // audienceList, which is why it is rebuilt after every change.
            showList = audienceList.subList(myIndex - 3, myIndex);
        } else {
            showList = audienceList;
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.anchor_detail_audience_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnchorShowUserInfo itemInfo = showList.get(position);
        if (itemInfo == null) {
            return;
        }
        // The first avatar has its margins cleared so the row starts flush.
        if (position == 0) {
            if (holder.itemViewLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) holder.itemViewLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                holder.itemViewLayout.requestLayout();
            }
        }
        // Loads the portrait into a 33dp avatar, with the default header icon as placeholder.
        ImageLoaderUtil.loadingImg(mContext, itemInfo.getPortrait(), holder.ivItemAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));
    }

    @Override
    public int getItemCount() {
        if(showList == null){
            return 0;
        }
        // Caps the count at three, matching the most rows showList holds.
        return Math.min(showList.size(), 3);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemViewLayout;
        private CircleImageView ivItemAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            itemViewLayout = itemView.findViewById(R.id.anchorshow1_audience_view);
            ivItemAvatar = itemView.findViewById(R.id.anchorshow1_audience_avatar);
        }
    }
}
