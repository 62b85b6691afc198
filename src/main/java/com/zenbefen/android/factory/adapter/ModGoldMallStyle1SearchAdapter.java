/*
 * Binds gold-mall search results from the base adapter's items into RecyclerView rows. Each row
 * shows a picture, title, point cost with the configured unit and an optional price, and opens the
 * goods detail page for the row's id on click. The currency unit is read once from the module data
 * for sign and applied on every bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModGoldMallStyle1SearchAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {


    private String sign;
    private String goldMallCurrencyUnit;//积分单位

    public ModGoldMallStyle1SearchAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // The unit is looked up once per adapter from the module configuration keyed by sign, not
        // on each bind.
        goldMallCurrencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(ConfigureUtils.getModuleData(sign));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLightMode) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goldmall_style1_search_list_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isLightMode) {
        // The base bind runs before this item's views are filled.
        super.onBindViewHolder(holder, position, isLightMode);

        final GoodsInfoBean itemBean = (GoodsInfoBean) items.get(position);
        // A null item returns before any view is set, so a recycled row keeps whatever the
        // previous item left in it.
        if (itemBean == null) {
            return;
        }

        ImageView iv = (ImageView) holder.retrieveView(R.id.goldmall_style1_search_pic);
        TextView title = (TextView) holder.retrieveView(R.id.goldmall_style1_search_title);
        TextView score = (TextView) holder.retrieveView(R.id.goldmall_style1_search_score);
        TextView jifen = (TextView) holder.retrieveView(R.id.goldmall_style1_jifen_txt);
        LinearLayout price_ll = (LinearLayout) holder.retrieveView(R.id.goldmall_style1_search_price_ll);
        TextView price = (TextView) holder.retrieveView(R.id.goldmall_style1_search_price);

        jifen.setText(goldMallCurrencyUnit);

        // With no index picture the loader is still called, with an empty URL, so the image view
        // is always passed through the loader.
        String imgUrl = "";
        if (itemBean.getIndexpic() != null) {
            imgUrl = itemBean.getIndexpic().getPicDir();
        }
        ImageLoaderUtil.loadingImg(mContext, imgUrl, iv);
        Util.setText(title, itemBean.getTitle());
        // An empty cost is shown as 0 rather than as blank text.
        if (Util.isEmpty(itemBean.getCost())) {
            score.setText(String.valueOf(0));
        } else {
            score.setText(itemBean.getCost());
        }
        // The price row is shown only when the item has a price, and hidden otherwise.
        if (!ModGoldMallUtil.isEmpty(itemBean.getPrice())) {
            price_ll.setVisibility(View.VISIBLE);
            price.setText(itemBean.getPrice());
        } else {
            price_ll.setVisibility(View.GONE);
        }


        // The listener captures itemBean, so each click opens the detail for the item bound in
        // this call.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ModGoldMallUtil.goToGoodsDetail(mContext, sign, itemBean.getId());
            }
        });
    }
}
