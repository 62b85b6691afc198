/*
 * Shows comments in a list, one row per CommentBean with avatar, name, publish time and text,
 * reusing recycled rows through a ViewHolder stored in the row's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

public class Vod2CommentAdapter extends DataListAdapter {

    private Context mContext;

    public Vod2CommentAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_comment_item, null);
            mHolder.comment_avatar = (CircleImageView) convertView.findViewById(R.id.comment_avatar);
            mHolder.comment_item_name = (TextView) convertView.findViewById(R.id.comment_item_name);
            mHolder.comment_item_time = (TextView) convertView.findViewById(R.id.comment_item_time);
            mHolder.comment_item_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();

        CommentBean mBean = (CommentBean) items.get(position);

        // Without an avatar URL the default avatar drawable is set directly; with one, the image
        // is loaded at 31 dp square with the same drawable also passed to the loader.
        if (!Util.isEmpty(mBean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, mBean.getAvatar(), mHolder.comment_avatar, R.drawable.info_user_avatar_right, Util.toDip(31), Util.toDip(31));
        } else {
            ThemeUtil.setImageResource(mHolder.comment_avatar, R.drawable.info_user_avatar_right);
        }
        // The nickname is preferred, and the user name is shown when the nickname is empty.
        if (!Util.isEmpty(mBean.getNickName())) {
            mHolder.comment_item_name.setText(mBean.getNickName());
        } else {
            mHolder.comment_item_name.setText(mBean.getUserName());
        }

        // Appending "000" multiplies the stored time by 1000 before parsing, so "1700000000"
        // becomes 1700000000000; a non-numeric value makes Long.parseLong throw. Empty fields
        // become empty text so a recycled row does not keep the previous comment's values.
        mHolder.comment_item_time.setText(Util.isEmpty(mBean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(mBean.getPubTime() + "000"), "yyyy-MM-dd HH:mm"));
        mHolder.comment_item_content.setText(Util.isEmpty(mBean.getContent()) ? "" : mBean.getContent());

        return convertView;
    }

    class ViewHolder {
        private CircleImageView comment_avatar;
        private TextView comment_item_name;
        private TextView comment_item_time;
        private TextView comment_item_content;
    }

}
