/*
 * Lists saved search keywords from the local database, newest first, as tappable rows that hand
 * their keyword to a search listener. The view is inflated once in getContentView. showHistory
 * rebuilds the rows on every resume and after the clear button empties the table, and it reads the
 * database each time instead of keeping a list.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowSearchHistoryBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * 视频活动搜索历史：最近搜过的在前，点一条再搜它，可清空
 */
public class AnchorShowSearchHistoryFragment extends BaseSimpleFragment {
    /**
     * Set by the owning search screen. While it is null, tapping a row does nothing.
     */
    private ModAnchorShowSearchFragment.IReplaceFragmentListener searchListener;
    private LinearLayout historyList;
    private View historyHeader;

    public void setSearchListener(ModAnchorShowSearchFragment.IReplaceFragmentListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.anchor_search_history_layout, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        historyList = (LinearLayout) mContentView.findViewById(R.id.anchor_search_history_list);
        historyHeader = mContentView.findViewById(R.id.anchor_search_history_header);
        mContentView.findViewById(R.id.anchor_search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null where clause deletes every saved keyword row. Redrawing right after hides
                // the header and leaves the list empty.
                fdb.deleteByWhere(AnchorShowSearchHistoryBean.class, null);
                showHistory();
            }
        });
        return mContentView;
    }

    /**
     * 视图只建一次，每次显示时重新读取历史（搜索后回来时有新的关键字）
     */
    @Override
    public void onResume() {
        super.onResume();
        showHistory();
    }

    private void showHistory() {
        // Old rows are removed first; otherwise each resume would append another copy of the
        // history.
        historyList.removeAllViews();
        List<AnchorShowSearchHistoryBean> list = fdb.findAllByWhere(AnchorShowSearchHistoryBean.class, null, "savetime desc");
        // The header shows only when at least one keyword exists, and it is hidden for a null
        // result as well as an empty one.
        Util.setVisibility(historyHeader, list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        if (list == null) {
            return;
        }
        for (final AnchorShowSearchHistoryBean bean : list) {
            // Inflated with attachToRoot false so the row gets the list's layout params but is
            // added explicitly below.
            TextView item = (TextView) mLayoutInflater.inflate(R.layout.anchor_search_history_item, historyList, false);
            item.setText(bean.getKeyword());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.next(bean.getKeyword());
                    }
                }
            });
            historyList.addView(item);
        }
    }
}
