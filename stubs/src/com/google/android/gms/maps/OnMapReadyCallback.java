/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps), which no registry serves
 * with its classes. No map tiles or map service: this is told when the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
