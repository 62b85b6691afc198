/*
 * Returns a plain, empty View as its whole content; it holds no state and handles no input itself.
 */
package com.zenbefen.android.factory.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 直播详情页的空白页 (滑到这页时只看视频).
 */
public class AnchorDetailEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
