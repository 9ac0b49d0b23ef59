/*
 * Obtains a single device position for the tap-to-phone flow and keeps it in static fields until
 * the next search. startGpsSearch clears the stored coordinates, registers a listener on the GPS
 * provider and reads its last known fix, falling back to the network provider when that yields
 * nothing. getGpsResult then hands back the stored values, and stopGpsSearch unregisters the
 * listener. All three methods share the same static LocationManager and listener, so stopGpsSearch
 * should follow each startGpsSearch.
 */
package com.evnemex.mcss.creditcard;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.evnemex.mcss.utils.LogUtil;

public class TapToPhoneGetLocation {
    private static final String TAG = "TapToPhoneGetLocation";
    /**
     * Both coordinates are kept as strings and reset to empty at the start of every search, so a
     * failed search leaves no earlier position behind.
     */
    private static String mlatitude = "";
    private static String mlongitude = "";
    private static LocationManager mlocationManager = null;

    /**
     * Every callback is empty: updates are requested but their results are ignored, and the
     * coordinates come only from getLastKnownLocation.
     */
    private static LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Returns true only when a provider gave a last known location; any exception, such as the
     * SecurityException Android throws when location permission is missing, is logged and turns
     * into false.
     */
    public static boolean startGpsSearch(Context context) {
        Location location = null;
        try {
            mlongitude = "";
            mlatitude = "";
            mlocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            //*** Use gps location request first, if not found, use network again
            if (mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are asked for at most every 1000 ms with no minimum distance; one
                // listener serves both providers, so a single removeUpdates call clears both
                // registrations.
                mlocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                                        1000,
                                                        0,
                                                        locationListener
                                                        );

                location = mlocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            //*** If needed
            if ((location == null) && (mlocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                mlocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                                        1000,
                                                        0,
                                                        locationListener
                                                        );

                location = mlocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (location != null) {
                mlongitude = String.valueOf(location.getLongitude());
                mlatitude = String.valueOf(location.getLatitude());
                return true;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage(), ex);
        }

        return false;
    }

    /**
     * Longitude comes first, then latitude; both are empty strings if the last search found
     * nothing or threw.
     */
    public static String[] getGpsResult() {
        return new String[]{mlongitude, mlatitude};
    }

    /**
     * Does nothing when no manager is held, so calling it twice, or before any search, has no
     * effect.
     */
    public static void stopGpsSearch() {
        if (mlocationManager != null) {
            mlocationManager.removeUpdates(locationListener);
            mlocationManager = null;
        }
    }
}
