/*
 * Holds the chat row's TextView for one of the two adapter layouts, found by the type passed in,
 * and caps its width.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

public class AnchorShow1ChatRVViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_userName;
    public TextView tv_notification;

    public AnchorShow1ChatRVViewHolder(View view,int type){
        super(view);
        // Only the field for the given type is set; the other stays null, so the adapter must bind
        // by the same type it created with.
        if(type == AnchorShow1ChatAdapter.ITEM_TYPE_NORMAL){
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            // Caps the text at 79% of Variable.WIDTH, truncated to int; for example 1080 gives
            // 853.
            tv_userName.setMaxWidth((int)(Variable.WIDTH*0.79));
        } else if(type == AnchorShow1ChatAdapter.ITEM_TYPE_NOTIFICATION){
            tv_notification = (TextView) view.findViewById(R.id.tv_notification);
            tv_notification.setMaxWidth((int)(Variable.WIDTH*0.79));
        }
    }
}
