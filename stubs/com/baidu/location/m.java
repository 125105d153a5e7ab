/*
 * Stand-in for the Baidu location SDK (not served). m: the location mode.
 */
package com.baidu.location;

public enum m {
    Hight_Accuracy,
    Battery_Saving,
    Device_Sensors
}
