// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (library not served by any
// registry). Own code, written from the app's callers: one location result, its type code (the
// Type* constants), coordinates and address parts. The stand-in LocationClient has no device
// location, so every result it gives is a failure (TypeCriteriaException) with no coordinates
// and no address.
package com.baidu.location;

public class BDLocation {

    /** 没有结果 */
    public static final int TypeNone = 0;
    /** GPS 定位成功 */
    public static final int TypeGpsLocation = 61;
    /** 没有可用的定位依据 (没有定位服务、没有权限等) */
    public static final int TypeCriteriaException = 62;
    /** 离线定位成功 */
    public static final int TypeOffLineLocation = 66;
    /** 网络定位成功 */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNone;
    private String coorType;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
