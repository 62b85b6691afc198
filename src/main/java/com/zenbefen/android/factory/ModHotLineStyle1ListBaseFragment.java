package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 问政热线 (ModHotLineStyle1Fragment) 底部标签下的列表页的公共部分: 按模块 api 里的地址分页加载
 * (offset/count, 滑到底加载下一页), 没有数据时显示提示; 要登录的页面未登录时提示登录.
 * 构造时的 bundle 带 sign 和 moduleTitle (标签名, 作为本页标题).
 */
public abstract class ModHotLineStyle1ListBaseFragment<T> extends BaseSimpleFragment {
    protected static final int PAGE_COUNT = 20;

    protected Bundle mBundle;
    protected ListView mListView;
    protected TextView mEmptyView;
    protected final ArrayList<T> mItems = new ArrayList<>();
    protected ItemAdapter mAdapter;
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mDropped;

    public ModHotLineStyle1ListBaseFragment() {
    }

    public ModHotLineStyle1ListBaseFragment(Bundle bundle) {
        mBundle = bundle;
    }

    /** 列表地址在模块 api 里的键 */
    protected abstract String getUrlKey();

    /** 解析一页数据 */
    protected abstract ArrayList<T> parse(String json);

    /** 画一行 */
    protected abstract void bindItem(ItemHolder holder, T item);

    /** 点了一行 */
    protected void onItemClick(T item) {
    }

    /** 是否要登录后才能看 */
    protected boolean needLogin() {
        return false;
    }

    protected String getEmptyText() {
        return getString(R.string.hotline_empty);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.hotline_list, null);
        mListView = (ListView) mContentView.findViewById(R.id.hotline_list);
        mEmptyView = (TextView) mContentView.findViewById(R.id.hotline_empty);
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 最后一行露出来时加载下一页
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadData(false);
                }
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needLogin() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            loadData(true);
                        }
                    });
                } else {
                    loadData(true);
                }
            }
        });
        loadData(true);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (mBundle != null && !TextUtils.isEmpty(mBundle.getString("moduleTitle"))) {
            actionBar.setTitle(mBundle.getString("moduleTitle"));
        }
    }

    /**
     * 嵌在热线模块里: 热线模块是主界面标签时本页也是 (没有返回键)
     */
    @Override
    protected boolean isMainTab() {
        if (getParentFragment() != null && getParentFragment().getArguments() != null) {
            return getParentFragment().getArguments().getBoolean("maintab");
        }
        return super.isMainTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDropped) {
            mDropped = false;
            loadData(true);
        }
    }

    /**
     * 加载第一页 (refresh) 或下一页
     */
    public void loadData(final boolean refresh) {
        if (mLoading || (!refresh && !mHasMore)) {
            return;
        }
        if (needLogin() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            showEmpty(getString(R.string.hotline_login_tip));
            return;
        }
        final int offset = refresh ? 0 : mItems.size();
        String url = ConfigureUtils.getUrl(api_data, getUrlKey()) + "&offset=" + offset + "&count=" + PAGE_COUNT;
        mLoading = true;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mLoading = false;
                // 热线模块一开始建好"消息"页又马上换成默认页, 离开本页后才到的答复丢下, 回到本页时再加载
                if (!isAdded()) {
                    mDropped = true;
                    return;
                }
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (mItems.isEmpty()) {
                        showEmpty(getEmptyText());
                    }
                    return;
                }
                ArrayList<T> page = parse(response);
                if (refresh) {
                    mItems.clear();
                }
                mItems.addAll(page);
                mHasMore = page.size() >= PAGE_COUNT;
                mAdapter.notifyDataSetChanged();
                if (mItems.isEmpty()) {
                    showEmpty(getEmptyText());
                } else {
                    Util.setVisibility(mEmptyView, View.GONE);
                    Util.setVisibility(mListView, View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mLoading = false;
                if (!isAdded()) {
                    mDropped = true;
                    return;
                }
                if (mItems.isEmpty()) {
                    showEmpty(getString(R.string.hotline_load_failure));
                }
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    protected void showEmpty(String text) {
        mEmptyView.setText(text);
        Util.setVisibility(mEmptyView, View.VISIBLE);
        Util.setVisibility(mListView, View.GONE);
    }

    public int getCount() {
        return mItems.size();
    }

    public ListView getListView() {
        return mListView;
    }

    protected static class ItemHolder {
        public TextView title;
        public TextView brief;
        public TextView info;
        public TextView action;
    }

    protected class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hotline_list_item, parent, false);
                holder = new ItemHolder();
                holder.title = (TextView) convertView.findViewById(R.id.hotline_item_title);
                holder.brief = (TextView) convertView.findViewById(R.id.hotline_item_brief);
                holder.info = (TextView) convertView.findViewById(R.id.hotline_item_info);
                holder.action = (TextView) convertView.findViewById(R.id.hotline_item_action);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            final T item = getItem(position);
            bindItem(holder, item);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            return convertView;
        }
    }
}
