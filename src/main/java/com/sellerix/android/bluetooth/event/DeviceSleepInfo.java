/*
 * Turns a comma-separated sleep reply into a list of entries with date, time, duration and
 * quality.
 */
package com.sellerix.android.bluetooth.event;

import java.util.ArrayList;

import timber.log.Timber;

public class DeviceSleepInfo {
  public String date;
  public String time;
  public int duration;
  public int quality;

  /**
   * Records start at field 2, each shaped "date time|duration|quality". A "0" field ends the scan,
   * and field 2 being "0" gives an empty list. For example, "a,b,d t|420|3" gives one entry with
   * duration 420 and quality 3. A record with fewer than three parts throws
   * ArrayIndexOutOfBoundsException.
   */
  public static ArrayList<DeviceSleepInfo> fromBleContent(String content) {
    ArrayList<DeviceSleepInfo> sleepList = new ArrayList<DeviceSleepInfo>();
    Timber.e("[sleepFromBleContent] content === " + content);
    String[] list = content.split(",");

    if (list.length > 2 && !list[2].equals("0")) {
      for (int i = 2; i < list.length; i++) {
        if (!list[i].equals("0")) {
          DeviceSleepInfo sleepInfo = new DeviceSleepInfo();

          String[] data = list[i].split("\\|");
          if (Integer.valueOf(data[1]) == 0) continue;    // 測量結果為 0 則略過

          String[] datetime = data[0].split(" ");
          sleepInfo.date = datetime[0];
          sleepInfo.time = datetime[1];
          sleepInfo.duration = Integer.valueOf(data[1]);
          sleepInfo.quality = Integer.valueOf(data[2]);

          sleepList.add(sleepInfo);
        }
        else {
          break;
        }
      }
    }

    return sleepList;
  }
}
