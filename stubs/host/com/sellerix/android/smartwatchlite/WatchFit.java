package com.sellerix.android.smartwatchlite;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.MonitoringMesg;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;

import java.io.File;

/**
 * Writes the FIT files the stand-in watch holds (into {@link StandInWatch#fitFolder()}) with the FIT
 * SDK's encoder. Timestamps are FIT seconds (since 1989-12-31 00:00 UTC).
 */
public final class WatchFit {
    private static final double SEMICIRCLES_PER_DEGREE = Math.pow(2, 31) / 180;

    private WatchFit() {
    }

    /**
     * A day file (name starting with DAY): one monitoring message per row
     * {timestamp, distance (m), cycles (steps), calories (kcal), heart_rate}, timestamp first.
     */
    public static File day(String name, long[]... rows) {
        File file = open(name);
        FileEncoder encoder = new FileEncoder(file, Fit.ProtocolVersion.V1_0);
        encoder.write(fileId(com.garmin.fit.File.MONITORING_B, rows[0][0]));
        for (long[] row : rows) {
            MonitoringMesg monitoring = new MonitoringMesg();
            monitoring.setTimestamp(new DateTime(row[0]));
            monitoring.setDistance((float) row[1]);
            monitoring.setCycles((float) row[2]);
            monitoring.setCalories((int) row[3]);
            monitoring.setHeartRate((short) row[4]);
            encoder.write(monitoring);
        }
        encoder.close();
        return file;
    }

    /**
     * A run file: one record per row {timestamp, latitude (deg), longitude (deg), distance (m),
     * speed (m/s), heart_rate}, then one lap and one running session over all rows.
     */
    public static File run(String name, double[]... rows) {
        File file = open(name);
        double[] first = rows[0];
        double[] last = rows[rows.length - 1];
        float elapsed = (float) (last[0] - first[0]);
        int heartRates = 0;
        FileEncoder encoder = new FileEncoder(file, Fit.ProtocolVersion.V1_0);
        encoder.write(fileId(com.garmin.fit.File.ACTIVITY, (long) first[0]));
        for (double[] row : rows) {
            RecordMesg record = new RecordMesg();
            record.setTimestamp(new DateTime((long) row[0]));
            record.setPositionLat((int) Math.round(row[1] * SEMICIRCLES_PER_DEGREE));
            record.setPositionLong((int) Math.round(row[2] * SEMICIRCLES_PER_DEGREE));
            record.setDistance((float) row[3]);
            record.setSpeed((float) row[4]);
            record.setHeartRate((short) row[5]);
            encoder.write(record);
            heartRates += (int) row[5];
        }
        LapMesg lap = new LapMesg();
        lap.setTimestamp(new DateTime((long) last[0]));
        lap.setStartTime(new DateTime((long) first[0]));
        lap.setTotalElapsedTime(elapsed);
        lap.setTotalDistance((float) last[3]);
        encoder.write(lap);
        SessionMesg session = new SessionMesg();
        session.setTimestamp(new DateTime((long) last[0]));
        session.setStartTime(new DateTime((long) first[0]));
        session.setTotalElapsedTime(elapsed);
        session.setTotalTimerTime(elapsed);
        session.setTotalDistance((float) last[3]);
        session.setAvgSpeed(elapsed > 0 ? (float) (last[3] / elapsed) : 0f);
        session.setAvgHeartRate((short) (heartRates / rows.length));
        session.setSport(Sport.RUNNING);
        encoder.write(session);
        encoder.close();
        return file;
    }

    /** Empties the folder, so the watch holds no files. */
    public static void clear() {
        File[] files = StandInWatch.fitFolder().listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    private static File open(String name) {
        File folder = StandInWatch.fitFolder();
        folder.mkdirs();
        return new File(folder, name);
    }

    private static FileIdMesg fileId(com.garmin.fit.File type, long timestamp) {
        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(type);
        fileId.setTimeCreated(new DateTime(timestamp));
        return fileId;
    }
}
