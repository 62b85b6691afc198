/*
 * Share-panel entry that hands its work to the hosting page, so one class can serve several panel
 * functions. The constructor fixes the label resource, icon key, action and payload. send posts
 * the action and payload through EventUtil under the bundle's "sign" value, then closes the
 * activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * 分享面板上交给所在页面处理的功能 (收藏、字号、亮度、夜间模式): 按分享数据的 sign 发出事件, 然后关闭面板
 */
public class EventFunction extends IShare {
    private final int nameRes;
    private final String iconKey;
    private final String action;
    private final Object object;

    public EventFunction(Activity activity, int nameRes, String iconKey, String action, Object object) {
        super(activity);
        this.nameRes = nameRes;
        this.iconKey = iconKey;
        this.action = action;
        this.object = object;
    }

    @Override
    public String getName() {
        return mActivity.getString(nameRes);
    }

    @Override
    public int getIcon(Map<String, Integer> icon_list) {
        return icon_list.get(iconKey);
    }

    @Override
    public void send(Bundle bundle) {
        // The bundle's sign selects the target; getString gives null when the bundle has no "sign"
        // key.
        EventUtil.getInstance().post(bundle.getString("sign"), action, object);
        finishActivity();
    }
}
