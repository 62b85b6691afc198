/*
 * Shows one video per row, with a full-width image and a title; a tap opens the video detail
 * through Vod2Util. The module's "uniqueid" value is read once as sign, and it is passed with the
 * module data, unchanged, to every detail call.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Vod2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 视频样式五的列表: 每行一个视频, 整宽的图和标题, 点击进视频 4.0 详情
 */
public class VodTypeFiveAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    private String sign;
    /**
     * These field initializers read Variable.WIDTH when the adapter is created. The width leaves
     * 20 dp for the side margins and the height is 9/16 of it. For example, if toDip(20) gives 60
     * on a 1080 px screen, the image is 1020 px wide and (int) (1020 * 0.5625) = 573 px high.
     */
    private int width = Variable.WIDTH - Util.toDip(20);
    private int height = (int) (width * 0.5625);

    public VodTypeFiveAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        // With no "uniqueid" in the module data, sign is an empty string.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vod_type_five_list_item, null);
        }
        final NewsBean bean = (NewsBean) items.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.item_img01);
        ((TextView) convertView.findViewById(R.id.item_name01)).setText(bean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), image, width, height);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vod2Util.goDtail(mContext, sign, module_data, bean.getId(), null, bean.getOutlink(), null);
            }
        });
        return convertView;
    }
}
