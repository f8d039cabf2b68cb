/*
 * Shows a recorded sport route on an AMap map: summary fields go into text views, and the detail
 * records become a drawn path with start and end markers. showSportDetail converts GPS fixes on a
 * worker thread and records the route's four extreme points in latLngs. It then hands the route to
 * the main thread, where drawMapMarkers fits the camera to those extremes and starts drawing.
 * drawMyRoute feeds points in chunks from a second worker thread to handler, which grows one
 * shared PolylineOptions and finally adds the end marker at the last point. The MapView is created
 * in code and receives the fragment's lifecycle calls by hand.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.ArrayList;
import java.util.List;

public class SportItemAmapTraceFragment extends Fragment implements SportDetailItem {

    /**
     * Created in onCreateView and set to null in onDestroy; the conversion thread checks it so it
     * does not post to a destroyed map.
     */
    protected MapView mMapView;
    private AMap mMap;

    @BindView(R.id.flayout)
    protected FrameLayout parentContent;

    @BindView(R.id.trace_distance)
    protected TextView mDistanceView;
    @BindView(R.id.trace_pace_value)
    protected TextView mAvgPace;
    @BindView(R.id.trace_time_value)
    protected TextView mTotalTime;
    @BindView(R.id.trace_cal_value)
    protected TextView mCalorie;

    /**
     * Converted route, replaced as a whole on the main thread once conversion finishes.
     */
    private List<LatLng> points = new ArrayList<>();

    /**
     * Extreme route points: index 0 has the largest longitude, 1 the largest latitude, 2 the
     * smallest longitude and 3 the smallest latitude. They stay null until the first valid fix.
     */
    LatLng[] latLngs = new LatLng[4];

    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the saved state can be passed to MapView.onCreate once the view exists.
        mBundle = savedInstanceState;
    }

    @Override
    public void setPresenter(SportDetailContract.Presenter presenter) {

    }

    @Override
    public int getTitle() {
        return R.string.title_trace_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_amap, container, false);
        ButterKnife.bind(this, root);

        mMapView = new MapView(getActivity());

        // The map view is added to fill the flayout container of the inflated layout.
        parentContent.addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // MapView must receive onCreate before getMap is called.
        mMapView.onCreate(mBundle);
        mMap = mMapView.getMap();

        return root;
    }

    @Override
    public void showSport(SportInfo sportInfo) {
        mDistanceView.setText(sportInfo.getTotalDistance());
        mTotalTime.setText(sportInfo.getTotalTime());
        mAvgPace.setText(sportInfo.getAvgPace());
        mCalorie.setText(sportInfo.getCalorie());
    }

    @Override
    public void showSportDetail(final List<SportDetail> dataList) {
        new Thread() {
            @Override
            public void run() {
                // A new list is built here; only the main thread reads or changes points.
                final List<LatLng> route = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    SportDetail record = dataList.get(i);
                    // Fixes with a latitude or longitude of exactly 0 count as missing and are
                    // skipped, so they neither join the route nor move the extremes.
                    if (record.getLatitude() != 0 && record.getLongitude() != 0) {
                        CoordinateConverter converter = new CoordinateConverter(getActivity());
                        // Each raw fix is converted from GPS coordinates to the map's coordinate
                        // system, and markers and line use the converted positions.
                        converter.from(CoordinateConverter.CoordType.GPS);
                        converter.coord(new LatLng(record.getLatitude(),
                                record.getLongitude()));
                        LatLng desLatLng = converter.convert();

                        // The first valid fix seeds all four extremes; a later fix replaces one
                        // only when it lies strictly further out. For example, longitudes 116.30,
                        // 116.35 and 116.32 leave index 0 at 116.35 and index 2 at 116.30.
                        if (latLngs[0] == null) {
                            latLngs[0] = desLatLng;  //东
                            latLngs[1] = desLatLng;  //北
                            latLngs[2] = desLatLng;  //西
                            latLngs[3] = desLatLng;  //南
                        } else {
                            if ( latLngs[0].longitude  < desLatLng.longitude)
                                latLngs[0] = desLatLng;
                            if (latLngs[2].longitude > desLatLng.longitude)
                                latLngs[2] = desLatLng;
                            if (latLngs[1].latitude < desLatLng.latitude)
                                latLngs[1] = desLatLng;
                            if (latLngs[3].latitude > desLatLng.latitude)
                                latLngs[3] = desLatLng;
                        }

                        route.add(desLatLng);
                    }
                }

               // Read once into a local so that the null check and the post use the same reference
               // even if onDestroy clears the field in between.
               MapView mapView = mMapView;
               if (mapView != null) {
                   mapView.post(() -> {
                       points = route;
                       // An empty route, as when every fix was skipped, draws nothing and leaves
                       // the camera unchanged.
                       if (mMap != null && points.size() > 0) {
                            drawMapMarkers();
                       }
                   });
               }
            }
        }.start();
    }

    private void drawStartPoint(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.start_point_marker);
        MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap);
        mMap.addMarker(option);
    }

    /**
     * Kept so startGrowAnimation can animate the end marker that drawEndPoint has just added.
     */
    Marker growMarker;
    private void startGrowAnimation() {
        if (growMarker != null) {
            // Scales the marker from zero to full size on both axes over one second at a constant
            // rate.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            growMarker.setAnimation(animation);
            growMarker.startAnimation();
        }
    }

    private void drawEndPoint(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.end_point_marker);
        final MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap);
        growMarker = mMap.addMarker(option);

        startGrowAnimation();
    }

    /**
     * Shared with handler: each chunk is appended to it, and a new polyline is added from all
     * points so far, so the line on screen grows with every message.
     */
    PolylineOptions options;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment, and
     * handleMessage runs there. A what of 0 carries a chunk of points; any other value draws the
     * end marker at the point it carries.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // obj is a clone of the worker's buffer, because the worker clears its own list
                // right after sending.
                options.addAll((List<LatLng>) msg.obj);
                mMap.addPolyline(options);    //绘制线路
            } else {
                drawEndPoint((LatLng) msg.obj);
            }
        }
    };

    private void addGlobalOverlay() {
    }

    /**
     * Sends the route in chunks with 100 ms pauses so the line grows progressively. Up to 100
     * points go in a single chunk. Beyond that the chunk size is ceil(size / 100), e.g. 250 points
     * give 83 chunks of 3 and a last chunk of 1.
     */
    protected void drawMyRoute(final List<LatLng> routePoints) {
        // Texture and width are set before the worker starts, because handler reads options when
        // the first chunk arrives.
        options = new PolylineOptions();
        options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture));
        options.width(25f);

        // Feed the route to the handler in chunks so the line is drawn progressively
        new Thread() {
            @Override
            public void run() {
                try {
                    int pointNumEveryUnit = 0;
                    ArrayList<LatLng> list = new ArrayList<>();
                    int allSize = routePoints.size();
                    int chunkSize = allSize <= 100 ? allSize : (int) Math.ceil((double) allSize / 100);
                    int count = 0;
                    for (LatLng latLng : routePoints) {
                        pointNumEveryUnit += 1;
                        count += 1;
                        list.add(latLng);
                        // The final point also sends its chunk, full or not.
                        if (pointNumEveryUnit == chunkSize || count == allSize) {
                            pointNumEveryUnit = 0;
                            handler.sendMessage(Message.obtain(handler, 0, list.clone()));
                            list.clear();
                            // The 100 ms pause after each chunk sets the drawing pace; 100 or
                            // fewer points make a single chunk with one pause.
                            Thread.sleep(100);
                        }
                        // Stops at the final point and then asks for the end marker there.
                        if (count == allSize) {
                            // A what of 1 sends handler to drawEndPoint with this last point.
                            handler.sendMessage(Message.obtain(handler, 1, latLng));
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    public void onPause() {
        // MapView does not follow the fragment lifecycle by itself, so each callback is forwarded
        // to it.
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
        mMapView.onDestroy();
        mMapView = null;
        if (points.size() > 0)
            points.clear();
        super.onDestroy();
    }

    private Polygon mPolygon;
    private void drawMapMarkers() {
        // Every converted point lies inside the longitude and latitude ranges spanned by the four
        // extremes, so these bounds cover the whole route.
        LatLngBounds bounds = new LatLngBounds.Builder().include(latLngs[0]).include(latLngs[1]).include(
                latLngs[2]).include(latLngs[3]).build();

        // The avatar_height dimension, in pixels, serves as padding around the fitted bounds.
        float height = getResources().getDimension(R.dimen.avatar_height);

        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) height));

        addGlobalOverlay();
        // The first converted point gets the start marker; the end marker comes later from handler
        // once the last chunk is sent.
        drawStartPoint(points.get(0));
        // The drawing thread takes its own copy, as onDestroy empties points.
        drawMyRoute(new ArrayList<>(points));
    }
}
