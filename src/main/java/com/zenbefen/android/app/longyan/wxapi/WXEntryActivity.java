/*
 * Entry activity that the WeChat SDK starts with the results of login authorization, sharing and
 * mini-program launches. onCreate creates and registers the API and passes the intent to
 * handleIntent, and onNewIntent feeds later intents to the same instance. onResp splits on the
 * error code: a successful auth with a code goes to LoginUtil, other successes post a share event,
 * and failures post a share-fail event and show a toast. Mini-program responses then post their
 * extMsg, and the activity finishes after every response.
 */
package com.zenbefen.android.app.longyan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.app.longyan.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String TAG = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Set only by a successful non-auth response, so that the fail event and toast block further
     * down is skipped in the same call. It is reset to false right after that check, so it never
     * carries over to the next response.
     */
    private boolean isSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Variable.WEIXIN_APP_ID, false);
        // Registers the app id before any intent is handled.
        api.registerApp(Variable.WEIXIN_APP_ID);
        try {
            // A false return means the intent was not handled by the SDK, so the activity closes
            // at once. An exception is only logged, and finish is not called in that case.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "exception occurred when handleIntent in onCreate menthod");
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one, then handles it
        // like onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int messageId = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful auth leaves messageId at 0, so neither the fail event nor a toast
                // is produced for a login.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp temp = (SendAuth.Resp) resp;
                    // An empty or missing auth code is dropped without any event.
                    if (!TextUtils.isEmpty(temp.code)) {
                        EventBean bean = new EventBean("weixin", "weixin_entry_action", temp.code);
                        LoginUtil.getInstance(this).post(bean);
                    }

                } else {
                    // Trace: a share returns ERR_OK, so messageId becomes errcode_success but
                    // isSend is true. The check below is therefore skipped and no toast appears
                    // for a successful share.
                    isSend = true;
                    messageId = R.string.errcode_success;
                    EventBean bean = new EventBean("weixin", "weixin_share_action", resp.errCode);
                    EventUtil.getInstance().post(bean);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                messageId = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                messageId = R.string.errcode_deny;
                break;
            default:
                messageId = R.string.errcode_unknown;
                break;
        }
        // Trace: the user cancels, so messageId is errcode_cancel and isSend is false. This posts
        // weixin_share_fail_action with the cancel code and shows the cancel toast. An auth that
        // fails also lands here.
        if (messageId != 0 && !isSend) {
            EventBean bean = new EventBean("weixin", "weixin_share_fail_action", resp.errCode);
            EventUtil.getInstance().post(bean);
            CustomToast.showToast(this, messageId, 0);
        }
        isSend = false;
        // 19: response to launching a mini program
        if (resp.getType() == 19) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            EventBean bean = new EventBean("weixin", "weixin_launch_mini_program", extMsg);
            EventUtil.getInstance().post(bean);
            Log.i(TAG, "WXLaunchMiniProgram resp: " + extMsg);
        }
        finish();
    }
}
