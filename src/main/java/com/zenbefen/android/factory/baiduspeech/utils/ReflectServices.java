/*
 * Keeps one binding to ReadNewsService for the whole app, in static state shared by all callers,
 * with a count of the pages using it. The first BindSercice binds with the application context and
 * sends the options as intent extras; later calls only raise the count. The service can be used
 * only after onServiceConnected has stored it. Read, pause, resume, stop and close calls made
 * before that, or after unbinding, do nothing.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;

/**
 * 朗读新闻的入口. 列表和详情 (ModMix12NewsListBDReadUtil、ModMixListStyle12BaseUI、Util) 都按类名反射
 * 调这里的静态方法, 所以方法名和参数不能改. 这里绑定朗读服务 ReadNewsService, 把调用交给它;
 * 没有页面绑定时解除绑定.
 */
public class ReflectServices {
    private static Context sContext;
    private static ReadNewsService sService;
    /** 绑定着服务的页面数 */
    private static int sBindCount;

    /**
     * Only a ReadNewsBinder sets the service; any other binder leaves the field unchanged.
     */
    private static final ServiceConnection sConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ReadNewsService.ReadNewsBinder) {
                sService = ((ReadNewsService.ReadNewsBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sService = null;
        }
    };

    /**
     * 列表或详情打开时绑定朗读服务. style (attrs/readNewsStyle) 由服务自己从配置读, columnId 随每次朗读传;
     * showFloat、showTimeSource、onlyReadContent (只读正文) 交给服务.
     */
    public static void BindSercice(Context context, int style, String columnId, boolean showFloat, boolean showTimeSource, boolean onlyReadContent) {
        sBindCount++;
        // A non-null context means a binding already exists, so later pages only add to the count
        // and their options are not sent.
        if (sContext != null) {
            return;
        }
        // The application context outlives the page that asked for the binding, so it is the one
        // kept.
        sContext = context.getApplicationContext();
        Intent intent = new Intent(sContext, ReadNewsService.class);
        intent.putExtra("showFloat", showFloat);
        intent.putExtra("showTimeSource", showTimeSource);
        intent.putExtra("isOnlyReadContent", onlyReadContent);
        sContext.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 页面关闭: 最后一个页面关闭时解除绑定
     */
    public static void UnBindServices(Context context) {
        // A call when the count is already 0 changes nothing. For example, with two pages bound,
        // the second close brings the count to 0 and unbinds.
        if (sBindCount > 0 && --sBindCount == 0) {
            unbind();
        }
    }

    /**
     * 应用退出: 停止朗读, 关闭悬浮窗, 解除绑定
     */
    public static void CloseServices(Context context) {
        // Resets the count to 0 whatever its value, so later UnBindServices calls do nothing until
        // a new bind.
        destory();
        sBindCount = 0;
        unbind();
    }

    private static void unbind() {
        // unbindService throws for a connection that is not bound, so the null check keeps a
        // second unbind from reaching it.
        if (sContext != null) {
            sContext.unbindService(sConnection);
            sContext = null;
            sService = null;
        }
    }

    /**
     * 离线语音包是否已有. 合成器不需要语音包, 总是 true
     */
    public static boolean ExitsSpeechFile() {
        return true;
    }

    /**
     * id 是否就是正在读的那条
     */
    public static boolean mCidEqualId(String id) {
        // An empty or null id never matches, even if ReadNewsService.mCid is also empty.
        return !TextUtils.isEmpty(id) && TextUtils.equals(ReadNewsService.mCid, id);
    }

    public static void InitDataByIdView(String id, String columnId) {
        // The module id defaults to an empty string.
        InitDataByIdView(id, columnId, "");
    }

    /**
     * 读 id 这条新闻 (取模块 moduleId 的详情), 显示朗读悬浮窗
     */
    public static void InitDataByIdView(String id, String columnId, String moduleId) {
        if (sService != null) {
            sService.initDataByIdView(id, columnId, moduleId);
            sService.show();
        }
    }

    /**
     * 直接读一段文字
     */
    public static void readContent(String text) {
        if (sService != null) {
            sService.readContent(text);
        }
    }

    public static void pause() {
        if (sService != null) {
            sService.pause();
        }
    }

    public static void resume() {
        if (sService != null) {
            sService.resume();
        }
    }

    public static void stop() {
        if (sService != null) {
            sService.stop();
        }
    }

    /**
     * 停止朗读并关闭悬浮窗
     */
    public static void destory() {
        if (sService != null) {
            sService.closeFloatView();
        }
    }
}
