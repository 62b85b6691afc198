/*
 * Loads the goods list from a live show's goods link and reports the item count, plus, for
 * authorize, the first item flagged as on screen. Both public entry points share loadGoods, and
 * the flag only decides whether the recommended item is looked up. The callbacks run from the
 * request's success listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * <p>文件描述：直播带货: 从直播的商品链接取商品列表, 回调推荐中的商品和商品数</p>
 */
public class AnchorAuthorizeUtil {

    /**
     * 商品列表页地址 (直播的商品链接)
     */
    public static String getH5Url(AnchorShowBean bean) {
        // A null bean gives an empty URL, so loadGoods then makes no request.
        return bean == null ? "" : bean.getGoodsLink();
    }

    /**
     * 取商品列表, 回调推荐中的商品 (没有时为 null) 和商品数
     */
    public static void authorize(Context context, AnchorShowBean bean, AuthorizeCallBack callBack) {
        loadGoods(context, bean, callBack, true);
    }

    /**
     * 只回调商品数
     */
    public static void getGoodsCount(Context context, AnchorShowBean bean, AuthorizeCallBack callBack) {
        loadGoods(context, bean, callBack, false);
    }

    private static void loadGoods(Context context, AnchorShowBean bean, final AuthorizeCallBack callBack, final boolean withRecommend) {
        String url = getH5Url(bean);
        // With no link or no callback, nothing is requested and no callback runs.
        if (TextUtils.isEmpty(url) || callBack == null) {
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                ArrayList<AnchorLiveGoodsBean> goods = JsonUtil.getJsonList(String.valueOf(JsonUtil.unwrapArray(result, "list", "data")), AnchorLiveGoodsBean.class);
                // The count is always reported first, before recommendInfo.
                callBack.goodsCount(goods.size());
                if (withRecommend) {
                    AnchorLiveGoodsBean recommend = null;
                    for (AnchorLiveGoodsBean item : goods) {
                        // The first item whose on_screen is "1" wins, e.g. for values "0", "1",
                        // "1" the second item is passed; with none, recommendInfo gets null.
                        if (TextUtils.equals("1", item.getOn_screen())) {
                            recommend = item;
                            break;
                        }
                    }
                    callBack.recommendInfo(recommend);
                }
            }
        }, null);
    }

    public interface AuthorizeCallBack {
        void recommendInfo(AnchorLiveGoodsBean recommend);

        void goodsCount(int count);
    }
}
