// Stand-in for the Connect SDK's com.connectsdk.core.AppInfo (the TV SDK, not served by any registry).
package com.connectsdk.core;

/**
 * An app on the TV. Two AppInfo are equal when their ids are, so an app the TV reports as running
 * can be found in the app list.
 */
public class AppInfo {
    private final String id;
    private final String name;

    public AppInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && id.equals(((AppInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
