/*
 * Stand-in for the Google Maps Android API (com.google.android.gms.maps), which no registry serves
 * with its classes. No map tiles or map service: a plain view that hands out its map on the main
 * thread and draws the map's lines, scaled to fit the view.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends View {

    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Empty here; the real MapView needs these lifecycle calls forwarded to load and show the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }

    /**
     * Ignores the camera and zoom, unlike the real map: scales the lines' bounding box to fit the
     * view, north up, and draws nothing without points.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (Polyline line : mMap.mPolylines) {
            for (LatLng p : line.getPoints()) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        if (minLat > maxLat)
            return;
        double scale = Math.min(getWidth() / Math.max(maxLng - minLng, 1e-9),
                getHeight() / Math.max(maxLat - minLat, 1e-9));
        for (Polyline line : mMap.mPolylines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                float x = (float) ((p.longitude - minLng) * scale);
                float y = (float) ((maxLat - p.latitude) * scale);
                if (first)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
                first = false;
            }
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }
    }
}
