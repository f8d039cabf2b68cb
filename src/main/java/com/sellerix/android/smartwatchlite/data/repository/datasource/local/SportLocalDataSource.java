/*
 * Imports workout data from device files into Sport summary rows and collects per-point
 * SportDetail samples. saveSport reads a compact binary track format that decompress decodes, and
 * saveSportByFitFiles feeds FIT files through a Garmin Decode listener to parseRecord and
 * parseSession. Both paths upsert one Sport per workout through saveSportEntity, matched on type
 * plus start time, and then hand the gathered SportDetail list to the callback. mSteps is shared
 * state between parseSession and the FIT listener, and it is reset before each FIT file.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.garmin.fit.Decode;
import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;
import com.sellerix.android.smartwatchlite.data.dao.SportDao;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.datasource.SportDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import timber.log.Timber;

public class SportLocalDataSource extends LocalDataSource<Sport, SportDao> implements SportDataSource {

    /**
     * Holds the step total of the most recent FIT session, taken from total_cycles or
     * total_strides, so the listener can copy it onto that file's records; it stays 0 when a file
     * has no session.
     */
    private int mSteps = 0;

    @Override
    public void getAllSport(@NonNull GetSportCallback callback) {
        // Newest workouts first, ordered by start time descending.
        List<Sport> entities = mDao.queryBuilder()
                .orderDesc(SportDao.Properties.Start_time)
                .build().list();

        // Callers get onSportLoaded only with a non-empty list; no rows and a null result both end
        // in onDataNotAvailable.
        if (entities == null || entities.isEmpty()) {
            callback.onDataNotAvailable();
        } else {
            callback.onSportLoaded(entities);
        }
    }

    @Override
    public void getSportById(long id, @NonNull GetSportByIdCallback callback) {
        // Looks up by primary key, so at most one row is expected.
        Sport entity = mDao.queryBuilder()
                .where(SportDao.Properties.Id.eq(id))
                .build().unique();

        if (entity != null) {
            callback.onSportLoaded(entity);
        } else {
            callback.onDataNotAvailable();
        }
    }

    /**
     * A workout's identity here is its type plus start time, not its id, so re-importing the same
     * workout overwrites the row instead of adding a second one; returns the row id either way.
     */
    private long saveSportEntity(@NonNull Sport entity) {
        long id;

        Sport sport = mDao.queryBuilder()
                .where(SportDao.Properties.Type.eq(entity.getType()),
                        SportDao.Properties.Start_time.eq(entity.getStart_time()))
                .build()
                .unique();

        if (sport != null) {
            // The matched id is copied onto the new entity so that update targets the existing row
            // rather than a new one.
            entity.setId(sport.getId());
            update(entity);
            id = sport.getId();
            Timber.d("Update the existed sport data: " + id);
        } else {
            id = insert(entity);
            Timber.d("Insert a new sport data: " + id);
        }

        return id;
    }

    @Override
    public void saveSport(@NonNull ArrayList<String> filesList, @NonNull SaveSportCallback callback) {
        ArrayList<SportDetail> sportDetailList = new ArrayList<>();

        for (int i = 0; i < filesList.size(); i++) {
            String filename = filesList.get(i);

            File file = new File(filename);
            // The part after the first underscore, index 1, is the sport type that decompress
            // parses as an integer; a name without an underscore throws inside the try below and
            // is only logged.
            String[] types = filename.split("_");

            try (FileInputStream fin = new FileInputStream(filename)) {
                // available() is taken as the whole file size, and a zero-length file is skipped
                // without decoding.
                int length = fin.available();
                if (length > 0) {
                    byte[] filebuffer = new byte[length];
                    fin.read(filebuffer);
                    ArrayList<SportDetail> list = decompress(filebuffer, types[1]);
                    sportDetailList.addAll(list);
                }
            } catch (Exception e) {
                Timber.e("Read the gps file " + filename + " failed: " + e.getMessage());
            }

            // Runs after the try, so the file is removed whether decoding succeeded or failed.
            file.delete();
        }

        // Empties the caller's list, so the same names are not processed again.
        filesList.clear();

        // With no decoded details the callback is not called at all, not even with an empty list.
        if (!sportDetailList.isEmpty()) {
            callback.onSaveSportDetailed(sportDetailList);
        }
    }


    @Override
    public void saveSportByFitFiles(@NonNull ArrayList<String> fileList, @NonNull SaveSportCallback callback) {
        ArrayList<SportDetail> sportDetailList = new ArrayList<>();

        for (int i = 0; i < fileList.size(); i++) {
            String filename = fileList.get(i);
            File file = new File(filename);

            // A fresh decoder per file, and mSteps reset so a file without a session message does
            // not inherit the previous file's steps.
            Decode decode = new Decode();
            mSteps = 0;

            try (FileInputStream fin = new FileInputStream(filename)) {
                // Kept per file so the session stamping below only touches this file's records.
                ArrayList<SportDetail> singleSportDetailList = new ArrayList<>();
                decode.read(fin, new MesgListener() {
                    @Override
                    public void onMesg(Mesg mesg) {
                        if (mesg.getName().equals("record")) {
                            singleSportDetailList.add(parseRecord(mesg));
                        } else if (mesg.getName().equals("lap")) {
                            parseLap(mesg);
                        } else if (mesg.getName().equals("session")) {
                            // Only records already received get the id and steps, so records must
                            // precede their session message in the file; any record arriving later
                            // keeps no sport id.
                            long sportId = parseSession(mesg);

                            for (int i = 0; i < singleSportDetailList.size(); i++) {
                                SportDetail sportDetail = singleSportDetailList.get(i);
                                sportDetail.setSport_id(sportId);
                                sportDetail.setSteps(mSteps);
                            }
                        } else if (mesg.getName().equals("activity")) {
                            parseActivity(mesg);
                        }
                    }
                });

                // Merged after read returns, once the session has stamped its records.
                sportDetailList.addAll(singleSportDetailList);
            } catch (Exception e) {
                Timber.e("Read the run file " + filename + " failed: " + e.getMessage());
            }

            // Only files whose path contains today's date in yyyyMMdd form are deleted; older
            // files stay on disk.
            String today = LocalDate.now().toString("yyyyMMdd");
            if (filename.contains(today)) {
                file.delete();
            }
        }

        fileList.clear();

        if (!sportDetailList.isEmpty()) {
            callback.onSaveSportDetailed(sportDetailList);
        }
    }

    /**
     * Fields a FIT record lacks default to 0.0; unmatched field names are ignored.
     */
    private SportDetail parseRecord(Mesg mesg) {
        SportDetail sportDetailEntity = new SportDetail();
        sportDetailEntity.setDriftRate(0.0);
        sportDetailEntity.setPressure(0.0);
        sportDetailEntity.setPace(0.0);

        for (Field field : mesg.getFields()) {
            if (field.getName().equals("timestamp")) {
                // together the offsets shift FIT time (from 1989-12-31) to Unix seconds
                long sport_time = field.getLongValue() + 631036800 + 28800;
                sportDetailEntity.setStart_time(sport_time);
            } else if (field.getName().equals("position_lat")) {
                // FIT stores positions in semicircles, 2^31 per 180 degrees; e.g. 2^30 semicircles
                // divided by this gives 90.0 degrees.
                double semicirclesPerDegree = 1.1930464711111112E07;
                double lat = field.getIntegerValue() / semicirclesPerDegree;
                sportDetailEntity.setLatitude(lat);
            } else if (field.getName().equals("position_long")) {
                double semicirclesPerDegree = 1.1930464711111112E07;
                double lon = field.getIntegerValue() / semicirclesPerDegree;
                sportDetailEntity.setLongitude(lon);
            } else if (field.getName().equals("distance")) {    //m
                // Metres to kilometres rounded to two decimals: 12345 m becomes 1234.5, rounds to
                // 1235, then 12.35 km.
                double distance = (double) Math.round((field.getDoubleValue() / 10)) / 100;
                sportDetailEntity.setDistance(distance);
            } else if (field.getName().equals("calories")) {
                sportDetailEntity.setCalorie(field.getDoubleValue());
            } else if (field.getName().equals("altitude")) {
                sportDetailEntity.setAltitude(field.getDoubleValue());
            } else if (field.getName().equals("speed")) {   //m/s -> km/h
                // m/s times 3600 is m/h, then /10, round, /100 gives km/h with two decimals; 2.5
                // m/s gives 9000, 900, 9.0 km/h.
                double speed = (double) Math.round(((field.getDoubleValue() * 3600) / 10)) / 100;
                sportDetailEntity.setSpeed(speed);
            } else if (field.getName().equals("step_length")) {
            } else if (field.getName().equals("heart_rate")) {
                sportDetailEntity.setHeartrate(field.getIntegerValue());
            } else if (field.getName().equals("cadence")) {
            } else if (field.getName().equals("temperature")) {
                sportDetailEntity.setTemperature(field.getDoubleValue());
            } else if (field.getName().equals("enhanced_altitude")) {
            } else if (field.getName().equals("enhanced_speed")) {
            }
        }

        return sportDetailEntity;
    }

    private void parseLap(Mesg mesg) {
    }

    private void parseActivity(Mesg mesg) {
    }

    /**
     * Fields are read in message order, so start_time must come before total_elapsed_time or the
     * end time is computed from a start of 0; the resulting Sport is upserted and its id returned.
     */
    private long parseSession(Mesg mesg) {
        double distanceInMeter = 0.0;
        long endTime = 0;
        long startTime = 0;

        Sport sportEntity = new Sport();

        for (Field field : mesg.getFields()) {
            if (field.getName().equals("timestamp")) {
            } else if (field.getName().equals("start_time")) {
                // together the offsets shift FIT time (from 1989-12-31) to Unix seconds
                startTime = field.getLongValue() + 631036800 + 28800;
                sportEntity.setStart_time(startTime);
            } else if (field.getName().equals("total_elapsed_time")) {
                endTime = startTime + field.getLongValue();
                sportEntity.setEnd_time(endTime);
            } else if (field.getName().equals("total_distance")) {
                distanceInMeter = field.getDoubleValue();
                double distance = (double) Math.round((field.getDoubleValue() / 10)) / 100;
                sportEntity.setDistance(distance);     //KM
            } else if (field.getName().equals("total_cycles")) {
                mSteps = field.getIntegerValue();
                sportEntity.setSteps(field.getIntegerValue());
            } else if (field.getName().equals("total_strides")) {
                mSteps = field.getIntegerValue();
                sportEntity.setSteps(field.getIntegerValue());
            } else if (field.getName().equals("total_calories")) {
                sportEntity.setCalorie(field.getDoubleValue());
            } else if (field.getName().equals("avg_speed")) {
                double speed = (double) Math.round(((field.getDoubleValue() * 3600) / 10)) / 100;
                sportEntity.setAvg_speed(speed);
            } else if (field.getName().equals("total_ascent")) {
            } else if (field.getName().equals("total_descent")) {
            } else if (field.getName().equals("num_laps")) {
            } else if (field.getName().equals("sport")) {
                // FIT sport 1 maps to local type 0, 2 to 1 and 5 to 2; any other code leaves the
                // type as Sport's default.
                if (field.getIntegerValue() == 1) {
                    sportEntity.setType(0); //跑步0, 步行1, 登山2
                } else if (field.getIntegerValue() == 5) {
                    sportEntity.setType(2);
                } else if (field.getIntegerValue() == 2) {
                    sportEntity.setType(1);
                }
            } else if (field.getName().equals("avg_heart_rate")) {
                sportEntity.setHeartrate(field.getIntegerValue());
            } else if (field.getName().equals("avg_cadence")) {
                // When both cadence fields are present, whichever comes later in the message wins.
                sportEntity.setStride_frequency(field.getIntegerValue());
            } else if (field.getName().equals("avg_running_cadence")){
                sportEntity.setStride_frequency(field.getIntegerValue());
            }
        }

        if (distanceInMeter != 0.0) {
            // seconds per km, stored as "minutes.seconds"
            int total = (int) ((endTime - startTime) * 1000 / distanceInMeter);
            int min = total / 60;
            int seconds = total - min * 60;
            double pace = Double.valueOf(min + "." + (seconds < 10 ? "0" : "") + seconds);
            sportEntity.setAvg_pace(pace);
        } else {
            sportEntity.setAvg_pace(0.0);
        }

        if (mSteps != 0) {
            // The cast applies to distance times 100 before integer division by steps: 5000 m and
            // 6000 steps give 500000 / 6000 = 83 cm.
            int strideLength = (int) (distanceInMeter * 100) / mSteps;    //CM
            sportEntity.setStride_length(strideLength);
            // Derived only when neither cadence field set a value.
            if (sportEntity.getStride_frequency() == 0) {
                // Steps per whole minute, at least one, so a session under a minute divides by 1.
                sportEntity.setStride_frequency((int) (mSteps / Math.max(1, (endTime - startTime) / 60)));
            }
        } else {
            sportEntity.setStride_length(0);
            sportEntity.setStride_frequency(0);
        }

        // The returned id is what the FIT listener stamps onto this session's records.
        return saveSportEntity(sportEntity);
    }

    // Each record starts with a flag byte. If both top bits are set, the flagged fields follow as
    // full values; if both are clear, they follow as differences to the previous record.
    // Fields whose flag is clear keep their previous value, while time advances by one.
    // 0x20: time and step, 0x10: distance, 0x08: latitude and longitude,
    // 0x04: altitude and pressure, 0x02: speed, 0x01: calories and heartrate
    private ArrayList<SportDetail> decompress(byte[] filebuffer, String type) {
        // These hold the previous record's decoded values, the base for difference records and for
        // fields a record leaves out.
        long time0 = 0;
        long step0 = 0;
        long distance0 = 0;
        long latitude0 = 0;
        long longitude0 = 0;
        long altitude0 = 0;
        long speed0 = 0;
        long heartrate0 = 0;
        long calories0 = 0;
        long pressure0 = 0;
        ArrayList<SportDetail> sportDetailList = new ArrayList<>();

        // -1 marks that no record has been decoded yet; the first record sets the start and
        // creates the Sport row.
        long startTime = -1;
        long endTime = -1;
        long sportId = -1;
        // Count and sum of records with a nonzero heart rate, for the session average.
        int sumRecord = 0;
        long heartRateSum = 0;

        Sport sportEntity = new Sport();

        long time = 0;
        long step = 0;
        long distance = 0;                      // 0.1 m
        long latitude = 0;                      // latitude * 1e6
        long longitude = 0;                     // longitude * 1e6
        long altitude = 0;                      //高度, m
        long speed = 0;                         //速度,0.01m/s, 3.6km/h
        long heartrate = 0;                     //心率,次/分
        long calories = 0;
        long pressure = 0;                      //压力, 0.01kPa

        int i = 0;
        // Each pass consumes one record, the flag byte plus its payload read through ++i; a buffer
        // ending mid-record throws an index exception that saveSport catches and logs.
        while (i < filebuffer.length) {
            // The byte is sign-extended, but every test below masks the low eight bits, so the
            // sign does not matter.
            int c = filebuffer[i];
            // A flag byte whose top two bits are 01 or 10 matches neither branch, consumes no
            // payload, and emits a record that repeats the previous values with time unchanged.
            if (0xC0 == (c & 0xC0)) {               //该组为完整数据
                if (0x20 == (c & 0x20)) {               // time and step
                    time = 0;
                    step = 0;
                    long tmp;
                    // Time is four bytes big-endian; bytes 00 00 01 00 give 256.
                    tmp = (filebuffer[++i] & 0xFF);
                    time |= tmp << 24;
                    tmp = (filebuffer[++i] & 0xFF);
                    time |= tmp << 16;
                    tmp = (filebuffer[++i] & 0xFF);
                    time |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    time |= tmp;

                    // Step count follows as three bytes big-endian, unsigned.
                    tmp = (filebuffer[++i] & 0xFF);
                    step |= tmp << 16;
                    tmp = (filebuffer[++i] & 0xFF);
                    step |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    step |= tmp << 0;
                } else {                                // time++, step same as before
                    time = time0 + 1;
                    step = step0;
                }
                // Distance is three bytes big-endian in 0.1 m units.
                if (0x10 == (c & 0x10)) {               // distance
                    distance = 0;
                    long tmp;
                    tmp = (filebuffer[++i] & 0xFF);
                    distance |= tmp << 16;
                    tmp = (filebuffer[++i] & 0xFF);
                    distance |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    distance |= tmp << 0;
                } else {                                // distance same as before
                    distance = distance0;
                }
                if (0x8 == (c & 0x8)) {                // latitude and longitude
                    latitude = 0;
                    longitude = 0;
                    long tmp;
                    // Latitude and then longitude, four bytes each, big-endian, in millionths of a
                    // degree.
                    tmp = (filebuffer[++i] & 0xFF);
                    latitude |= tmp << 24;
                    tmp = (filebuffer[++i] & 0xFF);
                    latitude |= tmp << 16;
                    tmp = (filebuffer[++i] & 0xFF);
                    latitude |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    latitude |= tmp << 0;

                    tmp = (filebuffer[++i] & 0xFF);
                    longitude |= tmp << 24;
                    tmp = (filebuffer[++i] & 0xFF);
                    longitude |= tmp << 16;
                    tmp = (filebuffer[++i] & 0xFF);
                    longitude |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    longitude |= tmp << 0;
                } else {                                // latitude and longitude same as before
                    latitude = latitude0;
                    longitude = longitude0;
                }
                if (0x4 == (c & 0x4)) {                 // altitude and pressure
                    altitude = 0;
                    pressure = 0;
                    long tmp;
                    // Altitude then pressure, two bytes each, big-endian.
                    tmp = (filebuffer[++i] & 0xFF);
                    altitude |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    altitude |= tmp << 0;

                    tmp = (filebuffer[++i] & 0xFF);
                    pressure |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    pressure |= tmp << 0;

                    //altitude represented by a 16 bits signed interger
                    if (0x8000 == (altitude & 0x8000)) {
                        altitude |= 0xFFFFFFFFFFFF8000L;
                    }
                } else {                                // altitude and pressure same as before
                    altitude = altitude0;
                    pressure = pressure0;
                }
                if (0x2 == (c & 0x2)) {                 // speed
                    speed = 0;
                    long tmp;
                    tmp = (filebuffer[++i] & 0xFF);
                    speed |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    speed |= tmp << 0;
                } else {
                    speed = speed0;
                }
                if (0x1 == (c & 0x1)) {
                    heartrate = 0;
                    calories = 0;
                    long tmp;
                    // Calories come first as two bytes, then heart rate as one byte.
                    tmp = (filebuffer[++i] & 0xFF);
                    calories |= tmp << 8;
                    tmp = (filebuffer[++i] & 0xFF);
                    calories |= tmp << 0;

                    tmp = (filebuffer[++i] & 0xFF);
                    heartrate |= tmp << 0;
                } else {
                    heartrate = heartrate0;
                    calories = calories0;
                }
            } else if (0 == (c & 0xC0)) {           //差值数据
                if (0x20 == (c & 0x20)) {           //time and step
                    long tmp;
                    tmp = (filebuffer[++i] & 0xFF);
                    // High nibble is the time step and low nibble the step increase, each 0 to 15
                    // and never negative.
                    long diff_time = (tmp & 0xF0) >> 4;
                    long diff_step = (tmp & 0x0F) >> 0;

                    time = time0 + diff_time;
                    step = step0 + diff_step;
                } else {                                // time++, step same as before
                    time = time0 + 1;
                    step = step0;
                }
                if (0x10 == (c & 0x10)) {               // distance
                    // A signed byte added directly, so distance can move by -128 to 127 tenths of
                    // a metre.
                    distance = distance0 + filebuffer[++i];
                } else {                                // same as before
                    distance = distance0;
                }
                if (0x8 == (c & 0x8)) {                // latitude and longitude
                    long tmp;
                    tmp = (filebuffer[++i] & 0xFF);
                    // Sign extension of the byte: 0xFE becomes -2, 0x02 stays 2.
                    if (0x80 == (filebuffer[i] & 0x80)) {
                        tmp = tmp | 0xFFFFFFFFFFFFFF80L;
                    }
                    long latitudeDiff = tmp;

                    tmp = (filebuffer[++i] & 0xFF);
                    if (0x80 == (filebuffer[i] & 0x80)) {
                        tmp = tmp | 0xFFFFFFFFFFFFFF80L;
                    }
                    long longitudeDiff = tmp;

                    latitude = latitude0 + latitudeDiff;
                    longitude = longitude0 + longitudeDiff;
                } else {                                // same as before
                    latitude = latitude0;
                    longitude = longitude0;
                }
                if (0x4 == (c & 0x4)) {                 // altitude and pressure
                    long tmp;
                    tmp = filebuffer[++i];
                    // One byte packs a 4-bit altitude change and a 4-bit pressure change.
                    long altitudeDiff = (tmp & 0xF0) >> 4;
                    long pressureDiff = (tmp & 0x0F) >> 0;

                    // both differences are signed 4-bit values
                    if (0x8 == (0x8 & altitudeDiff)) {
                        // Nibble 0xF becomes -1 and 0x8 becomes -8; 0x0 to 0x7 stay positive.
                        altitudeDiff = altitudeDiff | 0xFFFFFFFFFFFFFFF8L;
                    }
                    if (0x8 == (0x8 & pressureDiff)) {
                        pressureDiff = pressureDiff | 0xFFFFFFFFFFFFFFF8L;
                    }

                    altitude = altitude0 + altitudeDiff;
                    pressure = pressure0 + pressureDiff;

                    //altitude represented by a 16 bits signed interger
                    if (0x8000 == (altitude & 0x8000)) {
                        altitude |= 0xFFFFFFFFFFFF8000L;
                    }
                } else {
                    altitude = altitude0;
                    pressure = pressure0;
                }
                if (0x2 == (c & 0x2)) {                 // speed
                    long tmp;
                    // Signed byte change in 0.01 m/s units.
                    tmp = filebuffer[++i];
                    if (0x80 == (filebuffer[i] & 0x80)) {
                        tmp = tmp | 0xFFFFFFFFFFFFFF80L;
                    }
                    speed = speed0 + tmp;
                } else {
                    speed = speed0;
                }
                if (0x1 == (c & 0x1)) {
                    long tmp;
                    tmp = (filebuffer[++i] & 0xFF);
                    // The top two bits are the calorie increase, 0 to 3; the low six bits are the
                    // heart rate change, so 0x7F gives calories +1 and heart rate -1.
                    long caloriesDiff = (tmp >> 6) & 0x03;

                    // signed 6-bit difference
                    long heartrateDiff = (tmp & 0x3F) >> 0;
                    if (0x20 == (0x20 & heartrateDiff)) {
                        heartrateDiff = heartrateDiff | 0xFFFFFFFFFFFFFFE0L;
                    }

                    calories = calories0 + caloriesDiff;
                    heartrate = heartrate0 + heartrateDiff;
                } else {
                    heartrate = heartrate0;
                    calories = calories0;
                }
            }

            // Latitude and longitude from millionths of a degree; speed and pressure from
            // hundredths.
            double latitude_f = latitude / 1000000.0;
            double longitude_f = longitude / 1000000.0;
            double altitude_f = altitude;           // m
            double speed_f = speed / 100.0;         // m/s, 3.6km/h
            double pressure_f = pressure / 100.0;   // kPa

            // This record's values become the base for the next record's differences and carried
            // fields.
            time0 = time;
            step0 = step;
            distance0 = distance;
            latitude0 = latitude;
            longitude0 = longitude;
            altitude0 = altitude;
            speed0 = speed;
            heartrate0 = heartrate;
            calories0 = calories;
            pressure0 = pressure;

            Timber.d("----> " + sportId + ", " + time + ", " + step + ", " + distance + ", " + calories + ", " + latitude_f + ", " + longitude_f + ", " + altitude_f + ", " + speed_f + ", " + pressure_f + ", " + heartrate);

            // Steps past the last payload byte onto the next flag byte.
            i++;
            // Updated every record, so after the loop it holds the last record's time.
            endTime = time;

            // The Sport row is saved on the first record so its id exists for every detail; a type
            // that is not an integer throws here and is caught by saveSport.
            if (startTime == -1) {
                startTime = time;

                sportEntity.setType(Integer.valueOf(type));
                sportEntity.setStart_time(startTime);
                sportEntity.setEnd_time(endTime);

                sportId = saveSportEntity(sportEntity);
            }

            SportDetail sportDetailEntity = new SportDetail();
            sportDetailEntity.setSport_id(sportId);
            sportDetailEntity.setStart_time(time);
            sportDetailEntity.setSteps((int) step);
            // Distance is in 0.1 m units; /100 is integer division to tens of metres, then /100
            // gives km, so 12345 becomes 123 and then 1.23 km.
            sportDetailEntity.setDistance((double) Math.round((distance / 100)) / 100);     //KM
            // Calories are stored in tenths: 253 gives 25.3.
            sportDetailEntity.setCalorie(((double) Math.round((double) calories)) / 10);
            sportDetailEntity.setLongitude(longitude_f);
            sportDetailEntity.setLatitude(latitude_f);
            sportDetailEntity.setDriftRate(0.0);

            // At least 1 m so the whole-metre divisor is nonzero; 300 s over distance 10000 (1000
            // m) gives 300 s/km, stored as 5.0.
            if (distance >= 10) {
                // seconds per km, stored as "minutes.seconds"
                int total = (int) ((endTime - startTime) * 1000 / (distance / 10));
                int min = total / 60;
                int seconds = total - min * 60;
                double pace = Double.valueOf(min + "." + (seconds < 10 ? "0" : "") + seconds);
                sportDetailEntity.setPace(pace);
            } else {
                sportDetailEntity.setPace(0.0);
            }

            sportDetailEntity.setSpeed(speed_f);
            sportDetailEntity.setAltitude(altitude_f);
            sportDetailEntity.setPressure(pressure_f);
            sportDetailEntity.setTemperature(0.0);
            sportDetailEntity.setHeartrate((int) heartrate);

            // Zero readings are left out of the average so gaps do not pull it down.
            if (heartrate != 0) {
                sumRecord++;
                heartRateSum = heartRateSum + heartrate;
            }

            sportDetailList.add(sportDetailEntity);
        }

        // The totals come from the last record, since step, distance and calories are cumulative.
        sportEntity.setEnd_time(endTime);
        sportEntity.setSteps((int) step0);
        sportEntity.setDistance((double) Math.round((distance0 / 100)) / 100);
        sportEntity.setCalorie((double) Math.round(calories0) / 10);

        // Upserts by type and start time, so this updates the row created on the first record
        // rather than adding another.
        saveSportEntity(sportEntity);

        // At least 10 (1 m), as for the details above, so distance0 / 10 below is never 0.
        if (distance0 >= 10) {
            // seconds per km, stored as "minutes.seconds"
            int total = (int) ((endTime - startTime) * 1000 / (distance0 / 10));
            int min = total / 60;
            int seconds = total - min * 60;
            double pace = Double.valueOf(min + "." + (seconds < 10 ? "0" : "") + seconds);
            sportEntity.setAvg_pace(pace);

            // Whole metres times 3600 over elapsed seconds: 1000 m in 300 s gives 12000 m/h.
            long avgSpeed = (((distance0 / 10) * 60 * 60) / (endTime - startTime));    // m/h
            // The integer divisions leave whole km/h: 12000 m/h gives 12.0 and 12500 m/h also
            // gives 12.0.
            sportEntity.setAvg_speed((double) Math.round((double) Math.round(avgSpeed * 100) / 100 / 1000 * 100) / 100);
        } else {
            sportEntity.setAvg_pace(0.0);
            sportEntity.setAvg_speed(0.0);
        }

        if (step0 != 0) {
            // Distance in 0.1 m times 10 is centimetres: 10000 and 1250 steps give 100000 / 1250 =
            // 80 cm.
            int strideLength = (int) (distance0 * 10 / step0);    //CM
            // Steps per whole minute, at least one, so a workout under a minute divides by 1.
            sportEntity.setStride_frequency((int) (step0 / Math.max(1, (endTime - startTime) / 60)));
            sportEntity.setStride_length(strideLength);
        } else {
            sportEntity.setStride_frequency(0);
            sportEntity.setStride_length(0);
        }

        // Mean over nonzero readings only: samples 120, 0 and 130 average to 125.
        if (heartRateSum != 0 && sumRecord != 0) {
            sportEntity.setHeartrate((int) (heartRateSum / sumRecord));
        } else {
            sportEntity.setHeartrate(0);
        }

        // A second upsert on the same row writes the pace, speed, stride and heart rate derived
        // after the first save.
        saveSportEntity(sportEntity);

        return sportDetailList;
    }

    @Override
    public void deleteSport(long sportId) {
        // Removes the Sport row by primary key.
        mDao.deleteByKey(sportId);
    }

    @Override
    public void deleteAll() {
        super.deleteAll();
    }

    @Override
    protected SportDao getDao() {
        // Supplies the Sport DAO taken from the DAO session.
        return mDaoSession.getSportDao();
    }
}
