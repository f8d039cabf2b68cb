/*
 * Contract for turning a list of file-name strings into sport detail records, which are handed
 * back through a callback.
 */
package com.sellerix.android.smartwatchlite.data.repository.datasource;

import android.support.annotation.NonNull;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;

import java.util.ArrayList;
import java.util.List;

public interface RunDataSource {
    interface SaveRunCallback {
        void onSaveSportDetailed(List<SportDetail> sportDetailedList);
    }
    void parseFitFiles(@NonNull ArrayList<String> filesList, @NonNull SaveRunCallback callback);
}
