/*
 * Lists the favorites saved locally in fdb for the "hotshot" module. onCreate wires a
 * ListViewLayout to a CollectAdapter with paging disabled. onStart schedules a refresh 200 ms
 * later while dataIsInView is false. onLoadMore re-reads every matching FavorBean through
 * FavoriteUtil and replaces the adapter contents, so there is no network request and no offset.
 * Each row opens the detail page on click; a long press asks for confirmation, removes that
 * favorite and reloads the list from fdb.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HotShotCollectActivity extends BaseSimpleActivity implements DataLoadListener {

    private RelativeLayout mContentView;
    private ListViewLayout listViewLayout;
    private CollectAdapter adapter;
    /**
     * The delayed refresh in onStart runs only while this is false.
     */
    private boolean dataIsInView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.hotshot_listviewlayout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        setContentView(mContentView);
        listViewLayout = (ListViewLayout) findViewById(R.id.listView);
        listViewLayout.setListLoadCall(this);
        adapter = new CollectAdapter();
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // All favorites are loaded in one query, so there is never a next page to pull.
        listViewLayout.getListView().setPullLoadEnable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 200);
        }
        // Registers the content view with ConfigureUtils on every start.
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("我的收藏");
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        try {
            if (isRefresh) {
                xListLayout.updateRefreshTime();
            }
            // Re-points the field to the list's own adapter; the long-press handler in
            // CollectAdapter reloads through this field.
            adapter = (CollectAdapter) xListLayout.getAdapter();
            // The query is filtered by module_id, so favorites from other modules never appear;
            // the result is copied into a new list before use.
            ArrayList<FavorBean> list = new ArrayList<>(FavoriteUtil.getFavorListByWhere(fdb, "module_id='hotshot'"));
            // Clearing before appending makes each call replace the list, so repeated refreshes do
            // not duplicate rows.
            adapter.clearData();
            if (isRefresh) {
                xListLayout.updateRefreshTime();
            }
            adapter.appendData(list);
            xListLayout.setPullLoadEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the loading state ends even if the database query throws.
            xListLayout.showData(true);
        }
    }

    /**
     * Inner class so rows can reach module_data, fdb, sign and the activity's adapter field.
     */
    public class CollectAdapter extends DataListAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag instead of calling
            // findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.hotshot_collect_item, null);
                holder.mTitle = (TextView) convertView.findViewById(R.id.collect_item_title);
                holder.mTime = (TextView) convertView.findViewById(R.id.collect_item_time);
                holder.mUsername = (TextView) convertView.findViewById(R.id.collect_item_person);
                holder.mList = (RelativeLayout) convertView.findViewById(R.id.collect_item_layout);
                holder.line = convertView.findViewById(R.id.collect_item_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int card_horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
            int card_vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));
            // Margins are applied only when a spacing is configured; for example, horizontal 10
            // and vertical 5 give left and right parseSize320(10), top parseSize320(5) and bottom
            // 0.
            if (card_horizontal_space > 0 || card_vertical_space > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Util.parseSize320((float) card_horizontal_space), Util.parseSize320(card_vertical_space),
                        Util.parseSize320((float) card_horizontal_space), 0);
                holder.mList.setLayoutParams(params);
            }
            // Hides the divider on the last row only; with 3 items, position 2 has no line.
            if (getCount() != 0 && position == getCount() - 1) {
                Util.setVisibility(holder.line, View.GONE);
            } else {
                Util.setVisibility(holder.line, View.VISIBLE);
            }

            holder.mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));

            final FavorBean bean = (FavorBean) items.get(position);
            if (TextUtils.isEmpty(bean.getTitle())) {
                holder.mTitle.setText(SpannableStringUtil.showNoTheme(mContext));
            } else {
                holder.mTitle.setText(bean.getTitle());
            }
            // The name line shows the bean's pic1 value.
            holder.mUsername.setText(bean.getPic1());
            // save_time is read as epoch milliseconds for Date; a non-numeric value makes
            // Long.parseLong throw.
            if (!TextUtils.isEmpty(bean.getSave_time())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                long totalSeconds = Long.parseLong(bean.getSave_time());
                String dateString = formatter.format(new Date(totalSeconds));
                holder.mTime.setText("收藏时间:" + dateString);
            }
            convertView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail page receives the favorite's data id under "id"; the target is
                    // built from sign and "ModHotShotStyle1Detail1".
                    bundle.putString("id", bean.getData_id());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotShotStyle1Detail1", null), "", "", bundle);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true below consumes the long press, so the click listener does not
                    // also fire.
                    MMAlert.showAlert(mContext, null, "确定删除该收藏?", "提示", null, null,
                            new MMAlert.OnDialogClick() {

                                @Override
                                public void onOkListener(String postTime) {
                                    // Removes by data id and module id, then re-queries fdb
                                    // instead of removing one item, so the list matches the stored
                                    // favorites.
                                    FavoriteUtil.removeFavor(fdb, bean.getData_id(), bean.getModule_id());
                                    if (adapter != null) {
                                        ArrayList<FavorBean> list = new ArrayList<>(FavoriteUtil.getFavorListByWhere(fdb, "module_id='hotshot'"));
                                        adapter.clearData();
                                        adapter.appendData(list);
                                    }
                                }

                                @Override
                                public void onClickPreListener(EditText editText) {

                                }

                                @Override
                                public void onCancelListener(EditText editText) {

                                }
                            }, true);
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so recycled rows skip view lookups.
     */
    class ViewHolder {
        TextView mTitle;
        TextView mTime;
        TextView mUsername;
        RelativeLayout mList;
        View line;
    }
}
