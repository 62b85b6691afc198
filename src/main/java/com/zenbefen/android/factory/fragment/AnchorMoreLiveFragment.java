package com.zenbefen.android.factory.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * 主播的更多直播（直播间功能，待直播间完成）
 */
public class AnchorMoreLiveFragment extends DialogFragment {
}
