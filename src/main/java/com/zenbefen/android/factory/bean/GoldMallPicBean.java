/*
 * Adds two accessors over the inherited IndexPicBean values: the picture address, and an ImageData
 * with parsed width and height.
 */
package com.zenbefen.android.factory.bean;

/**
 * 积分商城接口里的图片（indexpic）：地址由 host + dir + filepath + filename 拼成
 */
public class GoldMallPicBean extends IndexPicBean {

    /**
     * 完整的图片地址
     */
    public String getPicDir() {
        return getUrl();
    }

    /**
     * 图片地址和原图宽高
     */
    public ImageData getPicData() {
        ImageData data = new ImageData();
        data.setUrl(getUrl());
        data.setWidth(toInt(getImgwidth()));
        data.setHeight(toInt(getImgheight()));
        return data;
    }

    /**
     * Trims, then parses; null or unparsable text gives 0, so " 640 " gives 640 and "640px" gives
     * 0.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
