/*
 * Walks a list of FIT file paths and decodes each one. For every decoded message it logs the
 * message name, each field name and, for timestamp fields, the converted time. It only logs what
 * it decodes.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource.local;

import android.support.annotation.NonNull;

import com.garmin.fit.Decode;
import com.garmin.fit.Field;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;
import com.sellerix.android.smartwatchlite.data.dao.SportDao;
import com.sellerix.android.smartwatchlite.data.entities.Sport;
import com.sellerix.android.smartwatchlite.data.repository.datasource.RunDataSource;

import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;

import timber.log.Timber;

public class RunLocalDataSource extends LocalDataSource<Sport, SportDao> implements RunDataSource {
    @Override
    public void parseFitFiles(@NonNull final ArrayList<String> fileList, @NonNull final SaveRunCallback callback) {
        for (int i = 0; i< fileList.size(); i++) {
            String filename = fileList.get(i);

            Timber.e("----> parse filename ==== " + filename);

            Decode decode = new Decode();

            // Try-with-resources closes the stream after each file, including when decoding
            // throws.
            try (FileInputStream fin = new FileInputStream(filename)) {

                // The listener runs for each decoded message, and every field of that message is
                // logged.
                decode.read(fin, new MesgListener(){
                    @Override
                    public void onMesg(Mesg mesg) {

                        Timber.e("----> mesg name === " + mesg.getName());

                        for (Field field : mesg.getFields()) {
                            Timber.e("----> field name === " + field.getName());

                            // Only fields named exactly timestamp are converted; other fields are
                            // logged by name alone.
                            if (field.getName().equals("timestamp")) {
                                // Shift the FIT timestamp (seconds) to a Unix epoch in milliseconds
                                long value = (field.getLongValue() + 631065600L) * 1000L;
                                // A raw value of 0 gives 631,065,600,000 ms, and the sum stays
                                // well inside long range for any 32-bit field value.
                                Timestamp timestamp = new Timestamp(value);
                                // Timestamp.toString prints the instant in the JVM's default time
                                // zone, so the logged text changes with that setting.
                                Timber.e("----> field time value === " + timestamp.toString());
                                Timber.e("----> field long value === " + field.getLongValue());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catching here means one unreadable or missing file is logged, and the loop goes
                // on to the next path.
                Timber.e("Read the run file " + filename + " failed: " + e.getMessage());
            }
        }
    }

    @Override
    protected SportDao getDao() {
        return mDaoSession.getSportDao();
    }
}
