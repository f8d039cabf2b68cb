package com.sellerix.android.smartwatchlite.domain.usecase;

import com.garmin.fit.DateTime;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.data.repository.SportDetailRepository;
import com.sellerix.android.smartwatchlite.data.repository.SportRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    private static final long T = 959830210L;

    private static final long FIT_TO_UNIX = 631065600L;

    private static RecordMesg record(long time, float distance, int heartrate) {
        RecordMesg mesg = new RecordMesg();
        mesg.setTimestamp(new DateTime(time));
        mesg.setDistance(distance);
        mesg.setHeartRate((short) heartrate);
        return mesg;
    }

    private static List<SportDetail> parseRunFile() {
        SessionMesg session = new SessionMesg();
        session.setStartTime(new DateTime(T));
        session.setTotalElapsedTime(1515f);
        session.setTotalDistance(5000f);
        session.setTotalStrides(4000L);
        session.setSport(com.garmin.fit.Sport.RUNNING);
        ArrayList<String> files = new ArrayList<>();
        files.add(UseCases.writeFit("run_20200601.fit",
                record(T, 0, 120), record(T + 1515, 5000, 150), session));
        return run(new ParseRunFitFiles(SportRepository.getInstance()),
                new ParseRunFitFiles.RequestValues(files)).getSportDetailList();
    }

    @Test
    public void runFitFileGivesASportAndItsDetails() {
        List<SportDetail> details = parseRunFile();
        assertEquals(2, details.size());
        long sportId = details.get(0).getSport_id();
        assertEquals(4000, details.get(1).getSteps());
        assertEquals(5.0, details.get(1).getDistance(), 0);

        SportRepository sports = SportRepository.getInstance();
        SportDetailRepository sportDetails = SportDetailRepository.getInstance();
        SaveSportDetail saveDetails = new SaveSportDetail(sportDetails);
        run(saveDetails, new SaveSportDetail.RequestValues(details));
        // A second sync of the same file upserts the sport on type and start, details on sport and time.
        run(saveDetails, new SaveSportDetail.RequestValues(parseRunFile()));

        List<Sport> all = run(new GetAllSport(sports), new GetAllSport.RequestValues()).getData();
        assertEquals(1, all.size());
        Sport sport = run(new GetSportById(sports), new GetSportById.RequestValues(sportId)).getData();
        assertEquals(T + FIT_TO_UNIX, sport.getStart_time());
        assertEquals(T + FIT_TO_UNIX + 1515, sport.getEnd_time());
        assertEquals(0, sport.getType());
        // 303 s per km is 5'03", kept as 5.03.
        assertEquals(5.03, sport.getAvg_pace(), 1e-9);
        assertEquals(125, sport.getStride_length());
        List<SportDetail> stored = run(new GetSportDetailById(sportDetails),
                new GetSportDetailById.RequestValues(sportId)).getData();
        assertEquals(2, stored.size());
        assertEquals(150, stored.get(1).getHeartrate());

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
        run(new GetAllSport(sports), new GetAllSport.RequestValues());

        run(new DeleteAllSports(sports), new DeleteAllSports.RequestValues());
        run(new DeleteAllSportDetail(sportDetails), new DeleteAllSportDetail.RequestValues());
        assertNull(run(new GetAllSport(sports), new GetAllSport.RequestValues()));
        assertNull(run(new GetSportDetailById(sportDetails),
                new GetSportDetailById.RequestValues(details.get(0).getSport_id())));
    }
}
