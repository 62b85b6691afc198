/*
 * Wraps the inherited HTTP helpers with per-Context instances and shorter call forms. Each
 * overload fills in defaults, mostly response type 0 and headers from
 * Util.getRequestHeader(mContext), and hands the call to the inherited Context-taking method,
 * sometimes returning early on an empty URL. The xx and socket variants wrap the caller's
 * listeners so that success bodies pass through ValidateHelper.getXXValidData first. getHttpParams
 * builds the shared request parameters from global Variable state. Once initMonitorReport has been
 * called, each ReportBean from the base class is saved on a background thread as a
 * MonitorReportBean row.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.report.MonitorReport;
import com.zenbefen.android.report.ReportBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DataRequestUtil extends HGLNet {
    /**
     * Keyed by Context equality, so each distinct Context gets its own instance. An entry stays
     * until a later getInstance call finds its Context gone via Util.isActivityGone.
     */
    public static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();

    /**
     * Keeps one instance per Context, so repeated calls with the same Context return the same
     * object. Synchronized so two threads can't each create and store an instance for one Context.
     * Entries for destroyed activities are dropped on each call.
     */
    public static synchronized DataRequestUtil getInstance(Context c) {
        // Removing through the iterator rather than the map is what lets entries be dropped during
        // the loop without a ConcurrentModificationException.
        Iterator<Map.Entry<Context, DataRequestUtil>> it = mDataRequestUtilMap.entrySet().iterator();
        while (it.hasNext()) {
            Context key = it.next().getKey();
            if (Util.isActivityGone(key))
                it.remove();
        }
        // If c is itself a gone activity, the sweep has just removed its old entry, so a fresh
        // instance is built and stored for it here.
        DataRequestUtil requestUtil = mDataRequestUtilMap.get(c);
        if (requestUtil == null) {
            requestUtil = new DataRequestUtil(c);
            mDataRequestUtilMap.put(c, requestUtil);
        }

        return requestUtil;
    }

    public DataRequestUtil(Context c) {
        super(c);

    }

    /**
     * 设置HTTP配置
     */
    public void addCommonConfigers() {
        // Uses the application-wide Context rather than this instance's mContext, so the
        // registered headers (only User-Agent, from getHttpHeaders) do not depend on which screen
        // created the instance.
        addCommonConfig(BaseApplication.getInstance(), getHttpHeaders());
    }

    /**
     * 请求网络数据
     *
     * @param successListener 数据接收回调函数
     */

    public void requestForNavi(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        // Behaves exactly like the three-argument request below; no navigation-specific handling
        // is added.
        request(url, successListener, errorListener);
    }

    /**
     * Chain: this form adds response type 0, the next one adds Util.getRequestHeader(mContext),
     * and the five-argument form passes everything to the inherited request. Unlike the WithParams
     * overload, no step in this chain returns early on an empty URL.
     */
    public void request(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        request(url, 0, successListener, errorListener);
    }

    public void request(String url, int responseType, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        request(url, responseType, Util.getRequestHeader(mContext), successListener, errorListener);
    }

    /**
     * The map here, though named params, is the one the shorter overloads fill from
     * Util.getRequestHeader, so a caller passing it is supplying request headers.
     */
    public void request(String url, int responseType, Map<String, String> params, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        request(mContext, url, responseType, params, successListener, errorListener);
    }

    /**
     * Reaches the network through post(url, 0, ...) and then postWithProgress with a null progress
     * listener and default headers.
     */
    public void post(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, HashMap<String, Object> params) {
        post(url, 0, successListener, errorListener, params);
    }

    /**
     * An empty or null URL returns silently, so neither listener is called for it.
     */
    public void request(String url, int responseType, Map<String, String> params, final SuccessResponseWithParamsListener successListener, final ErrorResponseWithParamsListener errorListener) {
        if (TextUtils.isEmpty(url))
            return;
        request(mContext, url, responseType, params, successListener, errorListener);
    }

    /**
     * post方式提交表单，传递键值对参数
     *
     * @param successListener 数据接收回调函数
     */
    public void post(String url, int responseType, Map<String, String> headers, final SuccessResponseWithParamsListener successListener, final ErrorResponseWithParamsListener errorListener, HashMap<String, Object> params) {
        // Goes straight to the inherited postRequest with caller-supplied headers; there is no
        // empty-URL check on this path.
        postRequest(mContext, url, responseType, headers, successListener, errorListener, params);
    }

    /**
     * post方式提交表单，传递键值对参数
     *
     * @param successListener 数据接收回调函数
     */
    public void post(String url, int responseType, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, HashMap<String, Object> params) {

        // The responseType argument is not passed on; the call continues as postWithProgress(url,
        // 0, ...) with no progress listener.
        postWithProgress(url, successListener, errorListener, null, params);
    }

    /**
     * post方式提交表单，传递键值对参数
     *
     * @param successListener 数据接收回调函数
     */
    public void post(String url, int responseType, Map<String, String> headers, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, HashMap<String, Object> params) {
        // An empty or null URL returns silently. Because xxpost routes through here, the check
        // covers it too.
        if (TextUtils.isEmpty(url))
            return;
        postWithProgress(url, responseType, headers, successListener, errorListener, null, params);
    }

    /**
     * post方式提交表单，带进度回调
     */
    public void postWithProgress(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        postWithProgress(url, 0, successListener, errorListener, progressListener, params);
    }


    public void postWithProgress(String url, int responseType, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // Supplies default headers from Util.getRequestHeader(mContext) and a literal 0 as the
        // response type.
        postWithProgress(url, 0, Util.getRequestHeader(mContext), successListener, errorListener, progressListener, params);
    }

    public void postWithProgress(String url, int responseType, Map<String, String> headers,
                                 final SuccessResponseListener successListener,
                                 final ErrorResponseListener errorListener, final ProgressResponseListener progressListener,
                                 HashMap<String, Object> params) {
        // Final stop of every postWithProgress form. An empty URL ends the call here without
        // invoking any listener. Otherwise the inherited method receives headers and params but no
        // response type.
        if (TextUtils.isEmpty(url))
            return;
        postWithProgress(mContext, url, headers, successListener, errorListener, progressListener, params);
    }

    public void downLoad(String url, String filePath, String fileName, final FileResponseListener fileListener, final ErrorResponseListener errorListener, final ProgressResponseListener progressListener) {
        // A null TotalFileResponseListener means only the per-file, error and progress callbacks
        // can fire.
        downLoad(url, filePath, fileName, fileListener, errorListener, progressListener, null);
    }


    public void downLoad(String url, String filePath, String fileName, final FileResponseListener fileListener,
                         final ErrorResponseListener errorListener, final ProgressResponseListener progressListener, final TotalFileResponseListener totalFileResponseListener) {
        // An empty URL returns before any download starts, with no listener called. Otherwise
        // headers always come from Util.getRequestHeader(mContext).
        if (TextUtils.isEmpty(url))
            return;
        downLoad(mContext, url, filePath, fileName, Util.getRequestHeader(mContext), fileListener, errorListener, progressListener, totalFileResponseListener);
    }

    /**
     * DELETE方式请求网络数据
     *
     * @param successListener 数据接收回调函数
     */
    public void delete(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener) {
        if (TextUtils.isEmpty(url))
            return;
        // Headers for DELETE always come from Util.getRequestHeader(mContext); callers cannot
        // supply their own.
        deleteRequest(mContext, url, Util.getRequestHeader(mContext), successListener, errorListener);
    }


    /**
     * PUT方式提交表单，传递键值对参数
     *
     * @param successListener 数据接收回调函数
     */
    public void put(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, HashMap<String, Object> params) {
        put(url, 0, successListener, errorListener, params);
    }

    public void put(String url, int responseType, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(url))
            return;
        // Forwards a literal 0 and a null progress listener; the responseType argument is not
        // passed on.
        putWithProgress(url, 0, successListener, errorListener, null, params);

    }

    public void putWithProgress(String url, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        putWithProgress(url, 0, successListener, errorListener, progressListener, params);
    }

    public void putWithProgress(String url, int responseType, final SuccessResponseListener successListener, final ErrorResponseListener errorListener, final ProgressResponseListener progressListener, HashMap<String, Object> params) {
        // Unlike the post chain, the put chain has no empty-URL check after this overload. Headers
        // always come from Util.getRequestHeader(mContext).
        putWithProgress(mContext, url, Util.getRequestHeader(mContext), successListener, errorListener, progressListener, params);
    }

    /**
     * Sends a GET-style request with Util.getXXRequestHeaders. The wrapper listeners are always
     * passed down, so the inner null checks are what let callers pass null for either listener.
     */
    public void xxrequest(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The caller receives the result of ValidateHelper.getXXValidData(mContext,
                // result), not the raw response body.
                if (successResponseListener != null)
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, result));
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Error text is passed through unchanged; only success bodies are filtered.
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(result);
            }
        });
    }

    /**
     * Routes through the post overload that takes explicit headers, so an empty URL is dropped
     * there before either wrapper can run.
     */
    public void xxpost(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> params) {
        post(url, 0, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (successResponseListener != null)
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, result));
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(result);
            }
        }, params);
    }


    public void getSocketRequestHeaders(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Same wrapping as xxrequest, but the headers come from Util.getSocketRequestHeaders.
        // Success bodies still go through getXXValidData.
        request(url, 0, Util.getSocketRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (successResponseListener != null)
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, result));
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                if (errorResponseListener != null)
                    errorResponseListener.errorResponse(result);
            }
        });
    }


    /**
     * Returns true only when the body is JSON and its code field converts to 300. An empty body,
     * unparsable JSON or any exception gives false. Example: {"code":300} gives true; {"code":200}
     * gives false.
     */
    private static boolean needLogin(String result) {
        if (TextUtils.isEmpty(result))
            return false;
        try {
            JSONObject obj = new JSONObject(result);
            int code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "code"));
            String msg = JsonUtil.parseJsonBykey(obj, "msg");
            return code == 300;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Replaces every literal occurrence, including ones inside string values. Example:
     * {"a":[],"b":{}} becomes {"a":null,"b":null}, and a body of just {} becomes null. A null
     * result throws NullPointerException at the first replace.
     */
    private static String replaceSpecial(String result) {
        result = result.replace("[]", "null");
        result = result.replace("{}", "null");
        return result;
    }

    /**
     * 通用的请求参数
     */
    public Map<String, String> getHttpParams() {
        // Builds a new map on each call, so callers may change it freely. Optional keys are added
        // only when their global value is non-empty; the device, app and location_city keys are
        // always present.
        Map<String, String> params = new HashMap<>();

        String phoneModels = Build.MODEL;
        params.put("phone_models", phoneModels);

        String systemVersionCode = Build.VERSION.RELEASE;
        params.put("system_version", systemVersionCode);

        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);

        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);

        params.put("package_name", Variable.PACKAGE_NAME);

        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));

        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID))
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);

        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN))
            params.put("access_token", Variable.SETTING_USER_TOKEN);

        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID))
            params.put("_member_id", Variable.SETTING_USER_ID);

        // Writes back to the global Variable.MIX8_CITY_NAME, not just the map. Example: if
        // MIX8_CITY_NAME and LOCATION_CITY_NAME are empty and CITY_NAME is "A", MIX8_CITY_NAME
        // becomes "A". Once non-empty, it is never reassigned here on later calls.
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }


        // Put even when all three city sources are empty, so the key can carry an empty or null
        // value.
        params.put("location_city", Variable.MIX8_CITY_NAME);
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE))
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);

        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE))
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);

        // Chooses the same fallback as above but reads the globals fresh and leaves them
        // unchanged, so locating_city can differ from location_city once MIX8_CITY_NAME has been
        // fixed.
        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }

        if (!TextUtils.isEmpty(Variable.LAT))
            params.put("latitude", Variable.LAT);
        if (!TextUtils.isEmpty(Variable.LNG))
            params.put("longitude", Variable.LNG);

        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE))
            params.put("language", Variable.APP_LANGUAGE);

        params.put("client_type", "android");
        return params;
    }

    /**
     * 通用的请求参数
     */
    public Map<String, String> getHttpParams(boolean addUserInfo) {
        // Identical to getHttpParams() except that access_token and _member_id are added only when
        // addUserInfo is true. With true, the keys and values match the no-argument form.
        Map<String, String> params = new HashMap<>();

        String phoneModels = Build.MODEL;
        params.put("phone_models", phoneModels);

        String systemVersionCode = Build.VERSION.RELEASE;
        params.put("system_version", systemVersionCode);

        params.put("appid", Variable.ANDROID_ID);
        params.put("appkey", Variable.ANDROID_KEY);
        params.put("version", Variable.APP_VERSION_NAME);

        params.put("app_version", Variable.APP_CONFIG_VERSION_NAME);

        params.put("package_name", Variable.PACKAGE_NAME);

        params.put("device_token", Util.getDeviceToken(BaseApplication.getInstance()));

        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID))
            params.put("client_id_android", Variable.GETUI_INSTALLATIONID);

        if (addUserInfo) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN))
                params.put("access_token", Variable.SETTING_USER_TOKEN);

            if (!TextUtils.isEmpty(Variable.SETTING_USER_ID))
                params.put("_member_id", Variable.SETTING_USER_ID);
        }
        // Has the same side effect on the global Variable.MIX8_CITY_NAME as in getHttpParams().
        if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            Variable.MIX8_CITY_NAME = Variable.LOCATION_CITY_NAME;
            if (TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
                Variable.MIX8_CITY_NAME = Variable.CITY_NAME;
            }
        }

        params.put("location_city", Variable.MIX8_CITY_NAME);
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LATITUDE))
            params.put("city_latitude", Variable.MIX8_CITY_LATITUDE);

        if (!TextUtils.isEmpty(Variable.MIX8_CITY_LONGITUDE))
            params.put("city_longitude", Variable.MIX8_CITY_LONGITUDE);

        if (TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            params.put("locating_city", Variable.CITY_NAME);
        } else {
            params.put("locating_city", Variable.LOCATION_CITY_NAME);
        }

        if (!TextUtils.isEmpty(Variable.LAT))
            params.put("latitude", Variable.LAT);
        if (!TextUtils.isEmpty(Variable.LNG))
            params.put("longitude", Variable.LNG);

        if (!TextUtils.isEmpty(Variable.APP_LANGUAGE))
            params.put("language", Variable.APP_LANGUAGE);


        params.put("client_type", "android");

        return params;
    }

    /**
     * 通用的Header头部参数
     */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<>();

        // The only header set; addCommonConfigers registers this map.
        headers.put("User-Agent", Util.getRequestUserAgent());

        return headers;
    }

    private void saveReportDataIntoDb(final ReportBean bean) {
        // Runs the database write on the cached thread pool, so the report callback returns
        // without waiting for it.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                saveToDb(bean);
            }
        });
    }

    private void saveToDb(ReportBean reportBean) {
        // A null URL skips the save entirely.
        final String url_origin = reportBean.getUrl();
        // Requests to the report endpoint itself are not recorded
        if (url_origin != null && !url_origin.contains(MonitorReportService.MONITOR_REPORT_URL)) {
            // Device, user, location and network fields are read when the task runs, not when the
            // request was made. A slow queue can therefore record values that changed in the
            // meantime.
            MonitorReportBean monitorReportBean = new MonitorReportBean();
            monitorReportBean.setDevice_token(Util.getDeviceToken(BaseApplication.getInstance()));
            monitorReportBean.setCustomer_id(Variable.CUSTOMER_ID);
            monitorReportBean.setApp_id(Variable.APP_ID);
            monitorReportBean.setSystem("Android " + Build.VERSION.RELEASE);
            monitorReportBean.setTypes(Build.MODEL);
            monitorReportBean.setProgram_type("Android");
            monitorReportBean.setProgram_version(Variable.APP_CONFIG_VERSION_NAME);
            monitorReportBean.setProgram_name(Variable.APP_NAME);
            monitorReportBean.setUgps_type(1);
            monitorReportBean.setLng(Variable.LNG);
            monitorReportBean.setLat(Variable.LAT);
            monitorReportBean.setIp(Util.GetNetIp());

            monitorReportBean.setNetwork(Util.getNetName(BaseApplication.getInstance()));
            monitorReportBean.setDns(Util.getDns(BaseApplication.getInstance()));

            // Records the class name of whichever activity is on top when the save runs, not
            // necessarily the one that issued the request.
            monitorReportBean.setClassname(BaseApplication.getInstance().getTopActivity().getLocalClassName());
            monitorReportBean.setMember_id(Variable.SETTING_USER_ID);

            monitorReportBean.setUrl(url_origin);
            // Only these timing and status fields come from the ReportBean itself; every other
            // field comes from global state.
            monitorReportBean.setRequest_time(reportBean.getRequestTime());
            monitorReportBean.setResolveip(reportBean.getResolveIp());
            monitorReportBean.setResponse_status(reportBean.getResponseStatus());
            monitorReportBean.setElapsed_time(reportBean.getElapsedTime());

            // Each qualifying report adds one row through Util.getFinalDb().
            Util.getFinalDb().save(monitorReportBean);
        }
    }

    public void initMonitorReport() {
        // No reports are stored until this registration runs. After it, every ReportBean passed to
        // the callback goes through saveReportDataIntoDb.
        setReportCallback(new MonitorReport.ReportCallback() {
            @Override
            public void report(ReportBean reportBean) {
                saveReportDataIntoDb(reportBean);
            }
        });
    }
}
