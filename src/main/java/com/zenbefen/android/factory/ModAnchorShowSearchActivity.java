/*
 * Hosts ModAnchorShowSearchFragment in R.id.content_layout and rebuilds it from the Intent's
 * "extra" bundle, both on create and whenever a new Intent arrives. HomeEvent swipe calls are
 * forwarded to the fragment, and home goes back.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modanchorshowbase.R;

public class ModAnchorShowSearchActivity extends BaseActivity implements HomeEvent {
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.anchorshow_normal_activity);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent makes getModuleDate read the new extras rather than the
        // launch ones.
        setIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {

        // Overwrites the inherited bundle; when "extra" is missing, gotoChild returns without
        // showing a fragment.
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts on key-down only (action 0); every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getAction()) {
            goBack();
            return false;
        }
        return false;
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void gotoChild(Bundle modulebundle) {
        if (modulebundle == null) {
            return;
        }

        // One fragment instance is reused across new Intents, with its arguments replaced before
        // each replace transaction.
        if (null == mFragment) {
            mFragment = new ModAnchorShowSearchFragment();
        }
        mFragment.setArguments(modulebundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, mFragment);
        // commitAllowingStateLoss lets the swap run even after state is saved, at the cost of
        // possibly losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
