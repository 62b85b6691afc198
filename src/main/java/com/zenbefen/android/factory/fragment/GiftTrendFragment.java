package com.zenbefen.android.factory.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * 直播间的礼物走势（直播间功能，待直播间完成）
 */
public class GiftTrendFragment extends DialogFragment {
}
