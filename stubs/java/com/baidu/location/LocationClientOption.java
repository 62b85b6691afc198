// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (library not served
// by any registry). Own code, written from the app's callers: the settings of one LocationClient.
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "gcj02";
    private boolean isNeedAddress;

    public LocationClientOption() {
    }

    /** 坐标系, 如 "bd09ll" */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** 结果是否要带地址 (这里没有定位, 只记下设置) */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
