/*
 * Hosts a single ModPoliticiansStyle2Fragment built from the intent's "extra" bundle, and rebuilds
 * it in onCreate and on every new intent. Swipe events from HomeEvent are forwarded to that
 * fragment, while the back key and toHome both call goBack.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModPoliticiansStyle2Activity extends BaseActivity implements HomeEvent {
    /**
     * The fragment most recently placed by gotoChild; swipe calls go to it and are dropped while
     * it is null.
     */
    private BaseSimpleFragment mFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the fragment is rebuilt from its
        // bundle.
        setIntent(intent);
        getModuleDate();
    }

    /**
     * A missing "extra" bundle leaves the current fragment in place, because gotoChild returns on
     * null.
     */
    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses call goBack; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void toHome() {
        goBack();
    }

    /**
     * Each call makes a new fragment that replaces whatever is in android.R.id.content.
     * commitAllowingStateLoss lets the commit go through even after the activity state is saved,
     * but the change is lost if that state is restored.
     */
    @Override
    public void gotoChild(Bundle bundle) {
        if (bundle == null) return;
        Fragment fragment = new ModPoliticiansStyle2Fragment();
        fragment.setArguments(bundle);
        mFragment = (BaseSimpleFragment) fragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {
    }
}
