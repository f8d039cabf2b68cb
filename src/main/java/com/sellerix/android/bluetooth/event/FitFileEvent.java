/*
 * Carries run and day lists of file names plus an optional message. The lists start empty, but
 * each setter stores the reference it is given, so passing null makes the matching getter return
 * null.
 */
package com.sellerix.android.bluetooth.event;

import java.util.ArrayList;

public class FitFileEvent {
  private ArrayList<String> mRunFitFiles = new ArrayList<>();
  private ArrayList<String> mDayFitFiles = new ArrayList<>();
  private String mMessage = null;

  public void setRunFitFiles(ArrayList<String> files) {
    mRunFitFiles = files;
  }

  public ArrayList<String> getRunFitFiles() {
    return mRunFitFiles;
  }

  public void setDayFitFiles(ArrayList<String> files) {
    mDayFitFiles = files;
  }

  public ArrayList<String> getDayFitFiles() {
    return mDayFitFiles;
  }

  public void setMessage(String message) {
    mMessage = message;
  }

  public String getMessage() {
    return mMessage;
  }
}
