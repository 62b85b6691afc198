/*
 * Runs the search screen: an edit box with clear and cancel/search buttons above a child area
 * showing either a history pane or a result pane. showHistory chooses the pane through keyIndex
 * and caches each created fragment in fmap under "0" or "1". When the requested pane is already
 * shown it skips the replace, and for results it only refreshes with the current text.
 * goSearchList is the common entry for a search: it fills the box, stores the keyword through fdb
 * and switches to results. The history pane calls back through IReplaceFragmentListener, and the
 * result pane calls back through OnSearchContentListener.
 */
package com.zenbefen.android.factory;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowSearchHistoryBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class ModAnchorShowSearchFragment extends BaseSimpleFragment {
    /**
     * The first non-result replace runs without a slide animation, so the initial history pane
     * simply appears.
     */
    private boolean isFirst = true;
    private EditText search_edittext;
    private ImageView search_clear;
    private TextView search_cancle;
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    private int keyIndex = 0;// 0 历史搜索界面，1 直接搜索结果界面
    /**
     * The pane shown last; starting at -1 makes the first showHistory call always replace.
     */
    private int olderIndex = -1;
    /**
     * Called by the result pane: showHistory(false) then only refreshes results with the current
     * text, and the keyboard is raised.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {

        @Override
        public void setOnSearchContentListener() {
            showHistory(false);
            Util.showSoftInput(search_edittext);
        }
    };
    /**
     * Label of the cancel button when idle; the button compares its text to this to choose between
     * leaving and searching.
     */
    protected String search_default_text;
    private boolean isHistory;
    /**
     * Given to the history pane, so a chosen keyword runs through goSearchList exactly like typed
     * text.
     */
    private IReplaceFragmentListener listener = new IReplaceFragmentListener() {

        @Override
        public void next(String keyword) {
            goSearchList(keyword);
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.anchor_search_main_layout, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

        // Views and listeners must exist before showHistory(true), because replaceFragment reads
        // search_edittext.
        initView();
        setListener();

        showHistory(true);

        return mContentView;
    }

    private void initView() {
        LinearLayout searchTopLayout = (LinearLayout) mContentView.findViewById(R.id.search_top);
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);

        search_default_text = ResourceUtils.getString(R.string.cancel_label);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) searchTopLayout.getLayoutParams();
        // barHeight comes from the base class; for example, barHeight 60 and 9dp at density 3 give
        // a top margin of 60 + 27 = 87px.
        params1.setMargins(Util.dip2px(16f), barHeight + Util.dip2px(9f), 0, 0);
        ((ConstraintLayout.LayoutParams) search_cancle.getLayoutParams()).setMargins(0, barHeight + Util.dip2px(9f), 0, 0);
    }

    private void replaceFragment(final Fragment fragment) {
        // The keyboard is hidden only when moving to the result pane.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        FragmentTransaction tran = getChildFragmentManager().beginTransaction();
        // The result pane receives the box's text at this moment and slides in from the right; the
        // history pane slides in from the left after the first time.
        if (fragment instanceof AnchorShowSearchResultFragment) {
            bundle.putString("keyword", search_edittext.getText().toString());
            tran.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                tran.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }

        fragment.setArguments(bundle);
        tran.replace(R.id.search_fragment_layout, fragment);
        tran.commitAllowingStateLoss();
    }

    private void showHistory(boolean isHistory) {
        this.isHistory = isHistory;
        if (isHistory) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }
        // Same pane as before: history does nothing, while results are refreshed in place. For
        // example, searching "a" and then "b" refreshes the existing result fragment with "b".
        if (olderIndex == keyIndex) {
            if (!isHistory) {
                String keyword = search_edittext.getText().toString();
                refreshSearchResultOnly("" + keyIndex, keyword);
            }
            return;
        }

        olderIndex = keyIndex;

        // A cached fragment is reused rather than rebuilt.
        if (fmap.get("" + keyIndex) != null) {
            replaceFragment(fmap.get("" + keyIndex));
        } else if (keyIndex == 0) {//历史界面
            AnchorShowSearchHistoryFragment historyFragment = new AnchorShowSearchHistoryFragment();
            fmap.put("" + keyIndex, historyFragment);
            historyFragment.setSearchListener(listener);
            replaceFragment(historyFragment);
        } else {//结果界面
            AnchorShowSearchResultFragment resultFragment = new AnchorShowSearchResultFragment();
            resultFragment.setOnSearchContentListener(onSearchContentListener);
            fmap.put("" + keyIndex, resultFragment);
            replaceFragment(resultFragment);
        }
    }

    private void refreshSearchResultOnly(String key, String keyword) {
        // The cast assumes the key maps to a result fragment; the only caller passes key "1".
        if (fmap.get(key) == null) return;
        ((AnchorShowSearchResultFragment) fmap.get(key)).refreshOnly(keyword);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search_edittext.setText("");
                // Clearing returns to history; afterTextChanged then resets the button label and
                // hides the clear icon.
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label decides the action: the default label hides the keyboard and leaves,
                // while the search label searches the current text.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    goSearchList(search_edittext.getText().toString());
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME search action and a hardware Enter run the search; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = v.getText().toString();
                    goSearchList(content);
                    return true;
                }
                return false;
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Non-empty text turns the cancel button into a search button and shows the clear
                // icon.
                if (!TextUtils.isEmpty(content)) {
                    search_cancle.setText(ResourceUtils.getString(R.string.search));
                    Util.setVisibility(search_clear, View.VISIBLE);
                } else {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.GONE);
                }
            }
        });
    }

    public void goSearchList(String content) {
        // An empty keyword is ignored, so nothing is saved and no pane changes.
        if (TextUtils.isEmpty(content)) return;
        // setText fires afterTextChanged, which switches the label to search; the last line
        // restores the default label afterwards.
        search_edittext.setText(content);
        search_edittext.setSelection(content.length());
        saveToHistory(content);
        showHistory(false);
        search_cancle.setText(search_default_text);
    }

    /**
     * History keeps one row per keyword: existing matches are deleted and a fresh row is saved
     * with the current time. For example, "it's" gives the clause keyword='it''s'.
     */
    private void saveToHistory(String keyword) {
        AnchorShowSearchHistoryBean searchBean = new AnchorShowSearchHistoryBean();
        searchBean.setKeyword(keyword);
        searchBean.setSavetime("" + System.currentTimeMillis());
        // single quotes are doubled so the keyword stays a literal inside the where clause
        String where = "keyword='" + keyword.replace("'", "''") + "'";
        List<AnchorShowSearchHistoryBean> list = fdb.findAllByWhere(AnchorShowSearchHistoryBean.class, where);
        if (list == null || list.size() == 0) {
            fdb.save(searchBean);
        } else {
            fdb.deleteByWhere(AnchorShowSearchHistoryBean.class, where);
            fdb.save(searchBean);
        }
    }

    /**
     * Lets a child pane ask this fragment to run a search for a keyword.
     */
    public interface IReplaceFragmentListener {
        void next(String keyword);
    }
}
