/*
 * Hosts a single ModPoliticiansStyle2DetailFragment filling android.R.id.content, built from the
 * "extra" bundle of the launching intent. The bundle is re-read whenever a new intent arrives. The
 * HomeEvent callbacks either call goBack or forward the swipe calls to the current fragment.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.fragment.ModPoliticiansStyle2DetailFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModPoliticiansStyle2Detail1Activity extends BaseActivity implements HomeEvent {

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
        // setIntent makes getIntent() return the new intent, so its bundle is loaded.
        setIntent(intent);
        getModuleDate();
    }

    /**
     * Reads the intent's "extra" bundle. If it is missing, gotoChild does nothing and no fragment
     * is shown.
     */
    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    /**
     * A back key press calls goBack. The method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return false;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void left2Right() {
        // mFragment is assigned in gotoChild; before a fragment is shown these calls do nothing.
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

    /**
     * Each call makes a fresh fragment with the extras as its arguments and replaces whatever
     * fragment was in the content container.
     */
    @Override
    public void gotoChild(Bundle extras) {
        if (extras == null) {
            return;
        }
        // This local variable shadows the field; the next assignment stores it so left2Right and
        // right2Left reach the new fragment.
        ModPoliticiansStyle2DetailFragment mFragment = new ModPoliticiansStyle2DetailFragment();
        mFragment.setArguments(extras);
        this.mFragment = mFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(android.R.id.content, mFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // which can be the case when onNewIntent arrives.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

}
