/*
 * Lets the user pick a live-stream type from a list and confirm or cancel the choice from the
 * title bar. The list is filled first from a local cache keyed by the request URL and then from
 * the network, and only refresh responses are written back to that cache. The selected item does
 * not come from a direct callback; it arrives as an event-bus event with action "createLiveType"
 * and is kept in bean. Confirming posts "createLiveTypeOk" with that bean under this screen's
 * sign, only when it differs from the type the screen opened with. The screen registers with the
 * event bus in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1TypeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 直播类型
 */
public class ModAnchorShowStyle1TypeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Ids given to the left cancel and right confirm views in initActionBar and matched again in
     * onMenuClick.
     */
    public static final int MENU_LEFT = 19, MENU_RIGHT = 20;

    private RecyclerViewLayout recyclerViewLayout;
    private AnchorShow1TypeAdapter adapter;

    /**
     * Passed to the adapter and compared in onType to tell whether the choice changed.
     */
    private String typeId;  //选中的分类id
    /**
     * Last type reported by a "createLiveType" event; null until one arrives, and then confirming
     * only closes the screen.
     */
    private AnchorShowBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout paints its own background color in initViews, so the window background
        // is removed.
        getWindow().setBackgroundDrawable(null);

        // Creates recyclerViewLayout, which the next line needs as the content view.
        initViews();

        setContentView(recyclerViewLayout);

        // Required for onEventMainThread to receive the selection events; it is paired with
        // unregister in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        typeId = bundle.getString("id");
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.removeAllLeftView();
        TextView textView = Util.getNewTextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // Text color comes from the module's configuration, with white as the fallback.
        textView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_left_btn_color", "#ffffff"));
        textView.setTextSize(15);
        textView.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_cancel));
        textView.setPadding(Util.dip2px(12.0F), 0, Util.dip2px(12.0F), 0);
        actionBar.addLeftView(MENU_LEFT, textView, false);

        actionBar.setTitle(ResourceUtils.getString(R.string.anchorshow1_live_type_title));

        TextView textView2 = Util.getNewTextView(mContext);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/nav_right_btn_color", "#ffffff"));
        textView2.setTextSize(15);
        textView2.setText(ResourceUtils.getString(R.string.anchorshow1_create_live_ok));
        textView2.setPadding(Util.dip2px(12.0F), 0, Util.dip2px(12.0F), 0);
        actionBar.addMenu(MENU_RIGHT, textView2, false);
    }

    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);
        // Other ids are left to the base class handling above.
        switch (id) {
            case MENU_LEFT:
                goBack();
                break;
            case MENU_RIGHT:
                onType();
                break;
        }
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#fff9f9f9"));
        // Reads typeId, so getModuleData must already have run for the adapter to get the current
        // type.
        adapter = new AnchorShow1TypeAdapter(mContext, sign, typeId);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        // The second call overrides the first, so pull-to-refresh ends up off.
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.startRefresh();
    }

    /**
     * 确定
     */
    private void onType() {
        // TextUtils.equals treats two nulls as equal, so a null typeId against a non-null id
        // counts as a change; for example opening with id "3" and picking "3" again closes the
        // screen without posting.
        if (bean != null && !TextUtils.equals(typeId, bean.getId())) {
            EventUtil.getInstance().post(sign, "createLiveTypeOk", bean);
        }
        goBack();
    }


    /**
     * 获取数据
     */
    @Override
    public void onLoadMore(RecyclerListener listener, final boolean isRefresh) {
        // The URL has no page or offset, so it is also the single cache key for this list.
        final String url = ConfigureUtils.getUrl(api_data, "getSortList");
        // Cache is shown only on the first refresh while the list is empty, so stored rows appear
        // before the network replies; later refreshes skip it.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String data = dbListBean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.getTypeList(data);
                    this.adapter.clearData();
                    this.adapter.appendData(list);
                    if (this.adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    if (AnchorShowJsonUtil.dataTokenValid(mActivity, s, false)) {
                        if (isRefresh) {
                            // Saved before parsing, so a valid reply with an empty list still
                            // replaces the cached one.
                            Util.save(fdb, DBListBean.class, s, url);
                        }
                        ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.getTypeList(s);
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(list);
                            // The request carries no page or offset, so every call returns the same
                            // list and load more stays off.
                            recyclerViewLayout.setPullLoadEnable(false);
                        } else {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                    } else {
                        // An invalid reply on refresh empties the list, and the finally block then
                        // shows the empty view.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, invalid data or a parse exception, so the empty view
                    // appears whenever no rows remain.
                    recyclerViewLayout.showData(false);
                    if (adapter.getAdapterItemCount() == 0) {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed request keeps any rows already shown, for example cached ones, and
                // shows the failure view only when there are none.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The connection toast appears only when the device is offline, not for other
                // errors.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * 选择
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Any "createLiveType" event is taken regardless of its sign, and each new one replaces
        // the previous choice.
        if (eventBean != null && eventBean.action.equals("createLiveType")) {
            bean = (AnchorShowBean) eventBean.object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
