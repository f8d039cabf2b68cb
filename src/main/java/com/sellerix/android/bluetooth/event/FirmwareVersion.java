/*
 * Holds either a version with its release date or an update progress value, depending on the
 * constructor used. The fields the other constructor sets stay null or 0.
 */
package com.sellerix.android.bluetooth.event;

public class FirmwareVersion {
  private String mVersion;
  private String mReleaseDate;
  private int mProgress;

  public FirmwareVersion(String version, String releaseDate) {
    mVersion = version;
    mReleaseDate = releaseDate;
  }

  public FirmwareVersion(int progress) {
    mProgress = progress;
  }

  public String getVersion() {
    return mVersion;
  }

  public String getReleaseDate() {
    return mReleaseDate;
  }

  public int getProgress() {
    return mProgress;
  }

}
