// Stand-in for the Connect SDK's com.connectsdk.service.DeviceService (the TV SDK, not served by any registry).
package com.connectsdk.service;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.Arrays;
import java.util.List;

/**
 * The connection to one TV and the capabilities it offers; ConnectableDevice drives it.
 */
public abstract class DeviceService {
    public enum PairingType {
        NONE, FIRST_SCREEN, PIN_CODE
    }

    private final List<String> capabilities;

    protected DeviceService(String... capabilities) {
        this.capabilities = Arrays.asList(capabilities);
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    public abstract boolean isConnected();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener);
}
