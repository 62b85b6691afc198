/*
 * Builds one mixed-list row: a header with icon, title and tag above a horizontal RecyclerView of
 * child items, with a divider line under it. The constructor inflates the content layout and the
 * divider. initView binds the holder's views, creates the adapter and wires item clicks to
 * navigation. setData recolours the header, loads the icon and refills the adapter. The adapter
 * field is created only in initView, so setData must follow initView on the same instance.
 * resetView recomputes spacing from configuration and applies it as margins on the parent's first
 * child.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.MixListCss57Adapter;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 横滑
 *
 */

public class ItemView57 extends BaseItemView {

    /**
     * Created in initView and refilled in setData; null until initView has run.
     */
    private MixListCss57Adapter adapter;

    public static ItemView57 getInstance(Context context) {
        return new ItemView57(context);
    }

    public ItemView57(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The content goes in first and the divider second, so the content is child 0, which
        // resetView reads when given this view as parent. Inflating with a null parent drops the
        // layout root's XML layout params.
        addView(LayoutInflater.from(context).inflate(R.layout.view_57, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));//分隔线
    }

    @Override
    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        super.initView(holder, view, fdb);

        holder.header_left_icon = (ImageView) view.findViewById(R.id.header_left_icon);
        holder.header_left_title = (TextView) view.findViewById(R.id.header_left_title);
        holder.header_txt_tag = (TextView) view.findViewById(R.id.header_txt_tag);
        holder.content_recyclerview = (RecyclerView) view.findViewById(R.id.content_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.content_recyclerview.setLayoutManager(layoutManager);
        // showTime is turned into a string and parsed, with true passed as the fallback argument.
        adapter = new MixListCss57Adapter(context, ConvertUtils.toBoolean(showTime + "", true));
        holder.content_recyclerview.setAdapter(adapter);
        // Adds a 10dp right gap after every item except the last; with 3 items, positions 0 and 1
        // get the gap and position 2 gets none, so no trailing space appears.
        holder.content_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = SizeUtils.dp2px(10f);
                }
            }
        });
        // 获取头部位置 , 并且焦点在自身
        holder.content_recyclerview.setFocusableInTouchMode(false);
        holder.content_recyclerview.requestFocus();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object _data) {
                super.setOnItemClickListener(_data);
                // Assumes the adapter's click payload is an ItemBaseBean; any other type throws
                // ClassCastException here.
                ItemBaseBean bean = (ItemBaseBean) _data;
                Map<String, String> elements = new HashMap<>();
                elements.put("id", bean.getId());
                elements.put("title", bean.getTitle());
                elements.put("content_fromid", bean.getContent_fromid());
                Bundle mBundle = new Bundle();
                // Passes the module's "sign" configuration value on to the target screen under the
                // key sign_of_draft.
                mBundle.putString("sign_of_draft", (String) ItemView57.this.module_data.get("sign"));
                // The target is built from the item's module id plus its id, title and
                // content_fromid; the item's outlink is passed alongside.
                Go2Util.goTo(ItemView57.this.context, Go2Util.join(bean.getModule_id(), "", elements), bean.getOutlink(), "", mBundle);
                // Marks this row as read only after navigation has been started.
                ItemView57.this.setReaded();
            }
        });
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean bean) {
        super.setData(holder, bean);

        // tagTextColor and tagBgColor come from the base item view.
        holder.header_txt_tag.setTextColor(tagTextColor);
        holder.header_txt_tag.setBackgroundColor(tagBgColor);//标题tag背景色

        ImageLoaderUtil.loadingImg(context, itemBaseBean.getImgUrl(), holder.header_left_icon, placeIndexpic, Util.toDip(21f), Util.toDip(20f));

        // Clearing before appending stops a recycled row from showing the previous bean's children
        // next to the new ones.
        adapter.clearData();
        adapter.appendData(bean.getChild_list_datas());


    }


    /**
     * Left empty because item clicks are already handled by the adapter listener set in initView.
     */
    @Override
    public void setListener(ListViewHolder holder) {

    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView parent) {
        super.resetView(holder, parent);
        // With an empty parent there is no content view, so no margins are applied.
        if (parent.getChildCount() > 0) {
            View contentView = parent.getChildAt(0);

            // Each spacing comes from configuration, with an alternate key and then the default as
            // fallbacks, and is converted by Util.parseSize320. Only the outer side and bottom
            // values are used in the margins below.
            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", default_out_sideDiatance + "")));
            outbottomDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutBottomDistance", "attrs/card_vertical_space", default_out_bottomDiatance + "")));
            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", default_sideDistance + "")));
            topDistance = Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", default_topDistance + "")));
            // Replaces the content view's existing layout params with fresh MATCH_PARENT ones, so
            // any earlier margins are lost.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top margin is the literal "7", converted the same way as the configured values,
            // not a configuration lookup.
            params.setMargins(outSideDistance, Util.parseSize320(getConfigNum("7")), outSideDistance, outbottomDistance);
            contentView.setLayoutParams(params);
        }
    }
}
