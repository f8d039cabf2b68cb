/*
 * Saves, reads, re-saves and deletes sleep rows through the use cases on SleepRepository. It uses
 * the run helper, which gives null when a use case answers with an error.
 */
package com.sellerix.android.smartwatchlite.domain.usecase;

import com.sellerix.android.smartwatchlite.data.entities.Sleep;
import com.sellerix.android.smartwatchlite.data.repository.SleepRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SleepTest {

    private static final long DAY = 86400000L;
    /**
     * Day 100 after the epoch in milliseconds, so TODAY and each TODAY minus whole days fall on
     * day boundaries.
     */
    private static final long TODAY = 100 * DAY;

    /**
     * Builds three rows: one dated the day before TODAY, one dated TODAY and one five days back.
     * Only the first row's quality comes from the argument.
     */
    private static ArrayList<Sleep> night(int quality) {
        ArrayList<Sleep> list = new ArrayList<>();
        list.add(new Sleep(null, TODAY - DAY, 23 * 3600000L, 3600, quality));
        list.add(new Sleep(null, TODAY, 3600000L, 1800, 1));
        list.add(new Sleep(null, TODAY - 5 * DAY, 3600000L, 1800, 2));
        return list;
    }

    @Test
    public void saveGetUpsertAndDelete() {
        SleepRepository repository = SleepRepository.getInstance();
        SaveSleep saveSleep = new SaveSleep(repository);
        run(saveSleep, new SaveSleep.RequestValues(night(3)));
        // Saved again on the same dates and times: the rows are updated, not added.
        run(saveSleep, new SaveSleep.RequestValues(night(2)));

        List<Sleep> lastNight = run(new GetSleepByDate(repository),
                new GetSleepByDate.RequestValues(TODAY, TODAY - DAY)).getData();
        // The range from TODAY back to TODAY - DAY holds the first two rows but not the one five
        // days back. The first row's quality is 2, from the second save.
        assertEquals(2, lastNight.size());
        assertEquals(TODAY - DAY, lastNight.get(0).getDate());
        assertEquals(2, lastNight.get(0).getQuality());
        // Asked again: answered from the repository's cache.
        assertEquals(2, run(new GetSleepByDate(repository),
                new GetSleepByDate.RequestValues(TODAY, TODAY - DAY)).getData().size());

        GetSleepDuringDate during = new GetSleepDuringDate(repository);
        // Six days back covers all three rows; ten to twenty days back covers none, which comes
        // back as null.
        assertEquals(3, run(during, new GetSleepDuringDate.RequestValues(TODAY, TODAY - 6 * DAY)).getData().size());
        assertNull(run(during, new GetSleepDuringDate.RequestValues(TODAY - 10 * DAY, TODAY - 20 * DAY)));

        run(new DeleteAllSleep(repository), new DeleteAllSleep.RequestValues());
        // No data is handed on to the caller as an error.
        assertNull(run(new GetSleepByDate(repository), new GetSleepByDate.RequestValues(TODAY, TODAY - DAY)));
    }
}
