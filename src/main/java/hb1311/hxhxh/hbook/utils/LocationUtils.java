/*
 * Holds one process-wide copy of the latest device location, fed by LocationManager updates. The
 * instance is built on the first getInstance call. It seeds the location from each enabled
 * provider's last known fix, then registers for updates on the main looper. From then on, the
 * listener simply overwrites the stored location. getLocationXY calls start again, so listening
 * begins once permission is granted later. remove stops updates until the next start.
 */
package hb1311.hxhxh.hbook.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 系统定位：创建时开始监听位置更新，remove() 停止
 */
public class LocationUtils {

    private static volatile LocationUtils instance;

    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;
    private boolean listening;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location loc) {
            location = loc;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        // Keeps only the application context, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    public static LocationUtils getInstance(Context context) {
        // Double-checked locking; because instance is volatile, other threads see a fully built
        // object.
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private void start() {
        // Without permission nothing is requested; a later getLocationXY call tries again.
        if (locationManager == null || listening || !hasPermission()) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location last = locationManager.getLastKnownLocation(provider);
            // Keeps the newest of the providers' last known fixes, compared by fix time.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
            // Asks for updates about every 60 s and after at least 100 m of movement, delivered on
            // the main thread.
            locationManager.requestLocationUpdates(provider, 60 * 1000L, 100f, locationListener, Looper.getMainLooper());
            // Set only when at least one enabled provider exists; with none, a later call retries.
            listening = true;
        }
    }

    /**
     * "纬度,经度"，尚无位置时返回空串
     */
    public String getLocationXY() {
        start();
        if (location == null) {
            return "";
        }
        // Plain double formatting, for example 31.23,121.47.
        return location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * 停止定位
     */
    public void remove() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Cleared so that a later getLocationXY call registers again.
        listening = false;
    }
}
