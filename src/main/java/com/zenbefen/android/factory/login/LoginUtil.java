/*
 * Keeps one process-wide instance that opens the login screen and later delivers the result to a
 * single pending ILoginListener. goLogin stores the listener and the starting context. A
 * LoginEvent posted on the private bus reaches onLoginEvent on the main thread, and
 * onEventMainThread clears the pending state before calling back, so each goLogin yields at most
 * one callback. A later goLogin replaces any listener still waiting. The bus is separate from the
 * default EventBus, so other objects only receive its events after joining it through register.
 */
package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录入口.
 * goLogin 打开登录页 (Go2Util.goLoginActivity, 按配置 attrs/userLoginType 选 CompLoginStyleN),
 * 并记下回调; 登录页 (或设置密码、注册页) 完成后 post 一个 LoginEvent, 这里收到后回调
 * onLoginSuccess / onLoginCancel, 回调一次后即清除.
 * 登录相关的事件 (LoginEvent, 微信授权码等) 走单独的一条 EventBus, 想收到的对象用 register 注册.
 */
public class LoginUtil {
    private static final String TAG = "LoginUtil";

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static LoginUtil instance;

    private final EventBus loginBus;
    /**
     * Created on the first event that arrives off the main thread, then reused to hop to the main
     * looper.
     */
    private Handler mHandler;

    // 最近一次 getInstance 传入的 context
    private Context mContext;
    // 等待登录结果的回调, 以及发起登录的界面
    private ILoginListener mLoginListener;
    private Context mLoginContext;
    private String mFromClassName;

    private LoginUtil() {
        // These builder settings keep it quiet: posting an event nobody subscribes to neither logs
        // nor posts a NoSubscriberEvent.
        loginBus = EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .build();
        // 自己也订阅 LoginEvent, 这样没有界面转发时回调也能送达
        loginBus.register(this);
    }

    public static LoginUtil getInstance(Context context) {
        synchronized (LoginUtil.class) {
            if (instance == null) {
                instance = new LoginUtil();
            }
            // A null context keeps the previous one, so getInstance(null) is a plain lookup.
            if (context != null) {
                instance.mContext = context;
            }
            return instance;
        }
    }

    /**
     * 是否已登录 (有 token)
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /**
     * 注册接收登录事件; 没有 @Subscribe 方法的对象或已注册的对象被忽略
     */
    public void register(Object subscriber) {
        // This guard makes a repeat registration a no-op instead of an EventBusException.
        if (subscriber == null || loginBus.isRegistered(subscriber)) {
            return;
        }
        try {
            loginBus.register(subscriber);
        } catch (EventBusException e) {
            // 该对象没有订阅方法, 不需要注册
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && loginBus.isRegistered(subscriber)) {
            loginBus.unregister(subscriber);
        }
    }

    /**
     * 发出登录相关的事件 (LoginEvent 或其它事件对象)
     */
    public void post(Object event) {
        if (event != null) {
            loginBus.post(event);
        }
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /**
     * 打开登录页, 登录结束后回调 listener (可为 null).
     * 已登录时不再打开登录页, 直接回调成功.
     *
     * @param fromClassName 发起登录的页面, 只用于日志
     */
    public void goLogin(String sign, String fromClassName, ILoginListener listener) {
        // Resolved before the login check, so the immediate-success callback gets the same context
        // a real login would.
        Context context = getStartContext();
        // When already logged in, the callback fires synchronously and any listener still pending
        // from an earlier call stays untouched.
        if (isLogin()) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        // Overwrites any earlier pending listener, which then never hears back.
        mLoginListener = listener;
        mLoginContext = context;
        mFromClassName = fromClassName;
        Log.d(TAG, "goLogin sign=" + sign + " from=" + fromClassName);
        // With no usable context the listener is still stored and waits for an event, but no
        // screen is opened.
        if (context != null) {
            Go2Util.goLoginActivity(context, sign);
        }
    }

    /**
     * 是否有页面在等登录结果 (登录、注册、设置密码页据此决定是否发出 LoginEvent)
     */
    public boolean needCallback() {
        return mLoginListener != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        onEventMainThread(event);
    }

    /**
     * 处理登录结果: 成功或取消时回调并清除等待中的回调; 失败时继续等待 (用户可在登录页重试).
     * 同一个事件可能被转发多次, 回调只会执行一次.
     */
    public void onEventMainThread(final LoginEvent event) {
        if (event == null || event.getState() == null) {
            return;
        }
        // Direct callers may be on any thread; the call is re-posted so listener code and the
        // shared fields are touched only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onEventMainThread(event);
                }
            });
            return;
        }
        // A failure keeps the listener, so a retry on the same screen can still succeed.
        if (event.getState() == LoginEvent.LOGIN_STATE.LOGIN_FAIL) {
            return;
        }
        ILoginListener listener = mLoginListener;
        Context context = mLoginContext != null ? mLoginContext : getStartContext();
        // Cleared before calling back, so a duplicate event or a goLogin made inside the callback
        // sees fresh state; for example, two SUCCESS posts give one onLoginSuccess.
        mLoginListener = null;
        mLoginContext = null;
        mFromClassName = null;
        if (listener == null) {
            return;
        }
        if (event.getState() == LoginEvent.LOGIN_STATE.LOGIN_SUCCESS) {
            listener.onLoginSuccess(context);
        } else {
            listener.onLoginCancel(context);
        }
    }

    /**
     * 打开登录页用的 context: 优先用调用方的 Activity, 否则用当前最上层的 Activity
     */
    private Context getStartContext() {
        // Order of choice: the last getInstance context if it is an Activity that is not
        // finishing, then BaseApplication's top Activity, then mContext as it is, which may be
        // null or not an Activity.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            return mContext;
        }
        BaseApplication app = BaseApplication.getInstance();
        Activity top = app != null ? app.getTopActivity() : null;
        if (top != null) {
            return top;
        }
        return mContext;
    }
}
