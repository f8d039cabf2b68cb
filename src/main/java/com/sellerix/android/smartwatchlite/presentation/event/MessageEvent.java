/*
 * An event holding a text message, an int value, or both, each changeable through setters.
 */
package com.sellerix.android.smartwatchlite.presentation.event;

public class MessageEvent {

    private String mEventMessage;
    private int mEventValue;

    /**
     * Each constructor sets only one field, so the other keeps its default: null for the message
     * or 0 for the value.
     */
    public MessageEvent(String message) {
        mEventMessage = message;
    }

    public MessageEvent(int value) {
        mEventValue = value;
    }

    public String getMessage() {
        return mEventMessage;
    }

    public void setMessage(String message) {
        mEventMessage = message;
    }

    public int getValue() {
        return mEventValue;
    }

    public void setValue(int value) {
        mEventValue = value;
    }
}
