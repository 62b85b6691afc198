/*
 * Shows a scrolling headline strip. setParams reads the module attributes, and assignView finds
 * the header image and the MarqueeView. setData hands the bean's list of title pairs to the
 * marquee, which calls back into getChildView to build each page, and then starts it. The
 * isEnterNewsDetail attribute, held in isGotoDetail, decides where clicks land: with "0" the whole
 * row and any marquee item open the detail screen without an id, while "1" and "2" attach
 * per-title listeners inside each page. The visibility listener forwards window visibility to the
 * marquee, so it relies on assignView having run first.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

/**
 * 滚动新闻式
 *
 */
public class ModMixListStyle12UI11 extends ModMixListStyle12BaseUI {
    /**
     * Title pairs taken from the bean; each array holds the first title at index 0 and an optional
     * second title at index 1.
     */
    private ArrayList<Mix12Bean[]> list;
    private MarqueeView title_marqueeView;
    private ImageView ivToutiao;
    /**
     * Holds "0", "1" or "2" as read in setParams; any other value leaves both titles and the row
     * without a detail click.
     */
    private String isGotoDetail;
    private int marqueeTitleColor;
    /**
     * Stays false, so titles stay bold, until setParams reads the attribute.
     */
    private boolean rollingNewsCancelBoldFont = false; // 滚动新闻标题取消加粗
    /**
     * Handed out by getOnWindowVisibilityChangedListener for the host to call; it dereferences
     * title_marqueeView, so it must not fire before assignView has assigned it.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener = new OnWindowVisibilityChangedListener() {
        @Override
        public void setOnWindowVisibilityChangedListener(int visibility) {
            title_marqueeView.setOnWindowVisibilityChanged(visibility);
        }
    };

    public ModMixListStyle12UI11(Context context, ViewGroup container) {
        super(context, LayoutInflater.from(context).inflate(R.layout.mix12_ui11, container, false));
    }

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }

    @Override
    public void setParams(String mParams) {
        super.setParams(mParams);
        // Defaults apply when the module data lacks an attribute: a missing detail mode is "0", a
        // missing colour is #555555 and a missing bold flag is read from "0".
        isGotoDetail = ConfigureUtils.getMultiValue(module_data, "attrs/isEnterNewsDetail", "0");
        marqueeTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/marqueeTitleColor", "#555555");
        rollingNewsCancelBoldFont = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/rollingNewsCancelBoldFont", "0"));
    }

    @Override
    public void assignView() {
        ivToutiao = retrieveView(R.id.mix12_toutiao_img);
        ThemeUtil.setImageResource(ivToutiao, R.drawable.mix12_top_header);
        title_marqueeView = retrieveView(R.id.mix12_marquee);
    }

    @Override
    public void setData(Mix12Bean bean, final int position) {
        itemBean = bean;
        // itemBean is replaced before the emptiness check, so even an empty bean becomes the
        // current item, but the marquee is then neither given the new list nor restarted.
        list = bean.getMarqueeList();
        if (list == null || list.size() == 0) {
            return;
        }
        title_marqueeView.setNewsList(list);
        // The marquee asks for one view per entry and passes the entry as Object, which is cast
        // back to the Mix12Bean[] title pair; the inner position parameter shadows the outer one
        // and is not used.
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                final Mix12Bean[] beans = (Mix12Bean[]) data;
                View childView = getChildView(beans);
                return childView;
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only mode "0" reacts at the marquee level; in modes "1" and "2" the per-title
                // listeners set in getChildView handle the taps.
                if (TextUtils.equals(isGotoDetail, "0")) {
                    startDetailActivity(null);
                }
            }
        });
        // Started only after the list, the view factory and the click listener are all in place.
        title_marqueeView.start();
    }

    /**
     * Builds one marquee page from a title pair. beans[0] and beans[1] are read unconditionally,
     * so the array needs at least two slots and a non-null first entry.
     */
    private View getChildView(final Mix12Bean[] beans) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.mix12_marquee_item_layout, null);
        TextView marquee_item1_layout = childView.findViewById(R.id.marquee_item1_layout);
        TextView marquee_item2_layout = childView.findViewById(R.id.marquee_item2_layout);
        marquee_item1_layout.setText(beans[0].getTitle());
        // Both rows share the configured colour and the same typeface: plain when the cancel-bold
        // attribute is on, bold otherwise.
        marquee_item1_layout.setTextColor(marqueeTitleColor);
        marquee_item2_layout.setTextColor(marqueeTitleColor);
        if (rollingNewsCancelBoldFont) {
            marquee_item1_layout.setTypeface(Typeface.DEFAULT);
            marquee_item2_layout.setTypeface(Typeface.DEFAULT);
        } else {
            marquee_item1_layout.setTypeface(Typeface.DEFAULT_BOLD);
            marquee_item2_layout.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // With headlineCount "1" the page shows only the first title at 16sp, wrapping to at most
        // two lines and ending in an ellipsis; any other value shows both rows, with the first at
        // 14sp.
        if (TextUtils.equals(Mix12Variable.headlineCount, "1") && !TextUtils.isEmpty(Mix12Variable.headlineCount)) {
            marquee_item2_layout.setVisibility(View.GONE);
            marquee_item1_layout.setTextSize(16);
            //取消单行
            marquee_item1_layout.setSingleLine(false);
            //设置行数
            marquee_item1_layout.setMaxLines(2);
            //设置省略样式
            marquee_item1_layout.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            marquee_item2_layout.setVisibility(View.VISIBLE);
            marquee_item1_layout.setTextSize(14);
        }
        // A missing second title leaves the second row's text as inflated, even though that row
        // can still be visible.
        if (beans[1] != null) {
            marquee_item2_layout.setText(beans[1].getTitle());
        }

        // Mode "1" makes the tapped title's bean the current item before calling goDetail(true),
        // so goDetail runs with that entry as itemBean and not with the row's own bean.
        if (TextUtils.equals(isGotoDetail, "1")) {
            //点击事件
            marquee_item1_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    itemBean = beans[0];
                    goDetail(true);
                }
            });
            //点击事件
            marquee_item2_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    itemBean = beans[1];
                    goDetail(true);
                }
            });
        } else if (TextUtils.equals(isGotoDetail, "2")) {
            //点击事件
            marquee_item1_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    itemBean = beans[0];
                    // Mode "2" passes the tapped entry's id to startDetailActivity; an empty id
                    // there still opens the screen, only without a bundle.
                    startDetailActivity(itemBean.getId());
                }
            });
            //点击事件
            marquee_item2_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // 第二条可能为空
                    if (beans[1] == null) {
                        return;
                    }
                    itemBean = beans[1];
                    startDetailActivity(itemBean.getId());
                }
            });
        }


        return childView;
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {

        // The whole row opens the detail screen without an id, and only in mode "0"; the remove
        // listener argument is not used and super.setListener is not called.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.equals(isGotoDetail, "0")) {
                    startDetailActivity(null);
                }
            }
        });

    }

    /**
     * 启动新闻详情界面
     */
    private void startDetailActivity(String id) {
        // A bundle is built only for a non-empty id, so a null id, as mode "0" passes, sends a
        // null bundle; an id of "42" sends a bundle with "id" set to "42".
        Bundle bundle = null;
        if (!TextUtils.isEmpty(id)) {
            bundle = new Bundle();
            bundle.putString("id", id);
        }
        // Every launch carries the module sign and the fixed "ModMixListStyle12Card" name; only
        // the bundle varies.
        Go2Util.startDetailActivity(mContext, sign, "ModMixListStyle12Card", null, bundle);
    }

}
