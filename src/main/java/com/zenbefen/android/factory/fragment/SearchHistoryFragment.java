/*
 * Shows saved search keywords from the local database, newest first by savetime, as inflated rows
 * inside a LinearLayout. onCreateView finds the owning search fragment, wires the clear-all
 * control and fills the list. refreshHistory rebuilds every row from the database and is public so
 * the rows can be redrawn after the stored history changes. Tapping a row searches that keyword
 * again, and the row's delete control asks the owner to remove it.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 站内搜索--搜索历史: 最近搜索的关键词 (新的在前), 点关键词再搜, 可删除一条或清空
 */
public class SearchHistoryFragment extends Fragment {

    private ModSearchStyle1Fragment mSearchFragment;
    private View mContentView;
    private LinearLayout historyList;

    public SearchHistoryFragment() {
    }

    /**
     * Receives the owner directly; with the no-argument constructor the owner is looked up from
     * the parent fragment in onCreateView instead.
     */
    public SearchHistoryFragment(ModSearchStyle1Fragment searchFragment) {
        this.mSearchFragment = searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The owner is null after the no-argument constructor, so it is taken from the parent
        // fragment when that parent is a ModSearchStyle1Fragment.
        if (mSearchFragment == null && getParentFragment() instanceof ModSearchStyle1Fragment) {
            mSearchFragment = (ModSearchStyle1Fragment) getParentFragment();
        }
        mContentView = inflater.inflate(R.layout.search1_history_layout, container, false);
        historyList = mContentView.findViewById(R.id.search_history_list);
        mContentView.findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored history and then rebuilds the rows from the database.
                Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
                refreshHistory();
            }
        });
        refreshHistory();
        return mContentView;
    }

    /**
     * 重新读出历史并显示; 没有历史时整块隐藏
     */
    public void refreshHistory() {
        // If onCreateView has not run yet, there is no list to fill.
        if (historyList == null) {
            return;
        }
        // Rows are rebuilt from scratch each time, so no stale keywords stay on screen.
        historyList.removeAllViews();
        List<SearchHistoryBean> list = Util.getFinalDb().findAllByWhere(SearchHistoryBean.class, null, "savetime desc");
        // When no history is stored, the whole content view is hidden, including the clear
        // control.
        mContentView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SearchHistoryBean bean : list) {
            // final so that both click listeners capture this row's keyword.
            final String keyword = bean.getKeyword();
            View row = inflater.inflate(R.layout.search1_history_item, historyList, false);
            ((TextView) row.findViewById(R.id.search_history_keyword)).setText(keyword);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs an owner fragment, obtained in the constructor or in onCreateView.
                    mSearchFragment.goSearchList(keyword);
                }
            });
            row.findViewById(R.id.search_history_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchFragment.deleteFormHistory(keyword);
                }
            });
            historyList.addView(row);
        }
    }
}
