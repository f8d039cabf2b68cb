/*
 * An immutable event carrying a single DataType that names which category of data changed, fixed
 * at construction.
 */
package com.sellerix.android.smartwatchlite.presentation.event;

public class DataChangedEvent {

    private DataType mDataType;

    public DataChangedEvent(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public enum DataType {
        DATA_TYPE_USER,
        DATA_TYPE_DEVICE,
        DATA_TYPE_STEPS,
        DATA_TYPE_SLEEP,
        DATA_TYPE_HEARTRATE,
        DATA_TYPE_SPORT,
        DATA_TYPE_SPORT_DETAIL
    }
}
