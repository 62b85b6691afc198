package com.zenbefen.android.factory.bean;

/**
 * 图集详情
 */
public class PhotosBean extends ItemBaseBean {
}
