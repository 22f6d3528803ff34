// Stand-in for the Baidu location SDK: one location result (type code, coordinates, address).
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had (no known location, or no permission to read it). */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String addrStr;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address line of the fix, or null when none was asked for or found. */
    public String getAddrStr() {
        return addrStr;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
