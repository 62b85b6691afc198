/*
 * Shows a full-width comment editor that slides in from the bottom and posts the typed text as a
 * comment on the item whose id comes in the launching bundle. The text watcher only recolors the
 * submit label. createComment checks the connection and the input, encodes the text, and sends it
 * with the cid and an optional token to the "seekhelp_comment_create" endpoint. On a valid
 * response, the screen sets result code 100 and uses getCommentStat to choose a toast from the
 * first returned status. The success and error callbacks both close the screen with goBack.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.HelpListBean;
import com.zenbefen.android.factory.modhelpstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpCommentCreateActivity extends BaseActivity {
    private EditText mContent;
    private TextView mCancelTv, mSubmitTv;
    /**
     * content holds the latest text from the editor; id is the target sent as cid and is read from
     * the bundle key "id".
     */
    private String content, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
        setContentView(R.layout.create_comment_layout2);
        setFullScreen();
        id = bundle.getString("id");
        initViews();
    }

    // 全屏
    private void setFullScreen() {
        // Only the window width is set, to the display width, so the dialog-style window spans the
        // screen; the height stays as the layout defines it.
        Display display = getWindowManager().getDefaultDisplay();
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = display.getWidth();
        mWindow.setAttributes(params);
    }

    private void initViews() {
        mCancelTv = (TextView) findViewById(R.id.comment_cancle_btn);
        mSubmitTv = (TextView) findViewById(R.id.comment_submit_to);
        mContent = (EditText) findViewById(R.id.comment_edit_input);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }

        });
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createComment();
            }
        });
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This changes the look only: dark grey when there is text, light grey when empty.
                // The submit label stays clickable, and createComment does its own empty check.
                content = mContent.getText().toString();
                if (content != null && content.length() > 0) {
                    mSubmitTv.setTextColor(Color.parseColor("#696969"));
                } else {
                    mSubmitTv.setTextColor(Color.parseColor("#acacac"));
                }
            }

        });
    }

    private void createComment() {
        // When offline, the method toasts and returns before it touches the text, so the user can
        // retry once connected.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        content = mContent.getText().toString();
        // Empty input returns silently, with no toast and no keyboard change.
        if (TextUtils.isEmpty(content))
            return;
        Util.hideSoftInput(mContent);
        try {
            // The field is read again and passed through Util.enCodeUtf8. If that throws
            // UnsupportedEncodingException, the catch below shows an error toast, sends nothing
            // and leaves the screen open.
            content = Util.enCodeUtf8(mContent.getText().toString());
            // For text "hi" and id "7" this builds "&content=hi&cid=7". "&access_token=…" is added
            // only when a user token is set, and the whole string is appended to the configured
            // endpoint URL.
            String param = "&content=" + content + "&cid=" + id;
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                param += "&access_token=" + Variable.SETTING_USER_TOKEN;
            }
            String url = ConfigureUtils.getUrl(api_data, "seekhelp_comment_create") + param;
            // Disabling the label blocks double submission. It is never re-enabled, because both
            // callbacks end with goBack.
            mSubmitTv.setEnabled(false);
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String result) {
                    if (ValidateHelper.isHogeValidData(mContext, result)) {
                        // Result code 100 is set only for a valid response and before goBack, so
                        // the caller can tell that a comment was created.
                        setResult(100);
                        // 判断是否审核
                        ArrayList<HelpListBean> data = getCommentStat(result);
                        // If the reply parses to no record, no toast is shown, but the result is
                        // still set and the screen closes.
                        if (data != null && data.size() > 0 && data.get(0) != null) {
                            String status = data.get(0).getStatus();
                            // Status "0" shows the "awaiting review" message. Any other status,
                            // including an empty one, shows the plain success message.
                            if(TextUtils.equals("0",status)){
                                showToast(R.string.help_comment_success_examine, 102);
                            }else{
                                showToast(R.string.help_comment_success, 102);
                            }
                        }
                    } else {
                        showToast(R.string.help_comment_fail, 101);
                    }
                    goBack();
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String paramString) {
                    // The connection is checked again so an offline failure gets the connection
                    // toast rather than the generic failure toast.
                    if (!Util.isConnected()) {
                        showToast(R.string.no_connection, 100);
                    } else {
                        showToast(R.string.help_comment_fail, 101);
                    }
                    goBack();
                }
            });
        } catch (UnsupportedEncodingException e) {
            showToast(R.string.create_comment_error, 100);
            e.printStackTrace();
        }

    }

    /**
     * Accepts either one JSON object or an array. For example, '{"id":"5","status":"0"}' is
     * wrapped to '[{...}]' and gives one bean. Any parse error clears the list, so the caller gets
     * an empty list, never a partial one.
     */
    private ArrayList<HelpListBean> getCommentStat(String data) {
        ArrayList<HelpListBean> dataList = new ArrayList<HelpListBean>();
        try {
            if (data.startsWith("{") && data.endsWith("}")) {
                data = "[" + data + "]";
            }
            JSONArray array = new JSONArray(data);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                HelpListBean bean = new HelpListBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                dataList.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            dataList.clear();
        }
        return dataList;
    }
}
