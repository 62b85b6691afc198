/*
 * Collects audience users without duplicate ids and displays only the three most recently added as
 * avatars. `audienceList` holds everyone, and `userIdSet` mirrors its ids for the duplicate check.
 * `showList` is the displayed window, and `updateShowList` rebuilds it after each change and
 * refreshes the view.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnchorShow1DetailAudienceAdapter extends RecyclerView.Adapter<AnchorShow1DetailAudienceAdapter.ViewHolder> {

    private List<AnchorShowUserInfo> showList; // 当前显示的用户
    private ArrayList<AnchorShowUserInfo> audienceList; // 所有观众
    /**
     * Holds the ids of the users in `audienceList`; it is checked before adding a user.
     */
    private HashSet<String> userIdSet;

    private Context mContext;
    private LayoutInflater mInflater;

    public AnchorShow1DetailAudienceAdapter(Context context) {
        mContext = context;
        audienceList = new ArrayList<>();
        showList = new ArrayList<>();
        userIdSet = new HashSet<>();

        mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        audienceList.clear();
        showList.clear();
        userIdSet.clear();
        notifyDataSetChanged();
    }

    public void appendNewData(AnchorShowUserInfo audience) {
        if (audience == null) return;
        // Here only non-empty ids are checked for duplicates, so a user whose id is empty is
        // always appended. A duplicate non-empty id returns without a refresh.
        if (!Util.isEmpty(audience.getId())) {
            if (userIdSet != null && userIdSet.contains(audience.getId())) return;
        }
        audienceList.add(audience);
        userIdSet.add(audience.getId());
        updateShowList();
    }

    public void deleteData(AnchorShowUserInfo audience){
        if (audience == null) {
            return;
        }
        if(userIdSet != null){
            // The id leaves the set, and only the first entry with a matching id is removed.
            userIdSet.remove(audience.getId());
        }
        for (int i = 0; i < audienceList.size(); i++) {
            if(TextUtils.equals(audienceList.get(i).getId(), audience.getId())){
                audienceList.remove(i);
                break;
            }
        }
        updateShowList();
    }

    public void appendData(ArrayList<AnchorShowUserInfo> data) {
        if (null == data || data.size() == 0) return;
        // Unlike `appendNewData`, every id is checked here, including null. Of two users with a
        // null id, only the first is added.
        for (AnchorShowUserInfo user : data) {
            if (userIdSet != null && !userIdSet.contains(user.getId())) {
                audienceList.add(user);
                userIdSet.add(user.getId());
            }
        }
        updateShowList();
    }

    private void updateShowList() {
        int count = audienceList.size();
        // More than three users gives a copy of the last three. For example, five users show
        // entries 2 to 4. Three or fewer share `audienceList` itself.
        if (audienceList.size() > 3) {
            // copy so later changes to audienceList don't invalidate the view
            showList = new ArrayList<>(audienceList.subList(count - 3, count));
        } else {
            showList = audienceList;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.anchorshow1_audience_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnchorShowUserInfo audience = showList.get(position);
        if (audience == null) return;

        // The first position has its margins set to zero.
        if (position == 0 && holder.itemViewLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemViewLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.itemViewLayout.requestLayout();
        }

        ImageLoaderUtil.loadingImg(mContext, audience.getPortrait(), holder.ivItemAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));

    }

    @Override
    public int getItemCount() {
        // Capped at three, matching the window built in `updateShowList`.
        return showList == null ? 0 : Math.min(showList.size(), 3);
    }

    /**
     * Caches the item layout, whose margins are adjusted, and the round avatar view.
     */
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
