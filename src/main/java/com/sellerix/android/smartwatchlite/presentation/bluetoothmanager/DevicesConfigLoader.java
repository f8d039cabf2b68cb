/*
 * Parses the device list from an XML resource into memory once and serves lookups by device name.
 * Each child tag under the root Devices tag describes one device. The tag name is the device name,
 * and its attributes give the implementing class name, four feature flags and an icon. getInstance
 * holds the single shared loader. WearableHelperFactory relies on getConfigInfo to find the class
 * to instantiate.
 */
package com.sellerix.android.smartwatchlite.presentation.bluetoothmanager;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sellerix.android.smartwatchlite.R;

import java.io.IOException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class DevicesConfigLoader {
    // device configure .xml tag
    private final static String XML_TAG_DEVICES = "Devices";
    // six properties in configure xml
    private final static String XML_ATTR_CLASS = "class";
    private final static String XML_ATTR_SUPPORT_SLEEP = "support_sleep";
    private final static String XML_ATTR_SUPPORT_HEARTRATE = "support_heartrate";
    private final static String XML_ATTR_SUPPORT_GPS = "support_gps";
    private final static String XML_ATTR_SUPPORT_WEATHER = "support_weather";
    private final static String XML_ATTR_ICON = "icon";
    private static DevicesConfigLoader mInstance = null;
    private LinkedList<DeviceConfigInfo> mDevicesList = null;

    public DevicesConfigLoader(Context context) {

        //DO not load if loaded earlier
        if (null != mDevicesList)
            return;

        mDevicesList = new LinkedList<>();

        XmlResourceParser profileParser = context.getResources().getXml(
                R.xml.lovewin_smart_devices);
        try {

            // Walks the whole document event by event. Only start tags whose name is not the
            // Devices root become entries. End tags, text and the root itself are passed over, and
            // next() moves forward each time.
            while (XmlResourceParser.END_DOCUMENT != profileParser.getEventType()) {

                if ((XmlResourceParser.START_TAG == profileParser.getEventType())
                        && (!XML_TAG_DEVICES.equals(profileParser.getName()))) {
                    DeviceConfigInfo deviceConfig = new DeviceConfigInfo();

                    deviceConfig.name = profileParser.getName();
                    // Attributes are read with no namespace. A missing class attribute leaves
                    // className null.
                    deviceConfig.className = profileParser.getAttributeValue(null, XML_ATTR_CLASS);
                    // A missing flag attribute defaults to 0. For example, a tag with only
                    // support_gps="1" gives isSupportGps 1 and the other three flags 0.
                    deviceConfig.isSupportSleep = profileParser.getAttributeIntValue(null, XML_ATTR_SUPPORT_SLEEP, 0);
                    deviceConfig.isSupportHeartrate = profileParser.getAttributeIntValue(null, XML_ATTR_SUPPORT_HEARTRATE, 0);
                    deviceConfig.isSupportGps = profileParser.getAttributeIntValue(null, XML_ATTR_SUPPORT_GPS, 0);
                    deviceConfig.isSupportWeather = profileParser.getAttributeIntValue(null, XML_ATTR_SUPPORT_WEATHER, 0);
                    // Falls back to android.R.id.empty when there is no icon attribute.
                    deviceConfig.resIcon = profileParser.getAttributeResourceValue(null, XML_ATTR_ICON, android.R.id.empty);

                    mDevicesList.add(deviceConfig);
                }

                profileParser.next();
            }

        } catch (XmlPullParserException e) {
            // A parse or read error stops the loop and is only logged. The list keeps the entries
            // added before the failure.
            Timber.e("Load the default profile failed: " + e.getMessage());
        } catch (IOException e) {
            Timber.e("Load the default profile failed: " + e.getMessage());
        } finally {
            // Closes the parser on every path, including after an error.
            profileParser.close();
        }

    }

    /**
     * Synchronized, so concurrent first callers build a single loader. Later calls return that
     * loader and ignore their context argument.
     */
    public static synchronized DevicesConfigLoader getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new DevicesConfigLoader(context);
        }
        return mInstance;
    }

    /**
     * A linear scan that ignores case. The first entry whose name matches wins when names repeat,
     * and null is returned when none match.
     */
    public DeviceConfigInfo getConfigInfo(String deviceName) {
        DeviceConfigInfo deviceInfo;

        for (int i = 0; i < mDevicesList.size(); i++) {
            deviceInfo = mDevicesList.get(i);

            if (deviceInfo.name.equalsIgnoreCase(deviceName))
                return deviceInfo;
        }

        return null;
    }

    /**
     * Returns the live internal list, so callers' changes affect later lookups.
     */
    public LinkedList<DeviceConfigInfo> getDevicesList() {
        return mDevicesList;
    }

    /**
     * The outer class fills these private fields directly while parsing. Outside code gets only
     * the getters.
     */
    public class DeviceConfigInfo {
        private String name;
        private String className;
        private int resIcon;
        private int isSupportSleep;
        private int isSupportHeartrate;
        private int isSupportGps;
        private int isSupportWeather;


        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public int getResIcon() {
            return resIcon;
        }

        public int getIsSupportSleep() {
            return isSupportSleep;
        }

        public int getIsSupportHeartrate() {
            return isSupportHeartrate;
        }

        public int getIsSupportGps() {
            return isSupportGps;
        }

        public int getIsSupportWeather() {
            return isSupportWeather;
        }
    }
}
