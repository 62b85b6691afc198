/*
 * Runs a search screen in which the text box decides whether a single text button reads as cancel
 * or as search. A search from the keyboard or from that button sends the encoded key to the
 * configured harvest_search URL. getSearchResult flattens the JSON array reply into one list where
 * each group header row (css_id "0") is followed by its detail rows (css_id "1"), and
 * showSearchResult puts that list into a four-column grid adapter. The list moves through loading,
 * data or empty states: a failed validation, an empty parse or a network error all end in
 * showEmpty, and clearing the text hides the list again.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.ModHarvestStyle1SearchAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModHarvestStyle1SearchActivity extends BaseSimpleActivity {

    private TextView tvSearchCancel;
    private ImageView ivClear;
    private EditText etSearchEdit;
    private SmartRecyclerViewLayout searchList;
    private ModHarvestStyle1SearchAdapter searchAdapter;
    /**
     * Cancel label read once in onCreate; afterTextChanged restores it when the box empties, and
     * the button's click handler compares its current text against it to choose between leaving
     * the screen and searching.
     */
    private String searchDefaultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest1_search_layout);

        // Must be set before setListener runs, because both the text watcher and the button's
        // click handler read this value.
        searchDefaultText = Util.getString(mContext, R.string.harvest1_search_cancel);

        initView();
        setListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hides the built-in action bar and pads the layout_4 container by the status bar height
        // so the search bar starts below the status bar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        actionBar.setBackgroundColor(Color.WHITE);
        int statusBarHeight = Util.getStatusBarHeight2(mActivity);
        layout_4.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * The loading state is shown before the empty-key check, so an empty key leaves the list
     * showing loading with no request sent. The key is percent-encoded before it is appended to
     * the URL.
     */
    private void searchByKey(String key) {
        showLoading();
        if (!TextUtils.isEmpty(key)) {
            // The key is sent as the title query parameter; Uri.encode escapes spaces and
            // non-ASCII characters, e.g. "a b" becomes "a%20b".
            String url = ConfigureUtils.getUrl(api_data, "harvest_search") + "&title=" + Uri.encode(key);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // An invalid reply goes straight to the empty state without being parsed.
                    if (!ValidateHelper.isValidData(mContext, result, false)) {
                        showEmpty();
                        return;
                    }

                    ArrayList<ModHarvestDetailBean> beans = getSearchResult(result);
                    // An empty parse, including a reply that could not be parsed as a JSON array,
                    // is shown as the empty state.
                    if (beans != null && beans.size() > 0) {
                        showSearchResult(beans);
                    } else {
                        showEmpty();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorInfo) {
                    LogUtil.e(errorInfo);
                    // The network toast appears only when the device is offline; other errors show
                    // only the toast from showEmpty.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showToast(mContext, Util.getString(R.string.net_error));
                    }
                    showEmpty();
                }
            });
        }
    }

    private void showSearchResult(ArrayList<ModHarvestDetailBean> searchResult) {
        searchList.setVisibility(View.VISIBLE);
        // Clearing before appending makes each search replace the earlier results instead of
        // adding to them.
        searchAdapter.clearData();
        searchAdapter.appendData(searchResult);
        searchList.showData(false);
    }

    private void showEmpty() {
        // The same fixed toast is shown for every empty outcome, including a valid search that
        // simply matched nothing.
        ToastUtil.showToast(mContext, "数据有误，请重试");
        searchList.showEmpty();
    }

    private void showLoading() {
        searchList.setVisibility(View.VISIBLE);
        searchList.showLoading();
    }

    private void initView() {
        etSearchEdit = findViewById(R.id.harvest1_search_edittext);
        tvSearchCancel = findViewById(R.id.harvest1_search_cancle);
        ivClear = findViewById(R.id.harvest1_search_clear);
        searchList = findViewById(R.id.harvest1_search_list);
        // Focuses the box and opens the keyboard 300 ms later through postDelayed rather than
        // immediately.
        etSearchEdit.requestFocus();
        etSearchEdit.postDelayed(() -> Util.showSoftInput(etSearchEdit), 300);
        searchList.setPullRefreshEnable(false);
        searchList.setPullLoadEnable(false);
        // Results are laid out four cells per row.
        searchList.setLayoutManager(new GridLayoutManager(mContext, 4));
        searchAdapter = new ModHarvestStyle1SearchAdapter(mContext);
        searchList.setAdapter(searchAdapter);
    }

    private void clearEdit() {
        // setText("") fires afterTextChanged first, which restores the cancel label and makes the
        // clear icon INVISIBLE; the next line then leaves the icon GONE.
        etSearchEdit.setText("");
        ivClear.setVisibility(View.GONE);
        tvSearchCancel.setText(Util.getString(mContext, R.string.harvest1_search_cancel));

        searchAdapter.clearData();
        // Hides the list so that no earlier results or empty state stay on screen after clearing.
        searchList.setVisibility(View.GONE);
    }

    private void setListener() {
        etSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text turns the button into cancel and hides the clear icon; any text turns
                // it into the search action and shows the icon.
                if (editable.length() == 0) {
                    tvSearchCancel.setText(searchDefaultText);
                    Util.setVisibility(ivClear, View.INVISIBLE);
                } else {
                    tvSearchCancel.setText(R.string.harvest1_search_action);
                    Util.setVisibility(ivClear, View.VISIBLE);
                }
            }
        });
        etSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and an Enter key event, whose event may be
                // null for IME actions; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = v.getText().toString();
                    searchByKey(key);
                    return true;
                }
                return false;
            }
        });
        tvSearchCancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The button's role is read from its current label: while it equals the default
                // cancel text, it hides the keyboard and leaves the screen.
                if (tvSearchCancel.getText().toString().equals(searchDefaultText)) {
                    Util.hideSoftInput(etSearchEdit);
                    goBack();
                } else {
                    String searchKey = etSearchEdit.getText().toString();
                    // An empty box does nothing on this path, whereas the editor action path
                    // passes even an empty key on to searchByKey.
                    if (TextUtils.isEmpty(searchKey)) {
                        return;
                    }

                    searchByKey(searchKey);
                }
            }
        });
        ivClear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                clearEdit();
            }
        });
    }

    /**
     * Expects a top-level array of groups, each with id, name and a data array. Example:
     * [{id:1,name:A,data:[d1,d2]},{id:2,name:B,data:[]}] yields [A, d1, d2]; group B is dropped
     * because it has no detail rows. Empty input returns an empty list, and a JSONException stops
     * parsing and returns the groups collected so far.
     */
    private ArrayList<ModHarvestDetailBean> getSearchResult(String result) {
        ArrayList<ModHarvestDetailBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {

            try {
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);

                        ModHarvestDetailBean bean = new ModHarvestDetailBean();
                        bean.setId(JsonUtil.parseJsonBykey(json, "id"));
                        bean.setName(JsonUtil.parseJsonBykey(json, "name"));
                        // "0" marks this bean as a group header row; the detail rows parsed below
                        // are marked "1".
                        bean.setCss_id(String.valueOf(0));
                        JSONArray dataArray = json.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            ArrayList<ModHarvestDetailBean> dataTempList = new ArrayList<>();
                            for (int dataIndex = 0; dataIndex < dataArray.length(); dataIndex++) {
                                JSONObject dataJson = dataArray.optJSONObject(dataIndex);
                                if (dataJson != null) {
                                    ModHarvestDetailBean detailBean = ModHarvestJsonUtil.parseDetailData(dataJson);
                                    if (detailBean != null) {
                                        detailBean.setCss_id(String.valueOf(1));
                                        dataTempList.add(detailBean);
                                    }
                                }
                            }

                            // A header is added only when at least one of its detail rows parsed,
                            // so no header appears without rows under it.
                            if (dataTempList.size() > 0) {
                                list.add(bean);
                                list.addAll(dataTempList);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return list;
    }

}
