/*
 * Data holder for one app notification: app name, texts, arrival time, and numeric id, type and
 * action.
 */
package com.sellerix.android.bluetooth.event;

public class NotificationEvent {
  /** Android App Notification Attributes */
  public String appName;
  public String tickerText;
  public String notifTitle;
  public long arriveTime;
  public int notifId, type, action;
}
