/*
 * Points the share panel from CompShareBaseActivity at the style-3 layout resource and adds no
 * behaviour of its own.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.compshare.R;

/**
 * 分享面板默认样式 (attrs/shareStyle 为 old 或未设)
 */
public class CompShareStyle3Activity extends CompShareBaseActivity {

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style3_layout;
    }
}
