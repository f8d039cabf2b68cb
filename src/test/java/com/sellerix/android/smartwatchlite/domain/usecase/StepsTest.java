/*
 * Parses day FIT files of monitoring entries into step rows, a day-total row and heart rates, then
 * saves, re-saves, reads and deletes them through the steps and heart rate use cases. A read by
 * date returns the total first, while the history read returns only totals. The run helper gives
 * null when a use case answers with an error, which is how an absence of data shows.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import com.garmin.fit.DateTime;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.MonitoringMesg;
import com.sellerix.android.smartwatchlite.data.entities.Heartrate;
import com.sellerix.android.smartwatchlite.data.entities.Steps;
import com.sellerix.android.smartwatchlite.data.repository.HeartrateRepository;
import com.sellerix.android.smartwatchlite.data.repository.StepsRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    // 2020-06-01 03:30:10 UTC in FIT seconds; ten seconds past the quarter hour in every zone,
    // so no entry falls on local midnight, which would be the day-total row's start time.
    private static final long T = 959830210L;

    /**
     * One monitoring entry: its time, cycles read as steps, distance, calories and heart rate.
     */
    private static MonitoringMesg monitoring(long time, float cycles, float distance, int calories, int heartrate) {
        MonitoringMesg mesg = new MonitoringMesg();
        mesg.setTimestamp(new DateTime(time));
        mesg.setCycles(cycles);
        mesg.setDistance(distance);
        mesg.setCalories(calories);
        mesg.setHeartRate((short) heartrate);
        return mesg;
    }

    private ParseDayFitFiles.ResponseValue parseDayFile() {
        ArrayList<String> files = new ArrayList<>();
        // Three entries a minute apart, with 100, 0 and 250 steps and heart rates 70, 0 and 80.
        files.add(UseCases.writeFit("day_20200601.fit",
                monitoring(T, 100, 80, 5, 70),
                monitoring(T + 60, 0, 80, 5, 0),
                monitoring(T + 120, 250, 200, 12, 80)));
        return run(new ParseDayFitFiles(), new ParseDayFitFiles.RequestValues(files));
    }

    @Test
    public void dayFitFileGivesStepsWithADayTotalAndHeartRates() {
        ParseDayFitFiles.ResponseValue parsed = parseDayFile();
        ArrayList<Steps> steps = parsed.getStepsList();
        // Two entry rows plus the day total, which comes last in the parsed list.
        assertEquals(3, steps.size());
        Steps total = steps.get(2);
        assertEquals(0, total.getStart_time());
        // 250 and 200 are the last entry's values, not the sums 350 and 360.
        assertEquals(250, total.getSteps());
        assertEquals(200, total.getDistance(), 0);
        // The entry with heart rate 0 gives no heart rate row, leaving 70 and 80.
        assertEquals(2, parsed.getHeartrateList().size());

        StepsRepository stepsRepository = StepsRepository.getInstance();
        run(new SaveSteps(stepsRepository), new SaveSteps.RequestValues(steps));
        List<Steps> day = run(new GetStepsByDate(stepsRepository),
                new GetStepsByDate.RequestValues(total.getDate())).getData();
        // Read back, the total comes first with start time 0, then the 100-step entry.
        assertEquals(3, day.size());
        assertEquals(0, day.get(0).getStart_time());
        assertEquals(100, day.get(1).getSteps());
        // History reads only the day-total rows.
        List<Steps> history = run(new GetStepsDuringDate(stepsRepository),
                new GetStepsDuringDate.RequestValues(total.getDate(), total.getDate() - 86400000L)).getData();
        assertEquals(1, history.size());
        assertEquals(250, history.get(0).getSteps());

        HeartrateRepository heartrateRepository = HeartrateRepository.getInstance();
        run(new SaveHeartrate(heartrateRepository), new SaveHeartrate.RequestValues(parsed.getHeartrateList()));
        ArrayList<Heartrate> rates = run(new GetHeartrate(heartrateRepository),
                new GetHeartrate.RequestValues()).getData();
        // Newest first: 80 from T + 120 comes before 70 from T.
        assertEquals(80, rates.get(0).getValue());
        assertEquals(70, rates.get(1).getValue());
    }

    @Test
    public void aDayFileWithoutMonitoringAddsNoTotal() {
        ArrayList<String> files = new ArrayList<>();
        // A file with only a file-id message adds no rows and no total. The other file gives its
        // entry and a total equal to that single entry's 100 steps.
        files.add(UseCases.writeFit("day_20200531.fit", new FileIdMesg()));
        files.add(UseCases.writeFit("day_20200601.fit", monitoring(T, 100, 80, 5, 70)));
        ArrayList<Steps> steps = run(new ParseDayFitFiles(), new ParseDayFitFiles.RequestValues(files)).getStepsList();
        assertEquals(2, steps.size());
        assertEquals(100, steps.get(1).getSteps());
    }

    @Test
    public void savesUpsertOnDateAndTime() {
        ParseDayFitFiles.ResponseValue parsed = parseDayFile();
        StepsRepository stepsRepository = StepsRepository.getInstance();
        SaveSteps saveSteps = new SaveSteps(stepsRepository);
        run(saveSteps, new SaveSteps.RequestValues(parsed.getStepsList()));
        // Saving the same rows twice upserts, so neither step rows nor heart rates are doubled.
        run(saveSteps, new SaveSteps.RequestValues(parsed.getStepsList()));
        HeartrateRepository heartrateRepository = HeartrateRepository.getInstance();
        SaveHeartrate saveHeartrate = new SaveHeartrate(heartrateRepository);
        run(saveHeartrate, new SaveHeartrate.RequestValues(parsed.getHeartrateList()));
        run(saveHeartrate, new SaveHeartrate.RequestValues(parsed.getHeartrateList()));
        assertEquals(2, run(new GetHeartrate(heartrateRepository), new GetHeartrate.RequestValues()).getData().size());

        Steps first = parsed.getStepsList().get(0);
        // A new count replaces the row; a count of 0 leaves it as it was.
        run(saveSteps, new SaveSteps.RequestValues(new Steps(null, first.getDate(), first.getStart_time(), 0, 120, 90, 6)));
        run(saveSteps, new SaveSteps.RequestValues(new Steps(null, first.getDate(), first.getStart_time(), 0, 0, 0, 0)));
        List<Steps> day = run(new GetStepsByDate(stepsRepository),
                new GetStepsByDate.RequestValues(first.getDate())).getData();
        // Still three rows, and the entry row keeps the 120 from the first of the two saves.
        assertEquals(3, day.size());
        assertEquals(120, day.get(1).getSteps());
    }

    @Test
    public void deleteAllLeavesNoDataAndThatIsHandedOn() {
        ParseDayFitFiles.ResponseValue parsed = parseDayFile();
        // The date of the first entry, shared by every row of this file.
        long date = parsed.getStepsList().get(0).getDate();
        StepsRepository stepsRepository = StepsRepository.getInstance();
        HeartrateRepository heartrateRepository = HeartrateRepository.getInstance();
        run(new SaveSteps(stepsRepository), new SaveSteps.RequestValues(parsed.getStepsList()));
        run(new SaveHeartrate(heartrateRepository), new SaveHeartrate.RequestValues(parsed.getHeartrateList()));
        // Loaded once, so the repositories hold them in their caches.
        run(new GetStepsByDate(stepsRepository), new GetStepsByDate.RequestValues(date));
        run(new GetHeartrate(heartrateRepository), new GetHeartrate.RequestValues());

        run(new DeleteAllSteps(stepsRepository), new DeleteAllSteps.RequestValues());
        run(new DeleteAllHeartrate(heartrateRepository), new DeleteAllHeartrate.RequestValues());
        // Each read answers null, even though each repository had loaded these rows before.
        assertNull(run(new GetStepsByDate(stepsRepository), new GetStepsByDate.RequestValues(date)));
        assertNull(run(new GetStepsDuringDate(stepsRepository), new GetStepsDuringDate.RequestValues(date, date)));
        assertNull(run(new GetHeartrate(heartrateRepository), new GetHeartrate.RequestValues()));
    }
}
