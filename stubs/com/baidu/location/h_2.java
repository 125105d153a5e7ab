/*
 * Stand-in for the Baidu location SDK (not served). h_2: the location client. c() starts it,
 * b() asks for a fix, d() stops it; a fix is taken from the device's last known location (GPS,
 * then network, then passive provider), turned into an address by the platform Geocoder when the
 * options ask for one, and handed to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    private final Context context;
    private final List<d_2> listeners = new ArrayList<d_2>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private k option = new k();
    private boolean started;

    public h_2(Context context) {
        this.context = context;
    }

    public void b(d_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void a(k option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void c() {
        started = true;
    }

    public void d() {
        started = false;
    }

    public boolean e() {
        return started;
    }

    /** Asks for a fix; does nothing while the client is stopped. */
    public int b() {
        if (!started) {
            return 1;
        }
        final BDLocation location = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                for (d_2 listener : new ArrayList<d_2>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        if (lm != null) {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER,
                    LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    fix = lm.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    fix = null;
                }
                if (fix != null) {
                    break;
                }
            }
        }
        if (fix == null) {
            return result;
        }
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.province = a.getAdminArea();
                    result.city = a.getLocality();
                    result.district = a.getSubLocality();
                    result.street = a.getThoroughfare();
                    result.streetNumber = a.getSubThoroughfare();
                }
            } catch (Exception e) {
                // no address for this fix
            }
        }
        return result;
    }
}
