/*
 * A pull-to-refresh list of user details, loaded page by page from a server, with the request URL
 * and the adapter's page type left to subclasses. initView builds the list, attaches the adapter
 * and starts a refresh. The layout then calls onLoadMore, which requests ten items at an offset,
 * checks and parses the JSON, and either fills the adapter or shows an empty view, a failure view
 * or a toast. The arguments id, title and anchorId are read in onCreate and read again on each
 * visibility change. setActionBarTitle passes a title to an optional listener.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.AnchorShow1RelationShipAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Registered with the refresh layout as its data-load listener, so both pull-to-refresh and
 * load-more requests arrive through onLoadMore, with isRefresh telling them apart.
 */
public abstract class AnchorShowStyle1RelationShipFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    protected SmartRecyclerViewLayout smartRecyclerViewLayout;
    protected String title;
    /**
     * Filled from the "id" argument and compared with Variable.SETTING_USER_ID in
     * setActionBarTitle.
     */
    protected String id_2;
    protected String anchorId;
    protected AnchorShow1RelationShipAdapter mAdapter;
    /**
     * Optional; when it is null, setActionBarTitle does nothing.
     */
    protected OnActionBarTitleChangeListener onActionBarTitleChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments before the view is built, so subclasses can use id_2, title and
        // anchorId in getApiUrl and needToShowCaredButton.
        getBundle();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.anchorshow1_nav_icon_back);
        actionBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_relationship_pager_item_layout, null);
        initView(contentView);
        return contentView;
    }

    protected void initView(View contentView) {
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) contentView.findViewById(R.id.rv_anchorshow1_relationship);
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setPullLoadEnable(true);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        //设置空页面
        smartRecyclerViewLayout.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        smartRecyclerViewLayout.setEmptyLayoutBackgroundColor(Color.parseColor("#000000"));

        // Uses the inherited sign, and takes the page type from the subclass before the adapter is
        // attached.
        mAdapter = new AnchorShow1RelationShipAdapter(mContext, sign);
        mAdapter.setPageType(needToShowCaredButton());
        smartRecyclerViewLayout.setAdapter(mAdapter);
        //启动一次刷新
        smartRecyclerViewLayout.startRefresh();
    }

    //列表的页面类型
    protected abstract int needToShowCaredButton();


    public void setOnActionBarTitleChangeListener(OnActionBarTitleChangeListener onActionBarTitleChangeListener) {
        this.onActionBarTitleChangeListener = onActionBarTitleChangeListener;
    }

    protected abstract String getApiUrl();

    @Override
    public void onLoadMore(SmartRecyclerListener dataLoadResponseListener, boolean isRefresh) {
        String apiUrl = getApiUrl();
        // With no URL, nothing is requested and the layout's show and stop methods are not called.
        if (TextUtils.isEmpty(apiUrl)) return;

        // Example: a refresh uses offset 0, while a load-more with 20 items already listed gives
        // apiUrl + "&count=10&offset=20". The URL must already hold a query string because the
        // code appends "&".
        final int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = apiUrl + "&count=10&offset=" + offset;
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext())
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        boolean isValid = ValidateHelper.isValidData(mContext, json, false);
                        if (!isValid) {
                            // Bodies that are blank, null or an empty array, object or string
                            // count as having no data. A refresh then shows the empty view, and a
                            // load-more stops and shows the no-more-data toast.
                            if (TextUtils.isEmpty(json) || json.equals("[]") || json.equals("\"\"") ||
                                    json.equalsIgnoreCase("null") || json.equals("{}")) {
                                if (isRefresh) {
                                    smartRecyclerViewLayout.showEmpty();
                                } else {
                                    smartRecyclerViewLayout.stopRefresh();
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                // Any other invalid body shows the failure view on refresh. On
                                // load-more it is treated the same as having no more data.
                                if (isRefresh) {
                                    smartRecyclerViewLayout.showFailure();
                                } else {
                                    smartRecyclerViewLayout.stopRefresh();
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }

                            }
                        } else {
                            ArrayList<AnchorShowUserDetail> userDetailList = AnchorShowJsonUtil.parseFansOrIdolList(json);
                            if (ListUtils.isEmpty(userDetailList)) {
                                if (isRefresh) {
                                    smartRecyclerViewLayout.showEmpty();
                                } else {
                                    smartRecyclerViewLayout.stopRefresh();
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    // Items are cleared only on refresh, so later pages add on and
                                    // the item count stays equal to the next offset.
                                    mAdapter.clearData();
                                }
                                mAdapter.appendData(userDetailList);
                                // The refresh is stopped here and on the load-more no-data paths.
                                smartRecyclerViewLayout.stopRefresh();
                                smartRecyclerViewLayout.showData(true);
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String message) {
                        // A network error on load-more only shows a toast and does not call
                        // stopRefresh.
                        if (isRefresh) {
                            smartRecyclerViewLayout.showFailure();
                        } else {
                            CustomToast.showToast(mContext, "请求失败，请稍后重试", 0);
                        }

                    }
                });

    }

    /**
     * If id_2 matches the logged-in user's ID, the title is the given user name. Otherwise it is
     * the "title" argument. Nothing happens if id_2 is empty or no listener is set.
     */
    protected void setActionBarTitle(String userName) {
        if (TextUtils.isEmpty(id_2)) return;
        if (onActionBarTitleChangeListener == null) return;
        //说明是个人
        if (id_2.equals(Variable.SETTING_USER_ID)) {
            onActionBarTitleChangeListener.onActionBarTitleChanged(userName);
        } else {
            //说明是其他人
            onActionBarTitleChangeListener.onActionBarTitleChanged(title);
        }
    }

    /**
     * 获取参数
     */
    private void getBundle() {
        // With no arguments, the fields keep whatever values they already had.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        id_2 = bundle.getString("id");
        title = bundle.getString("title");
        anchorId = bundle.getString("anchorId");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the arguments again each time the pager changes this fragment's visibility.
        getBundle();
    }


    /**
     * Called by setActionBarTitle with the text the host should show in its action bar.
     */
    public interface OnActionBarTitleChangeListener {
        void onActionBarTitleChanged(String title);
    }
}
