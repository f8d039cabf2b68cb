/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps), which no registry serves
 * with its classes. No map tiles or map service: a camera move, kept as the position to move to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
