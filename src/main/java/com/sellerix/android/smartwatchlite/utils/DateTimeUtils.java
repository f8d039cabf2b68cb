/*
 * Turns timestamps, Joda dates and second counts into display strings, and parses a date string
 * back to epoch milliseconds. The date methods swap in the localized "today" resource when the
 * value falls on the current day. All methods are static and keep no shared state.
 */
package com.sellerix.android.smartwatchlite.utils;

import android.content.Context;

import com.sellerix.android.smartwatchlite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Method of formatting DateTime.
 */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    public static String getDisplayDate(Context context, long date) {
        // The epoch-millisecond value becomes a calendar date in the device's default time zone.
        LocalDate localDate = LocalDate.fromDateFields(new Date(date));
        String dateString = DateUtils.formatDateTime(context, localDate,
                DateUtils.FORMAT_SHOW_DATE);
        if (DateUtils.isToday(localDate)) {
            dateString = context.getString(R.string.today);
        }
        return dateString;
    }

    public static String getDisplayDate(Context context, LocalDate date) {
        // Non-today dates show only month and day, with no year or separator: March 5 gives
        // "0305".
        String dateString = date.toString("MMdd");
        if (DateUtils.isToday(date)) {
            dateString = context.getString(R.string.today);
        }
        return dateString;
    }

    public static String getDisplayDatetime(Context context, long datetime) {
        DateTime dateTime = new DateTime(datetime);
        return (DateUtils.isToday(dateTime) ? context.getString(R.string.today)
                + dateTime.toString("HH:mm:ss") : dateTime
                .toString("yyyy-MM-dd HH:mm:ss"));
    }

    public static String getDisplayMonth(Context context, LocalDate date) {
        return date.toString("yy-MM");
    }

    /**
     * Splits a count of seconds; 3725 gives "01:02:05", and hours are not capped at 24.
     */
    public static String getDuration(long diff) {
        long hours = diff / 3600;
        long left = diff % 3600;

        long mins = left / 60;
        long second = left % 60;

        return String.format("%02d:%02d:%02d", hours, mins, second);
    }

    public static String transFitTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Adds a fixed base of seconds plus eight hours to the timestamp, then converts to
        // milliseconds: 0 gives 659836800000.
        long real_timestamp = (631036800 + timestamp + 8 * 3600) * 1000;
        Date date = new Date(real_timestamp);
        return formatter.format(date);
    }

    public static long stringToLong(String strTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // Stays 0 when parsing throws, so callers get 0 for an unparseable string.
        long millis = 0;
        try {
            date = simpleDateFormat.parse(strTime);
            if (date != null) {
                millis = date.getTime();
            }
        } catch (ParseException e) {
            Timber.e("Parse String time to long failed: " + e.getMessage());
        }
        return millis;
    }
}
