/*
 * Runs the firmware check, the firmware download and the weather forecast of DevicesRepository
 * against servers that StandInServers starts on a folder. The folder is either a temporary one or
 * the fixed stubs tree, and the servers are stopped after each test. The check and weather helpers
 * read their answer as soon as the repository call returns, so they rely on the callback having
 * run by then.
 */
package com.sellerix.android.smartwatchlite.data.repository;

import com.sellerix.android.smartwatchlite.StandInServers;
import com.sellerix.android.smartwatchlite.data.entities.Weather;
import com.sellerix.android.smartwatchlite.data.repository.datasource.DevicesDataSource;
import com.sellerix.android.smartwatchlite.domain.usecase.CheckOTAVersion;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.sellerix.android.smartwatchlite.domain.usecase.UseCases.run;

/** The firmware check and the weather forecast against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class DevicesRepositoryTest {
    /**
     * Gives each test a fresh folder, used as a server root and for download targets.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Stops the servers so none stays up into the next test.
        StandInServers.stop();
    }

    /** The download URL when an update is offered, "" when none is. */
    private static String check(String buildName, String releaseDate) {
        // A one-element array lets the callback set a value that the method returns; it stays null
        // if neither callback runs.
        final String[] answer = new String[1];
        DevicesRepository.getInstance().checkOTAVersion(buildName, releaseDate, new DevicesDataSource.CheckOTAVersionCallback() {
            @Override
            public void onUpdateFirmware(String path) {
                answer[0] = path;
            }

            @Override
            public void onNoNeedUpdate() {
                answer[0] = "";
            }
        });
        return answer[0];
    }

    /** The days of the forecast, or one null when it failed. */
    private static ArrayList<Weather> weather(String city) {
        // A failure is appended as one null entry, so callers test get(0) for null.
        final ArrayList<Weather> answer = new ArrayList<>();
        DevicesRepository.getInstance().getLocalWeather(city, new DevicesDataSource.GetLocalWeatherCallback() {
            @Override
            public void onGetWeatherSuccess(ArrayList<Weather> list) {
                answer.addAll(list);
            }

            @Override
            public void onGetWeatherFailed() {
                answer.add(null);
            }
        });
        return answer;
    }

    @Test
    public void updateOnlyForTheSameBuildWithANewerRelease() throws Exception {
        File firmware = mFolder.newFolder("firmware");
        // Each line maps an image file name to a build name and a release, separated by a comma.
        Files.write(new File(firmware, "firmware.properties").toPath(), ("s23.bin=lovewin-s23-app,2026-12-01\n"
                + "w10.bin=W10HV2,1207\nother.bin=other-app,2027-01-01\n").getBytes(StandardCharsets.UTF_8));
        // The returned base URL prefixes every image path, as base/firmware/ and the image name.
        String base = StandInServers.start(mFolder.getRoot());

        // A release older than the listed one for the same build gives the s23.bin URL. An equal
        // or newer release, or a build with no line, gives none.
        assertEquals(base + "/firmware/s23.bin", check("lovewin-s23-app", "2026-06-01"));
        assertEquals("", check("lovewin-s23-app", "2026-12-01"));
        assertEquals("", check("lovewin-s23-app", "2027-02-01"));
        assertEquals("", check("lovewin-s22-app", "2020-01-01"));
        // W10HV2 compares build numbers: an update unless the watch's version holds the server's
        assertEquals(base + "/firmware/w10.bin", check("W10HV2", "V2.1100"));
        assertEquals("", check("W10HV2", "V2.1207"));
        // the use case hands no update on as an error
        assertNull(run(new CheckOTAVersion(DevicesRepository.getInstance()),
                new CheckOTAVersion.RequestValues("lovewin-s23-app", "2026-12-01")));
    }

    @Test
    public void anImageTheServerDoesNotHaveIsNoDownload() throws Exception {
        // The fixed stubs tree has no image under this name, so the download reports false.
        String base = StandInServers.start(new File("stubs/host/servers"));
        assertFalse(DevicesRepository.getInstance().downloadOTAVersion(base + "/firmware/s23-20270101.bin",
                mFolder.newFile().getPath()));
    }

    @Test
    public void forecastIsGroupedByDayAndACityWithoutOneFails() throws Exception {
        StandInServers.start(new File("stubs/host/servers"));

        // London's forecast comes back as two days, each with a date, temperature, minimum,
        // maximum and weather id. Paris has none, so the failure callback runs.
        ArrayList<Weather> days = weather("London");
        assertEquals(2, days.size());
        assertEquals("2026-12-18", days.get(0).getDate());
        assertEquals(280.0, days.get(0).getTemp(), 0);
        assertEquals(278.8, days.get(0).getMinTemp(), 0);
        assertEquals(282.3, days.get(0).getMaxTemp(), 0);
        assertEquals(500, days.get(0).getWeatherId());
        assertEquals("2026-12-19", days.get(1).getDate());
        assertNull(weather("Paris").get(0));
    }

    @Test
    public void serversDownMeanNoUpdateNoDownloadNoWeather() throws Exception {
        // The servers are started only to learn the image URL and then stopped, so each request
        // below finds no server.
        String image = StandInServers.start(new File("stubs/host/servers")) + "/firmware/s23-20261201.bin";
        StandInServers.stop();

        assertEquals("", check("lovewin-s23-app", "2026-06-01"));
        assertFalse(DevicesRepository.getInstance().downloadOTAVersion(image, mFolder.newFile().getPath()));
        assertNull(weather("London").get(0));
    }
}
