/*
 * Fills a grid with module entries, each a square icon above a name, and opens the module when the
 * entry is tapped. The list, icon size, customization flag and module config all come from the
 * constructor. A null list shows no items. The flag chooses between each module's two icon fields,
 * and the font size is read from the module config on every bind.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;
import java.util.Map;

public class ModAppsStyle2GridAdapter extends RecyclerView.Adapter<ModAppsStyle2GridAdapter.ViewHolder> {
    private Context mContext;
    private List<ModuleBean> list;

    private boolean hasModuleCustomization;
    private Map<String, String> moduleData;
    private int imgWidth;


    public ModAppsStyle2GridAdapter(Context mContext, List<ModuleBean> list, int imgWidth, boolean hasModuleCustomization, Map<String, String> moduleData) {
        this.mContext = mContext;
        this.list = list;
        this.hasModuleCustomization = hasModuleCustomization;
        this.imgWidth = imgWidth;
        this.moduleData=moduleData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // Inflated against the parent with attachToRoot false, so the grid's layout params apply
        // without adding the view twice.
        View ret = LayoutInflater.from(mContext).inflate(R.layout.app2_life_sub_list_item, viewGroup, false);
        return new ViewHolder(ret);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final ModuleBean bean = list.get(i);

        // The cast needs item_img to sit inside a LinearLayout; width and height are set to the
        // same value so the icon is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.item_img.getLayoutParams();
        params.width=imgWidth;
        params.height=imgWidth;
        viewHolder.item_img.setLayoutParams(params);

        // The icon comes from getIcon2 when customization is enabled and from getIcon otherwise,
        // loaded at the square size.
        if (hasModuleCustomization) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon2(), viewHolder.item_img,params.width,params.width);
        } else {
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), viewHolder.item_img,params.width,params.width);
        }
        viewHolder.item_name.setText(bean.getName());

        // The "attrs/itemFontSize" attribute defaults to "12", and 12 is also given to
        // ConvertUtils.toFloat; the result is applied in sp.
        float itemFontSize= ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData,"attrs/itemFontSize","12"),12);
        viewHolder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,itemFontSize);

        viewHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                // The target page receives the module_no_open text under the "no_module_tip" key.
                bundle.putString("no_module_tip", ResourceUtils.getString(com.zenbefen.android.factory.modappsstyle2.R.string.module_no_open));
                // The destination is joined from the module id, and the module's outlink is passed
                // along with it.
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
            }
        });
    }

    /**
     * Looks up the icon and name views once for each inflated item, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView item_img;
        public TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_img = rootView.findViewById(R.id.item_img);
            item_name = rootView.findViewById(R.id.item_name);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list != null ? list.size() : 0;
    }
}
