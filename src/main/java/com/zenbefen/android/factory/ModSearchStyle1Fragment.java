/*
 * Runs a search screen that swaps two child fragments in search_fragment_layout: a history list
 * and a result list. Typing in the top edit text changes the right-hand button from its default
 * return text to a search label. Submitting through the keyboard action, Enter or that button
 * calls goSearchList, which records the keyword in the local database, switches to the result
 * fragment and starts the search there. keyIndex 0 means history and 1 means results; showHistory
 * ignores a request for the state already shown, tracked in olderIndex. Clearing the text, tapping
 * the field, or the result fragment's content listener switches back to history. Arguments may
 * supply search_text to search at once and searchHint, which is shown as the hint and searched
 * when the field is empty.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {

    private ImageView search_clear;
    private TextView search_cancle;
    private EditText search_edittext;

    private RelativeLayout mContentView;
    protected String search_default_text;
    /**
     * Self reference handed to the SearchHistoryFragment constructor.
     */
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;
    private RelativeLayout search_fragment_layout, search_top;
    /**
     * Lets the first history display appear without a slide animation.
     */
    private boolean isFirst = true;
    private HashMap<String, Fragment> fmap = new HashMap<>();
    /**
     * olderIndex starts at -1, which matches neither 0 nor 1, so the first showHistory call always
     * replaces the fragment.
     */
    private int keyIndex = 0, olderIndex = -1;
    private ImageView robotIv;
    /**
     * showRobot is true when the module's search_robot value is non-empty; isHistory records which
     * child fragment was last requested.
     */
    private boolean showRobot, isHistory;
    private String searchHint;


    @Override
    protected View getContentView(LayoutInflater mInflater) {
        // Must be set before showHistory(true) below, because the history fragment is built with
        // mSearchFragment.
        mSearchFragment = this;
        mContentView = (RelativeLayout) mInflater.inflate(R.layout.search1_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        // History is shown before any initial search so that goSearchList's showHistory(false)
        // then switches to a result fragment.
        showHistory(true);

        String search_hint = ConfigureUtils.getMultiValue(module_data, "attrs/search_placeholder", "");
        if (!TextUtils.isEmpty(search_hint)) {
            search_edittext.setHint(search_hint);
        }
        if (getArguments() != null) {
            String search_keywords = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(search_keywords)) {
                // A search_text argument starts a search immediately after the screen is built.
                goSearchList(search_keywords);
            }

            // The argument hint is used only when configuration gives no placeholder. The button
            // then gets the search_cancel string, which differs from search_default_text, so a tap
            // takes the search branch and can search the hint itself.
            if (TextUtils.isEmpty(search_hint)) {
                searchHint = getArguments().getString("searchHint");
                if (!TextUtils.isEmpty(searchHint)) {
                    search_edittext.setHint(searchHint);
                    search_cancle.setText(R.string.search_cancel);
                }
            }
        }

        // Records opening the search list as a menu action for news statistics.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "", "搜索列表"));
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    private void initView() {
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_edittext.setFocusable(true);
        search_edittext.setFocusableInTouchMode(true);
        // Focus is requested here; the soft keyboard is opened 300 ms later by the posted runnable
        // below.
        search_edittext.requestFocus();

        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);

        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#448aff"))));

        showRobot = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/search_robot", ""));
        search_top = (RelativeLayout) mContentView.findViewById(R.id.search_top);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) search_top.getLayoutParams();
        // The top bar height is the status bar height (barHeight) plus Util.toDip(45), and the top
        // padding of barHeight keeps its content below the status bar.
        topParams.height = barHeight + Util.toDip(45);
        search_top.setPadding(Util.dip2px(10), barHeight, Util.dip2px(10), 0);

        String navBarBackgroundImage = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
        Drawable drawable = ThemeUtil.getDrawable(navBarBackgroundImage);
        if (drawable != null) {
            search_top.setBackground(drawable);
        }

        //设置提示图标
        Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);

        search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
        search_cancle.setText(search_default_text);
        // When ConfigureUtils.isMoreModule(sign) is false, the button's width is set to 0 so it
        // takes no space.
        if (!ConfigureUtils.isMoreModule(sign)) {
            search_cancle.getLayoutParams().width = 0;
        }

        robotIv = (ImageView) mContentView.findViewById(R.id.search_robot);
        ResourceUtils.setVisibility(robotIv, showRobot ? View.VISIBLE : View.GONE);
        robotIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "robot", "", null);
            }
        });

        // The delay lets the view be laid out before the keyboard is requested.
        search_edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchUtil.showSoftInput(mContext, search_edittext);
            }
        }, 300);
    }

    private void replaceFragment(Fragment fragment) {
        // The keyboard is hidden only when switching to the results fragment.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        // A new bundle carrying only sign replaces the fragment's arguments on every swap.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Results slide in from the right. History slides in from the left, except on its first
        // display.
        if (fragment instanceof SearchResultFragment) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }

        ft.replace(R.id.search_fragment_layout, fragment);
        // Unlike commit, commitAllowingStateLoss does not throw when called after the host's state
        // is saved, and the transaction is simply lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void showHistory(boolean show) {
        isHistory = show;
        keyIndex = isHistory ? 0 : 1;
        // A second goSearchList while results are showing returns here and reuses the existing
        // mSearchResultFragment.
        if (olderIndex == keyIndex) {
            return;
        }
        olderIndex = keyIndex;
        if (fmap.get(keyIndex) != null) {
            replaceFragment(fmap.get(keyIndex));
        } else {
            // A new history fragment receives this fragment; a new result fragment receives
            // onSearchContentListener so it can send the user back to history.
            if (keyIndex == 0) {
                mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
                fmap.put(keyIndex + "", mSearchHistoryFragment);
                replaceFragment(mSearchHistoryFragment);
            } else {
                mSearchResultFragment = new SearchResultFragment();
                mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
                fmap.put(keyIndex + "", mSearchResultFragment);
                replaceFragment(mSearchResultFragment);
            }
        }
    }

    /**
     * Called by the result fragment to return to history and reopen the keyboard.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {
        @Override
        public void setOnSearchContentListener() {
            showHistory(true);
            SearchUtil.showSoftInput(mContext, search_edittext);
        }
    };

    private void setListener() {

        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edittext.setText("");
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's current text decides its action: the default text leaves the
                // screen, and any other text searches.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    if (TextUtils.isEmpty(search_edittext.getText().toString())) {
                        // With an empty field, the hint is searched only if it is still the
                        // searchHint from the arguments.
                        if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {
                            goSearchList(searchHint);
                        }
                    } else
                        goSearchList(search_edittext.getText().toString());
                }
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the default label, hides the clear icon and shows the robot
                // icon if configured. Any text does the reverse.
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.INVISIBLE);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.VISIBLE);
                    }
                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.GONE);
                    }
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key event, and returns true so
                // the editor does not also handle it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keywords = v.getText().toString();
                    goSearchList(keywords);
                    return true;
                }
                return false;
            }
        });

        search_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field while results are shown returns to history.
                if (!isHistory) {
                    showHistory(true);
                }
            }
        });
    }

    //跳搜索列表
    public void goSearchList(String keywords) {
        // Null or empty keywords do nothing, so no history row or report is created.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        // setText fires afterTextChanged, which switches the button to the search label; the
        // setText on search_cancle below resets it, so after a search the button leaves the
        // screen.
        search_edittext.setText(keywords);
        search_edittext.setSelection(keywords.length());
        saveToHistory(keywords);
        // Must run before startSearch, because on the first search showHistory(false) is what
        // creates mSearchResultFragment.
        showHistory(false);
        mSearchResultFragment.startSearch(keywords);
        mSearchFragment.search_cancle.setText(search_default_text);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext, keywords));
    }

    //保存到历史
    private void saveToHistory(String keywords) {
        // Apostrophes are stripped before the keyword is saved and used in the where clause; for
        // example "rock'n'roll" is stored as "rocknroll".
        if (keywords.contains("'")) {
            Pattern pp = Pattern.compile("[']");
            Matcher m = pp.matcher(keywords);
            keywords = m.replaceAll("");
        }

        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword(keywords);
        bean.setSavetime(System.currentTimeMillis() + "");
        // An existing row for the same keyword is deleted and saved again, so each keyword keeps
        // one row with a fresh savetime.
        List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, "keyword='" + keywords + "'");
        if (list == null || list.size() == 0) {
            fdb.save(bean);
        } else {
            fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keywords + "'");
            fdb.save(bean);
        }
    }

    public void deleteFormHistory(String keywords) {
        // Here quotes are doubled rather than stripped, and null becomes an empty literal; the
        // history fragment is then asked to reload.
        String keywordLiteral = keywords == null ? "" : keywords.replace("'", "''");
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keywordLiteral + "'");
        mSearchHistoryFragment.refreshHistory();
    }

}
