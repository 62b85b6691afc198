/*
 * Holds one anchor row in search results, inflated into the parent without attaching. setData
 * fills the avatar, name and authentication text from the bean. setListener makes the whole row
 * open that anchor's user center. The style 2 page is used when its activity class can be resolved
 * by name, otherwise the style 1 page.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ReflectUtil;

public class AnchorShowAnchorHolder extends AnchorShowBaseViewHolder {
    public AnchorShowAnchorHolder(final Context mContext, String sign, ViewGroup mParent) {
        super(mContext, sign, LayoutInflater.from(mContext).inflate(R.layout.anchor_item_search_anchor, mParent, false));
    }

    @Override
    public void setData(AnchorShowBean item) {
        CircleImageView anchorAvatarIV = (CircleImageView) itemView.findViewById(R.id.anchor_avatar);
        ImageLoaderUtil.loadingImg(mContext, item.getAnchorAvatar(), anchorAvatarIV, R.drawable.anchorshow1_header_icon);

        TextView anchorNameTV = (TextView) itemView.findViewById(R.id.anchor_name);
        Util.setText(anchorNameTV, item.getAnchorName());

        TextView anchorBriefTV = (TextView) retrieveView(R.id.anchor_brief);
        Util.setText(anchorBriefTV, item.getAnchorAuthentication());

    }

    @Override
    public void setListener(final AnchorShowBean item) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving page reads the anchor id under the "anchorID" key.
                bundle.putString("anchorID", item.getAnchorId());

                // A null class means the style 2 user center is not available, so the style 1 page
                // is started with the same bundle.
                Class aClass2 = ReflectUtil.getClass(Go2Util.getActivityName("ModAnchorShowStyle2UserCenter"));

                if (aClass2 == null) {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1UserCenter",
                            null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle2UserCenter",
                            null, bundle);
                }
            }
        });
    }
}
