/*
 * Shows news in rows of two cells, each with an image, a title and a tap that opens the news
 * detail. Each entry of the inherited items list is itself a list of one or two NewsBean. getView
 * binds the first bean into the left cell, then either binds the second or hides the right cell.
 * The cell image size is worked out once in the constructor and passed to the image loader for
 * every cell.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;
import java.util.Map;

/**
 * 每个item展示2条新闻 (同 ModMixMediaStyle3VodAdapter 的两格布局), 点开新闻详情
 */
public class ModMixMediaStyle3NewsAdapter extends DataListAdapter {

    private final Context mContext;
    private final int width, height;

    public ModMixMediaStyle3NewsAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        // Three 10 dp gaps (left, middle and right) are taken off the screen width and the rest is
        // split in two. For example, on a 1080 px screen where dip2px(30) gives 90, each cell is
        // (1080 - 90) / 2 = 495 px wide and (int) (495 * 0.668) = 330 px high.
        width = (Variable.WIDTH - Util.dip2px(10 * 3)) / 2;
        height = (int) (width * 0.668);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item, null);
        }
        List<NewsBean> pair = (List<NewsBean>) items.get(position);
        bind(convertView, pair.get(0), R.id.mixmedia_list_item4_audio_layout1, R.id.mixmedia_list_item4_audio_image1,
                R.id.mixmedia_list_item4_audio_name1);
        View second = convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
        // When the pair has one item, the right cell is made INVISIBLE rather than GONE. It still
        // takes its space, so the left cell keeps the same width as in full rows.
        if (pair.size() == 2) {
            second.setVisibility(View.VISIBLE);
            bind(convertView, pair.get(1), R.id.mixmedia_list_item4_audio_layout2, R.id.mixmedia_list_item4_audio_image2,
                    R.id.mixmedia_list_item4_audio_name2);
        } else {
            second.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void bind(View row, final NewsBean bean, int layoutId, int imageId, int nameId) {
        RoundImageView image = (RoundImageView) row.findViewById(imageId);
        // Clearing the image when the bean has no url stops a recycled row from showing the
        // picture of an earlier bean.
        if (!Util.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), image, width, height);
        } else {
            image.setImageDrawable(null);
        }
        ((TextView) row.findViewById(nameId)).setText(bean.getTitle());
        // The listener is set again on every bind, so a reused row opens the bean it now shows.
        // The news id is passed in the bundle under "id".
        row.findViewById(layoutId).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
            }
        });
    }
}
