/*
 * Keeps a user's favorites in two places: a local FinalDb table of FavorBean rows keyed by content
 * id plus module id, and a cloud collection reached through the cloudCollection favorite_create,
 * favorite_delete and favorite_has endpoints. Local calls build where clauses by joining strings,
 * passing each value through escape first, and list lookups come back ordered by save_time. The
 * handler methods take the current favorite flag and branch on it: true removes, false adds, and
 * the result is reported through HandleFavor or FavorListener. Cloud add and remove first check
 * for a user token and open login when it is empty. The add path then posts from the login
 * callback, guarded by the shared static isFirst flag.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ExtraBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class FavoriteUtil {
    /**
     * Keys read from the info map passed to handlerFavor; the value under _ID is stored as both
     * the content id and the data id of the saved bean.
     */
    public static final String _ID = "id";
    public static final String _TITLE = "title";
    public static final String _PIC1 = "pic1";
    public static final String _PIC2 = "pic2";
    public static final String _PIC3 = "pic3";
    public static final String _FAVOR_COUNT = "favor_count";
    public static final String _COMMENT_COUNT = "comment_count";
    public static final String _CONTENT_URL = "content_url";
    public static final String _OUTLINK = "outlink";
    public static final String _COUNT = "count";
    public static final String _MODULE_ID = "module_id";


    /**
     * Callback for handlerFavor, told which of the two branches ran after the local table has been
     * changed.
     */
    public static interface HandleFavor {
        public void addFavorite();

        public void removeFavorite();
    }

    // escapes single quotes so a value can be embedded in a where clause
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Stores favor as the only row for its content id and module id pair: existing rows with that
     * pair are deleted before the save, so adding the same item again replaces it instead of
     * duplicating it. A null id makes escape return null, which string concatenation turns into
     * the text null inside the quotes.
     */
    public static void addFavor(FinalDb db, FavorBean favor) {
        String content_id = favor.getContent_id();
        String module_id = favor.getModule_id();
        db.deleteByWhere(FavorBean.class, "content_id='" + escape(content_id) + "' and module_id='" + escape(module_id) + "'");
        db.save(favor);
    }

    /**
     * Uses the same where clause as addFavor, so it removes exactly the rows that addFavor would
     * replace.
     */
    public static void removeFavor(FinalDb db, String content_id, String module_id) {
        db.deleteByWhere(FavorBean.class, "content_id='" + escape(content_id) + "' and module_id='" + escape(module_id) + "'");
    }

    /**
     * Removes each content id in list under one shared module id, one delete per entry; a null or
     * empty list does nothing.
     */
    public static void removeFavors(FinalDb db, List<String> list, String module_id) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                removeFavor(db, list.get(i), module_id);
            }
        }
    }


    /**
     * Every stored favorite with no filter, ordered by the save_time column.
     */
    public static List<FavorBean> getFavorList(FinalDb db) {
        return db.findAllByWhere(FavorBean.class, null, " save_time ");
    }

    /**
     * A null or empty module_id leaves where as an empty string, which is passed on unchanged. The
     * ids vod and video are treated as one group, so asking for either returns rows saved under
     * both; for example, module_id video gives module_id='vod' or module_id='video'.
     */
    public static List<FavorBean> getFavorListByModule(FinalDb db, String module_id) {
        String where = "";
        if (!TextUtils.isEmpty(module_id)) {
            if (module_id.equals("vod") || module_id.equals("video")) {
                where += "module_id='vod' or module_id='video'";
            } else {
                where += "module_id='" + escape(module_id) + "'";
            }
        }
        return getFavorListByWhere(db, where);
    }

    /**
     * Matches rows saved under either of two module ids, escaping each one.
     */
    public static List<FavorBean> getFavorListByModule(FinalDb db, String module_id, String module_id2) {
        String where = "module_id='" + escape(module_id) + "' or module_id='" + escape(module_id2) + "'";
        return getFavorListByWhere(db, where);
    }

    /**
     * Returns true when at least one row matches both ids. Any exception from the query is printed
     * and reported as false, so a failed lookup looks the same as a missing favorite.
     */
    public static boolean isFavor(FinalDb db, String content_id, String module_id) {
        try {
            List<FavorBean> list = db.findAllByWhere(FavorBean.class, "content_id='" + escape(content_id) + "' and module_id='" + escape(module_id) + "'");
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shared by the module lookups; the where text is used as given, so callers must escape any
     * values they put in it.
     */
    public static List<FavorBean> getFavorListByWhere(FinalDb db, String where) {
        return db.findAllByWhere(FavorBean.class, where, " save_time ");
    }

    /**
     * Toggles one item locally. isFavor is the current state, so true deletes by the map's id and
     * module_id, and false builds and saves a new FavorBean. The callback runs after the database
     * change in either branch. Create, update and save times come from three separate
     * currentTimeMillis calls, so they can differ by a millisecond.
     */
    public static void handlerFavor(boolean isFavor, FinalDb db, Map<String, String> infoMap, HandleFavor mHandleFavor) {
        if (isFavor) {
            removeFavor(db, infoMap.get(_ID), infoMap.get(_MODULE_ID));
            mHandleFavor.removeFavorite();
        } else {
            FavorBean favor = new FavorBean();
            favor.setCreate_time(System.currentTimeMillis() + "");
            favor.setUpdate_time(System.currentTimeMillis() + "");
            favor.setSave_time(System.currentTimeMillis() + "");
            favor.setTitle(infoMap.get(_TITLE));
            // Picture, count and link fields are set only when the map holds a non-empty value;
            // absent keys leave those fields untouched by this method.
            if (!TextUtils.isEmpty(infoMap.get(_PIC1))) {
                favor.setPic1(infoMap.get(_PIC1));
            }
            if (!TextUtils.isEmpty(infoMap.get(_PIC2))) {
                favor.setPic2(infoMap.get(_PIC2));
            }
            if (!TextUtils.isEmpty(infoMap.get(_PIC3))) {
                favor.setPic3(infoMap.get(_PIC3));
            }
            if (!TextUtils.isEmpty(infoMap.get(_COMMENT_COUNT))) {
                favor.setComment_count(infoMap.get(_COMMENT_COUNT));
            }
            if (!TextUtils.isEmpty(infoMap.get(_CONTENT_URL))) {
                favor.setContent_url(infoMap.get(_CONTENT_URL));
            }
            if (!TextUtils.isEmpty(infoMap.get(_OUTLINK))) {
                favor.setOutlink(infoMap.get(_OUTLINK));
            }
            // Module id, ids and count are passed exactly as the map returns them, including null
            // for missing keys.
            favor.setModule_id(infoMap.get(_MODULE_ID));
            favor.setContent_id(infoMap.get(_ID));
            favor.setTuji_Count(infoMap.get(_COUNT));
            favor.setData_id(infoMap.get(_ID));
            FavoriteUtil.addFavor(db, favor);
            mHandleFavor.addFavorite();
        }
    }


    /**
     * 判断该新闻是否被收藏
     */
    public interface IsFavor {
        public void isFavorite();//该新闻被收藏了

    }


    /**
     * Result callback for the cloud calls. The meaning of the success string depends on the call:
     * the raw response JSON for add and remove, null when remove gets no bean, and "1" or "0" from
     * queryNetFavor.
     */
    public static interface FavorListener {
        public void success(String json);

        public void error();

    }

    /**
     * Adds with an empty special outlink.
     */
    public static void addNetFavor(final Context mContext, final String from, FavorBean favor, final FavorListener mFavorListener) {
        addNetFavor(mContext, from, favor, "", mFavorListener);
    }

    /**
     * Builds the favorite_create request from the top-level ids and title, the index picture
     * serialized to JSON, and an extra JSON object carrying module, link, brief and media fields.
     * A null favor reports error without sending any request.
     */
    public static void addNetFavor(final Context mContext, final String from, FavorBean favor, String specialOutLink, final FavorListener mFavorListener) {
        if (favor == null) {
            if (mFavorListener != null) {
                mFavorListener.error();
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("app_uniqueid", favor.getApp_uniqueid());
        params.put("mod_uniqueid", favor.getMod_uniqueid());
        params.put("content_id", favor.getContent_id());
        params.put("title", favor.getTitle());
        params.put("indexpic", JsonUtil.getJsonFromObject(favor.getIndexpic()));

        ExtraBean bean = new ExtraBean();
        bean.setTuji_Count(favor.getChild_num());
        bean.setModule_id(favor.getModule_id());
        bean.setOutLink(favor.getOutlink());
        bean.setSpecial_outlink(specialOutLink);
        bean.setBrief(favor.getBrief());
        bean.setContent_url(favor.getContent_url());
        bean.setM3u8(favor.getM3u8());
        // When mark1 holds a query string, the part before the first '?' is kept as the item php
        // url; for example, a/b.php?id=3 yields a/b.php. A mark1 without '?' leaves that field
        // unset.
        if (!TextUtils.isEmpty(favor.getMark1())) {
            Pattern pattern = Pattern.compile("\\?");
            Matcher matcher = pattern.matcher(favor.getMark1());
            if (matcher.find()) {
                String host = favor.getMark1().substring(0, matcher.start());
                LogUtil.e("host = " + host);
                bean.setItem_php_url(host);
            }
        }
        params.put("extra", JsonUtil.getJsonFromObject(bean));
        requestAddNetFavor(mContext, from, mFavorListener, params);
    }

    /**
     * Set when a login is started for an add and cleared by the first login success, so the
     * deferred post is sent once per login attempt. It is static and shared by every caller.
     */
    public static boolean isFirst = false;

    /**
     * Sends the create request. With no user token it shows a login prompt and opens login
     * instead, and the request is posted later from the login callback using the context that
     * callback supplies. A response that ValidateHelper rejects is reported as error.
     */
    private static void requestAddNetFavor(final Context mContext, final String from, final FavorListener mFavorListener, HashMap<String, Object> params) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            isFirst = true;
            LoginUtil.getInstance(mContext).goLogin(from, new ILoginListener() {
                @Override
                public void onLoginSuccess(final Context context) {
                    if (isFirst) {
                        isFirst = false;
                        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
                        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String jsonData) {
                                if (!ValidateHelper.isHogeValidData(context, jsonData)) {
                                    if (mFavorListener != null) {
                                        mFavorListener.error();
                                    }
                                    return;
                                }
                                if (mFavorListener != null) {
                                    mFavorListener.success(jsonData);
                                }
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String jsonData) {
                                if (mFavorListener != null) {
                                    mFavorListener.error();
                                }
                            }
                        }, params);
                    }
                }
            });
            return;
        }
        // Logged-in path: the same request and handling as the deferred one, using the caller's
        // context.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_create", null);
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                if (!ValidateHelper.isHogeValidData(mContext, jsonData)) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                    return;
                }
                if (mFavorListener != null) {
                    mFavorListener.success(jsonData);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String jsonData) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        }, params);
    }

    /**
     * Deletes from the cloud collection. A null favor is reported as success with null JSON.
     * Without a token the user is sent to login and the listener is not called. The content id
     * falls back to the data id when it is empty.
     */
    public static void removeNetFavor(final Context mContext, final String from, FavorBean favor, final FavorListener mFavorListener) {
        if (favor == null) {
            if (mFavorListener != null) {
                mFavorListener.success(null);
            }
            return;
        }
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(from, new ILoginListener() {
                @Override
                public void onLoginSuccess(final Context context) {

                }
            });
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String id = TextUtils.isEmpty(favor.getContent_id()) ? favor.getData_id() : favor.getContent_id();
        params.put("content_id", id);
        params.put("mod_uniqueid", favor.getMod_uniqueid());
        params.put("app_uniqueid", favor.getApp_uniqueid());

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_delete", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    // The ErrorCode field, converted to boolean, decides the outcome: true reports
                    // success, while false or unparsable JSON reports error.
                    boolean success = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "ErrorCode"));
                    if (success) {
                        if (mFavorListener != null) {
                            mFavorListener.success(jsonData);
                        }
                    } else {
                        if (mFavorListener != null) {
                            mFavorListener.error();
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.error();
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String jsonData) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });

    }

    /**
     * Asks the server whether content_id is a favorite. A server or network failure reports error.
     * A readable reply reports success with "1" when ErrorCode converts to true and "0" otherwise,
     * and a reply that fails to parse also gives "0". favor must not be null.
     */
    public static void queryNetFavor(final Context mContext, final String from, FavorBean favor, final FavorListener mFavorListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", favor.getContent_id());

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_has", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    boolean success = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "ErrorCode"));
                    if (success) {//收藏了
                        if (mFavorListener != null) {
                            mFavorListener.success("1");
                        }
                    } else {
                        if (mFavorListener != null) {
                            mFavorListener.success("0");
                        }
                    }
                } catch (Exception e) {
                    if (mFavorListener != null) {
                        mFavorListener.success("0");
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String jsonData) {
                if (mFavorListener != null) {
                    mFavorListener.error();
                }
            }
        });
    }

    /**
     * Cloud toggle with no special outlink.
     */
    public static void handlerNetFavor(boolean isFavor, final Context mContext, String from, FavorBean favor, final FavorListener addFavorListener, final FavorListener removeFavorListener) {
        handlerNetFavor(isFavor, mContext, from, favor, "", addFavorListener, removeFavorListener);
    }

    /**
     * isFavor is the current state: true removes through removeFavorListener, false adds through
     * addFavorListener, so each call uses only one of the two listeners.
     */
    public static void handlerNetFavor(boolean isFavor, final Context mContext, String from, FavorBean favor, String specialOutLink, final FavorListener addFavorListener, final FavorListener removeFavorListener) {
        if (isFavor) {
            removeNetFavor(mContext, from,favor, removeFavorListener);
        } else {
            addNetFavor(mContext, from, favor, specialOutLink, addFavorListener);
        }
    }


    /**
     * Calls the callback right away; no lookup is made.
     */
    public static void isFavor(IsFavor mIsInterceptDownLoad) {
        mIsInterceptDownLoad.isFavorite();
    }
}
