package smart.roku.smart.rokutvremote.tvremote;

import java.io.PrintStream;

/**
 * Holds the one stream shared by the Roku screens; RemoteActivity_Roku closes it when it is
 * destroyed. Nothing is open until a screen sets it.
 */
public class StreamHolder {
    public static PrintStream stream;
}
