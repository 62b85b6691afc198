package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.HotLineDepartmentBean;
import com.zenbefen.android.factory.modhotlinestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.HotLineJsonParse;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问政热线的提问页 (热线模块中间的提问按钮打开, 要登录): 选受理部门 (可不选), 填标题和内容后提交到
 * 模块 api 的 ghl_create. 内链参数 type 为提问类别 (如 consult 咨询、complain 投诉).
 */
public class ModHotLineStyle1EditActivity extends BaseSimpleActivity {
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private Spinner mDepartmentSpinner;
    private Button mSubmitButton;
    private final List<HotLineDepartmentBean> mDepartments = new ArrayList<>();
    private ArrayAdapter<String> mDepartmentAdapter;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotline_edit);
        actionBar.setTitle(getString(R.string.hotline_ask));
        mTitleEdit = (EditText) findViewById(R.id.hotline_edit_title);
        mContentEdit = (EditText) findViewById(R.id.hotline_edit_content);
        mDepartmentSpinner = (Spinner) findViewById(R.id.hotline_edit_department);
        mSubmitButton = (Button) findViewById(R.id.hotline_edit_submit);
        mDepartmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        mDepartmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDepartmentAdapter.add(getString(R.string.hotline_edit_no_department));
        mDepartmentSpinner.setAdapter(mDepartmentAdapter);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadDepartments();
    }

    private void loadDepartments() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "ghl_department"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(ModHotLineStyle1EditActivity.this, response, false)) {
                    return;
                }
                mDepartments.clear();
                mDepartments.addAll(HotLineJsonParse.getDepartmentList(response));
                for (HotLineDepartmentBean bean : mDepartments) {
                    mDepartmentAdapter.add(bean.getTitle());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // 部门可不选, 取不到时只能不选
            }
        });
    }

    private void submit() {
        String title = mTitleEdit.getText().toString().trim();
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.hotline_edit_title_empty));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.hotline_edit_content_empty));
            return;
        }
        if (mSubmitting) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // 第 0 项是"不选部门"
        int position = mDepartmentSpinner.getSelectedItemPosition();
        if (position > 0 && position <= mDepartments.size()) {
            params.put("department_id", mDepartments.get(position - 1).getId());
        }
        String type = bundle != null ? bundle.getString("type") : null;
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        mSubmitting = true;
        mSubmitButton.setEnabled(false);
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "ghl_create"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mSubmitting = false;
                mSubmitButton.setEnabled(true);
                if (ValidateHelper.isValidData(ModHotLineStyle1EditActivity.this, response)) {
                    showToast(getString(R.string.hotline_edit_success));
                    setResult(Activity.RESULT_OK);
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mSubmitting = false;
                mSubmitButton.setEnabled(true);
                ValidateHelper.showFailureError(ModHotLineStyle1EditActivity.this, error);
            }
        }, params);
    }
}
