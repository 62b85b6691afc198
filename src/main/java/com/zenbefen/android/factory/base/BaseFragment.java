/*
 * Overrides module loading so that a module_data map assigned before onCreate, for example by a
 * subclass constructor, survives the sign-based lookup. api_data is then rebuilt from that map's
 * "api" entry.
 */
package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 页面里的子Fragment基类（没有导航栏，子类自己写 onCreateView 并把根View放在 mContentView）。
 * Context、模块配置、数据库、网络请求工具和加载中/失败视图都来自 BaseSimpleFragment；
 * 模块配置可由构造方法直接给出（module_data 已有时不再按 sign 读取）。
 */
public class BaseFragment extends BaseSimpleFragment {

    public BaseFragment() {
    }

    @Override
    protected void getModuleData() {
        Map<String, String> given = module_data;
        super.getModuleData();
        if (given != null) {
            module_data = given;
            api_data = ConfigureUtils.toMap(given.get("api"));
        }
    }

    /**
     * 在 mContentView 里（盖在其它子View上面）加"加载中"和"加载失败"视图，开始时都隐藏
     */
    protected void initBaseViews() {
        // mContentView is only the fallback parent; layout_4 is used whenever it exists.
        initBaseViews(mContentView);
    }
}
