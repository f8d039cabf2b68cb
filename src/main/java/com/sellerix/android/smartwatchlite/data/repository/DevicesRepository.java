/*
 * Singleton repository that remembers the paired smartwatch and also performs the app's blocking
 * HTTP work through one OkHttp client. getMyDevice answers from the in-memory device when present,
 * otherwise loads it from the local data source and caches it; saveDevice and deleteDevice write
 * to local storage and then set or clear both the cached device and the wearable helper's paired
 * address, keeping the two in step. downloadOTAVersion streams a firmware file to disk,
 * checkOTAVersion walks an XML version list to decide whether an update is needed, and
 * getLocalWeather condenses a forecast list into one Weather per day. The network methods call
 * execute(), so they block the calling thread until the response arrives.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import android.support.annotation.NonNull;
import android.util.Xml;

import com.sellerix.android.smartwatchlite.data.entities.SmartDevice;
import com.sellerix.android.smartwatchlite.data.entities.Weather;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;
import com.sellerix.android.smartwatchlite.data.repository.datasource.local.DeviceLocalDataSource;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;
import com.sellerix.android.smartwatchlite.utils.MathUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

/**
 * Concrete implementation to load devices from the data sources into a cache
 */
public class DevicesRepository extends Repository<DeviceLocalDataSource> implements DevicesDataSource {

    /**
     * Default forecast endpoint, used unless the system property lovewin.weather_url supplies
     * another.
     */
    private static final String OPEN_WEATHER_API = "http://api.openweathermap.org/data/2.5/forecast";

    /**
     * Sent as the appid query parameter on every weather request.
     */
    private static final String WEATHER_API_KEY = "YOUR_OPENWEATHERMAP_APP_ID";

    /**
     * Created on first getInstance; destroyInstance clears it so the next call builds a fresh
     * repository with an empty device cache.
     */
    private static DevicesRepository INSTANCE = null;

    /**
     * Null until a device is loaded or saved, and again after deleteDevice.
     */
    private SmartDevice mCachedDevice = null;

    private IWearable mWearableHelper = null;

    private OkHttpClient mOkHttpClient = null;

    /**
     * The Repository constructor has already created mLocalDataSource by the time this runs.
     */
    private DevicesRepository() {
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();
        mOkHttpClient = new OkHttpClient();
    }

    public static DevicesRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DevicesRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    protected Class<DeviceLocalDataSource> getLocalDataSourceClass() {
        return DeviceLocalDataSource.class;
    }

    @Override
    public void getMyDevice(@NonNull final GetMyDeviceCallback callback) {
        // A cached device is returned without touching local storage.
        if (mCachedDevice != null) {
            callback.onDeviceLoaded(mCachedDevice);
        } else {
            mLocalDataSource.getMyDevice(new GetMyDeviceCallback() {
                @Override
                public void onDeviceLoaded(SmartDevice device) {
                    // The cache and paired address are updated before the caller is notified, so
                    // the caller already sees them set.
                    refreshCache(device);
                    callback.onDeviceLoaded(device);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void saveDevice(SmartDevice device) {
        // Written to local storage first, then the cache and paired address follow.
        mLocalDataSource.saveDevice(device);
        refreshCache(device);
    }

    @Override
    public void deleteDevice(@NonNull SmartDevice device) {
        mLocalDataSource.deleteDevice(device);
        mCachedDevice = null;
        // The next watch connected is the one to remember.
        mWearableHelper.setPairedAddress(null);
    }

    /**
     * Needs a non-null device because its address is read straight away.
     */
    private void refreshCache(SmartDevice device) {
        this.mCachedDevice = device;
        mWearableHelper.setPairedAddress(device.getAddress());
    }

    public void loadAppPackage(IWearable.LoadAppCallback callback) {
        mWearableHelper.loadAppPackage(callback);
    }

    /**
     * Returns true only when the whole body was copied to dstFile; any IOException, including a
     * non-2xx status, is logged and gives false. The file is opened before the status check, so a
     * failure can leave an empty or partial file at dstFile.
     */
    public boolean downloadOTAVersion(String downloadUrl, String dstFile) {
        boolean success = false;
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        // Try-with-resources closes both the response and the file on every path.
        try (Response response = mOkHttpClient.newCall(request).execute();
             OutputStream output = new FileOutputStream(dstFile)) {
            // An error status answers with a page, not the image.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream binInput = response.body().byteStream();
            // Copies in 4 KB chunks until read reports end of stream with -1.
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = binInput.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            success = true;
        } catch (IOException e) {
            Timber.e("Download the firmware version failed: " + e.getMessage());
        }

        return success;
    }

    /**
     * Calls the callback once: onUpdateFirmware with the URL when an update is found, otherwise
     * onNoNeedUpdate, also after a caught network or parse error. The XML must list version before
     * release_date before download_url for a decision to be made.
     */
    public void checkOTAVersion(String buildName, String releaseDate, @NonNull CheckOTAVersionCallback callback) {
        Request request = new Request.Builder()
                .url(System.getProperty("lovewin.firmware_url", "https://www.firmware-host.example/firmware/firmware_version.xml"))
                .build();

        // These start empty, so a file lacking a matching version element leaves needUpdate false.
        String versionServer = "";
        String releaseDateServer = "";
        String downloadUrl = "";
        boolean needUpdate = false;
        try (Response response = mOkHttpClient.newCall(request).execute()) {

            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            InputStream is = response.body().byteStream();
            parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式

            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // nextText returns the element's text and moves the parser to its END_TAG.
                        if (name.equals("version")) {
                            versionServer = parser.nextText();
                        } else if (name.equals("release_date")) {
                            releaseDateServer = parser.nextText();
                            // Dates are compared only when the most recently read version names
                            // this build; with several entries, each release_date is checked
                            // against the version just before it.
                            if (versionServer.equals(buildName)) {
                                // For this build the check is textual: an update is needed
                                // whenever the device's releaseDate does not contain the server
                                // value, e.g. device "B0105" with server "0105" needs none, with
                                // server "0106" it does.
                                if (buildName.equals("W10HV2")) {
                                    // for W10HV2, use build number
                                    if (!releaseDate.contains(releaseDateServer)) {
                                        needUpdate = true;
                                    }
                                } else {
                                    // other device, use date
                                    long releaseDateLong = LocalDate.parse(releaseDateServer).toDate().getTime();
                                    long deviceReleaseDateLong = LocalDate.parse(releaseDate).toDate().getTime();
                                    if (releaseDateLong > deviceReleaseDateLong) {
                                        needUpdate = true;
                                    }
                                }
                            }
                        } else if (name.equals("download_url")) {
                            downloadUrl = parser.nextText();
                            // Reports the first download_url that follows a positive decision and
                            // stops; download_url elements read before the decision are ignored.
                            if (needUpdate) {
                                callback.onUpdateFirmware(downloadUrl);
                                return;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventCode = parser.next();
            }
        } catch (IOException e) {
            Timber.e("Get the OTA config file failed: " + e.getMessage());
        } catch (XmlPullParserException e) {
            Timber.e("Parse the OTA config file failed: " + e.getMessage());
        }

        // Reached when the document ends without an update or after a caught error.
        callback.onNoNeedUpdate();
    }

    /**
     * Groups forecast entries by the day part of dt_txt: the first entry of a day supplies
     * pressure, humidity, weather id and group, later entries only update the mean temperature,
     * the lowest minimum and the highest maximum. Success and both caught failures each end in
     * exactly one callback.
     */
    public void getLocalWeather(String cityName, GetLocalWeatherCallback callback) {
        // query parameters are percent-encoded by the builder
        HttpUrl url = HttpUrl.parse(System.getProperty("lovewin.weather_url", OPEN_WEATHER_API)).newBuilder()
                .addQueryParameter("q", cityName)
                .addQueryParameter("appid", WEATHER_API_KEY)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();

        LinkedHashMap<String, Weather> weatherMap = new LinkedHashMap<String, Weather>();
        // How many entries each day's mean temperature holds so far.
        LinkedHashMap<String, Integer> countMap = new LinkedHashMap<String, Integer>();
        try {
            Response response = mOkHttpClient.newCall(request).execute();

            // string() reads the whole body into memory before parsing.
            JSONObject jsonObject = new JSONObject(response.body().string());
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject content = jsonArray.getJSONObject(i);
                JSONObject main = content.getJSONObject("main");
                JSONArray weatherArray = content.getJSONArray("weather");
                // Only the first element of the weather array is used.
                JSONObject weatherObj = weatherArray.getJSONObject(0);

                String datetime = content.getString("dt_txt");
                // dt_txt is "<day> <time>", so date[0] is the day used as the grouping key.
                String []date = datetime.split(" ");
                if (!weatherMap.containsKey(date[0])) {
                    Weather weather = new Weather();
                    weather.setDate(date[0]);
                    weather.setTemp(main.getDouble("temp"));
                    weather.setMinTemp(main.getDouble("temp_min"));
                    weather.setMaxTemp(main.getDouble("temp_max"));
                    weather.setPressure(main.getDouble("pressure"));
                    weather.setHumidity(main.getInt("humidity"));
                    weather.setWeatherId(weatherObj.getInt("id"));
                    weather.setGroup(weatherObj.getString("main"));

                    weatherMap.put(date[0], weather);
                    countMap.put(date[0], 1);
                } else {
                    Weather weather = weatherMap.get(date[0]);
                    int count = countMap.get(date[0]);
                    // Running mean: old mean times its count plus the new value, over count+1,
                    // e.g. mean 10 from 2 entries plus 13 gives (20+13)/3 = 11.
                    double avgTemp = MathUtils.div(weather.getTemp() * count + main.getDouble("temp"), count + 1, 2);
                    countMap.put(date[0], count + 1);
                    weather.setTemp(avgTemp);
                    if (weather.getMinTemp() > main.getDouble("temp_min")) {
                        weather.setMinTemp(main.getDouble("temp_min"));
                    }
                    if (weather.getMaxTemp() < main.getDouble("temp_max")) {
                        weather.setMaxTemp(main.getDouble("temp_max"));
                    }
                }
            }
            // LinkedHashMap keeps days in the order they first appeared in the response.
            callback.onGetWeatherSuccess(new ArrayList<Weather>(weatherMap.values()));
        } catch (IOException e) {
            Timber.e("Get the local weather failed: " + e.getMessage());
            callback.onGetWeatherFailed();
        } catch (JSONException e) {
            Timber.e("Parse the local weather failed: " + e.getMessage());
            callback.onGetWeatherFailed();
        }
    }
}
