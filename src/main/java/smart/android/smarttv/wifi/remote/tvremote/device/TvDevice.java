package smart.android.smarttv.wifi.remote.tvremote.device;

/**
 * A set chosen on the disconnected screen: its name and where its remote service listens.
 */
public class TvDevice {
    private final String name;
    private final String host;
    private final int port;

    public TvDevice(String name, String host, int port) {
        this.name = name;
        this.host = host;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
