/*
 * Shows a sport session's route on a Google map, together with distance, time, pace and calorie
 * text. onCreate keeps the saved state, and onCreateView binds the views, passes that state to
 * MapView.onCreate and requests the map asynchronously. showSportDetail converts the location
 * records on a background thread and posts the finished route to the UI thread. Drawing happens
 * once both the map and a non-empty route exist, started by whichever of onMapReady or that post
 * comes second. The pause, resume and destroy callbacks are forwarded to the MapView by hand.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;
import com.sellerix.android.smartwatchlite.utils.CPoint;
import com.sellerix.android.smartwatchlite.utils.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * 运动轨迹页<br/>
 */
public class SportItemTraceFragment extends Fragment implements SportDetailItem, OnMapReadyCallback {

    @BindView(R.id.map)
    protected MapView mMapView;

    @BindView(R.id.trace_distance)
    protected TextView mDistanceView;

    @BindView(R.id.trace_pace_value)
    protected TextView mAvgPace;

    @BindView(R.id.trace_time_value)
    protected TextView mTotalTime;

    @BindView(R.id.trace_cal_value)
    protected TextView mCalorie;


    /**
     * Stays null until onMapReady, and every drawing helper dereferences it, so drawing is only
     * started once it is set.
     */
    private GoogleMap mMap;
    /**
     * Remembers the overlay so that addGlobalOverlay adds it at most once per fragment instance.
     */
    private Polygon mPolygon;
    /**
     * The saved state from onCreate, kept so that onCreateView can hand it to MapView.onCreate.
     */
    private Bundle mBundle;
    /**
     * Replaced as a whole on the UI thread when a route arrives, and read by drawMapMarkers.
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = savedInstanceState;
    }

    @Override
    public int getTitle() {
        return R.string.title_trace_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trace, container, false);
        ButterKnife.bind(this, root);

        // A MapView needs its own onCreate before getMapAsync. The map then arrives later through
        // onMapReady.
        mMapView.onCreate(mBundle);
        mMapView.getMapAsync(this);

        return root;
    }

    /**
     * This page draws from the data it is given, so it keeps no presenter.
     */
    @Override
    public void setPresenter(SportDetailContract.Presenter presenter) {
        // no op
    }

    /**
     * 运动概要信息
     */
    @Override
    public void showSport(SportInfo sportInfo) {
        mDistanceView.setText(sportInfo.getTotalDistance());
        mTotalTime.setText(sportInfo.getTotalTime());
        // Pace is shown without a unit here, unlike the detail page.
        mAvgPace.setText(sportInfo.getAvgPace());
        mCalorie.setText(sportInfo.getCalorie());
    }

    /**
     * 运动原始数据项
     */
    @Override
    public void showSportDetail(final List<SportDetail> dataList) {
        // The conversion runs off the UI thread. dataList is still being read after this method
        // returns, so the caller must not change it meanwhile.
        new Thread() {
            @Override
            public void run() {
                // Each call builds a new list here; only the main thread reads or changes points.
                final List<LatLng> route = new ArrayList<LatLng>();
                for (int i = 0; i < dataList.size(); i++) {
                    SportDetail record = dataList.get(i);
                    // A record whose latitude or longitude is exactly 0 is treated as missing and
                    // skipped. For example, (0, 116.3) is dropped, while (39.9, 116.3) is kept.
                    if (record.getLatitude() != 0 && record.getLongitude() != 0) {
                        Converter c = new Converter();
                        // getEncryPoint takes longitude first, while LatLng is built latitude
                        // first from the converted point.
                        CPoint p = c.getEncryPoint(record.getLongitude(), record.getLatitude());
                        LatLng sourcePoint = new LatLng(p.getLatitude(), p.getLongitude());
                        route.add(sourcePoint);
                        // Logs only when the final record is kept, so nothing is logged if that
                        // record has a zero coordinate.
                        if (i == dataList.size()-1) {
                            Timber.e("last="+sourcePoint.latitude+","+sourcePoint.longitude);
                        }
                    }
                }
                // Whichever of this callback and onMapReady runs with both the map and the points
                // present does the drawing. mMapView is null after onDestroy, so a route built
                // late draws nothing.
                MapView mapView = mMapView;
                if (mapView != null) {
                    // The post runs on the UI thread, so both points and mMap are only touched
                    // there.
                    mapView.post(()->{
                        points = route;
                        if (mMap != null && points.size() > 0) {
                            drawMapMarkers();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Adds the start marker. It is only reached from drawMapMarkers, after mMap is set.
     */
    private void drawStartPoint(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.start_point_marker);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        mMap.addMarker(option);
    }

    private void drawEndPoint(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.end_point_marker);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        mMap.addMarker(option);
    }

    /**
     * Returns a closed ring of five corners, with the first corner repeated at the end. With the
     * 80/80 half sizes that addGlobalOverlay passes, a center of (30, 120) gives latitudes -50 to
     * 110 and longitudes 40 to 200, before LatLng clamps latitude and wraps longitude.
     */
    private List<LatLng> createRectangle(LatLng center, double halfWidth, double halfHeight) {
        return Arrays.asList(new LatLng(center.latitude - halfHeight, center.longitude - halfWidth),
                new LatLng(center.latitude - halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude - halfWidth),
                new LatLng(center.latitude - halfHeight, center.longitude - halfWidth));
    }

    /**
     * The overlay is centred on the current camera target. It is called after moveCamera, so it
     * centres on the route's middle point.
     */
    private void addGlobalOverlay(){
        if(mPolygon == null ) {
            PolygonOptions options = new PolygonOptions()
                    .addAll(createRectangle(mMap.getCameraPosition().target, 80, 80))
                    .clickable(false);

            // Hue, saturation and value are all 0, which gives black with alpha 60 of 255, a
            // translucent dark fill.
            int fillColor = Color.HSVToColor(60, new float[]{0, 0, 0});

            mPolygon = mMap.addPolygon(options.strokeWidth(0).fillColor(fillColor));
        }
    }

    /**
     * Draw a route on the map.
     */
    protected void drawMyRoute(List<LatLng> points) {
        // The colour is ARGB: alpha 0xAA over a green RGB value. The line joins the points in list
        // order.
        PolylineOptions options = new PolylineOptions()
                .color(0xAA39FF00)
                .width(20)
                .addAll(points);
        mMap.addPolyline(options);
    }

    @Override
    public void onPause() {
        // MapView does not follow the fragment lifecycle on its own, so each callback is
        // forwarded.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // mMapView is set to null after destroying the map, so a route that is still being
        // converted posts nothing.
        mMapView.onDestroy();
        mMapView = null;
        if (points.size() > 0) {
            points.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // If a route is already waiting, it is drawn now. Otherwise the later post from
        // showSportDetail draws it.
        mMap = map;
        if (points.size() > 0) {
            drawMapMarkers();
        }
    }

    private void drawMapMarkers() {
        // The caller must ensure points is not empty. The camera is centred on index size/2 at
        // zoom 16: for 5 points that is index 2, and for 4 points also index 2. With a single
        // point, the start and end markers fall on the same spot.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size()/2), 16));
        addGlobalOverlay();
        drawStartPoint(points.get(0));
        drawMyRoute(points);
        drawEndPoint(points.get(points.size()-1));
    }
}
