/*
 * Hosts one fragment, chosen by ConfigureUtils.getFragment from the launch extras, inside a
 * FrameLayout created in code. It finishes when no fragment comes back. A receiver for the
 * Constants.ClearAllModuleActivity action finishes the activity, so one broadcast closes every
 * open instance. The receiver is registered in onCreate before any early return and unregistered
 * in onDestroy.
 */
package com.zenbefen.android.factory.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * 二级模块界面：不在主标签中的模块（Go2Util.startExtraModule）在这里由 ConfigureUtils.getFragment 打开。
 */
public class ModuleActivity extends BaseActivity {
    private Fragment mFragment;

    private final BroadcastReceiver mClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        FrameLayout content = new FrameLayout(this);
        // The container needs this id so the fragment transaction below can target it.
        content.setId(R.id.module_content);
        setContentView(content);
        IntentFilter filter = new IntentFilter(Constants.ClearAllModuleActivity);
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED restricts delivery to
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mClearReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mClearReceiver, filter);
        }
        // A null bundle is replaced by an empty one, so getFragment always receives a non-null
        // Bundle.
        Bundle extra = bundle != null ? bundle : new Bundle();
        mFragment = ConfigureUtils.getFragment(extra);
        if (mFragment == null) {
            finish();
            return;
        }
        // replace swaps out any fragment already in the container. commitAllowingStateLoss does
        // not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.module_content, mFragment, sign).commitAllowingStateLoss();
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    protected void onDestroy() {
        // Registration happens before the early finish in onCreate, so this call always has a
        // matching registration.
        unregisterReceiver(mClearReceiver);
        super.onDestroy();
    }
}
