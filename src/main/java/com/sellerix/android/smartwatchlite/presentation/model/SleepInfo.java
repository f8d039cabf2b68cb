/*
 * Turns stored sleep segments into chart data and summary strings for four views: one night, the
 * last 7 days, the last 28 days and the last 12 months. toEntity and toEntityList turn device
 * records into segments. Each segment has a date, a start time of which only the time of day is
 * read, a duration in seconds and a quality code. Code 1 is summed as bad, 2 as shallow and any
 * other code as deep. The period views share one scheme: build empty labeled slots for the window,
 * find each segment's slot by its label, and credit segments that start at noon or later to the
 * next day.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.sellerix.android.bluetooth.event.DeviceSleepInfo;
import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.danlew.android.joda.DateUtils;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class SleepInfo {

    private String mStartTime;
    private String mEndTime;
    private String mTotalTime;
    private String mDeepTime;
    private String mShallowTime;
    private String mBadTime;
    /**
     * Night total in seconds, capped at nine hours. Only fromEntity sets it.
     */
    private int mTotalDuration;
    /**
     * Chart x labels: bar indices as text for one night, or day or month labels for the period
     * views.
     */
    private ArrayList<String> mXVals;
    /**
     * Chart bars. In the period views there is one bar per slot, and each bar's x index equals its
     * list position.
     */
    private ArrayList<BarEntry> mDataList;
    /**
     * Per-day sleep totals in seconds, keyed by MM-dd-yyyy. Only the period views fill it; it is
     * null after fromEntity.
     */
    private HashMap<String, Integer> mMap;

    /**
     * Only segments dated start that began before 12:00, or dated end that began at 12:00 or
     * later, count toward the night. Segments are taken in list order, so the first counted one
     * sets the start time.
     */
    public static SleepInfo fromEntity(Context context, long start, long end, List<Sleep> dataList) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.mDataList = new ArrayList<>();
        sleepInfo.mXVals = new ArrayList<>();

        int totalDuration = 0;
        int badDuration = 0;
        int shallowDuration = 0;
        int deepDuration = 0;
        // Start millis of the first counted segment. It stays 0 if no segment counts.
        long start_time = 0;
        // Next free bar x index, so the bars of successive segments continue without gaps.
        int index = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            Sleep sleep = dataList.get(i);
            LocalTime time = LocalTime.fromDateFields(new Date(sleep.getStart_time()));
            String display_time = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
            // LocalTime.toString gives ISO HH:mm:ss.SSS, so the first field is the hour, 0 to 23.
            int hour = Integer.valueOf(time.toString().split(":")[0]);
            // start and end are compared with the stored date for exact equality. They must
            // therefore be given in the form toEntity stores, the millis of local midnight.
            if ((sleep.getDate() == start && hour < 12) || (sleep.getDate() == end && hour >= 12)) {
                totalDuration += sleep.getDuration();
                if (sleep.getQuality() == 1) {
                    badDuration += sleep.getDuration();
                } else if (sleep.getQuality() == 2) {
                    shallowDuration += sleep.getDuration();
                } else {
                    deepDuration += sleep.getDuration();
                }

                if (sleepInfo.mStartTime == null) {
                    sleepInfo.mStartTime = display_time;
                    start_time = sleep.getStart_time();
                }

                // one bar per minute of sleep
                int size = sleep.getDuration() / 60;
                // Seconds left over under a full minute get no bar. For example, a 150 s segment
                // starting at index 5 adds bars at x 5 and 6 and leaves index at 7. Each bar's
                // height is the quality code.
                for (int j = index; j < index + size; ++j) {
                    sleepInfo.mDataList.add(new BarEntry(sleep.getQuality(), j));
                    sleepInfo.mXVals.add(String.valueOf(j));
                }
                index += size;
            }
        }

        // The end time assumes the counted segments run back to back from the first start, so
        // 01:00 plus 7200 s shows 03:00. If nothing counts, start_time is 0 and mStartTime stays
        // null.
        long end_time = start_time + totalDuration * 1000;
        sleepInfo.mEndTime = DateUtils.formatDateTime(context, LocalTime.fromDateFields(new Date(end_time)),
                DateUtils.FORMAT_SHOW_TIME);
        // Minutes are truncated: 27000 s gives 27000/3600 = 7 hours and 27000%3600/60 = 30
        // minutes, shown as 07:30.
        sleepInfo.mTotalTime = String.format("%02d", totalDuration/3600) + ":" +
                String.format("%02d", totalDuration%3600/60);
        // The chart value is capped at 9 h, which is 32400 s. A night of 36000 s stores 32400,
        // while mTotalTime still shows 10:00.
        if (totalDuration > 9 * 60 * 60) {
            sleepInfo.mTotalDuration = 9 * 60 * 60;
        } else {
            sleepInfo.mTotalDuration = totalDuration;
        }
        sleepInfo.mDeepTime = String.format("%02d", deepDuration/3600) + ":" +
                String.format("%02d", deepDuration%3600/60);
        sleepInfo.mShallowTime = String.format("%02d", shallowDuration/3600) + ":" +
                String.format("%02d", shallowDuration%3600/60);
        sleepInfo.mBadTime = String.format("%02d", badDuration/3600) + ":" +
                String.format("%02d", badDuration%3600/60);

        return sleepInfo;
    }

    /**
     * Charts the seven days ending today: slot 0 is six days ago and slot 6 is today, and each bar
     * holds that day's sleep in seconds. A segment dated the day before slot 0 is skipped even if
     * it began in the evening, because its own date has no slot.
     */
    public static SleepInfo fromEntityTo7Days(Context context, List<Sleep> list) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.mDataList = new ArrayList<>();
        sleepInfo.mXVals = new ArrayList<>();
        sleepInfo.mMap = new HashMap<>();

        // Slots are built oldest first, and x index 6 - i places today at 6.
        for (int i = 6; i >= 0; --i) {
            LocalDate date = LocalDate.now().minusDays(i);
            String displayDate = DateTimeUtils.getDisplayDate(context, date);
            sleepInfo.mXVals.add(displayDate);
            sleepInfo.mDataList.add(new BarEntry(0, 6 - i));
        }

        int totalDuration = 0;
        int shallowDuration = 0;
        int deepDuration = 0;
        int badDuration = 0;
        for (int i = 0; i < list.size(); ++i) {
            Sleep sleep = list.get(i);
            LocalDate date = LocalDate.fromDateFields(new Date(sleep.getDate()));
            LocalTime time = LocalTime.fromDateFields(new Date(sleep.getStart_time()));
            int hour = Integer.valueOf(time.toString().split(":")[0]);
            String displayDate = DateTimeUtils.getDisplayDate(context, date);
            // indexOf returns the first slot with the same label. A result of -1 means the date
            // lies outside the window.
            int index = sleepInfo.mXVals.indexOf(displayDate);
            // An evening segment of the last day counts for the next day, which is past the window.
            if (index >= 0 && (hour < 12 || index + 1 < sleepInfo.mXVals.size())) {
                if (hour < 12) {
                    int previous = 0;
                    // mMap holds the running total for the day, so the bar is rebuilt from that
                    // total plus this segment.
                    if (sleepInfo.mMap.get(date.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(date.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(date.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    // Removing and then adding at the same index replaces the bar in place, which
                    // keeps one bar per slot with x equal to position.
                    sleepInfo.mDataList.remove(index);
                    sleepInfo.mDataList.add(index, new BarEntry(sleep.getDuration() + previous, index));
                } else {
                    // sleep started in the evening counts for the following day
                    LocalDate realDate = date.plusDays(1);
                    int previous = 0;
                    if (sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(realDate.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    // Slots are consecutive days, so index + 1 is the slot of realDate. For
                    // example, a Monday 23:00 segment of 3600 s and a Tuesday 02:00 segment of
                    // 7200 s both land on Tuesday, for a total of 10800.
                    sleepInfo.mDataList.remove(index + 1);
                    sleepInfo.mDataList.add(index + 1, new BarEntry(sleep.getDuration() + previous, index + 1));
                }

                // The totals include only segments that landed in a slot, whichever day they were
                // credited to.
                totalDuration += sleep.getDuration();
                if (sleep.getQuality() == 1) {
                    badDuration += sleep.getDuration();
                } else if (sleep.getQuality() == 2) {
                    shallowDuration += sleep.getDuration();
                } else {
                    deepDuration += sleep.getDuration();
                }

            }
        }
        sleepInfo.mTotalTime = String.format("%02d", totalDuration/3600) + ":" +
                String.format("%02d", totalDuration%3600/60);
        sleepInfo.mDeepTime = String.format("%02d", deepDuration/3600) + ":" +
                String.format("%02d", deepDuration%3600/60);
        sleepInfo.mShallowTime = String.format("%02d", shallowDuration/3600) + ":" +
                String.format("%02d", shallowDuration%3600/60);
        sleepInfo.mBadTime = String.format("%02d", badDuration/3600) + ":" +
                String.format("%02d", badDuration%3600/60);

        return sleepInfo;
    }

    /**
     * Uses the same scheme as the 7-day view over 28 daily slots: slot 0 is 27 days ago and slot
     * 27 is today.
     */
    public static SleepInfo fromEntityTo4Weeks(Context context, List<Sleep> list) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.mDataList = new ArrayList<>();
        sleepInfo.mXVals = new ArrayList<>();
        sleepInfo.mMap = new HashMap<>();

        for (int i = 27; i >= 0; --i) {
            LocalDate date = LocalDate.now().minusDays(i);
            String displayDate = DateTimeUtils.getDisplayDate(context, date);
            sleepInfo.mXVals.add(displayDate);
            sleepInfo.mDataList.add(new BarEntry(0, 27 - i));
        }

        int totalDuration = 0;
        int shallowDuration = 0;
        int deepDuration = 0;
        int badDuration = 0;
        for (int i = 0; i < list.size(); ++i) {
            Sleep sleep = list.get(i);
            LocalDate date = LocalDate.fromDateFields(new Date(sleep.getDate()));
            LocalTime time = LocalTime.fromDateFields(new Date(sleep.getStart_time()));
            int hour = Integer.valueOf(time.toString().split(":")[0]);
            String displayDate = DateTimeUtils.getDisplayDate(context, date);
            int index = sleepInfo.mXVals.indexOf(displayDate);
            // An evening segment of the last day counts for the next day, which is past the window.
            if (index >= 0 && (hour < 12 || index + 1 < sleepInfo.mXVals.size())) {
                if (hour < 12) {
                    int previous = 0;
                    if (sleepInfo.mMap.get(date.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(date.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(date.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    sleepInfo.mDataList.remove(index);
                    sleepInfo.mDataList.add(index, new BarEntry(sleep.getDuration() + previous, index));
                } else {
                    // sleep started in the evening counts for the following day
                    LocalDate realDate = date.plusDays(1);
                    int previous = 0;
                    if (sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(realDate.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    // The check above keeps index + 1 below 28, so an evening credit never goes
                    // past today's slot.
                    sleepInfo.mDataList.remove(index + 1);
                    sleepInfo.mDataList.add(index + 1, new BarEntry(sleep.getDuration() + previous, index + 1));
                }

                totalDuration += sleep.getDuration();
                if (sleep.getQuality() == 1) {
                    badDuration += sleep.getDuration();
                } else if (sleep.getQuality() == 2) {
                    shallowDuration += sleep.getDuration();
                } else {
                    deepDuration += sleep.getDuration();
                }
            }
        }
        sleepInfo.mTotalTime = String.format("%02d", totalDuration/3600) + ":" +
                String.format("%02d", totalDuration%3600/60);
        sleepInfo.mDeepTime = String.format("%02d", deepDuration/3600) + ":" +
                String.format("%02d", deepDuration%3600/60);
        sleepInfo.mShallowTime = String.format("%02d", shallowDuration/3600) + ":" +
                String.format("%02d", shallowDuration%3600/60);
        sleepInfo.mBadTime = String.format("%02d", badDuration/3600) + ":" +
                String.format("%02d", badDuration%3600/60);

        return sleepInfo;
    }

    /**
     * Builds twelve monthly slots, oldest first, from eleven months ago through the current month.
     * Each bar sums the seconds of every counted segment dated in that month.
     */
    public static SleepInfo fromEntityTo1Year(Context context, List<Sleep> list) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.mDataList = new ArrayList<>();
        sleepInfo.mXVals = new ArrayList<>();
        sleepInfo.mMap = new HashMap<>();

        for (int i = 11; i >= 0; --i) {
            // Only the month label of this date is used, so the day of month it keeps has no
            // effect.
            LocalDate date = LocalDate.now().minusMonths(i);
            String displayDate = DateTimeUtils.getDisplayMonth(context, date);
            sleepInfo.mXVals.add(displayDate);
            sleepInfo.mDataList.add(new BarEntry(0f, 11 - i));
        }

        int totalDuration = 0;
        int shallowDuration = 0;
        int deepDuration = 0;
        int badDuration = 0;
        for (int i = 0; i < list.size(); ++i) {
            Sleep sleep = list.get(i);
            LocalDate date = LocalDate.fromDateFields(new Date(sleep.getDate()));
            LocalTime time = LocalTime.fromDateFields(new Date(sleep.getStart_time()));
            int hour = Integer.valueOf(time.toString().split(":")[0]);
            String displayDate = DateTimeUtils.getDisplayMonth(context, date);
            // As in the 7-day view, an evening segment of today counts for tomorrow, past the window.
            if (sleepInfo.mXVals.contains(displayDate) && (hour < 12 || date.isBefore(LocalDate.now()))) {
                int index = sleepInfo.mXVals.indexOf(displayDate);
                // The slot is emptied before either branch, so both branches insert at the same
                // month index, adding the segment to the month's sum.
                float month = sleepInfo.mDataList.remove(index).getVal();
                if (hour < 12) {
                    int previous = 0;
                    if (sleepInfo.mMap.get(date.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(date.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(date.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    // The bar adds the segment to the month's sum: a month at 3600 s with a 7200 s
                    // segment becomes 10800.
                    sleepInfo.mDataList.add(index, new BarEntry(month + sleep.getDuration(), index));
                } else {
                    // The evening credit moves the day key in mMap forward, but the bar stays on
                    // the segment's own month. A segment late on a month's last day is keyed to
                    // the 1st of the next month yet summed into the earlier month.
                    LocalDate realDate = date.plusDays(1);
                    int previous = 0;
                    if (sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy")) != null) {
                        previous = sleepInfo.mMap.get(realDate.toString("MM-dd-yyyy"));
                    }
                    sleepInfo.mMap.put(realDate.toString("MM-dd-yyyy"), sleep.getDuration() + previous);

                    sleepInfo.mDataList.add(index, new BarEntry(month + sleep.getDuration(), index));
                }

                totalDuration += sleep.getDuration();
                if (sleep.getQuality() == 1) {
                    badDuration += sleep.getDuration();
                } else if (sleep.getQuality() == 2) {
                    shallowDuration += sleep.getDuration();
                } else {
                    deepDuration += sleep.getDuration();
                }
            }
        }
        sleepInfo.mTotalTime = String.format("%02d", totalDuration/3600) + ":" +
                String.format("%02d", totalDuration%3600/60);
        sleepInfo.mDeepTime = String.format("%02d", deepDuration/3600) + ":" +
                String.format("%02d", deepDuration%3600/60);
        sleepInfo.mShallowTime = String.format("%02d", shallowDuration/3600) + ":" +
                String.format("%02d", shallowDuration%3600/60);
        sleepInfo.mBadTime = String.format("%02d", badDuration/3600) + ":" +
                String.format("%02d", badDuration%3600/60);

        return sleepInfo;
    }

    /**
     * Maps one device record: the ISO date becomes local-midnight millis and the time is placed on
     * today's date. Duration and quality are copied unchanged.
     */
    public static Sleep toEntity(DeviceSleepInfo deviceSleepInfo) {
        Sleep sleep = new Sleep();
        sleep.setDate(LocalDate.parse(deviceSleepInfo.date).toDate().getTime());
        // toDateTimeToday puts the parsed time on the current date in the default zone. Readers
        // take only the time of day from start_time.
        sleep.setStart_time(LocalTime.parse(deviceSleepInfo.time).toDateTimeToday().getMillis());
        sleep.setDuration(deviceSleepInfo.duration);
        sleep.setQuality(deviceSleepInfo.quality);

        return sleep;
    }

    /**
     * Produces one entity per record, in input order.
     */
    public static ArrayList<Sleep> toEntityList(ArrayList<DeviceSleepInfo> infoList) {
        ArrayList<Sleep> sleepList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); ++i) {
            Sleep sleep = toEntity(infoList.get(i));
            sleepList.add(sleep);
        }
        return sleepList;
    }

    /**
     * Null when fromEntity counted no segment, and null after any of the period views.
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * Set only by fromEntity.
     */
    public String getEndTime() {
        return mEndTime;
    }

    public String getTotalTime() {
        return mTotalTime;
    }

    public String getDeepTime() {
        return mDeepTime;
    }

    public String getShallowTime() {
        return mShallowTime;
    }

    public String getBadTime() {
        return mBadTime;
    }

    /**
     * In seconds, capped at 9 h. It is 0 after any of the period views.
     */
    public int getTotalDuration() {
        return mTotalDuration;
    }

    public ArrayList<BarEntry> getDataList() {
        return mDataList;
    }

    public HashMap<String, Integer> getMapData() {
        return mMap;
    }

    public ArrayList<String> getXVals() {
        return mXVals;
    }
}
