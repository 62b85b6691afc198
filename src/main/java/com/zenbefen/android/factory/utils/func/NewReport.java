/*
 * Share-panel action that opens a report page: send copies four identifiers into a fresh bundle,
 * flags whether app_uniqueid is "youliao", opens the newReportLink address through Go2Util and
 * then finishes the host activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

public class NewReport extends IShare {
    public NewReport(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(final Map<String, Integer> icon_list) {
        // The map must hold an entry for SHARE_NEW_REPORT, because the Integer is unboxed to int.
        return icon_list.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void send(Bundle bundle) {
        Bundle b = new Bundle();
        // Absent keys are written as empty strings, so the target always receives all four keys.
        b.putString("mod_uniqueid",bundle.getString("mod_uniqueid",""));
        b.putString("app_uniqueid",bundle.getString("app_uniqueid",""));
        b.putString("content_id",bundle.getString("content_id",""));
        b.putString("id",bundle.getString("id",""));
        boolean isFromYouLiao = TextUtils.equals(bundle.getString("app_uniqueid",""), "youliao");
        b.putBoolean("is_from_youliao",isFromYouLiao);
        Go2Util.goTo(mActivity,"",parseOutLink(bundle.getString("newReportLink",""),null),"",b);
        finishActivity();
    }

    /**
     * 对外链进行处理
     */
    public String parseOutLink(String url, Map<String, String> paramMaps) {
        // Appends each pair as key=value& after a ?, then drops the last character. For example,
        // {a=1,b=2} on "u" gives "u?a=1&b=2" in map order, and an empty non-null map gives "u?",
        // which is trimmed to "u".
        StringBuffer link = new StringBuffer();
        link.append(url);
        if (paramMaps != null) {
            link.append("?");
            String pAndv = null;
            for (String p : paramMaps.keySet()) {
                pAndv = paramMaps.get(p);
                link.append(p).append("=").append(pAndv).append("&");
            }
            String _link = link.toString();
            return _link.substring(0, _link.length() - 1);
        }
        return link.toString();
    }

    @Override
    public void auth(AuthListener authListener, boolean is_login) {

    }

}
