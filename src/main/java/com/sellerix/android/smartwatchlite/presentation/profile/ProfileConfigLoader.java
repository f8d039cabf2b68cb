/*
 * Builds the list of editable profile items from the profile_config XML resource on the first call
 * and caches it in a static field, so later calls return the same list object without parsing
 * again. Each start tag other than Items whose name maps to a valid UserItemType becomes one
 * UserItem, with its key, unit, range, step and starting value read from attributes. A parse or IO
 * error is logged and keeps the items read so far, and that partial list stays cached.
 */
package com.sellerix.android.smartwatchlite.presentation.profile;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo.UserItem;
import com.sellerix.android.smartwatchlite.presentation.model.UserInfo.UserItemType;

import java.io.IOException;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

public class ProfileConfigLoader {

    private static final String XML_ATTR_KEY = "key";
    private static final String XML_ATTR_UNIT = "unit";
    private static final String XML_ATTR_MIN_VALUE = "min_value";
    private static final String XML_ATTR_MAX_VALUE = "max_value";
    private static final String XML_ATTR_INTERVAL = "interval";
    private static final String XML_ATTR_value = "value";
    private static final String XML_TAG_ITEMS = "Items";

    /**
     * Null until the first load. After that, every call returns this same instance, so any change
     * a caller makes to the list is seen by all later callers.
     */
    private static LinkedList<UserItem> mUserItemList = null;

    public static LinkedList<UserItem> load(Context context) {

        if (null != mUserItemList) {

            return mUserItemList;
        }

        mUserItemList = new LinkedList<>();

        XmlResourceParser xmlResourceParser = context.getResources().getXml(R.xml.profile_config);

        try {
            UserItem item = null;
            while (XmlPullParser.END_DOCUMENT != xmlResourceParser.getEventType()) {

                if (XmlPullParser.START_TAG == xmlResourceParser.getEventType()) {

                    if (!XML_TAG_ITEMS.equals(xmlResourceParser.getName())) {

                        // The tag name selects the item type
                        final UserItemType type = UserItemType.fromString(xmlResourceParser.getName());

                        // Tags whose name does not map to a known type are skipped silently.
                        if (UserItemType.INVALID != type) {

                            item = new UserItem();
                            item.setType(type);
                            // The key is stored as a resource id, but the unit is turned into its
                            // string at load time. Either attribute, if missing, falls back to
                            // android.R.id.empty.
                            item.setKey(xmlResourceParser.getAttributeResourceValue(null, XML_ATTR_KEY, android.R.id.empty));
                            item.setUnit(context.getResources().getString(xmlResourceParser.getAttributeResourceValue(null, XML_ATTR_UNIT, android.R.id.empty)));
                            item.setMinValue(xmlResourceParser.getAttributeIntValue(null, XML_ATTR_MIN_VALUE, 0));
                            item.setMaxValue(xmlResourceParser.getAttributeIntValue(null, XML_ATTR_MAX_VALUE, 0));
                            // Missing attributes default to 0 for the minimum, maximum and value,
                            // and to 1 for the interval.
                            item.setInterval(xmlResourceParser.getAttributeIntValue(null, XML_ATTR_INTERVAL, 1));
                            item.setValue(xmlResourceParser.getAttributeIntValue(null, XML_ATTR_value, 0));

                            mUserItemList.add(item);
                        }
                    }
                }

                // next is called after every event, including the start tag just handled, so the
                // loop moves forward until END_DOCUMENT.
                xmlResourceParser.next();
            }
        } catch (XmlPullParserException ex) {
            Timber.e("Load the default profile failed: " + ex.getMessage());
        } catch (IOException ex) {
            Timber.e("Load the default profile failed: " + ex.getMessage());
        } finally {
            xmlResourceParser.close();
        }

        return mUserItemList;
    }
}
