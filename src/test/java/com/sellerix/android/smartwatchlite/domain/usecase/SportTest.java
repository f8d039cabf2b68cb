/*
 * Builds small FIT run files and packed workout files, parses them through the sport use cases,
 * saves the results and reads them back. The checks cover derived start and end times, pace,
 * stride length and frequency, the upsert on a second sync, and the deletes. In these cases each
 * run file yields two details tied to one sport, whose id they carry. Packed files go through
 * SaveSport and yield details in the same way.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import com.garmin.fit.DateTime;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /**
     * Holds the packed files, which are written under their given names.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * The run start time in FIT seconds, passed to DateTime as is.
     */
    private static final long T = 959830210L;

    /**
     * Seconds from the FIT epoch to the Unix epoch; stored sport times are T plus this.
     */
    private static final long FIT_TO_UNIX = 631065600L;

    /**
     * One record with its time, cumulative distance in metres and heart rate.
     */
    private static RecordMesg record(long time, float distance, int heartrate) {
        RecordMesg mesg = new RecordMesg();
        mesg.setTimestamp(new DateTime(time));
        mesg.setDistance(distance);
        mesg.setHeartRate((short) heartrate);
        return mesg;
    }

    private static List<SportDetail> parseRunFile() {
        return parseRunFile("run_20200601.fit", T, 1515, 5000, 4000);
    }

    /**
     * Writes a start record, an end record the given seconds later and a running session with the
     * totals into one FIT file, then parses it and returns the details.
     */
    private static List<SportDetail> parseRunFile(String name, long start, int seconds, float metres, long strides) {
        SessionMesg session = new SessionMesg();
        session.setStartTime(new DateTime(start));
        session.setTotalElapsedTime((float) seconds);
        session.setTotalDistance(metres);
        session.setTotalStrides(strides);
        session.setSport(com.garmin.fit.Sport.RUNNING);
        ArrayList<String> files = new ArrayList<>();
        files.add(UseCases.writeFit(name,
                record(start, 0, 120), record(start + seconds, metres, 150), session));
        return run(new ParseRunFitFiles(SportRepository.getInstance()),
                new ParseRunFitFiles.RequestValues(files)).getSportDetailList();
    }

    /**
     * A packed workout file of full records, each {time (s), steps, distance (0.1 m)}, in a folder
     * without underscores: the type is read from the path's second underscore-separated part.
     */
    private String packedFile(String name, int[]... rows) throws Exception {
        // Each row becomes ten bytes: 0xF0, the time in four big-endian bytes, then steps and
        // distance in three big-endian bytes each. Each write keeps only the low eight bits of its
        // value.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int[] row : rows) {
            bytes.write(0xF0);
            for (int shift = 24; shift >= 0; shift -= 8) {
                bytes.write(row[0] >> shift);
            }
            for (int i = 1; i < 3; i++) {
                bytes.write(row[i] >> 16);
                bytes.write(row[i] >> 8);
                bytes.write(row[i]);
            }
        }
        File file = mFolder.newFile(name);
        Files.write(file.toPath(), bytes.toByteArray());
        return file.getPath();
    }

    @Test
    public void runFitFileGivesASportAndItsDetails() {
        List<SportDetail> details = parseRunFile();
        assertEquals(2, details.size());
        long sportId = details.get(0).getSport_id();
        // The end detail carries 4000 steps, and its 5000 m reads back as 5.0, so distance is kept
        // in kilometres.
        assertEquals(4000, details.get(1).getSteps());
        assertEquals(5.0, details.get(1).getDistance(), 0);

        SportRepository sports = SportRepository.getInstance();
        SportDetailRepository sportDetails = SportDetailRepository.getInstance();
        SaveSportDetail saveDetails = new SaveSportDetail(sportDetails);
        run(saveDetails, new SaveSportDetail.RequestValues(details));
        // A second sync of the same file upserts the sport on type and start, details on sport and time.
        run(saveDetails, new SaveSportDetail.RequestValues(parseRunFile()));

        List<Sport> all = run(new GetAllSport(sports), new GetAllSport.RequestValues()).getData();
        // Two syncs of the same file leave one sport.
        assertEquals(1, all.size());
        Sport sport = run(new GetSportById(sports), new GetSportById.RequestValues(sportId)).getData();
        assertEquals(T + FIT_TO_UNIX, sport.getStart_time());
        // The end is the start plus the 1515 s elapsed.
        assertEquals(T + FIT_TO_UNIX + 1515, sport.getEnd_time());
        assertEquals(0, sport.getType());
        // 303 s per km is 5'03", kept as 5.03.
        assertEquals(5.03, sport.getAvg_pace(), 1e-9);
        // 5000 m over 4000 strides is 1.25 m, stored as 125.
        assertEquals(125, sport.getStride_length());
        List<SportDetail> stored = run(new GetSportDetailById(sportDetails),
                new GetSportDetailById.RequestValues(sportId)).getData();
        assertEquals(2, stored.size());
        assertEquals(150, stored.get(1).getHeartrate());

        // Details are deleted before their sport; afterwards both lookups give null.
        run(new DeleteSportDetailById(sportDetails), new DeleteSportDetailById.RequestValues(sportId));
        run(new DeleteSportById(sports), new DeleteSportById.RequestValues(sportId));
        assertNull(run(new GetSportDetailById(sportDetails), new GetSportDetailById.RequestValues(sportId)));
        assertNull(run(new GetSportById(sports), new GetSportById.RequestValues(sportId)));
    }

    @Test
    public void deleteAllEmptiesBothTables() {
        List<SportDetail> details = parseRunFile();
        SportRepository sports = SportRepository.getInstance();
        SportDetailRepository sportDetails = SportDetailRepository.getInstance();
        run(new SaveSportDetail(sportDetails), new SaveSportDetail.RequestValues(details));
        // Read once before deleting, so the deletes must also clear what this read loaded.
        run(new GetAllSport(sports), new GetAllSport.RequestValues());

        run(new DeleteAllSports(sports), new DeleteAllSports.RequestValues());
        run(new DeleteAllSportDetail(sportDetails), new DeleteAllSportDetail.RequestValues());
        assertNull(run(new GetAllSport(sports), new GetAllSport.RequestValues()));
        assertNull(run(new GetSportDetailById(sportDetails),
                new GetSportDetailById.RequestValues(details.get(0).getSport_id())));
    }

    @Test
    public void shortRunsAreKeptAndOneLoadedAloneLeavesTheListToLoad() throws Exception {
        parseRunFile();
        // 40 strides in 30 s, with no cadence in the session
        long shortId = parseRunFile("run_20200601_2.fit", T + 3600, 30, 100, 40).get(0).getSport_id();
        SportRepository sports = SportRepository.getInstance();
        // The 30 s run is still stored, with a stride frequency of 40.
        assertEquals(40, run(new GetSportById(sports), new GetSportById.RequestValues(shortId)).getData().getStride_frequency());
        assertEquals(2, run(new GetAllSport(sports), new GetAllSport.RequestValues()).getData().size());

        // Packed workouts: 50 steps and 99 m in 30 s; 8 steps and half a metre in 5 s.
        ArrayList<String> files = new ArrayList<>();
        // The type digit sits in the second part of each name. One file's rows go from 0 to 50
        // steps and 990 tenths of a metre over 30 s; the other's go from 0 to 8 steps and 5 tenths
        // over 5 s.
        files.add(packedFile("gps_0_a", new int[]{1000, 0, 0}, new int[]{1030, 50, 990}));
        files.add(packedFile("gps_0_b", new int[]{2000, 0, 0}, new int[]{2005, 8, 5}));
        List<SportDetail> details = run(new SaveSport(sports), new SaveSport.RequestValues(files)).getSportDetailList();
        // Two details per packed file, four in all.
        assertEquals(4, details.size());
        // 303 s per km
        assertEquals(5.03, details.get(1).getPace(), 1e-9);
        Sport sport = run(new GetSportById(sports), new GetSportById.RequestValues(details.get(0).getSport_id())).getData();
        // 30 s over 99 m is 303 s per km, so the sport's average pace equals the detail's 5.03.
        assertEquals(5.03, sport.getAvg_pace(), 1e-9);
        assertEquals(50, sport.getStride_frequency());
        // The two run sports plus one per packed file, the 5 s one included.
        assertEquals(4, run(new GetAllSport(sports), new GetAllSport.RequestValues()).getData().size());
    }
}
