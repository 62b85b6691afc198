/*
 * Lays out a list row with a fixed-size picture on the left and text on the right. assignView adds
 * the picture and shows or hides the listen-to-news buttons from the module flags, and setListener
 * makes the listen button start the read-aloud. setData adds a special tag whose visibility
 * depends on the outlink and the module id.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

/**
 * 左图右文
 */
public class ModMixListStyle12UI2 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI2(Context context, ViewGroup container) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui2, container, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic = retrieveView(R.id.index_pic);

        // The listen icon shows only when showNewListen is on, and its caption only when
        // listenNewsBtnHasTitle is also on.
        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_play_news_txt, showNewListen && listenNewsBtnHasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageSize() {
        // The picture is 112dp wide at a 112:75 ratio, so at density 3 it is 336 by 336*75/112 =
        // 225 pixels; both sides are written, so the container has a fixed size.
        imgWidth = SizeUtils.dp2px(112);
        imgHeight = imgWidth * 75 / 112;
        index_layout.getLayoutParams().width = imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        super.setListener(onItemRemoveListener);
        // The listener is attached only when listening is enabled and the layout actually has this
        // view.
        if (showNewListen && iv_play_news_layout != null) {
            iv_play_news_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    setReadContent(null, "播报", "暂停");
                }
            });
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);
        if (iv_special_tag != null) {
            // Order matters here. Any outlink starting with "http", which already covers "https",
            // hides the tag even if it contains "special". Otherwise "special" in either the
            // outlink or the module id shows the tag, and anything else hides it.
            if (!TextUtils.isEmpty(bean.getOutlink()) && (bean.getOutlink().startsWith("http") || bean.getOutlink().startsWith("https"))) {
                iv_special_tag.setVisibility(View.GONE);
            } else {
                if ((!TextUtils.isEmpty(bean.getOutlink()) && bean.getOutlink().contains("special")) ||
                        (!TextUtils.isEmpty(bean.getModule_id()) && bean.getModule_id().contains("special"))) {
                    iv_special_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_special_tag.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
