/*
 * Stand-in for the Baidu location SDK (not served). A location fix: b() latitude, c() longitude,
 * d() radius in metres, i() the address, j()..n() province, city, district, street, street number.
 * An unknown coordinate is Double.MIN_VALUE.
 */
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    public float d() {
        return radius;
    }

    public String i() {
        if (province == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {province, city, district, street, streetNumber}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public String j() {
        return province;
    }

    public String k() {
        return city;
    }

    public String l() {
        return district;
    }

    public String m() {
        return street;
    }

    public String n() {
        return streetNumber;
    }
}
