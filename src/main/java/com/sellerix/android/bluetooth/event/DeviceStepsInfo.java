/*
 * Parses step replies in two shapes: a single total record, and a list of detail records. Each
 * result holds date, time, steps, distance and calorie.
 */
package com.sellerix.android.bluetooth.event;

import java.util.ArrayList;

import timber.log.Timber;

public class DeviceStepsInfo {
  public String date;
  public String time;
  public int steps;
  public int distance;
  public int calorie;

  /**
   * Only field 2 is read, in the order time|date|steps|distance|calorie, which puts time before
   * date, unlike the detail form. For example, "a,b,T|D|500|300|20" gives 500 steps, distance 300
   * and calorie 20. With no record, or field 2 equal to "0", the object keeps null strings and
   * zero counts.
   */
  public static DeviceStepsInfo totalFromBleContent(String content) {
    DeviceStepsInfo stepsInfo = new DeviceStepsInfo();
    Timber.e("[totalFromBleContent] content === " + content);
    String[] list = content.split(",");

    if (list.length > 2 && !list[2].equals("0")) {
      String[] data = list[2].split("\\|");
      stepsInfo.time = data[0];
      stepsInfo.date = data[1];
      stepsInfo.steps = Integer.valueOf(data[2]);
      stepsInfo.distance = Integer.valueOf(data[3]);
      stepsInfo.calorie = Integer.valueOf(data[4]);
    }

    return stepsInfo;
  }

  /**
   * Records start at field 2, each shaped "date time|steps|distance|calorie", and the scan stops
   * at the first "0" field. Unlike the heart rate and sleep parsers, records whose counts are zero
   * are still added.
   */
  public static ArrayList<DeviceStepsInfo> detailFromBleContent(String content) {
    ArrayList<DeviceStepsInfo> stepsList = new ArrayList<DeviceStepsInfo>();
    Timber.e("[detailFromBleContent] content === " + content);
    String[] list = content.split(",");

    if (list.length > 2 && !list[2].equals("0")) {
      for (int i = 2; i < list.length; i++) {
        if (!list[i].equals("0")) {

          DeviceStepsInfo stepsInfo = new DeviceStepsInfo();
          String[] data = list[i].split("\\|");

          String[] datetime = data[0].split(" ");
          stepsInfo.date = datetime[0];
          stepsInfo.time = datetime[1];
          stepsInfo.steps = Integer.valueOf(data[1]);
          stepsInfo.distance = Integer.valueOf(data[2]);
          stepsInfo.calorie = Integer.valueOf(data[3]);

          stepsList.add(stepsInfo);
        }
        else {
          break;
        }
      }
    }

    return stepsList;
  }
}
