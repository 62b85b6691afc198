/*
 * Adds nothing to CompWebBase; its only constructor passes the context straight to the parent.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.web.CompWebBase;

/**
 * 网页组件的默认样式
 */
public class CompWeb extends CompWebBase {

    public CompWeb(Context context) {
        super(context);
    }
}
