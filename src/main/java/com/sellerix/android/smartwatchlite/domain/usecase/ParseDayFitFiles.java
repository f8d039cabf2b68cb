/*
 * Decodes daily monitoring FIT files into step and heart-rate entries kept in memory, then reports
 * them together in one response. For each file path, a Garmin FIT Decode streams messages to a
 * listener. Every "monitoring" message goes to parseMonitoring, which fills a Steps entry and any
 * nonzero heart-rate readings. It also records the latest date, time, distance, steps and calories
 * in instance fields. After each file, one extra total Steps entry is built from those latest
 * values. The two lists and the running values are instance fields that nothing here resets.
 * Entries from earlier files, or from earlier execute calls on the same instance, stay in the
 * lists.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import android.support.annotation.NonNull;

import com.garmin.fit.Decode;
import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;
import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.utils.DateTimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

/**
 * Parse fit files, save datas to memory
 */
public class ParseDayFitFiles extends UseCase<ParseDayFitFiles.RequestValues, ParseDayFitFiles.ResponseValue> {

    /**
     * The last distance, cycles and calories values read from any monitoring message. They carry
     * over from one file to the next.
     */
    double distance;
    int steps;
    double calories;
    private ArrayList<Steps> mStepsList = new ArrayList<>();
    private ArrayList<Heartrate> mHeartrateList = new ArrayList<>();

    /**
     * Set from each timestamp field as date and time strings. Both stay at their last value until
     * another timestamp is read.
     */
    String startTime = null;
    String currentDate = null;

    @Override
    protected void execute(final RequestValues requestValues) {

        // Files are handled one at a time, in list order. The response is sent only once, after
        // every file is done.
        for (int i=0; i < requestValues.getFilesList().size(); i++) {

            String fileName = requestValues.getFilesList().get(i);
            File file = new File(fileName);

            // A new Decode is made for each file, so no decoder state is shared between files.
            Decode decode = new Decode();

            Steps totalSteps;

            // read the fit file
            try (FileInputStream fin = new FileInputStream(fileName)) {

                // Messages with any other name are ignored, so only monitoring data reaches
                // parseMonitoring.
                MesgListener listener = new MesgListener() {

                    @Override
                    public void onMesg(Mesg mesg) {

                        // Get day datas from monitoring mesg
                        if (mesg.getName().equals("monitoring")) {
                            parseMonitoring(mesg);
                        }
                    }
                };

                // Decoding calls the listener synchronously, so all monitoring messages from this
                // file are parsed before the total entry below is built.
                decode.read(fin, listener);
            }
            catch (Exception e) {
                // A read or decode failure is only logged. The loop still deletes today's file,
                // appends a total entry once any file has given a date, and moves on to the next
                // file.
                Timber.e("Read the day file " + fileName + " failed: " + e.getMessage());
            }

            // delete the imported fit file if it is today's file
            String today = LocalDate.now().toString("yyyyMMdd");
            // The date is matched as a yyyyMMdd substring of the path, and only after the file has
            // been read. The result of delete is not checked.
            if (fileName.contains(today)) {
                file.delete();
            }

            // No timestamp read yet gives no date for a total entry, so none is added.
            if (currentDate == null) {
                continue;
            }

            // fill up the last steps data
            totalSteps = new Steps();
            // Uses the latest date seen. start_time and end_time of 0 mark this entry as the total
            // rather than a timed sample.
            totalSteps.setDate(LocalDate.parse(currentDate).toDate().getTime());
            totalSteps.setStart_time(0L);
            totalSteps.setEnd_time(0L);
            // These are the last values read, not a sum. For example, if the readings were 1200
            // and then 3400 cycles, the total entry holds 3400 steps.
            totalSteps.setDistance(distance);
            totalSteps.setCalorie(calories);
            totalSteps.setSteps(steps);

            mStepsList.add(totalSteps);
        }

        // Wraps the accumulated lists themselves, not copies, so later runs on this instance add
        // to the lists the caller already holds.
        ResponseValue response = new ResponseValue(mStepsList, mHeartrateList);
        getUseCaseCallback().onSuccess(response);
    }

    // Fill up the steps data when parse the monitoring mesg
    private void parseMonitoring(Mesg mesg) {

        // end_time is always 0 for monitoring samples. start_time comes only from the timestamp
        // field.
        Steps stepsEntity = new Steps();
        stepsEntity.setEnd_time(0L);

        for (Field field : mesg.getFields()) {
            if (field.getName().equals("timestamp")) {

                // transFitTimestamp is expected to give a date, then a space, then an HH:mm:ss
                // time. The date part must be something LocalDate.parse accepts.
                String[] datetime = DateTimeUtils.transFitTimestamp(field.getLongValue()).split(" ");
                currentDate = datetime[0];
                startTime = datetime[1];

                stepsEntity.setDate(LocalDate.parse(datetime[0]).toDate().getTime());
                // The time is parsed on its own, so these millis carry only the time of day. The
                // calendar day is in the date field.
                stepsEntity.setStart_time(DateTime.parse(startTime, DateTimeFormat.forPattern("HH:mm:ss")).getMillis());

            } else if (field.getName().equals("distance")) {
                distance = field.getDoubleValue();
                stepsEntity.setDistance(field.getDoubleValue());
            } else if (field.getName().equals("cycles")) {
                steps = field.getIntegerValue();
                stepsEntity.setSteps(field.getIntegerValue());
            } else if (field.getName().equals("calories")) {
                calories = field.getDoubleValue();
                stepsEntity.setCalorie(field.getDoubleValue());
            }  else if (field.getName().equals("temperature")) {
                // do nothing
            } else if (field.getName().equals("active_calories")) {
                // do nothing
            } else if (field.getName().equals("activity_type")) {
                // do nothing
            } else if (field.getName().equals("heart_rate")) {
                // save heartrate data
                if (field.getIntegerValue() != 0x00) {
                    Heartrate heartrate = new Heartrate();
                    heartrate.setDate(LocalDate.parse(currentDate).toDate().getTime());
                    heartrate.setStart_time(DateTime.parse(startTime, DateTimeFormat.forPattern("HH:mm:ss")).getMillis());
                    heartrate.setValue(field.getIntegerValue());
                    mHeartrateList.add(heartrate);
                }
            }
        }

        // save the steps data
        if (stepsEntity.getSteps() > 0) {
            mStepsList.add(stepsEntity);
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Paths to the FIT files. Each path is opened directly and may be deleted if it names
         * today.
         */
        private ArrayList<String> mFilesList;

        public RequestValues(@NonNull ArrayList<String> filesList) {
            mFilesList = filesList;
        }

        public ArrayList<String> getFilesList() {
            return mFilesList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private ArrayList<Steps> mStepsList;
        private ArrayList<Heartrate> mHeartrateList;

        /**
         * Either list may be empty if no file held monitoring data with steps or heart rate.
         */
        public ResponseValue(@NonNull ArrayList<Steps> stepsList, ArrayList<Heartrate> heartrateList) {
            mStepsList = stepsList;
            mHeartrateList = heartrateList;
        }

        public ArrayList<Steps> getStepsList() {
            return mStepsList;
        }

        public ArrayList<Heartrate> getHeartrateList() {
            return mHeartrateList;
        }
    }
}
