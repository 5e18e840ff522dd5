package smart.wifi.sony.remote.network;

import java.net.InetAddress;

/**
 * The address of the set the user gave on the remote screen. Every request to the set is sent
 * to it, so it must be set before the apps list opens.
 */
public class HostInfo {

    public static InetAddress tvAddress;
}
