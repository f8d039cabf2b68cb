/*
 * Stand-in for the AMap Android SDK (com.amap.api.maps), which no registry serves. No map tiles or
 * map service: a plain view that holds its map and draws the map's lines in one colour, scaled to
 * fit the view.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Unlike AMap, which shows what the camera set by moveCamera frames, this stub ignores the
     * camera and fits every line's points into the view with one scale for both axes, turning
     * degrees straight into pixels with no map projection.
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
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }
    }
}
