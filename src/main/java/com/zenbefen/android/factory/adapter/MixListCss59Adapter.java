/*
 * Supplies grid cells for a list of NewsBean. Each cell is a vertical LinearLayout built in code,
 * with a square icon above a single-line title. A new cell stores its ViewHolder as the layout's
 * tag, so a recycled convertView skips building and is only rebound: the title text is set and the
 * icon is loaded from the bean's image URL at the same square size used for its layout.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

/**
 * 样式 59 (宫格) 的格子: 图标和标题, 一行四个.
 */
public class MixListCss59Adapter extends BaseAdapter {
    private final Context mContext;
    private final List<NewsBean> data;
    /**
     * Side in pixels of both the icon view and the image request, fixed at construction.
     */
    private final int iconSize;

    public MixListCss59Adapter(Context context, List<NewsBean> data) {
        this.mContext = context;
        this.data = data;
        // The icon side is the smaller of 44dp and an eighth of Variable.WIDTH. When WIDTH / 8 is
        // 0 it falls back to 44dp. Example: WIDTH 1080 gives 135 and, at 3x density, 44dp is 132,
        // so the icon is 132 px; WIDTH 720 gives 90 against 132, so 90.
        this.iconSize = Math.min(SizeUtils.dp2px(44), Variable.WIDTH / 8 > 0 ? Variable.WIDTH / 8 : SizeUtils.dp2px(44));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getView or getItem for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cell is built in code instead of inflated; it has 8dp padding above and below,
            // and its children are centred horizontally.
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
            holder = new ViewHolder();
            holder.icon = new ImageView(mContext);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            holder.title = new TextView(mContext);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = SizeUtils.dp2px(4);
            layout.addView(holder.title, titleParams);
            // The holder is stored in the tag so the else branch can read it back from a recycled
            // view.
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        // Requesting the image at iconSize matches the decode size to the view's fixed layout
        // size.
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), holder.icon, ImageLoaderUtil.loading_50, iconSize, iconSize);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
