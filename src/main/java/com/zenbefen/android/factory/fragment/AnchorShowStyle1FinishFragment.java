/*
 * Full-screen end-of-live page whose back control finishes the host activity.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.modanchorshowstyle1.R;

/**
 * <p>文件描述：直播结束页, 盖在直播间上, 只能返回</p>
 */
public class AnchorShowStyle1FinishFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.anchorshow1_finish_layout, container, false);
        root.findViewById(R.id.anchorshow1_finish_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return root;
    }
}
