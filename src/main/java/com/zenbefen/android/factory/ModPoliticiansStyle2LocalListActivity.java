/*
 * Shows a two-pane column picker: it requests a column tree from the configured
 * "local_politics_column" URL, lists the top-level entries on the left and the selected entry's
 * child columns on the right, and opens the ModPoliticiansStyle1 module for a tapped child.
 * onCreate finds the views, attaches listeners and then starts the request, whose success path
 * hands the parsed list to setData2View. Selection is held in cur_position and in the parent
 * adapter's selectedItem. The right list is filled as a side effect whenever the parent adapter
 * draws its selected row, so any selection change redraws the parent list and that redraw swaps
 * the child data.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Politicians2SortBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModPoliticiansStyle2LocalListActivity extends BaseSimpleActivity {

    private ListView child_list, parent_list;
    private ChildSortAdapter childAdapter;
    private ParentsSortAdapter parentsAdapter;
    private ImageView detail_back_img;
    private LinearLayout main_layout;
    /**
     * defaultColor colours unselected parent titles; checkedColor is filled from configuration in
     * intiView and colours the selected title.
     */
    private int defaultColor = 0xff333333, checkedColor;
    /**
     * Lives on the activity rather than the adapter, so a later successful load reselects the same
     * index in the freshly built adapter.
     */
    private int cur_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politicians2_local_list_layout);
        initBaseViews();

        // Views must be found before setLisents attaches listeners to them, and both must happen
        // before the request whose callbacks use main_layout and the lists.
        intiView();
        setLisents();
        getDataFromNet();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The default left action-bar views are removed; the layout's own detail_back_img handles
        // going back instead (see setLisents).
        actionBar.removeAllLeftView();
        actionBar.setTitle(getString(R.string.politicians2_loc_intro));
    }

    //初始化view
    private void intiView() {
        main_layout = findViewById(R.id.main_layout);
        parent_list = (ListView) findViewById(R.id.policitians_sort_parent_list);
        child_list = findViewById(R.id.policitians_sort_child_list);
        detail_back_img = findViewById(R.id.detail_back_img);
        ViewGroup.LayoutParams layoutParams = parent_list.getLayoutParams();
        // The left list takes 32% of the screen width, truncated by the int cast: a 1080 px wide
        // screen gives 1080 * 0.32 = 345.6, so 345 px.
        layoutParams.width = (int) (Variable.WIDTH * 0.32);
        // The module's button colour wins, then the global colorScheme, then "#ff4c87".
        checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
    }

    //监听
    private void setLisents() {

        detail_back_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        // The failure layout doubles as a retry button that repeats the whole request.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getDataFromNet();
            }
        });

        parent_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // parentsAdapter is null until a first load succeeds, so taps before then are
                // ignored.
                if (parentsAdapter == null)
                    return;
                // setSelectedItem calls notifyDataSetChanged; redrawing the newly selected row is
                // what loads its children into the right list.
                parentsAdapter.setSelectedItem(position);
                cur_position = position;
            }
        });
    }

    //获取数据
    private void getDataFromNet() {
        showProgressView(false, main_layout);
        String url = ConfigureUtils.getUrl(api_data, "local_politics_column") + "&column_id=924";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                // On invalid data only the failure container is shown; the adapters keep whatever
                // they held before.
                if (!ValidateHelper.isHogeValidData(mContext, responseInfo, false)) {
                    showLoadingFailureContainer(false, main_layout);
                    return;
                }
                // Each parsed bean is a top-level column whose child columns come from
                // getChilds_column_data.
                ArrayList<Politicians2SortBean> list = JsonUtil.getJsonList(responseInfo, Politicians2SortBean.class);
                //加载新数据
                setData2View(list);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                showLoadingFailureContainer(false, main_layout);
            }
        });
    }

    private void setData2View(ArrayList<Politicians2SortBean> data) {
        // A null or empty list is treated the same as a failed request.
        if (data == null || data.size() == 0) {
            showLoadingFailureContainer(false, main_layout);
            return;
        }
        showContentView(false, main_layout);
        // A new parent adapter is built on every successful load, while childAdapter is created
        // once and afterwards only updated.
        parentsAdapter = new ParentsSortAdapter(data);
        parent_list.setAdapter(parentsAdapter);
        // Restores the previous selection; the redraw this triggers fills the right list for that
        // row.
        parentsAdapter.setSelectedItem(cur_position);
    }

    /**
     * Shared by both adapters; view is the sort_item_view child, which child rows hide.
     */
    class ViewHolder {
        TextView title;
        View view;
        View select_view;
    }

    private class ParentsSortAdapter extends BaseAdapter {

        private ArrayList<Politicians2SortBean> sort_lsit;
        private int selectedItem;

        private ParentsSortAdapter(ArrayList<Politicians2SortBean> sort_lsit) {
            this.sort_lsit = sort_lsit;
        }

        @Override
        public int getCount() {
            return sort_lsit.size();
        }

        @Override
        public Object getItem(int position) {
            return sort_lsit.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedItem(int position) {
            selectedItem = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.politicians2_sort_item_layout, null);
                holder.select_view = v.findViewById(R.id.sort_item_slecteview);
                holder.title = (TextView) v.findViewById(R.id.sort_item_title);
                holder.view = v.findViewById(R.id.sort_item_view);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();

            }
            Politicians2SortBean bean = sort_lsit.get(position);
            holder.title.setText(bean.getName());
            if (selectedItem == position) {
                v.setBackgroundColor(Color.parseColor("#eeeeee"));
                holder.select_view.setVisibility(View.VISIBLE);
                holder.title.setTextColor(checkedColor);
                if (bean != null) {
                    // Only the selected row feeds the right list: the first time it creates
                    // childAdapter and attaches it to child_list, and on later draws it just swaps
                    // the child data.
                    ArrayList<Politicians2SortBean> childs_column_data = bean.getChilds_column_data();
                    if (childAdapter == null) {
                        childAdapter = new ChildSortAdapter(childs_column_data);
                        child_list.setAdapter(childAdapter);
                    } else {
                        childAdapter.update(childs_column_data);
                    }
                }
            } else {
                // Every visual state is reset here because convertView may be a recycled row that
                // was drawn as selected.
                holder.select_view.setVisibility(View.GONE);
                holder.title.setTextColor(defaultColor);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            return v;
        }

    }

    private class ChildSortAdapter extends BaseAdapter {

        private ArrayList<Politicians2SortBean> childlist;

        private ChildSortAdapter(ArrayList<Politicians2SortBean> childlist) {
            this.childlist = childlist;
        }

        /**
         * childAdapter refers to this same instance, so the notify redraws this list with the new
         * reference.
         */
        public void update(ArrayList<Politicians2SortBean> childlist) {
            this.childlist = childlist;
            childAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null child list counts as empty, so a parent without children leaves the right
            // list blank.
            return childlist != null && childlist.size() > 0 ? childlist.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return childlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.politicians2_sort_item_layout, null);
                holder.select_view = v.findViewById(R.id.sort_item_slecteview);
                holder.title = (TextView) v.findViewById(R.id.sort_item_title);
                holder.view = v.findViewById(R.id.sort_item_view);
                // Only child rows hide sort_item_view, and only when the row is first inflated;
                // recycled rows keep it hidden.
                holder.view.setVisibility(View.GONE);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            final Politicians2SortBean bean = childlist.get(position);
            if (bean != null) {
                holder.title.setText(bean.getName());
            }

            // A listener is attached on every getView so a recycled row opens the bean it
            // currently shows, not the one it showed before.
            v.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // The child's id is passed with isLocal "1" to the ModPoliticiansStyle1
                    // module, joined with this module's sign.
                    bundle.putString("isLocal", "1");
                    bundle.putString("id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle1", null), "", "", bundle);
                }
            });

            return v;
        }
    }

}
