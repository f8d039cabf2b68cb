/*
 * Pairs a connection state with a message. The state can come from an integer code through the
 * enum's mapping, or be passed directly.
 */
package com.sellerix.android.bluetooth.event;

public class ConnectEvent {

    public enum ConnectState {

        // Common state
        STATE_NONE,

        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECT_LOST,     /* 异常断开连接 */
        STATE_CONNECT_FAIL,
        STATE_DISCONNECTING,
        STATE_DISCONNECTED,

        STATE_BLE_REQUEST,
        STATE_BLE_DISABLED;

        /**
         * Code 1 maps to STATE_CONNECTED, 0 to STATE_CONNECT_LOST and -1 to STATE_DISCONNECTED.
         * Any other code, such as 2, falls back to STATE_NONE.
         */
        public static ConnectState fromCommonState(int state) {
            ConnectState connectState;
            switch (state) {
                case 1:
                    connectState = STATE_CONNECTED;
                    break;
                case 0:
                    connectState = STATE_CONNECT_LOST;
                    break;
                case -1:
                    connectState = STATE_DISCONNECTED;
                    break;
                default:
                    connectState = STATE_NONE;
                    break;
            }
            return connectState;
        }
    }

    private ConnectState mState;
    private String mMessage;

    /**
     * This form can only yield the four mapped states. States such as connecting or BLE disabled
     * need the enum constructor below.
     */
    public ConnectEvent(int state, String message) {
        mState = ConnectState.fromCommonState(state);
        mMessage = message;
    }
    public ConnectEvent(ConnectState state, String message) {
        mState = state;
        mMessage = message;
    }

    public ConnectState getConnectState() {
        return mState;
    }
    public String getMessage() {
        return mMessage;
    }
}
