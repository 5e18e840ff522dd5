package smart.android.smarttv.wifi.remote.tvremote.androidauth;

/**
 * The state of the service's connection to the chosen set.
 */
public enum SessionStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    NO_CONNECTION;

    public boolean isSuccess() {
        return this == CONNECTED;
    }
}
