/*
 * Drives device finding through the shared wearable helper. find calls the helper, then tells the
 * view which state to show based on isFinding. destroy calls find once more if finding is still
 * reported as active.
 */
package com.sellerix.android.smartwatchlite.presentation.finding;

import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.IWearable;
import com.sellerix.android.smartwatchlite.presentation.bluetoothmanager.LwBluetoothManager;

public class FindingPresenter implements FindingContract.Presenter {

    private FindingContract.View mView;

    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    @Override
    public void setView(FindingContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * find is called at destroy only while isFinding reports true; it is the same call the view's
     * find action makes.
     */
    @Override
    public void destroy() {
        if (mWearableHelper.isFinding()) {
            mWearableHelper.find();
        }
    }

    @Override
    public void find() {
        mWearableHelper.find();
        // The state is read after calling find, so the view shows the helper's post-call state: if
        // isFinding then returns true, showUsing is chosen, otherwise showNormal.
        if (mWearableHelper.isFinding()) {
            mView.showUsing();
            
        } else {
            mView.showNormal();
        }
    }
}
