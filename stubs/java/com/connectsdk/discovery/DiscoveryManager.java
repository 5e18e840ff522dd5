// Stand-in for the Connect SDK's com.connectsdk.discovery.DiscoveryManager (the TV SDK, not served by any registry).
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.StandInTvService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the TVs on the network. The stand-in network holds one set, StandInTvService, which
 * start finds.
 */
public class DiscoveryManager {
    public enum PairingLevel {
        OFF, ON
    }

    private static DiscoveryManager instance;

    private final Context context;
    private final Map<String, ConnectableDevice> compatibleDevices = new LinkedHashMap<>();

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call makes the manager; later ones keep it and what it found.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /**
     * The stand-in set asks for no pairing, so the level changes nothing.
     */
    public void setPairingLevel(PairingLevel pairingLevel) {
    }

    public void start() {
        StandInTvService set = StandInTvService.getInstance();
        if (!compatibleDevices.containsKey(set.getAddress())) {
            compatibleDevices.put(set.getAddress(), new ConnectableDevice(set.getName(), set));
        }
    }

    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
