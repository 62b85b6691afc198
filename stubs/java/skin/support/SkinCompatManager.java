// Stand-in for skin-support's skin.support.SkinCompatManager (library not served by any registry).
// Own code, written from the app's callers. Plain: the app always shows its own resources and no
// skin package is ever loaded. Loading a named skin reports failure; loading "" (or with strategy
// SKIN_LOADER_STRATEGY_NONE) restores the default and succeeds. notifyUpdateSkin asks every live
// activity that implements SkinCompatSupportable to apply the (replaced) resources again.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {

    /** 不用任何加载策略: 恢复默认皮肤 */
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;

    private static volatile SkinCompatManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** 活着的 Activity (弱引用) */
    private final Map<Activity, Boolean> mActivities = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());
    /** 皮肤包不会加载: inflater 与状态栏开关只是记下调用方的设置, 视图照常由系统 inflater 创建 */
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    private boolean mSkinStatusBarColorEnable;
    private Application mApplication;

    /**
     * 换肤回调
     */
    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager() {
    }

    /**
     * 初始化: 记住 application 的资源, 并跟踪各 Activity 以便通知它们刷新
     */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = getInstance();
        synchronized (SkinCompatManager.class) {
            SkinPreference.init(application);
            SkinCompatResources.init(application);
            if (manager.mApplication != application) {
                if (manager.mApplication != null) {
                    manager.mApplication.unregisterActivityLifecycleCallbacks(manager.mLifecycleCallbacks);
                }
                manager.mApplication = application;
                // Only activity tracking is registered here. Skin-support's own lifecycle
                // callbacks also install its layout inflater factory on each created activity,
                // which this stub never does, so views come from the platform inflater.
                application.registerActivityLifecycleCallbacks(manager.mLifecycleCallbacks);
            }
        }
        return manager;
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        if (inflater != null) {
            mInflaters.add(inflater);
        }
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    /**
     * 加载上次保存的皮肤. 皮肤包不会被加载, 所以保存的名字不是默认时改回默认.
     */
    public void loadSkin() {
        if (!TextUtils.isEmpty(SkinPreference.getInstance().getSkinName())) {
            SkinPreference.getInstance().setSkinName("");
        }
    }

    /**
     * 加载皮肤 skinName. onStart 立即回调, 结果在主线程回调.
     *
     * @param strategy SKIN_LOADER_STRATEGY_NONE 或空名字: 恢复默认皮肤
     */
    public void loadSkin(final String skinName, final SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        final boolean restoreDefault = TextUtils.isEmpty(skinName) || strategy == SKIN_LOADER_STRATEGY_NONE;
        if (restoreDefault) {
            SkinPreference.getInstance().setSkinName("");
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (restoreDefault) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    notifyUpdateSkin();
                } else if (listener != null) {
                    listener.onFailed("skin packages are not available: " + skinName);
                }
            }
        });
    }

    /**
     * 通知所有实现 SkinCompatSupportable 的 Activity 重新取资源 (主线程)
     */
    public void notifyUpdateSkin() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyUpdateSkin();
                }
            });
            return;
        }
        List<Activity> activities;
        synchronized (mActivities) {
            activities = new ArrayList<>(mActivities.keySet());
        }
        for (Activity activity : activities) {
            if (activity instanceof SkinCompatSupportable && !activity.isFinishing()) {
                ((SkinCompatSupportable) activity).applySkin();
            }
        }
    }

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.put(activity, Boolean.TRUE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }
    };
}
