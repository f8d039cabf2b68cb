/*
 * Parses a comma-separated device info reply into chip type, firmware version and device name, and
 * prints the fields as a multi-line block. The parser never sets address, so it stays null unless
 * a caller assigns it.
 */
package com.sellerix.android.bluetooth.event;

import timber.log.Timber;

public class CommonInfo {
  public String chipType;
  public String deviceName;
  public String firmwareVersion;
  public String address;

  /**
   * Field 2 is the chip type, field 3 the firmware version, and the last field the name. For
   * example, "a,b,X1,2.0,W" gives X1, 2.0 and W. A reply with fewer than four fields throws
   * ArrayIndexOutOfBoundsException.
   */
  public static CommonInfo fromBleContent(String content) {
    Timber.e("【CommonInfo】content === " + content);
    CommonInfo commonInfo = new CommonInfo();
    String[] list = content.split(",");
    commonInfo.chipType = list[2];
    commonInfo.firmwareVersion = list[3];
    commonInfo.deviceName = list[list.length - 1];
    return commonInfo;
  }

  @Override
  public String toString() {
    StringBuilder infoBuilder = new StringBuilder();
    infoBuilder.append("- Chip Type        = ").append(chipType).append("\n");
    infoBuilder.append("- Device Name      = ").append(deviceName).append("\n");
    infoBuilder.append("- firmware version = ").append(firmwareVersion).append("\n");
    infoBuilder.append("- address          = ").append(address).append("\n");

    return new String(infoBuilder);
  }
}
