/*
 * Two public, mutable static int settings, each starting at 2.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control;

public class Consts {
    public static int ADS_MAX = 2;
    public static int ADS_COUNT = 2;
}
