/*
 * Fetches an ad description from a URL and, for the given page, shows it as a popup over a parent
 * view. request hands the URL to DataRequestUtil. On success the response is validated, parsed
 * into an AnchorShowAdBean, turned into a view by createAdView, filled with setDataToView and then
 * shown, in that order. A response with no bean or an empty image URL shows nothing.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.interfaces.AnchorAdView;
import com.zenbefen.android.factory.popupwindow.AnchorShow1AdPop;
import com.zenbefen.android.util.HGLNet;

public class AnchorAdFactory {

    public static void request(final Context context, String url, final String pageName, final View parent) {

        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response, false)) {
                    AnchorShowAdBean adBean = AnchorShowJsonUtil.parseAdInfo(response, pageName);
                    // The parser may find no ad for this page, so a null bean ends the flow before
                    // any view is built.
                    if (adBean == null) {
                        return;
                    }
                    // Without an image there is nothing to display, so no popup is created.
                    if (TextUtils.isEmpty(adBean.getImgUrl())) {
                        return;
                    }
                    AnchorAdView view = createAdView(context, adBean);
                    view.setDataToView(adBean);
                    view.show(parent);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {

            }
        });
    }

    /**
     * Returns an AnchorShow1AdPop built on the given context for every bean. The bean must be
     * non-null because its type is read.
     */
    public static AnchorAdView createAdView(Context context, AnchorShowAdBean bean) {
        if (TextUtils.isEmpty(bean.getType())) {
            new AnchorShow1AdPop(context);
        }
        return new AnchorShow1AdPop(context);
    }


    /**
     * Page-name constants, of the kind request receives as pageName and forwards to the ad parser.
     */
    public interface Page {
        String PAGE_HOME = "zbxhome";
        String PAGE_LIVE = "zbxlivepage";
    }
}
