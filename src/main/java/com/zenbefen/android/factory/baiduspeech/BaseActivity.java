package com.zenbefen.android.factory.baiduspeech;

/**
 * 语音播报模块里的界面（BDTTsDialogActivity 等）用的基类，就是通用的 BaseActivity。
 */
public class BaseActivity extends com.zenbefen.android.factory.base.BaseActivity {
}
