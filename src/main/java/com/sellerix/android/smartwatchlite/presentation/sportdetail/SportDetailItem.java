/*
 * Lets the detail fragment treat its pages alike. Each page takes the shared presenter, names its
 * tab by a string resource id, and receives the sport summary and the detail records.
 */
package com.sellerix.android.smartwatchlite.presentation.sportdetail;

import com.sellerix.android.smartwatchlite.data.entities.SportDetail;
import com.sellerix.android.smartwatchlite.presentation.model.SportInfo;

import java.util.List;

public interface SportDetailItem {
    void setPresenter(SportDetailContract.Presenter presenter);
    int getTitle();
    void showSport(SportInfo sportInfo);
    void showSportDetail(List<SportDetail> dataList);
}
