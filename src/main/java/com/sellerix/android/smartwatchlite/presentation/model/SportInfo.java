/*
 * Formats stored workouts for display in two shapes. fromEntity builds list rows with only the id,
 * start date text, distance, duration, and a pace shown as minutes and seconds. fromSingleEntity
 * builds a detail view with the id, a two-decimal distance, the duration and the other figures as
 * plain text, and leaves the date unset. Any field a factory does not fill stays null.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SportInfo {

    private long mSportId;
    private String mDate;
    private String mTotalDistance;
    private String mTotalTime;
    private String mAvgPace;

    private String mSteps;
    private String mCalorie;
    private String mAvgSpeed;
    private String mStrideFreq;
    private String mStrideLen;
    private String mHeartRate;

    public static List<SportInfo> fromEntity(Context context, List<Sport> list) {
        List<SportInfo> infoList = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            Sport sport = list.get(i);
            SportInfo sportInfo = new SportInfo();
            sportInfo.mSportId = sport.getId();
            // The start time is multiplied by 1000 in long arithmetic before formatting. The
            // duration below uses the raw difference between end and start.
            sportInfo.mDate = DateTimeUtils.getDisplayDatetime(context, sport.getStart_time() * 1000L);
            sportInfo.mTotalDistance = String.valueOf(sport.getDistance());
            long time = sport.getEnd_time() - sport.getStart_time();
            sportInfo.mTotalTime = DateTimeUtils.getDuration(time);
            // avg_pace holds minutes in the integer part and seconds in two decimals, so 5.25
            // gives minutes 5 and seconds 25, shown as 5'25"; 5.03 shows as 5'03".
            int minutes = (int) (sport.getAvg_pace()*100.0/100.0);
            // Rounding instead of truncating means a product that lands just below a whole number,
            // such as 2.9999, still gives 3 seconds.
            int seconds = (int) Math.round(sport.getAvg_pace()*100.0%100.0);
            sportInfo.mAvgPace = String.valueOf(minutes) + "'" + String.format("%02d", seconds) + "\"";
            infoList.add(sportInfo);
        }
        return infoList;
    }

    public static SportInfo fromSingleEntity(Sport sport) {
        SportInfo sportInfo = new SportInfo();
        sportInfo.mSportId = sport.getId();
        // %.2f uses the default locale, so the decimal separator follows the device language;
        // 3.14159 shows as 3.14.
        sportInfo.mTotalDistance = String.format("%.2f", Double.valueOf(sport.getDistance()));
        sportInfo.mSteps = String.valueOf(sport.getSteps());
        // The duration is the plain end minus start, the same as in the list rows.
        long time = sport.getEnd_time() - sport.getStart_time();
        sportInfo.mTotalTime = DateTimeUtils.getDuration(time);
        sportInfo.mCalorie = String.valueOf(sport.getCalorie());
        // Unlike the list rows, the pace here is the raw number as text, so 5.25 stays 5.25
        // instead of being split into minutes and seconds.
        sportInfo.mAvgPace = String.valueOf(sport.getAvg_pace());
        sportInfo.mAvgSpeed = String.valueOf(sport.getAvg_speed());
        sportInfo.mStrideFreq = String.valueOf(sport.getStride_frequency());
        sportInfo.mStrideLen = String.valueOf(sport.getStride_length());
        sportInfo.mHeartRate = String.valueOf(sport.getHeartrate());

        return sportInfo;
    }

    public String getDate() {
        return mDate;
    }

    public String getTotalTime() {
        return mTotalTime;
    }

    public String getTotalDistance() {
        return mTotalDistance;
    }

    public String getAvgPace() {
        return mAvgPace;
    }

    public long getSportId() {
        return mSportId;
    }

    public String getSteps() {
        return mSteps;
    }

    public String getCalorie() {
        return mCalorie;
    }

    public String getAvgSpeed() {
        return mAvgSpeed;
    }

    public String getStrideFreq() {
        return mStrideFreq;
    }

    public String getStrideLen() {
        return mStrideLen;
    }

    public String getHeartRate() {
        return mHeartRate;
    }
}
