/*
 * Lays out news items two per row in a list, with image size computed from the screen width and an
 * optional configured aspect ratio. getCount folds the item list into rows. getView maps row
 * position p to item indexes 2p and 2p+1 and fills each half. Clicking either half opens that
 * item's detail screen through goDetail, using the sign read from the module's uniqueid.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.Vod2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class Vod2_2Adapter extends DataListAdapter {

    private Context mContext;

    /**
     * Each image gets half of the screen width after a 3 dp gap. With Variable.WIDTH 1080 and
     * Util.toDip(3) returning 9, width is 1071 / 2 = 535 and the default height is (int)(535 *
     * 0.72327) = 386.
     */
    private int width = (Variable.WIDTH - Util.toDip(3)) / 2;
    private int heigh = (int) (width * 0.72327);
    private String sign, homeListAspectRatio;

    private Map<String, String> module_data;

    public Vod2_2Adapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        homeListAspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/homeListAspectRatio", "");
        // A configured homeListAspectRatio replaces the default ratio; "0.5625" with width 535
        // gives height 300.
        if(!TextUtils.isEmpty(homeListAspectRatio)){
            heigh = (int) (width * ConvertUtils.toFloat(homeListAspectRatio));
        }
    }

    @Override
    public int getCount() {
        // two items per row
        return items.isEmpty() ? 0 : (items.size() - 1) / 2 + 1;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vod2_2_list_item, null);
            mHolder.mLayout01 = (LinearLayout) convertView.findViewById(R.id.item_layout01);
            mHolder.mLayout02 = (LinearLayout) convertView.findViewById(R.id.item_layout02);
            mHolder.mImage01 = (ImageView) convertView.findViewById(R.id.item_img01);
            mHolder.mImage02 = (ImageView) convertView.findViewById(R.id.item_img02);
            mHolder.mName01 = (TextView) convertView.findViewById(R.id.item_name01);
            mHolder.mName02 = (TextView) convertView.findViewById(R.id.item_name02);

            // Image heights are fixed once, when the row is inflated, since every row uses the
            // same size.
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mHolder.mImage01.getLayoutParams();
            lp1.height = heigh;
            mHolder.mImage01.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mHolder.mImage02.getLayoutParams();
            lp2.height = heigh;
            mHolder.mImage02.setLayoutParams(lp2);


            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Row p shows items 2p and 2p+1, so row 2 covers items 4 and 5.
        final int index01 = position * 2;
        final int index02 = position * 2 + 1;
        try {
            // position equals items.size() / 2 on the last row of an odd-sized list, which holds
            // one item; for example, row 2 of 5 items.
            if (position != items.size() / 2)//第一行到倒数第二行
            {
                // Visibility is reset on each bind because a recycled view may come from a
                // one-item row whose second half was hidden.
                mHolder.mLayout02.setVisibility(View.VISIBLE);// 每行的第二个图片是否显示
                final NewsBean mBean1 = (NewsBean) items.get(index01);
                final NewsBean mBean2 = (NewsBean) items.get(index02);
                mHolder.mName01.setText(mBean1.getTitle());
                mHolder.mName02.setText(mBean2.getTitle());
                ImageLoaderUtil.loadingImg(mContext, mBean1.getImgUrl(), mHolder.mImage01, width, heigh);
                ImageLoaderUtil.loadingImg(mContext, mBean2.getImgUrl(), mHolder.mImage02, width, heigh);
            } else //最后一行
            {
                if (items.size() % 2 == 0)// 最后一行有两个item
                {
                    mHolder.mLayout02.setVisibility(View.VISIBLE);
                    final NewsBean mBean1 = (NewsBean) items.get(index01);
                    final NewsBean mBean2 = (NewsBean) items.get(index02);
                    mHolder.mName01.setText(mBean1.getTitle());
                    mHolder.mName02.setText(mBean2.getTitle());
                    ImageLoaderUtil.loadingImg(mContext, mBean1.getImgUrl(), mHolder.mImage01, width, heigh);
                    ImageLoaderUtil.loadingImg(mContext, mBean2.getImgUrl(), mHolder.mImage02, width, heigh);
                } else// 只有一个
                {
                    final NewsBean mBean1 = (NewsBean) items.get(index01);
                    mHolder.mName01.setText(mBean1.getTitle());
                    // INVISIBLE rather than GONE keeps the empty half's space, so the single item
                    // stays at half width.
                    mHolder.mLayout02.setVisibility(View.INVISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, mBean1.getImgUrl(), mHolder.mImage01, width, heigh);
                }
            }
            // Listeners are reattached on every bind so they use this row's indexes, and each
            // click reads its item from the list at click time.
            mHolder.mLayout01.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final NewsBean mBeautyModel = (NewsBean) items.get(index01);
                    if (mBeautyModel == null) {
                        return;
                    } else {
                        goDetail(mBeautyModel);
                    }
                }
            });
            mHolder.mLayout02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final NewsBean mBeautyModel = (NewsBean) items.get(index02);
                    if (mBeautyModel == null) {
                        return;
                    } else {
                        goDetail(mBeautyModel);
                    }
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout mLayout01, mLayout02;
        ImageView mImage01, mImage02;
        TextView mName01, mName02;
    }

    //跳转详情页
    private void goDetail(NewsBean mBean) {
        // Opens the detail screen from the module's sign and data, passing the item's id and
        // outlink.
        Vod2Util.goDtail(mContext, sign, module_data, mBean.getId(), null, mBean.getOutlink(), null);
    }
}
