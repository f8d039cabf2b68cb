/*
 * Builds the heart-rate screen model from stored readings and turns readings reported by the watch
 * into storable entities. fromEntity walks the stored list once. For each reading it makes one
 * display row with a date label and a time label, and it sums the values for an integer average.
 * toEntityList maps each device record through toEntity, keeping list order.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.sellerix.android.bluetooth.event.DeviceHeartrateInfo;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.Heartrate;

import java.util.ArrayList;
import java.util.Date;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public class HeartrateInfo {

    private ArrayList<HeartrateItem> mItemList;
    private int mAvgValue;

    /**
     * One display row: a localized date label or the today label, a localized time of day, and the
     * raw reading.
     */
    public static class HeartrateItem {
        public String mDate;
        public String mTime;
        public int mValue;
    }

    /**
     * dataList must not be empty, because the average divides by its size.
     */
    public static HeartrateInfo fromEntity(Context context, ArrayList<Heartrate> dataList) {
        HeartrateInfo heartrateInfo = new HeartrateInfo();

        heartrateInfo.mItemList = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            Heartrate heartrate = dataList.get(i);
            HeartrateItem heartrateItem = new HeartrateItem();
            heartrateItem.mValue = heartrate.getValue();
            sum += heartrateItem.mValue;

            // Only the calendar date of the stored millis is kept, in the default zone, so a
            // reading from any hour of today gets the today label.
            LocalDate date = LocalDate.fromDateFields(new Date(heartrate.getDate()));
            if (DateUtils.isToday(date)) {
                heartrateItem.mDate = context.getString(R.string.today);
            } else {
                heartrateItem.mDate = DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE);
            }

            // Only the time of day is used, so the date carried in start_time has no effect on the
            // label.
            LocalTime time = LocalTime.fromDateFields(new Date(heartrate.getStart_time()));
            heartrateItem.mTime = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);

            heartrateInfo.mItemList.add(heartrateItem);
        }

        // Integer division truncates: readings 70, 71 and 73 sum to 214, and 214/3 gives 71.
        heartrateInfo.mAvgValue = sum/dataList.size();

        return heartrateInfo;
    }

    public static Heartrate toEntity(DeviceHeartrateInfo deviceHeartrateInfo) {
        Heartrate heartrate = new Heartrate();
        // The device date is parsed as an ISO date and stored as the millis of local midnight on
        // that day.
        heartrate.setDate(LocalDate.parse(deviceHeartrateInfo.date).toDate().getTime());
        // Parsing a bare HH:mm:ss time gives that time on 1970-01-01 in the default zone.
        // start_time therefore carries only a time of day, which is all fromEntity reads.
        heartrate.setStart_time(DateTime.parse(deviceHeartrateInfo.time,
                DateTimeFormat.forPattern("HH:mm:ss")).getMillis());
        heartrate.setValue(deviceHeartrateInfo.number);

        return heartrate;
    }

    public static ArrayList<Heartrate> toEntityList(ArrayList<DeviceHeartrateInfo> infoList) {
        ArrayList<Heartrate> entityList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); ++i) {
            Heartrate entity = toEntity(infoList.get(i));
            entityList.add(entity);
        }
        return entityList;
    }

    public int getAvgValue() {
        return mAvgValue;
    }

    public ArrayList<HeartrateItem> getItemList() {
        return mItemList;
    }

}
