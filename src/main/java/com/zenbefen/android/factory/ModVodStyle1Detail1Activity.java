/*
 * Shows one column's videos as a grid with three videos to a list row, loaded a page of 15 at a
 * time. onCreate sets up the list layout and reads the column id and name from the launch bundle.
 * onStart asks the layout for its first load unless data is already on screen. onLoadMore is the
 * layout's load callback: it shows a cached first page, then requests the network and fills
 * MyAdapter. MyAdapter keeps a flat list of VodBean and maps each list row to three consecutive
 * items; tapping one opens the video player with the whole list and the tapped index.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modvodstyle1.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VodUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModVodStyle1Detail1Activity extends BaseSimpleActivity implements DataLoadListener {

    private ListViewLayout listViewLayout;
    private boolean showTime;
    /**
     * Set to true once a network response has been handled, whatever its outcome, so later onStart
     * calls (such as coming back to this screen) keep the list instead of reloading it; it stays
     * false after a network error, so the next onStart tries again.
     */
    private boolean dataIsInView = false;
    private String column_id = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewLayout = new ListViewLayout(mContext, null, 0, 0);
        setContentView(listViewLayout);
        // Falls back to "1" when the module config has no value; the flag is applied only when a
        // row view is first inflated, so it must be set before the adapter builds any rows.
        showTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "1"));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", ""));
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new MyAdapter());
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyTextColor("#999999");
        // Load-more starts off; onLoadMore turns it on only after a page comes back full.
        listViewLayout.getListView().setPullLoadEnable(false);

        // column_id is appended to every request URL, including the title lookup below.
        column_id = bundle.getString("id");
        name = bundle.getString("name");


        // The title is set at once, possibly empty, and replaced by getTitleName when the bundle
        // had no name.
        actionBar.setTitle(name);
        if (TextUtils.isEmpty(name)) {
            getTitleName();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            listViewLayout.firstLoad();
        }
    }

    private void getTitleName() {
        // Asks the column endpoint for this id and takes "name" from the first object of the
        // returned JSON array; no error listener is passed, and parse failures are swallowed, so
        // the title simply stays as it was.
        String url = ConfigureUtils.getUrl(api_data, "column") + "&id=" + column_id;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String obj) {

                try {
                    JSONObject json = new JSONArray(obj).getJSONObject(0);
                    name = JsonUtil.parseJsonBykey(json, "name");
                    actionBar.setTitle(name);
                } catch (Exception e) {
                }
            }
        }, null);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

        final DataListAdapter adapter = xListLayout.getAdapter();
        if (null == adapter) return;

        // A refresh always starts at offset 0; a load-more continues after the items already held,
        // e.g. after two full pages the adapter has 30 items, so the request uses offset=30.
        int this_offset = 0;
        if (!isRefresh) {
            this_offset = adapter.getSize();
        }
        final String url = ConfigureUtils.getUrl(api_data, "vod")
                + "&count=15&column_id=" + column_id
                + "&offset=" + this_offset;

        // Only a refresh of an empty list looks in the cache, keyed by the full URL; because a
        // refresh URL always has offset=0, this finds the copy saved below, so the screen is
        // filled while the network request runs.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> list = VodJsonParse.getVodDetailList(dbListBean.getData());
                adapter.clearData();
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }

        // When the layout reports local mode, only the cached page is shown and no request is
        // made.
        if (xListLayout.isLocal()) {
            return;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String obj) {
                try {
                    //显示有效信息过程
                    if (ValidateHelper.isHogeValidData(mActivity, obj, false)) {
                        if (isRefresh) {
                            // Only first-page responses are stored, under the same URL the cache
                            // lookup above uses.
                            Util.save(fdb, DBListBean.class, obj, url);
                        }
                        ArrayList<VodBean> list = null;
                        try {
                            list = VodJsonParse.getVodDetailList(obj);
                        } catch (Exception e) {

                        }
                        // An empty or unparseable page shows the failure state on refresh and a
                        // toast on load-more; the return still runs the finally block, so the list
                        // is marked as shown.
                        if (list == null || list.size() == 0) {
                            //没有更多
                            if (isRefresh) {
                                xListLayout.showFailure();
                            } else {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            return;
                        }

                        // Old rows are cleared only once a non-empty page has arrived, so a failed
                        // refresh keeps whatever the cache showed.
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                        }
                        adapter.appendData(list);
                        // A short page is taken as the last one, e.g. 9 items turn load-more off,
                        // while 15 leave it on.
                        xListLayout.setPullLoadEnable(list.size() >= 15);

                    } else {
                        if (!isRefresh) {
                            xListLayout.setPullLoadEnable(false);
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success path, including the early return and any exception
                    // thrown above.
                    dataIsInView = true;
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String obj) {
                // The error message is shown before the failure state; dataIsInView is left
                // untouched here.
                ValidateHelper.showFailureError(mActivity, obj);

                xListLayout.showFailure();
            }
        });
    }

    /**
     * Holds items in arrival order; list positions count rows, not items, so getCount and getSize
     * differ.
     */
    private class MyAdapter extends DataListAdapter {
        private List<VodBean> items = new ArrayList<>();

        @Override
        public void appendData(ArrayList list) {
            items.addAll(list);
            notifyDataSetChanged();
        }

        // Each row shows three items.
        @Override
        public int getCount() {
            // Rounds up, e.g. 7 items give (7 - 1) / 3 + 1 = 3 rows, the last holding one item; 0
            // items give 0 rows.
            return items.size() == 0 ? 0 : (items.size() - 1) / 3 + 1;
        }

        @Override
        public void clearData() {
            // Does not notify the list by itself; each caller appends data right after clearing,
            // and appendData notifies.
            items.clear();
        }

        @Override
        public int getSize() {
            // Item count, used by onLoadMore as the next page offset.
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Time visibility is set only here, at inflation, since showTime does not change
                // while the activity lives; INVISIBLE keeps the space the time would take.
                convertView = mLayoutInflater.inflate(R.layout.vod_style1_detail_list_item, null);

                holder.mLayout01 = convertView.findViewById(R.id.vodstyle1_item_layout01);
                holder.mLayout02 = convertView.findViewById(R.id.vodstyle1_item_layout02);
                holder.mLayout03 = convertView.findViewById(R.id.vodstyle1_item_layout03);

                holder.mImage01 = convertView.findViewById(R.id.vodstyle1_item_img01);
                holder.mImage02 = convertView.findViewById(R.id.vodstyle1_item_img02);
                holder.mImage03 = convertView.findViewById(R.id.vodstyle1_item_img03);

                holder.mName01 = convertView.findViewById(R.id.vodstyle1_item_name01);
                holder.mName02 = convertView.findViewById(R.id.vodstyle1_item_name02);
                holder.mName03 = convertView.findViewById(R.id.vodstyle1_item_name03);

                holder.mTime01 = convertView.findViewById(R.id.vodstyle1_item_time01);
                holder.mTime02 = convertView.findViewById(R.id.vodstyle1_item_time02);
                holder.mTime03 = convertView.findViewById(R.id.vodstyle1_item_time03);

                convertView.setTag(holder);
                Util.setVisibility(holder.mTime01, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime02, showTime ? View.VISIBLE : View.INVISIBLE);
                Util.setVisibility(holder.mTime03, showTime ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row p covers items 3p, 3p + 1 and 3p + 2, e.g. row 2 shows items 6, 7 and 8.
            final int index01 = position * 3;
            final int index02 = index01 + 1;
            final int index03 = index01 + 2;

            // Screen width less 50 dp, split three ways, with a 4:3 image; e.g. if 50 dp were 150
            // px on a 1080 px screen, each image would be 310 by 232 px.
            int width = ((Variable.WIDTH - Util.toDip(50)) / 3) >> 0;
            int height = (int) (width * 0.75);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.mImage01.setLayoutParams(params);
            holder.mImage02.setLayoutParams(params);
            holder.mImage03.setLayoutParams(params);
            if (items == null || items.size() == 0) {
                return convertView;
            }
            // A row is full unless it is the last, partial row (position equal to size / 3) or the
            // list has fewer than three items; e.g. with 7 items rows 0 and 1 take this branch and
            // row 2 falls to the size % 3 == 1 case, while with 2 items size / 3 is 0 and row 0
            // falls to the two-item case.
            if (position != items.size() / 3 && items.size() / 3 != 0) {
                VodBean bean01 = items.get(index01);
                VodBean bean02 = items.get(index02);
                VodBean bean03 = items.get(index03);

                holder.mName01.setText(bean01.getTitle());
                holder.mName02.setText(bean02.getTitle());
                holder.mName03.setText(bean03.getTitle());
                holder.mTime01.setText(bean01.getPublish_time());
                holder.mTime02.setText(bean02.getPublish_time());
                holder.mTime03.setText(bean03.getPublish_time());
                ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(), holder.mImage01, 215, 160);
                ImageLoaderUtil.loadingImg(mContext, bean02.getIndexpic(), holder.mImage02, 215, 160);
                ImageLoaderUtil.loadingImg(mContext, bean03.getIndexpic(), holder.mImage03, 215, 160);
                // Visibility is set in each branch because a recycled row may come from a partial
                // last row with hidden slots.
                holder.mLayout01.setVisibility(View.VISIBLE);
                holder.mLayout02.setVisibility(View.VISIBLE);
                holder.mLayout03.setVisibility(View.VISIBLE);
            } else if (items.size() % 3 == 2) {
                VodBean bean01 = items.get(index01);
                VodBean bean02 = items.get(index02);


                holder.mName01.setText(bean01.getTitle());
                holder.mName02.setText(bean02.getTitle());
                holder.mTime01.setText(bean01.getPublish_time());
                holder.mTime02.setText(bean02.getPublish_time());
                ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(), holder.mImage01, 215, 160);
                ImageLoaderUtil.loadingImg(mContext, bean02.getIndexpic(), holder.mImage02, 215, 160);
                holder.mLayout01.setVisibility(View.VISIBLE);
                holder.mLayout02.setVisibility(View.VISIBLE);
                holder.mLayout03.setVisibility(View.INVISIBLE);
            } else if (items.size() % 3 == 1) {
                VodBean bean01 = items.get(index01);

                holder.mName01.setText(bean01.getTitle());
                holder.mTime01.setText(bean01.getPublish_time());
                ImageLoaderUtil.loadingImg(mContext, bean01.getIndexpic(), holder.mImage01, 215, 160);
                holder.mLayout01.setVisibility(View.VISIBLE);
                holder.mLayout02.setVisibility(View.INVISIBLE);
                holder.mLayout03.setVisibility(View.INVISIBLE);
            }
            // Listeners are rebuilt on each bind so they capture this row's indices; the size
            // check skips slots past the end of the list, and the player gets the whole list plus
            // the tapped index.
            holder.mLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != items && items.size() > index01) {
                        VodBean bean = items.get(index01);

                        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "",
                                VodUtil.getListBundle(items, index01));
                    }
                }
            });
            holder.mLayout02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != items && items.size() > index02) {
                        VodBean bean = items.get(index02);

                        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "",
                                VodUtil.getListBundle(items, index02));
                    }
                }
            });
            holder.mLayout03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != items && items.size() > index03) {
                        VodBean bean = items.get(index03);

                        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "",
                                VodUtil.getListBundle(items, index03));
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups; each of the
     * four kinds of view has one field per slot, numbered 01 to 03 like the item indices.
     */
    static class ViewHolder {
        LinearLayout mLayout01;
        LinearLayout mLayout02;
        LinearLayout mLayout03;

        ImageView mImage01;
        ImageView mImage02;
        ImageView mImage03;

        TextView mName01;
        TextView mName02;
        TextView mName03;

        TextView mTime01;
        TextView mTime02;
        TextView mTime03;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();

    }
}
