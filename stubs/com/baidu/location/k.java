/*
 * Stand-in for the Baidu location SDK (not served). k: the client's options (mode, coordinate
 * type, scan span in ms, whether an address and GPS are wanted).
 */
package com.baidu.location;

public class k {
    m mode = m.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean openGps;

    public void a(m mode) {
        this.mode = mode;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void b(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void a(boolean openGps) {
        this.openGps = openGps;
    }
}
