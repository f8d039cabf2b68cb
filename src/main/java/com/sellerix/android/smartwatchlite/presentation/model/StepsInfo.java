/*
 * Builds chart-ready step summaries from stored Steps records, and converts device readings into
 * Steps. Each fromEntity variant starts with a fixed row of zero BarEntry bars (24 hours, 7 days,
 * 28 days or 12 months). It then drops each record into the bar whose hour or display label
 * matches, and formats total steps, distance and calorie strings with unit suffixes from string
 * resources. fromEntity also sets a day label, while the ranged variants fill mXVals with the axis
 * labels and keep the source list for getStepsList. toEntity and toEntityList go the other way,
 * turning DeviceStepsInfo readings into Steps whose start_time 0 marks a day total.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.sellerix.android.bluetooth.event.DeviceStepsInfo;
import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;
import com.sellerix.android.smartwatchlite.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Bean class for Steps Information.
 * 
 */
public class StepsInfo {
    /**
     * Source list kept by the ranged factories; it stays null when the object is built by
     * fromEntity.
     */
    private ArrayList<Steps> mStepsList;
    /**
     * One bar per slot in slot order, with each entry's x index equal to its position in the list.
     */
    private ArrayList<BarEntry> mDataList;
    /**
     * Axis labels parallel to mDataList; the ranged factories also use them as lookup keys to
     * place records, and fromEntity leaves this null.
     */
    private ArrayList<String> mXVals;
    
    /**
     * Day label, set only by fromEntity.
     */
    private String mDate;
    private int mTotalSteps;
    /**
     * Distance and calorie totals are display strings with unit suffixes; fromEntity leaves them
     * null when it ends with no totals record.
     */
    private String mTotalDistance;
    private String mTotalCalorie;
    
    /**
     * Create StepsInfo from Steps.
     * @param context Android Context
     * @param items the source Steps
     * @return StepsInfo instance
     */
    public static StepsInfo fromEntity(Context context, List<Steps> items) {
        StepsInfo stepsData = new StepsInfo();
        
        // Pre-fills 24 zero bars so every hour from 0 to 23 has an entry, and the later remove/add
        // by hour index keeps the size at 24.
        stepsData.mDataList  = new ArrayList<BarEntry>();
        for (int i = 0; i < 24; i++) {
            stepsData.mDataList.add(i, new BarEntry(0, i));
        }
        
        Steps rawItem = null;
        Steps totalItem = null;
        LocalDate date = null;
        // A record with start_time 0 is the day total, and every other record is an hourly
        // reading. The date comes from the last record, so all items should be from one day; with
        // no items, date stays null and the day is taken as today.
        for (int i = 0; i < items.size(); i++) {
            Steps item = items.get(i);
            date = LocalDate.fromDateFields(new Date(item.getDate()));
            
            if (item.getStart_time() == 0) {
                totalItem = item;
            } else {
                int hour;
                int steps;
                LocalTime startTime = LocalTime.fromDateFields(new Date(item.getStart_time()));
                // LocalTime.toString yields HH:mm:ss.SSS, so the text before the first colon is
                // the hour, 0 to 23.
                hour = Integer.valueOf(startTime.toString().split(":")[0]);
                // Hourly readings are treated as running counts, so each bar is the gain over the
                // previous hourly record. For readings of 300 at 08:00 and then 750 at 09:00, hour
                // 8 shows 300 and hour 9 shows 450; this holds only when items arrive in time
                // order.
                steps = rawItem == null ? item.getSteps() : (item.getSteps() - rawItem.getSteps());
                rawItem = item;
                
                // Replaces the bar in place, so a second record for the same hour overwrites the
                // first.
                stepsData.mDataList.remove(hour);
                stepsData.mDataList.add(hour, new BarEntry(steps, hour));
            }
        }
        
        if (date == null || DateUtils.isToday(date)) {
            stepsData.mDate = context.getString(R.string.today);
        } else {
            stepsData.mDate = DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE)
                    + context.getString(R.string.day_unit);
            // A past day whose last hourly record disagrees on the steps with its start_time 0
            // record (0 without one) takes its totals from that hourly record.
            if (rawItem != null
                    && rawItem.getSteps() != (totalItem == null ? 0 : totalItem.getSteps())) {
                totalItem = rawItem;
            }
        }
        
        // Without a totals record the step total stays 0 and the distance and calorie strings stay
        // null.
        if (totalItem != null) {
            stepsData.mTotalSteps = totalItem.getSteps();
            // The distance total goes through MathUtils.div with 1000 and 2 before the unit suffix
            // is added; every variant builds its distance label this way.
            stepsData.mTotalDistance = String.valueOf(MathUtils.div(totalItem.getDistance(), 1000, 2))
                    + context.getString(R.string.distance_unit);
            stepsData.mTotalCalorie = String.valueOf(totalItem.getCalorie())
                    + context.getString(R.string.calorie_unit);
        }
        
        return stepsData;
    }
    
    /**
     * Create StepsInfo from Steps in 7 days.
     * @param context Android Context
     * @param items the source Steps
     * @return StepsInfo instance
     */
    public static StepsInfo fromEntityTo7Days(Context context, List<Steps> items) {
        StepsInfo stepsData = new StepsInfo();
        // The cast needs items to be an ArrayList at runtime, or it throws ClassCastException.
        stepsData.mStepsList = (ArrayList<Steps>) items;
        
        stepsData.mDataList  = new ArrayList<BarEntry>();
        stepsData.mXVals     = new ArrayList<String>();
        // Labels are built oldest first: i = 6 gives six days ago at index 0, and i = 0 gives
        // today at index 6.
        for (int i = 6; i >= 0; i--) {
            LocalDate date       = LocalDate.now().minusDays(i);
            String displayDate   = DateTimeUtils.getDisplayDate(context, date);
            stepsData.mXVals.add(displayDate);
            stepsData.mDataList.add(new BarEntry(0, 6 - i));
        }
        
        
        int totalSteps         = 0;
        double totalDistance   = 0;
        double totalCalorie    = 0;
        for (int i = 0; i < items.size(); i++) {
            Steps item = items.get(i);
            
            LocalDate stepsDate = LocalDate.fromDateFields(new Date(item.getDate()));
            String displayDate  = DateTimeUtils.getDisplayDate(context, stepsDate);
            // Records are matched by display label rather than by date value, so a record outside
            // the seven days is skipped and left out of the totals.
            if (stepsData.mXVals.contains(displayDate)) {
                int index = stepsData.mXVals.indexOf(displayDate);
                // Two records for one day leave only the later one's bar, while the totals below
                // add both.
                stepsData.mDataList.remove(index);
                stepsData.mDataList.add(index, new BarEntry(item.getSteps(), index));
                
                totalSteps += item.getSteps();
                totalDistance += item.getDistance();
                totalCalorie += item.getCalorie();
            }
        }
        
        stepsData.mTotalSteps    = totalSteps;
        stepsData.mTotalDistance = String.valueOf(MathUtils.div(totalDistance, 1000, 2))
                + context.getString(R.string.distance_unit);
        stepsData.mTotalCalorie  = String.valueOf(totalCalorie)
                + context.getString(R.string.calorie_unit);
        
        return stepsData;
    }
    
    /**
     * Create StepsInfo from Steps in 4 weeks.
     * @param context Android Context
     * @param items the source Steps
     * @return StepsInfo instance
     */
    public static StepsInfo fromEntityTo4Weeks(Context context, List<Steps> items) {
        StepsInfo stepsData = new StepsInfo();
        stepsData.mStepsList = (ArrayList<Steps>) items;
        
        stepsData.mDataList  = new ArrayList<BarEntry>();
        stepsData.mXVals     = new ArrayList<String>();
        // Same layout as the seven-day view over 28 days: index 0 is 27 days ago and index 27 is
        // today.
        for (int i = 27; i >= 0; i--) {
            LocalDate date       = LocalDate.now().minusDays(i);
            String displayDate   = DateTimeUtils.getDisplayDate(context, date);
            stepsData.mXVals.add(displayDate);
            stepsData.mDataList.add(new BarEntry(0, 27 - i));
        }
        
        int totalSteps         = 0;
        double totalDistance   = 0;
        double totalCalorie    = 0;
        for (int i = 0; i < items.size(); i++) {
            Steps item = items.get(i);
            
            LocalDate stepsDate = LocalDate.fromDateFields(new Date(item.getDate()));
            String displayDate  = DateTimeUtils.getDisplayDate(context, stepsDate);
            // A record whose label falls outside the 28 days is skipped and not counted in the
            // totals.
            if (stepsData.mXVals.contains(displayDate)) {
                int index = stepsData.mXVals.indexOf(displayDate);
                stepsData.mDataList.remove(index);
                stepsData.mDataList.add(index, new BarEntry(item.getSteps(), index));
                
                totalSteps += item.getSteps();
                totalDistance += item.getDistance();
                totalCalorie += item.getCalorie();
            }
        }
        
        stepsData.mTotalSteps    = totalSteps;
        stepsData.mTotalDistance = String.valueOf(MathUtils.div(totalDistance, 1000, 2))
                + context.getString(R.string.distance_unit);
        stepsData.mTotalCalorie  = String.valueOf(totalCalorie)
                + context.getString(R.string.calorie_unit);
        
        return stepsData;
    }
    
    /**
     * Create StepsInfo from Steps in 1 year.
     * @param context Android Context
     * @param items the source Steps
     * @return StepsInfo instance
     */
    public static StepsInfo fromEntityTo1Year(Context context, List<Steps> items) {
        StepsInfo stepsData = new StepsInfo();
        
        stepsData.mStepsList = (ArrayList<Steps>) items;
        stepsData.mDataList  = new ArrayList<BarEntry>();
        stepsData.mXVals     = new ArrayList<String>();
        
        // Twelve month labels run from eleven months ago at index 0 to the current month at index
        // 11.
        for (int i = 11; i >= 0; i--) {
            LocalDate date       = LocalDate.now().minusMonths(i);
            String displayDate   = DateTimeUtils.getDisplayMonth(context, date);
            stepsData.mXVals.add(displayDate);
            stepsData.mDataList.add(new BarEntry(0, 11 - i));
        }
        
        int totalSteps         = 0;
        double totalDistance   = 0;
        double totalCalorie    = 0;
        for (int i = 0; i < items.size(); i++) {
            Steps item = items.get(i);
            LocalDate stepsDate = LocalDate.fromDateFields(new Date(item.getDate()));
            String displayDate  = DateTimeUtils.getDisplayMonth(context, stepsDate);
            // A record whose month label is outside the twelve is skipped and not counted.
            if (stepsData.mXVals.contains(displayDate)) {
                int index = stepsData.mXVals.indexOf(displayDate);
                // Unlike the daily views, bars accumulate: two March records of 4000 and 5000
                // steps leave that month's bar at 9000. The float bar value is cast back to int
                // before adding.
                BarEntry data = stepsData.mDataList.get(index);
                stepsData.mDataList.remove(index);
                stepsData.mDataList.add(index, new BarEntry((int) data.getVal() + item.getSteps(), index));
                
                totalSteps += item.getSteps();
                totalDistance += item.getDistance();
                totalCalorie += item.getCalorie();
            }
        }
        
        stepsData.mTotalSteps = totalSteps;
        stepsData.mTotalDistance = String.valueOf(MathUtils.div(totalDistance, 1000, 2))
                + context.getString(R.string.distance_unit);
        stepsData.mTotalCalorie = String.valueOf(totalCalorie)
                + context.getString(R.string.calorie_unit);
        
        return stepsData;
    }
    
    /**
     * Convert DeviceStepsInfo To Steps.
     * @param stepsInfo the DeviceStepsInfo
     * @return Steps instance
     */
    public static Steps toEntity(DeviceStepsInfo stepsInfo) {
        Steps data = new Steps();
        
        // LocalDate.parse reads an ISO date, and the stored date is the millis of that day's start
        // in the default time zone.
        long dateMillis = LocalDate.parse(stepsInfo.date).toDate().getTime();
        data.setDate(dateMillis);
        
        // A time of "0" marks the day total, which fromEntity recognises by start_time 0.
        if (stepsInfo.time.equals("0")) {
            data.setStart_time(0L);
        } else {
            // The HH pattern accepts only 0 to 23, so 24:00:00 is rewritten to midnight; this also
            // changes the caller's DeviceStepsInfo object.
            if (stepsInfo.time.equals("24:00:00")) {
                stepsInfo.time = "00:00:00";
            }
            // Only a clock time is parsed, and fromEntity reads the hour back from these millis
            // with LocalTime.
            long timeMillis = DateTime.parse(
                    stepsInfo.time,
                    DateTimeFormat.forPattern("HH:mm:ss")).getMillis();
            data.setStart_time(timeMillis);
        }
        data.setEnd_time(0L);
        
        data.setSteps(stepsInfo.steps);
        // Distance and calorie pass through MathUtils.div with 10 and 1 before they are stored.
        data.setDistance(MathUtils.div(stepsInfo.distance, 10, 1));
        data.setCalorie(MathUtils.div(stepsInfo.calorie, 10, 1));
        
        return data;
    }
    
    /**
     * Converts each reading with toEntity, keeping input order; an empty input gives an empty
     * list.
     */
    public static ArrayList<Steps> toEntityList(ArrayList<DeviceStepsInfo> stepsInfoList) {
        ArrayList<Steps> stepsList = new ArrayList<Steps>();
        for (int i = 0; i < stepsInfoList.size(); i++) {
            stepsList.add(toEntity(stepsInfoList.get(i)));
        }
        return stepsList;
    }
    
    /**
     * @return the date
     */
    public String getDate() {
        return mDate;
    }
    
    /**
     * @return the distance
     */
    public String getDistance() {
        return mTotalDistance;
    }
    
    /**
     * @return the calories
     */
    public String getCalorie() {
        return mTotalCalorie;
    }
    
    /**
     * @return the steps
     */
    public int getSteps() {
        return mTotalSteps;
    }
    /**
     * @return the dataList
     */
    public ArrayList<BarEntry> getDataList() {
        return mDataList;
    }
    
    /**
     * @return the xVals
     */
    public ArrayList<String> getXVals() {
        return mXVals;
    }
    
    /**
     * @return the mStepsList
     */
    public ArrayList<Steps> getStepsList() {
        // Reverses the stored list in place on every call, so the caller gets the same list object
        // and a second call restores the original order. The list is null after fromEntity.
        Collections.reverse(mStepsList);
        return mStepsList;
    }
}
