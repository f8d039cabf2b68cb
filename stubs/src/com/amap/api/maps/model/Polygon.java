/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. A polygon on
 * the map.
 */
package com.amap.api.maps.model;

public final class Polygon {
}
