/* Stand-in for Baidu's location result: see LocationClient. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final String district;

    public BDLocation(int locType, String city, String district) {
        this.locType = locType;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Read from the system property location.latitude (default 39.92) on every call and not kept
     * with the location; getLongitude does the same with location.longitude, whereas Baidu's SDK
     * reports the fix.
     */
    public double getLatitude() {
        return Double.parseDouble(System.getProperty("location.latitude", "39.92"));
    }

    public double getLongitude() {
        return Double.parseDouble(System.getProperty("location.longitude", "116.46"));
    }

    public String getAddrStr() {
        return getCountry() + getCity() + getDistrict();
    }

    public String getCountry() {
        return "中国";
    }

    /**
     * Gives the city here; Baidu's BDLocation gives the province.
     */
    public String getProvince() {
        return city;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }

    public String getFloor() {
        return null;
    }

    public String getBuildingID() {
        return null;
    }
}
