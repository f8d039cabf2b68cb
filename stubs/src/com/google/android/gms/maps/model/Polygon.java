/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps), which no registry serves
 * with its classes. A polygon on the map; the stand-in keeps its corners but does not draw it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> mPoints;

    public Polygon(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
    }
}
