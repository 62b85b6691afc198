/*
 * Gold mall screen with a search bar, a horizontal tab strip and a frame of child fragments, plus
 * a search result list stacked over them. Tab 0 is added at once; category tabs follow when
 * getNodes returns. showTab creates each tab's fragment the first time it is shown and finds it
 * again later by its tag, TAB_TAG plus the index. search hides the tabs and content and pages
 * results through onLoadMore, and exitSearch restores them. Tab i above 0 maps to nodes.get(i -
 * 1), and a non-null mKeyword marks search mode.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1SearchAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.GoldMallNodeBean;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城（样式1）模块主界面：上面是商品搜索栏和分类标签，"全部"标签是首页
 * ModGoldMallStyle1AllFragment，其余每个分类（goldMall_nodeList）是 ModGoldMallStyle1ListFragment；
 * 搜索时在标签内容上面显示搜索结果（goldMall_goodsList 带 key）。
 * arguments 带 goldmall_nodeId 时打开后切到这个分类。
 */
public class ModGoldMallStyle1Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Child fragment tags are this prefix plus the tab index, e.g. goldmall_tab_2 for the second
     * category.
     */
    private static final String TAB_TAG = "goldmall_tab_";

    private EditText mSearchEdit;
    private TextView mSearchBtn;
    private TextView mCancelBtn;
    private View mTabScroll;
    private LinearLayout mTabLayout;
    private FrameLayout mContentLayout;
    private RecyclerViewLayout mSearchList;

    /**
     * Categories in tab order, offset by one because tab 0 is the all page.
     */
    private final ArrayList<GoldMallNodeBean> nodes = new ArrayList<>();
    /**
     * Tab views in strip order; index 0 is the all tab.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Index of the shown tab; -1 until showTab first runs, which lets onViewCreated build the
     * first tab only once.
     */
    private int mCurrent = -1;
    /**
     * Non-null only in search mode; search results arriving later are checked against it.
     */
    private String mKeyword;
    /** 分类列表加载后要切到的分类 */
    private String pendingNodeId;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (getArguments() != null) {
            // Kept until the categories load, because the tab for this id does not exist yet.
            pendingNodeId = getArguments().getString("goldmall_nodeId");
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The built view is reused when the view is created again, so widgets, tabs and the search
        // list are set up only once.
        if (mContentView != null) {
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.goldmall_style1_main, null);
        mSearchEdit = (EditText) mContentView.findViewById(R.id.goldmall_search_et);
        mSearchBtn = (TextView) mContentView.findViewById(R.id.goldmall_search_btn);
        mCancelBtn = (TextView) mContentView.findViewById(R.id.goldmall_search_cancel);
        mTabScroll = mContentView.findViewById(R.id.goldmall_tab_scroll);
        mTabLayout = (LinearLayout) mContentView.findViewById(R.id.goldmall_tab_layout);
        mContentLayout = (FrameLayout) mContentView.findViewById(R.id.goldmall_content);

        mSearchList = new RecyclerViewLayout(mContext);
        mSearchList.setAdapter(new ModGoldMallStyle1SearchAdapter(mContext, sign));
        mSearchList.setListLoadCall(this);
        mSearchList.setPullRefreshEnable(true);
        mSearchList.setPullLoadEnable(true);
        // Hidden until a search; it sits in the main frame above the tabs and content.
        mSearchList.setVisibility(View.GONE);
        ((FrameLayout) mContentView.findViewById(R.id.goldmall_main_frame)).addView(mSearchList,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchEdit.getText().toString());
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mSearchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSearch();
            }
        });

        // The all tab is added at once as index 0; categories arrive later from getNodes.
        addTab(getString(R.string.goldmall_all));
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the content view is kept, this can run again; checking mCurrent stops the first
        // tab and the category request from repeating.
        if (mCurrent < 0) {
            showTab(0);
            getNodes();
        }
    }

    /**
     * 商品分类，每个分类一个标签
     */
    private void getNodes() {
        String url = ConfigureUtils.getUrl(api_data, "goldMall_nodeList");
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String data) {
                // A response that arrives after the fragment is detached, or that is invalid, is
                // ignored and the existing tabs stay.
                if (!isAdded() || !ValidateHelper.isValidData(mContext, data, false)) {
                    return;
                }
                nodes.clear();
                nodes.addAll(JsonUtil.getJsonList(data, GoldMallNodeBean.class));
                // 重新建分类标签，"全部"保留
                while (tabViews.size() > 1) {
                    // Removes from the end, so the all tab at index 0 stays and each removed view
                    // also leaves the strip.
                    mTabLayout.removeView(tabViews.remove(tabViews.size() - 1));
                }
                for (GoldMallNodeBean node : nodes) {
                    // addTab takes tabViews.size() as the index, so the node at position k becomes
                    // tab k + 1.
                    addTab(node.getTitle());
                }
                // The requested category is tried only once; for an unknown id, showNode returns
                // false and the current tab stays.
                if (!TextUtils.isEmpty(pendingNodeId)) {
                    showNode(pendingNodeId);
                    pendingNodeId = null;
                }
            }

            @Override
            public void error() {
            }
        });
    }

    private void addTab(String title) {
        // The index is fixed when the tab is created, and clicks pass it to showTab.
        final int index = tabViews.size();
        TextView tab = new TextView(mContext);
        tab.setText(title);
        tab.setTextSize(15);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(Util.toDip(15), 0, Util.toDip(15), 0);
        // Uses the main color only if this index is already current, e.g. when categories are
        // rebuilt while tab 2 is shown.
        tab.setTextColor(index == mCurrent ? Variable.MAIN_COLOR : 0xFF333333);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a tab leaves search mode first, so the chosen tab becomes visible.
                exitSearch();
                showTab(index);
            }
        });
        mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tabViews.add(tab);
    }

    /**
     * 切换标签：0 是首页，其余是分类的商品列表；第一次显示时建立
     */
    private void showTab(int index) {
        // Out-of-range indexes are ignored, e.g. a category index requested before the nodes have
        // loaded.
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only the previous tab is hidden; fragments stay added, so each keeps its state across
        // switches.
        if (mCurrent >= 0 && mCurrent != index) {
            Fragment current = fm.findFragmentByTag(TAB_TAG + mCurrent);
            if (current != null) {
                ft.hide(current);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_TAG + index);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString(Constants.SIGN, sign);
            // MENU_HEIGHT is passed on from this fragment's arguments, or 0 when there are none.
            args.putInt(Constants.MENU_HEIGHT, getArguments() != null ? getArguments().getInt(Constants.MENU_HEIGHT) : 0);
            if (index == 0) {
                fragment = new ModGoldMallStyle1AllFragment();
            } else {
                // The category position is one less than the tab index because tab 0 is the all
                // page.
                args.putString("goldmall_nodeId", nodes.get(index - 1).getId());
                fragment = new ModGoldMallStyle1ListFragment();
            }
            fragment.setArguments(args);
            ft.add(R.id.goldmall_content, fragment, TAB_TAG + index);
        } else {
            ft.show(fragment);
        }
        // Committed at once so the fragment exists before setUserVisibleHint below; allowing state
        // loss lets this run even after state was saved.
        ft.commitNowAllowingStateLoss();
        mCurrent = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == index ? Variable.MAIN_COLOR : 0xFF333333);
        }
        // 分类列表在变为可见时刷新（它的视图已经建好）
        if (fragment instanceof ModGoldMallStyle1ListFragment) {
            fragment.setUserVisibleHint(true);
        }
    }

    /**
     * 切到一个分类的标签
     *
     * @return 没有这个分类时为 false
     */
    public boolean showNode(String nodeId) {
        // Searches by id; a match at position i opens tab i + 1.
        for (int i = 0; i < nodes.size(); i++) {
            if (TextUtils.equals(nodeId, nodes.get(i).getId())) {
                exitSearch();
                showTab(i + 1);
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索商品：结果显示在标签内容上面
     */
    public void search(String keyword) {
        // Null becomes empty and spaces are trimmed, so blank input shows a toast and does not
        // enter search mode.
        keyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            CustomToast.showToast(mContext, getString(R.string.goldmall_search_empty), 0, 100);
            return;
        }
        mKeyword = keyword;
        hideKeyboard();
        mTabScroll.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.GONE);
        mSearchList.setVisibility(View.VISIBLE);
        // Old results are cleared so a new keyword never shows the previous keyword's items.
        mSearchList.getAdapter().clearData();
        mSearchList.startRefresh();
    }

    /**
     * 退出搜索，回到标签
     */
    private void exitSearch() {
        // Does nothing outside search mode, so tab clicks and showNode can always call it.
        if (mKeyword == null) {
            return;
        }
        // Clearing the keyword makes any search response still on its way fail the keyword check
        // and be dropped.
        mKeyword = null;
        mSearchEdit.setText("");
        hideKeyboard();
        mSearchList.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mTabScroll.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        }
    }

    /**
     * 搜索结果的分页加载
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final ModGoldMallStyle1SearchAdapter adapter = (ModGoldMallStyle1SearchAdapter) recyclerLayout.getAdapter();
        // With no adapter or no keyword there is nothing to request, but showData(false) is still
        // called, as after a successful load.
        if (adapter == null || TextUtils.isEmpty(mKeyword)) {
            recyclerLayout.showData(false);
            return;
        }
        // The keyword is captured so the callback can tell whether the search changed in the
        // meantime.
        final String keyword = mKeyword;
        // A refresh starts at 0; load-more starts after the loaded items, e.g. 10 shown items give
        // offset 10.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        // The keyword is URL-encoded as UTF-8 so that spaces and non-ASCII text survive in the
        // query.
        String url = ConfigureUtils.getUrl(api_data, "goldMall_goodsList") + "&offset=" + offset
                + "&key=" + java.net.URLEncoder.encode(keyword, java.nio.charset.StandardCharsets.UTF_8);
        ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String response) {
                // 结果回来前换了关键字或退出了搜索：丢弃
                if (!TextUtils.equals(keyword, mKeyword)) {
                    return;
                }
                try {
                    ArrayList<GoodsInfoBean> list = ValidateHelper.isValidData(mActivity, response, false)
                            ? JsonUtil.getJsonList(response, GoodsInfoBean.class) : new ArrayList<GoodsInfoBean>();
                    // A refresh replaces the list; an empty load-more page shows a no-more-data
                    // toast instead.
                    if (isRefresh) {
                        adapter.clearData();
                    } else if (list.size() == 0) {
                        CustomToast.showToast(mContext, getString(R.string.no_more_data), 0);
                    }
                    adapter.appendData(list);
                    // A page of fewer than 10 items is taken as the last one and turns load-more
                    // off.
                    recyclerLayout.setPullLoadEnable(list.size() >= 10);
                } finally {
                    // Placed in finally so showData still runs if parsing or the adapter update
                    // throws.
                    recyclerLayout.showData(false);
                }
            }

            @Override
            public void error() {
                // A failed request shows the failure view in place of the results.
                recyclerLayout.showFailure();
            }
        });
    }
}
