package com.zenbefen.android.factory.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * 直播间的购物网页（直播间功能，待直播间完成）
 */
public class ShoppingWebFragment extends DialogFragment {
}
