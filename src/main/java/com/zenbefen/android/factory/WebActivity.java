/*
 * Hosts one web fragment full screen. onCreate builds a FrameLayout container, copies the "url"
 * extra into "outLink" and asks ConfigureUtils for a fragment, closing at once if none comes back.
 * The back key first tries to step back through the page history. Only when that is switched off,
 * the fragment is of another type, or there is no history left does the activity handle the key
 * normally.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 网页界面: Go2Util.goTo 打开 http 链接时发出的 "包名.webview" 在这里显示, 网页由
 * ConfigureUtils.getFragment 选的网页模块 (X5OutLinkFragment) 承载.
 */
public class WebActivity extends BaseActivity {
    private Fragment mFragment;
    private boolean webBackEnable = true;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.module_content);
        setContentView(content);
        // `bundle` comes from BaseActivity. When it is null an empty Bundle is used, so "outLink"
        // is then null.
        Bundle extra = bundle != null ? bundle : new Bundle();
        extra.putString("outLink", extra.getString("url"));
        mFragment = ConfigureUtils.getFragment(extra);
        if (mFragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.module_content, mFragment).commitAllowingStateLoss();
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * 网页能否用返回键后退 (网页组件按历史设置)
     */
    public void setWebBackEnable(boolean enable) {
        this.webBackEnable = enable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when all four checks pass. If webGoBack returns false, the key
        // falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webBackEnable && mFragment instanceof X5OutLinkFragment
                && ((X5OutLinkFragment) mFragment).webGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
