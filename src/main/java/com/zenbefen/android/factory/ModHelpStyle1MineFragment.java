/*
 * Shows a signed-in user's personal help lists as pager tabs, or a login prompt when no user token
 * is set. Tabs are built from the module's columnSet setting, or from three default tabs when it
 * is empty. Each tab carries one of the tags myattention, myanswer or myhelp. Selecting a page
 * maps its tag to currentPosition, and onLoadMore reads that field to pick the request URL.
 * onLoadMore first shows any cached copy stored under that URL, then requests fresh data and saves
 * it back under the same URL on refresh.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HelpUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.HelpDataList;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModHelpStyle1MineFragment extends BaseSimpleFragment implements DataLoadListener {

    private View mLoginLayout;
    private Button mLoginBt;
    private HelpDataList dataView;
    /**
     * Becomes true in the finally block of the network success callback in onLoadMore; until then
     * every onStart rebuilds the tab list.
     */
    private boolean dataIsInView = false;
    /**
     * Read inside the success callback as the cache key, so it holds whatever URL the most recent
     * onLoadMore call built.
     */
    private String url;
    private ArrayList<HelpListBean> responses;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.help_mine_layout, null);

        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        mContentView = mainView;
        dataView = new HelpDataList(mContext, module_data, actionBar);
        dataView.setDataLoadListener(this);
        // Index 0 places the list first among the layout's children, so it is drawn beneath the
        // login layout inflated from XML.
        mainView.addView(dataView.getView(), 0);
        mainView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee"));
        initBaseViews(mainView);
        mainView.findViewById(R.id.space).setVisibility(View.GONE);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        // Read here but parsed only later, when onStart calls loadTab.
        columnSet = ConfigureUtils.getMultiValue(module_data, "attrs/columnSet", "");
        initView();
        setListener();
        return mContentView;
    }

    private void initView() {
        mLoginLayout = mContentView.findViewById(R.id.help_mine_login);
        mLoginBt = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
        mLoginBt.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/button_backgroundcolor", "attrs/colorScheme", "#ffffff"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list is created before loadTab because loadTab only appends to datas.
        if (!dataIsInView) {
            datas = new ArrayList<>();
            loadTab();
        }
        if (dataView != null) {
            dataView.reinit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login layout and the list are mutually exclusive, and which one shows is decided by
        // whether a user token is set at each resume.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            mLoginLayout.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        } else {
            mLoginLayout.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);

            // Refreshes every myattention tab on each resume. currentPosition is forced to 1 so
            // onLoadMore builds that tab's URL, then restored so the selected page keeps its mode.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getTag().equals("myattention")) {
                    int selectedPosition = currentPosition;
                    currentPosition = 1;
                    onLoadMore(dataView.getSubView(i), true);
                    currentPosition = selectedPosition;
                }
            }
        }
    }

    private void setListener() {
        mLoginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goLoginActivity(mContext, sign);
            }
        });

        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTab();
            }
        });
        dataView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position past the end of datas leaves bean null, so no load happens but the
                // column bar still moves.
                TabData bean = null;
                if (datas != null && position < datas.size()) {
                    bean = datas.get(position);
                }
                if (datas != null && bean != null) {
                    if (bean.getTag().equals("myattention")) {
                        // These numbers match the branches in onLoadMore: 2 picks
                        // seekhelp_selfcomment, 3 adds member_id, and 1 falls through to the
                        // default joint URL.
                        currentPosition = 1;
                    } else if (bean.getTag().equals("myanswer")) {
                        currentPosition = 2;
                    } else if (bean.getTag().equals("myhelp")) {
                        currentPosition = 3;
                    }
                    onLoadMore(dataView.getSubView(position), true);
                }
                dataView.getCompColumnBarBase().updatePosition(position, true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional offset so the column bar indicator follows the drag
                // between pages.
                dataView.getCompColumnBarBase().move(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadTab() {
        if (!TextUtils.isEmpty(columnSet)) {
            // Each comma-separated entry is matched by the tag it contains, and the tab title is
            // the text after "=". For example, "myhelp=Asked" becomes TabData("Asked", "myhelp").
            // Entries with none of the three tags are skipped, and tab order follows the entry
            // order.
            String[] columns = columnSet.split(",");
            for (String c : columns) {
                if (c.contains("myattention")) {
                    // A matching entry needs an "=" with text after it, otherwise index 1 does not
                    // exist.
                    String name = c.split("=")[1];
                    datas.add(new TabData(name, "myattention"));
                } else if (c.contains("myanswer")) {
                    String name = c.split("=")[1];
                    datas.add(new TabData(name, "myanswer"));
                } else if (c.contains("myhelp")) {
                    String name = c.split("=")[1];
                    datas.add(new TabData(name, "myhelp"));
                }
            }
        } else {
            datas.add(new TabData(Util.getString(R.string.help_myattention), "myattention"));
            datas.add(new TabData(Util.getString(R.string.help_my_answer), "myanswer"));
            datas.add(new TabData(Util.getString(R.string.help_myhelp), "myhelp"));
        }
        // The order of datas must match the pager's page order, because onPageSelected and
        // onResume index datas and getSubView with the same position.
        dataView.setTabs(datas);
        dataView.show(false);
    }

    /**
     * 1:我关注的, 2:我的回答, 3:我的求助
     */
    private int currentPosition = 0;
    /**
     * Comma-separated "tag=title" pairs taken from attrs/columnSet.
     */
    private String columnSet;
    private ArrayList<TabData> datas = null;

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Without an adapter there is nothing to fill, so no request is made.
        final DataListAdapter adapter = xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int offSet = 0;
        // A refresh starts from offset 0, while a load-more starts after the rows already shown.
        // For example, 20 shown rows give "&offset=20&count=10".
        if (!isRefresh) {
            offSet = adapter.getCount();
        }

        // With currentPosition 0, before any page selection, the default joint URL is used, the
        // same as for 1.
        url = ConfigureUtils.getUrl(api_data, "seekhelp") + "&joint=1";
        if (currentPosition == 2) {
            url = ConfigureUtils.getUrl(api_data, "seekhelp_selfcomment");
        } else if (currentPosition == 3) {
            url = ConfigureUtils.getUrl(api_data, "seekhelp") + "&member_id=" + Variable.SETTING_USER_ID;
        }
        url += "&offset=" + offSet + "&count=10";
        // Only an empty list on refresh is pre-filled from the database, keyed by the full URL
        // including offset and count. The network request below runs regardless.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean listFromDB = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listFromDB != null) {
                try {
                    responses = HelpUtil.getHelpListData(listFromDB.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.clearData();
                adapter.appendData(responses);
                xListLayout.setRefreshTime(listFromDB.getSave_time());
                xListLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            // Only refresh responses are cached, matching the offset-0 key read
                            // above.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        responses = HelpUtil.getHelpListData(response);
                        // An empty page clears the list on refresh. On load-more it keeps the rows
                        // and shows a "no more data" toast.
                        if (responses != null && responses.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(responses);
                        }
                        // Load-more stays enabled only when a full page of 10 arrived, since a
                        // shorter page means the end was reached.
                        xListLayout.setPullLoadEnable(responses.size() >= 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when validation fails or parsing throws, so the list leaves its
                    // loading state.
                    dataIsInView = true;
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // The failure view is shown in every error case. The toast appears when offline or
                // when the error carries no text.
                xListLayout.showFailure();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void goBack() {
        // Back is passed to the base class only when the list view reports isNonLeftView;
        // otherwise the press is swallowed here.
        if (dataView.isNonLeftView()) {
            super.goBack();
        }
    }
}
