/*
 * Runs an Alipay payment for an order in three steps. goAlipay stores the caller's callback,
 * getAlipaySign fetches a signed order string from the server behind a progress dialog, and payV2
 * hands that string to the Alipay SDK on a new thread. The SDK result comes back as a message to
 * mHandler, which maps the status code onto the success, cancel or fail callback. The callback and
 * activity are instance fields, so a later goAlipay or getInstance call replaces the ones used by
 * any payment still in progress.
 */
package com.zenbefen.android.factory.util.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.PayResult;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONObject;

public class AliPayUtil {

    /**
     * Message code that tags a payment result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static AliPayUtil mInstance;
    private Activity activity;
    private OrderPayCallBack mPayCallBack;

    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The shared instance is kept for the life of the process; each call makes it use the
     * activity passed.
     */
    public synchronized static AliPayUtil getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new AliPayUtil(activity);
        }
        mInstance.activity = activity;
        return mInstance;
    }

    /**
     * 调起支付宝支付
     * @param orderNumber
     * @param type
     * @param callBack
     */
    public void goAlipay(String orderNumber, String type, OrderPayCallBack callBack) {
        // Stored before the request starts, since the handler reads this field only when the
        // result arrives.
        this.mPayCallBack = callBack;
        getAlipaySign(orderNumber, type);
    }


    /**
     * 获取支付信息加密串
     */
    private void getAlipaySign(final String orderNumber, final String type) {
        ProgressDialog mDialog = MMProgress.showProgressDlg(activity, "",
                "正在唤起支付...", true, true, null);
        // The order number and pay type are appended as query parameters to the configured
        // payOrder/get_pay_sign address.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "payOrder/get_pay_sign") + "&order_number=" + orderNumber + "&pay_type=" + type;

        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Both the success path and the error path dismiss the dialog first.
                if (mDialog != null) mDialog.dismiss();

                // If parsing throws, data stays empty and the user sees the signing error toast
                // instead of the payment screen.
                String data = "";
                try {
                    data = JsonUtil.parseJsonBykey(new JSONObject(response), "data");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!Util.isEmpty(data)) {
                    payV2(data);
                } else {
                    CustomToast.showToast(activity, "加密信息出错");
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mDialog != null) mDialog.dismiss();
                // The connection error toast is shown only when Util reports a network connection;
                // otherwise the failure passes silently here.
                if (Util.isConnected()) {
                    CustomToast.showToast(activity, R.string.error_connection, 100);
                }
            }
        });

    }

    private void payV2(final String orderInfo) {
        // The SDK's payV2 is a blocking call, so it runs on its own thread and the result map is
        // handed back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝回调
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        // This Handler is built with no looper argument, so handleMessage runs on the looper of
        // the thread that created the AliPayUtil.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Status 9000 calls success, 6001 calls cancel, and any other value, including
                    // null, calls fail; each call is skipped when no callback was given.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (mPayCallBack!=null) {
                            mPayCallBack.paySuccessListener();
                        }
                    } else {
                        // 6001 为取消支付，其余按支付失败处理
                        if (TextUtils.equals(resultStatus, "6001")) {
                            if (mPayCallBack!=null) {
                                mPayCallBack.payCancleListener();
                            }
                        } else {
                            if (mPayCallBack!=null) {
                                mPayCallBack.payFailListener();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
}
