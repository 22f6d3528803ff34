// Stand-in for the Baidu map SDK: distance between two points, by android.location.Location.
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {

    private DistanceUtil() {
    }

    /** The distance in metres between the two points. */
    public static double getDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
