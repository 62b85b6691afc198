/*
 * Receives the result callback from the DingTalk share SDK. onCreate builds the API with the
 * configured app id and hands it the launch intent, and the SDK then calls back into onResp with
 * the share outcome. onResp turns the error code into a toast message and posts a share event only
 * on success. It then finishes, so the activity shows no screen of its own.
 */
package com.zenbefen.android.app.longyan.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.zenbefen.android.app.longyan.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If creating the API or handling the intent throws, the exception is only printed and
            // onCreate does not call finish, so closing depends on onResp being reached.
            api = DDShareApiFactory.createDDShareApi(this, Variable.DINGTALK_APP_ID, false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Incoming requests from the SDK are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int messageId = 0;
        switch (baseResp.mErrCode) {
            // success
            case 0:
                messageId = R.string.share_success;
                // The event carries the "dingtalk" source, the share action name and the error
                // code, which is always 0 on this path.
                EventBean bean = new EventBean("dingtalk", "dingtalk_share_action", baseResp.mErrCode);
                EventUtil.getInstance().post(bean);
                break;
            // cancelled by the user
            case -2:
                messageId = R.string.share_cancle;
                break;
            default:
                messageId = R.string.share_error;
                break;
        }
        if (messageId != 0) {
            CustomToast.showToast(this, messageId, 0);
        }
        // Finishes after every response, whatever the outcome.
        finish();
    }
}
