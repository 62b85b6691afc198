package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 有道广告 (Variable.YD_AD_BEAN)
 */
public class YoudaoAdBean implements Serializable {
}
