/*
 * Turns a comma-separated heart rate reply into a list of readings, each split into date, time and
 * value.
 */
package com.sellerix.android.bluetooth.event;

import java.util.ArrayList;

import timber.log.Timber;

public class DeviceHeartrateInfo {
  public String date;
  public String time;
  public int number;

  /**
   * Records start at field 2, each shaped "date time|value". A "0" in field 2 gives an empty list,
   * and a later "0" field ends the scan. For example, "x,y,d1 t1|72,d2 t2|0,0,d3 t3|80" keeps only
   * 72: the zero reading is skipped, and the "0" field stops the loop before the last record. A
   * non-numeric value throws NumberFormatException.
   */
  public static ArrayList<DeviceHeartrateInfo> fromBleContent(String content) {
    ArrayList<DeviceHeartrateInfo> heartrateList = new ArrayList<DeviceHeartrateInfo>();
    Timber.e("[fromBleContent] content === " + content);
    String[] list = content.split(",");

    if (list.length > 2 && !list[2].equals("0")) {
      for (int i = 2; i < list.length; i++) {
        if (!list[i].equals("0")) {
          DeviceHeartrateInfo heartrateInfo = new DeviceHeartrateInfo();

          String[] data = list[i].split("\\|");
          if (Integer.valueOf(data[1]) == 0) continue;    // 測量結果為 0 則略過

          String[] datetime = data[0].split(" ");
          heartrateInfo.date = datetime[0];
          heartrateInfo.time = datetime[1];
          heartrateInfo.number = Integer.valueOf(data[1]);

          heartrateList.add(heartrateInfo);
        }
        else {
          break;
        }
      }
    }

    return heartrateList;
  }
}
