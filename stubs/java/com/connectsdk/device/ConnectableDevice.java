// Stand-in for the Connect SDK's com.connectsdk.device.ConnectableDevice (the TV SDK, not served by any registry).
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV that discovery found. Connection events reach the listeners on the main thread, after the
 * call that caused them, and only the listeners still added by then.
 */
public class ConnectableDevice {
    private final String friendlyName;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectableDevice(String friendlyName, DeviceService service) {
        this.friendlyName = friendlyName;
        this.service = service;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * The stand-in set asks for no pairing, whatever the type: null or any other.
     */
    public void setPairingType(DeviceService.PairingType pairingType) {
    }

    public void connect() {
        service.connect();
        reportReady();
    }

    /**
     * The stand-in set never asks for a key, so none is awaited.
     */
    public void sendPairingKey(String key) {
    }

    public void disconnect() {
        service.disconnect();
        report(new Event() {
            public void to(ConnectableDeviceListener l) {
                l.onDeviceDisconnected(ConnectableDevice.this);
            }
        });
    }

    public boolean isConnected() {
        return service.isConnected();
    }

    public boolean hasCapability(String capability) {
        return service.hasCapability(capability);
    }

    public boolean hasAnyCapability(String... capabilities) {
        for (String capability : capabilities) {
            if (service.hasCapability(capability)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The TV's service when it offers that capability, else null.
     */
    public <T> T getCapability(Class<T> capabilityClass) {
        return capabilityClass.isInstance(service) ? capabilityClass.cast(service) : null;
    }

    @Override
    public String toString() {
        return friendlyName;
    }

    private void reportReady() {
        report(new Event() {
            public void to(ConnectableDeviceListener l) {
                l.onDeviceReady(ConnectableDevice.this);
            }
        });
    }

    private interface Event {
        void to(ConnectableDeviceListener listener);
    }

    private void report(final Event event) {
        Util.runOnUI(new Runnable() {
            public void run() {
                for (ConnectableDeviceListener listener : listeners) {
                    event.to(listener);
                }
            }
        });
    }
}
