// Stand-in for the Connect SDK's com.connectsdk.core.ChannelInfo (the TV SDK, not served by any registry).
package com.connectsdk.core;

/**
 * A TV channel. Two ChannelInfo are equal when their numbers are, so the current channel can be
 * found in the channel list.
 */
public class ChannelInfo {
    private final String number;
    private final String name;

    public ChannelInfo(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelInfo && number.equals(((ChannelInfo) o).number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    @Override
    public String toString() {
        return number + " " + name;
    }
}
