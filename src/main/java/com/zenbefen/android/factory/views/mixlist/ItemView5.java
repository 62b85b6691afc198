/*
 * List item for the gallery layout, with three pictures in a row. setImageSize gives each picture
 * a third of the content width, less 8 dip, at 4:3. initView stores the three image views in the
 * holder, and resetView gives each of them the computed height. setData fills them from the bean's
 * child images and uses the index image for any slot that is left.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集: 标题在上, 下面并排三张图 (图集的子图, 不够时用索引图补), 再下是来源时间和图片数.
 */
public class ItemView5 extends BaseItemView {

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }

    public ItemView5(Context context) {
        super(context);
        init();
    }

    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.mixlist_view_5, null));
        // 分隔线 (resetView 按配置设颜色和位置)
        addView(new View(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        defaultImgWidthRadio = 4f / 3f;
        // The 8 dip is subtracted once before the division by three; e.g. 1080 wide, margins 30
        // and 0, and Util.toDip(8) giving 24: (1080 - 60 - 24) / 3 = 332 wide and (int)(332 /
        // 1.333…) = 249 high.
        index_pic_width = (Variable.WIDTH - sideDistance * 2 - outSideDistance * 2 - Util.toDip(8)) / 3;
        index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);
        holder.pic_1 = (ImageView) view.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) view.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) view.findViewById(R.id.pic_3);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseItemView) {
        super.resetView(holder, baseItemView);
        // Pictures that initView did not find are skipped; only the height is set, and the widths
        // come from the layout.
        for (ImageView pic : new ImageView[]{holder.pic_1, holder.pic_2, holder.pic_3}) {
            if (pic != null) {
                ViewGroup.LayoutParams params = pic.getLayoutParams();
                params.height = index_pic_height;
                pic.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);
        // 子图优先; 不够三张时空位用索引图
        List<String> pics = new ArrayList<>();
        // A null child list leaves pics empty, so all three slots show the index image.
        if (bean.getChild_datas() != null) {
            pics.addAll(bean.getChild_datas());
        }
        ImageView[] views = {holder.pic_1, holder.pic_2, holder.pic_3};
        for (int i = 0; i < views.length; i++) {
            // e.g. two child images fill slots one and two and the index image fills slot three;
            // children past the third are not shown.
            loadIndexPic(views[i], i < pics.size() ? pics.get(i) : bean.getImgUrl());
        }
    }
}
