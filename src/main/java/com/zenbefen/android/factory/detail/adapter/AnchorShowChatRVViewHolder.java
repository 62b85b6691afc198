/*
 * Holds the single TextView of one chat row, looked up by the view type the adapter passes in; the
 * field for the other type stays null, so binding code must only touch the field that matches its
 * type.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class AnchorShowChatRVViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_notification;
    public TextView tv_userName;




    public AnchorShowChatRVViewHolder(View itemView, int viewType) {
        super(itemView);
        switch (viewType) {
            case AnchorShowChatAdapter.ITEM_TYPE_NORMAL:
                tv_userName = itemView.findViewById(R.id.tv_userName);
                // Caps the text width at 79% of Variable.WIDTH; a width of 1080 gives 853.
                tv_userName.setMaxWidth((int) (Variable.WIDTH * 0.79));
                break;
            case AnchorShowChatAdapter.ITEM_TYPE_NOTIFICATION:
                tv_notification = itemView.findViewById(R.id.tv_notification);
                tv_notification.setMaxWidth((int) (Variable.WIDTH * 0.79));
            default:
                break;
        }
    }
}
