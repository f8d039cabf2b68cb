/*
 * An immutable event holding one flag, fixed at construction and read through getIsLogout.
 */
package com.sellerix.android.smartwatchlite.presentation.event;

public class LogoutEvent {
	
	private boolean mIsLogout;
	
	public LogoutEvent(boolean isLogout) {
		mIsLogout = isLogout;
	}
	
	public boolean getIsLogout() {
		return mIsLogout;
	}
}
