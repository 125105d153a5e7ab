/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves; the app's
 * code names its classes by the SDK's short names. d_2: the listener that receives a location.
 */
package com.baidu.location;

public interface d_2 {
    void onReceiveLocation(BDLocation location);
}
