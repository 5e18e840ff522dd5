// Stand-in for the Connect SDK's com.connectsdk.device.ConnectableDevice (the TV SDK, not served by any registry).
package com.connectsdk.device;

import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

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
    private DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;
    private boolean pairing;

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
     * Null stands for the default, no pairing.
     */
    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType == null ? DeviceService.PairingType.NONE : pairingType;
    }

    /**
     * With a PIN pairing type and the pairing level on, the TV shows a key that sendPairingKey
     * must give back before the device is ready.
     */
    public void connect() {
        if (!service.isConnected() && pairingType == DeviceService.PairingType.PIN_CODE
                && DiscoveryManager.getInstance().getPairingLevel() == DiscoveryManager.PairingLevel.ON) {
            pairing = true;
            service.showPairingKey();
            report(new Event() {
                public void to(ConnectableDeviceListener l) {
                    l.onPairingRequired(ConnectableDevice.this, service, DeviceService.PairingType.PIN_CODE);
                }
            });
            return;
        }
        service.connect();
        reportReady();
    }

    /**
     * Ignored unless a pairing is under way.
     */
    public void sendPairingKey(String key) {
        if (!pairing) {
            return;
        }
        pairing = false;
        if (service.pair(key)) {
            reportReady();
        } else {
            report(new Event() {
                public void to(ConnectableDeviceListener l) {
                    l.onConnectionFailed(ConnectableDevice.this, new ServiceCommandError("Wrong pairing key"));
                }
            });
        }
    }

    void cancelPairing() {
        pairing = false;
    }

    public void disconnect() {
        pairing = false;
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
