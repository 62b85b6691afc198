/*
 * Lists the current user's own posts from the hot-shot feed, page by page, and opens a post's
 * detail only when its review status allows it. onCreate builds the screen from a shared layout
 * and inserts a ListViewLayout as its first child. onStart triggers the first load after a short
 * delay, repeating this on each start until data has been shown once. onLoadMore requests a page
 * whose offset is either zero or the adapter's current count. It feeds the parsed items to
 * RecordAdapter, which binds each HotShotDataBean through a RecordViewHolder. The activity is
 * registered as the list's load callback, so the list can call onLoadMore for later pages.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.HotShotDataBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhotshotstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HotShotJsonUtil;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的发布   随手拍帖子
 */
@SuppressLint("InflateParams")
public class HotShotPostRecordActivity extends BaseSimpleActivity implements DataLoadListener {


    /**
     * Set in the finally block once a response has been handled; until then each onStart schedules
     * a fresh load, so after a network error (which leaves it false) the load is retried the next
     * time the activity starts.
     */
    private boolean dataIsInView = false;
    private LayoutInflater inflater;
    private View mContentView;
    private ListViewLayout listViewLayout;
    private RecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // background comes from module configuration, defaulting to white.
        mContentView = inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,
                "attrs/listBackground", "#ffffff"));
        Util.setVisibility(mContentView.findViewById(R.id.space), View.GONE);
        actionBar.setTitle("我的发布");
        setContentView(mContentView);
        initBaseViews();
        initViews();
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!dataIsInView) {
            // The load is posted 100 ms later on the handler rather than run inline, and passes
            // true so it acts as a refresh starting at offset 0.
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    onLoadMore(listViewLayout, true);
                }
            }, 100);
        }
    }

    private void initViews() {
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
        listViewLayout.setDividerPadding(Util.toDip(1));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // Registers this activity as the list's load callback, which is how onLoadMore is reached
        // for paging.
        listViewLayout.setListLoadCall(this);
        recordAdapter = new RecordAdapter();
        listViewLayout.setAdapter(recordAdapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Paging starts disabled; each handled response re-enables it only when the page held at
        // least five items.
        listViewLayout.getListView().setPullLoadEnable(false);
        ((ViewGroup) mContentView).addView(listViewLayout, 0);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, boolean showLoadding) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        final boolean isRefresh = showLoadding;
        // A refresh starts from offset 0; a load-more continues after what is already shown, e.g.
        // with 20 rows loaded the URL ends with &offset=20.
        int offset = isRefresh ? 0 : adapter.getCount();
        // Fixed query parameters appended to the configured endpoint ahead of the offset.
        String sp = "&identification=suishoupai&show_my=1&source=1";
        String url = ConfigureUtils.getUrl(api_data, "hotShot_readily_take") + sp + "&offset=" + offset;
        mDataRequestUtil.request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // An invalid response stops further paging but still reaches the
                            // finally block, which marks data as shown and displays the list.
                            if (!ValidateHelper.isValidData(mActivity, response)) {
                                xListLayout.setPullLoadEnable(false);
                                return;
                            }
                            ArrayList<HotShotDataBean> items = HotShotJsonUtil.getMyPostListData(response);
                            if (items != null && items.size() > 0) {
                                // On refresh, the old rows are replaced only after new items have
                                // arrived; on load-more, the items are appended after the existing
                                // ones.
                                if (isRefresh) {
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                adapter.appendData(items);
                                xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                            } else {
                                // An empty page means no more data for a load-more, reported with
                                // a toast; for a refresh it empties the list.
                                if (!isRefresh) {
                                    showToast(Util.getString(R.string.no_more_data),
                                            Toast.LENGTH_SHORT);
                                } else {
                                    if (recordAdapter != null) {
                                        adapter.clearData();
                                    }
                                }
                            }
                            // Paging stays enabled only for pages of five or more items, e.g. 5
                            // items enable it and 3 disable it.
                            xListLayout.setPullLoadEnable(items.size() >= 5);
                        } catch (Exception e) {
                        } finally {
                            // Runs whether parsing succeeded or threw, so the list leaves its
                            // loading state after any response that reached this callback.
                            dataIsInView = true;
                            listViewLayout.showData(true);
                        }
                    }
                }
                , new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String ex) {
                        // On a network error, the list shows its failure view and dataIsInView
                        // stays false.
                        xListLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, ex);
                    }
                });
    }

    /**
     * Holds the rows in its own list, appending each page and clearing on refresh; getCount treats
     * a null list as empty.
     */
    class RecordAdapter extends DataListAdapter {
        private List<HotShotDataBean> list;
        private LinearLayout.LayoutParams params_linear;
        private int horizontal_space;
        private int vertical_space;

        public RecordAdapter() {
            list = new ArrayList<HotShotDataBean>();
            // Card spacing in dp is read once per adapter from module configuration, and is zero
            // when unset.
            horizontal_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", 0);
            vertical_space = ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", 0);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void appendData(ArrayList items) {
            list.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces the backing list by reference rather than copying, so later appends and clears
         * act on the caller's list.
         */
        public void refreshData(List<HotShotDataBean> mList) {
            list = mList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RecordViewHolder holder;
            // Row views are inflated and styled only when no recycled view is passed; afterwards
            // the holder stored in the tag is reused, so styling set here persists through
            // recycling.
            if (convertView == null) {
                holder = new RecordViewHolder();
                convertView = inflater.inflate(R.layout.hotshot_post_record_item,
                        null);
                holder.mRecordItemMainLayout = (LinearLayout) convertView.findViewById(R.id.record_item_main_layout);
                params_linear = (LinearLayout.LayoutParams) holder.mRecordItemMainLayout.getLayoutParams();
                // Margins are changed only when either spacing is positive; both sides get the
                // horizontal value, top gets the vertical one, and bottom keeps the layout's
                // value.
                if (horizontal_space > 0 || vertical_space > 0) {
                    params_linear.leftMargin = Util.toDip(horizontal_space);
                    params_linear.rightMargin = Util.toDip(horizontal_space);
                    params_linear.topMargin = Util.toDip(vertical_space);
                    holder.mRecordItemMainLayout.setLayoutParams(params_linear);
                }
                holder.mRecordItemMainLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));

                holder.mRecordCommentIcon = (ImageView) convertView.findViewById(R.id.record_item_record_comment_icon);
                // The comment icon is hidden for every row in this list.
                Util.setVisibility(holder.mRecordCommentIcon, View.GONE);

                holder.mRecordItemTitle = (TextView) convertView.findViewById(R.id.record_item_title);
                holder.mRecordItemRl = (RelativeLayout) convertView.findViewById(R.id.record_item_rl);
                holder.mRecordItemRightLl = (LinearLayout) convertView.findViewById(R.id.record_item_right_ll);

                holder.mRecordItemRecordModuleName = (TextView) convertView.findViewById(R.id.record_item_record_module_name);
                holder.mRecordItemRecordTime = (TextView) convertView.findViewById(R.id.record_item_record_time);

                holder.mDivider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            final HotShotDataBean bean = list.get(position);

            // An empty title falls back to the placeholder text from SpannableStringUtil.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.mRecordItemTitle.setText(bean.getTitle());
            } else {
                holder.mRecordItemTitle.setText(SpannableStringUtil.showNoTheme(mContext));
            }

            holder.mRecordItemRecordModuleName.setText(bean.getForum_title());
            // create_time is taken as seconds and turned into milliseconds by appending three
            // zeros, e.g. "1500000000" becomes 1500000000000; a non-numeric value makes parseLong
            // throw.
            long timeTs = Long.parseLong(bean.getCreate_time() + "000");
            holder.mRecordItemRecordTime.setText(DataConvertUtil.getRefrshTime(timeTs, "yyyy-MM-dd"));

            // The divider is hidden only under the last row; it is set in both branches because
            // recycled views keep their previous visibility.
            if (getCount() - 1 == position) {
                Util.setVisibility(holder.mDivider, View.GONE);
            } else {
                Util.setVisibility(holder.mDivider, View.VISIBLE);
            }
            // A new listener is set on every bind so that it captures this position's bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status "1" opens the detail page, passing the post id in the bundle;
                    // "2" shows the rejected message, and "0" or any other value shows the
                    // pending-review message.
                    if (TextUtils.equals("0", bean.getReport_status())) {
                        CustomToast.showToast(mContext, "该帖正在审核中，请耐心等候", 0);
                    } else if (TextUtils.equals("2", bean.getReport_status())) {
                        CustomToast.showToast(mContext, "该帖未通过审核", 0);
                    } else if (TextUtils.equals("1", bean.getReport_status())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModHotShotStyle1Detail1", null), "", "", bundle);
                    } else {
                        CustomToast.showToast(mContext, "该帖正在审核中，请耐心等候", 0);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views on the row's tag, so getView skips repeated findViewById lookups
     * for recycled rows.
     */
    class RecordViewHolder {
        LinearLayout mRecordItemMainLayout;
        ImageView mRecordCommentIcon;
        TextView mRecordItemTitle;
        RelativeLayout mRecordItemRl;
        LinearLayout mRecordItemRightLl;
        TextView mRecordItemRecordModuleName;
        TextView mRecordItemRecordTime;


        View mDivider;

    }

}
