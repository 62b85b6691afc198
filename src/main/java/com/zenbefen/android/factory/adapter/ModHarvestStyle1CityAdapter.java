/*
 * Lists city names, colors the one selected position with a configured highlight color and reports
 * each tap to a CityClickListsener with the city's id and position. Selection is a single index
 * shared by all rows, so every change redraws the whole list to clear the old highlight. Data is
 * replaced through clearData and appendData.
 */
package com.zenbefen.android.factory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.CityClickListsener;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModHarvestStyle1CityAdapter extends RecyclerView.Adapter<ModHarvestStyle1CityAdapter.ViewHolder> {
    private ArrayList<ModHarvestSortBean> items = new ArrayList<>();
    /**
     * Index of the highlighted row; -1 means no row is highlighted.
     */
    private int selected = -1;
    private CityClickListsener listsener;
    private int checkedColor;
    private String sign;
    private Map<String, String> module_data;

    public ModHarvestStyle1CityAdapter(String sign) {
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // The highlight color falls back in steps: the module's button background color, then the
        // app's color scheme, then #40A1F8.
        String config_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#40A1F8");
        checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", config_color);
    }

    public void setCityClickListsener(CityClickListsener listsener) {
        this.listsener = listsener;
    }

    /**
     * The selected index is not reset, so after new data arrives the row at the same position is
     * highlighted.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList data) {
        // A null list is ignored and leaves the current items and display unchanged.
        if (data == null) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public ModHarvestStyle1CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent, so the layout's own root parameters are
        // not applied against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest1_city_item, null);
        ModHarvestStyle1CityAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ModHarvestStyle1CityAdapter.ViewHolder holder, int position) {
        ModHarvestSortBean bean = items.get(position);
        holder.textView.setText(bean.getTitle());
        if (position == selected) {
            holder.textView.setTextColor(checkedColor);
        } else {
            // Rows other than the selected one use a fixed text color.
            holder.textView.setTextColor(0xff151515);

        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap updates the selection and redraws the list before the listener is
                // called. The listener has no null check, so setCityClickListsener must be called
                // before any row can be tapped.
                selected = position;
                notifyDataSetChanged();
                listsener.click(bean.getId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView textView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.textView = (TextView) this.rootView.findViewById(R.id.city_tv);
        }
    }
}
