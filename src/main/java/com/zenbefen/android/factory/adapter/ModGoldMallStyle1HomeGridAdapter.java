/*
 * Binds gold-mall goods into a two-column grid where each cell shows a square picture, title,
 * point cost with the configured unit, an optional price and a struck-through market price, and
 * opens the goods detail page on click. The item count comes from a registered SetCountListener
 * rather than from the held list. getView reads cells from that list by position, so the reported
 * count and the appended data must stay in step. Picture size and currency unit are worked out
 * once in the constructor and reused for every cell.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class ModGoldMallStyle1HomeGridAdapter extends DataListAdapter {

    private Context mContext;
    private ArrayList<GoodsInfoBean> lists = new ArrayList<GoodsInfoBean>();
    /**
     * Last count reported by the listener; it stays 0 until a SetCountListener is registered, so
     * the grid shows no cells without one.
     */
    private int sizes = 0;
    /****
     * 包含这个方法的接口
     *****/
    SetCountListener mCount = null;
    private int width, height;
    private Map<String, String> module_data;
    private String sign;
    private String goldMallCurrencyUnit;//积分单位

    public ModGoldMallStyle1HomeGridAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;

        // Screen width minus 30dp of spacing, halved for two columns; for example, with a 1080px
        // screen where dip2px(30) returns 90, (1080 - 90) / 2 = 495px, and height is set to the
        // same value so pictures are square.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = width;

        module_data = ConfigureUtils.getModuleData(sign);
        goldMallCurrencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(module_data);
    }

    @Override
    public void appendData(ArrayList list) {
        // New items are added after the existing ones, and the grid is refreshed so getView can
        // read them.
        lists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // The grid is not notified here, so it keeps showing old cells until the next notify, such
        // as the one in appendData.
        lists.clear();
    }

    public void SetAdapterCountListener(SetCountListener mCount) {
        this.mCount = mCount;
    }

    public interface SetCountListener {
        /**
         * 返回count值
         */
        int setCount();
    }

    @Override
    public int getCount() {
        // The count is asked of the listener on every call, so it tracks the caller's value
        // instead of the size of lists.
        if (mCount != null) {
            sizes = mCount.setCount();
        }
        return sizes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are inflated and looked up only when no recycled view is given. The holder is kept
        // in the view's tag, and the unit text and picture size are set once here because they are
        // the same for every item.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmall_home_gridview_item, null);
            holder = new ViewHolder();

            holder.gridItemLayout = (LinearLayout) convertView.findViewById(R.id.goldmall_gridview_item);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goodsname);
            holder.goodsPayScore = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goodsgold_num);
            holder.goodsMarketPrice = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_market_price);
            holder.goodsPayMoneyLayout = (LinearLayout) convertView.findViewById(R.id.goldmall_gridview_item_goods_price_ll);
            holder.goodsPayMoney = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goods_price);
            holder.goodsScoreUnit = convertView.findViewById(R.id.goldmall_gridview_item_goodsgold_unit);
            holder.goodsScoreUnit.setText(goldMallCurrencyUnit);
            holder.goodsPic = (RoundImageView) convertView.findViewById(R.id.goldmall_gridview_item_iv);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.goodsPic.setLayoutParams(params);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsInfoBean gridBean = lists.get(position);

        // getIndexpic() may be null, so it is checked before use, as in the search adapter.
        if (gridBean.getIndexpic() != null) {
            ModGoldMallUtil.loadImage(mContext, gridBean.getIndexpic().getPicData(), holder.goodsPic, width, height, 0);
        } else {
            holder.goodsPic.setImageDrawable(null);
        }
        holder.goodsName.setText(gridBean.getTitle());
        holder.goodsPayScore.setText(gridBean.getCost());

        // Both price views are hidden first so that a recycled cell from an item with a price does
        // not keep showing it for an item without one.
        holder.goodsPayMoneyLayout.setVisibility(View.GONE);
        holder.goodsMarketPrice.setVisibility(View.GONE);
        if (!ModGoldMallUtil.isEmpty(gridBean.getPrice())) {
            holder.goodsPayMoneyLayout.setVisibility(View.VISIBLE);
            holder.goodsPayMoney.setText(gridBean.getPrice());
        }

        if (!ModGoldMallUtil.isEmpty(gridBean.getMarket_price())) {
            holder.goodsMarketPrice.setVisibility(View.VISIBLE);
            holder.goodsMarketPrice.setText("￥" + gridBean.getMarket_price());
            // The paint's flags are set to strike-through so the market price is drawn with a line
            // through it.
            holder.goodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A new listener is attached on every bind so the click uses the id of the item bound now,
        // not the one a recycled view showed before.
        holder.gridItemLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                ModGoldMallUtil.goToGoodsDetail(mContext, sign, gridBean.getId());
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout gridItemLayout;
        RoundImageView goodsPic;
        TextView goodsName;
        TextView goodsPayScore;
        TextView goodsPayMoney;
        TextView goodsMarketPrice;
        LinearLayout goodsPayMoneyLayout;
        TextView goodsScoreUnit;
    }

}
