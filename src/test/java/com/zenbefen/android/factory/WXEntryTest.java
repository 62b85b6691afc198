/*
 * Builds WeChat share answers with the WeChat SDK's own message channel, starts the app's
 * WXEntryActivity with each, and checks the toast, the finishing and the events the activity
 * posts. The test object registers itself on the app's event bus; onEventMainThread keeps only
 * events whose sign is "weixin", as action:object strings, so the two answers can be compared in
 * the order they came.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenbefen.android.app.longyan.R;
import com.zenbefen.android.app.longyan.wxapi.WXEntryActivity;
import com.zenbefen.android.factory.welcome.AppRunner;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer to a share reaches the app's callback (WXEntryActivity), which tells the app and the user. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
    /**
     * Filled by the subscriber on the main thread, in the order the events arrive.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // Skips events the app posts with any other sign.
        if ("weixin".equals(event.sign)) {
            events.add(event.action + ":" + event.object);
        }
    }

    /** The intent WeChat sends back, made by the SDK's own channel (as the SDK sends to WeChat). */
    private static Intent shareResponse(Application app, int errCode) {
        // errCode alone chooses whether this answer is a cancel or a success.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package is this app's, so the channel addresses the app's own callback.
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send starts an activity; Robolectric records that start instead of running it, and it is
        // taken back below.
        MMessageActV2.send(app, args);
        // WeChat's token on its answers
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void shareResponsesReachTheCallback() {
        AppRunner.mainScreen();
        // Registered before any answer is built, so both events are caught.
        EventUtil.getInstance().register(this);
        Application app = RuntimeEnvironment.getApplication();

        Intent cancelled = shareResponse(app, BaseResp.ErrCode.ERR_USER_CANCEL);
        // The SDK's channel addresses the answer to the app's WXEntryActivity class.
        assertEquals(WXEntryActivity.class.getName(), cancelled.getComponent().getClassName());
        // setup runs create, start and resume, so the activity has handled the intent before the
        // checks.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get();
        assertEquals(app.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        // After the cancel the activity closes itself.
        assertTrue(entry.isFinishing());

        // The success answer is handled the same way; only its event is checked.
        Robolectric.buildActivity(WXEntryActivity.class, shareResponse(app, BaseResp.ErrCode.ERR_OK)).setup();
        // The cancel is posted as a fail action with its code, the success as a share action with
        // its code.
        assertEquals(List.of("weixin_share_fail_action:" + BaseResp.ErrCode.ERR_USER_CANCEL,
                "weixin_share_action:" + BaseResp.ErrCode.ERR_OK), events);
    }
}
