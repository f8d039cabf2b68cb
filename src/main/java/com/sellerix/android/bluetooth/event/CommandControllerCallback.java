/*
 * Callbacks, one per kind of device reply, each receiving the reply content as text; the sport
 * callback also receives raw bytes.
 */
package com.sellerix.android.bluetooth.event;

public interface CommandControllerCallback {
  void onReceiveInfo(String content);

  void onReceiveSteps(String content);

  void onReceiveSleep(String content);

  void onReceiveHeartrate(String content);

  void onReceiveSport(String content, byte[] data);

  void onReceiveAll(String content);
}
