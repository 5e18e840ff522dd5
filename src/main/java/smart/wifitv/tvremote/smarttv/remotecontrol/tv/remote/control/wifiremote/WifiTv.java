/*
 * Runs the SDK's TV discovery, lets the user pick a TV, connects it and shows the connection
 * state. DeviceItemClickListener starts a connection, and DeviceListener records the outcome
 * through setConnectedDevice. That method stores the device, its Launcher and its TVControl in
 * statics that other screens read through the getters. The statics outlive this activity, so a
 * later visit reuses a still-connected TV; onDestroy only detaches the listener.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.device.DevicePicker;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.ut.adsmanager.AdsManager;

import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * The remote for "LG Smart TV" and every title the list does not match. It finds and connects a
 * TV through the SDK and keeps it, with its Launcher and TVControl, in statics for AppsList and
 * ChannelList; BrowseGallery shows the phone's storage.
 */
public class WifiTv extends AppCompatActivity {
    /**
     * Set only by setConnectedDevice, which keeps all three fields in step; null means no TV.
     */
    private static ConnectableDevice connectedDevice;
    private static Launcher launcher;
    private static TVControl tvControl;

    AlertDialog devicePickerDialog;
    DevicePicker devicePicker;
    TextView statusView;
    /**
     * One listener instance, so the same object that was added can later be removed from a device.
     */
    private ConnectableDeviceListener deviceListener = new DeviceListener();

    public static ConnectableDevice getDevice() {
        return connectedDevice;
    }

    public static Launcher getLauncher() {
        return launcher;
    }

    public static TVControl getTVControl() {
        return tvControl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The discovery manager is initialised before getInstance is used below.
        DiscoveryManager.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_tv);

        AdsManager adsManager = new AdsManager(this, null, null);
        adsManager.loadBanner(findViewById(R.id.adViewContainer));

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusView = findViewById(R.id.wifiTvStatus);

        devicePicker = new DevicePicker(this);
        devicePickerDialog = devicePicker.getPickerDialog(getString(R.string.wifi_pick_tv), new DeviceItemClickListener());
        // Discovery starts with pairing level ON and is not stopped anywhere in this class.
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().start();

        findViewById(R.id.wifiTvConnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicePickerDialog.show();
            }
        });
        findViewById(R.id.wifiTvApps).setOnClickListener(new OpenClickListener(AppsList.class, true));
        findViewById(R.id.wifiTvChannels).setOnClickListener(new OpenClickListener(ChannelList.class, true));
        findViewById(R.id.wifiTvGallery).setOnClickListener(new OpenClickListener(BrowseGallery.class, false));

        // A TV kept from an earlier visit stays connected; otherwise the picker opens at once.
        if (connectedDevice != null && connectedDevice.isConnected()) {
            // The listener is attached again so that a later disconnect of the kept TV updates
            // this screen.
            connectedDevice.addListener(deviceListener);
        } else {
            // Clears a device that is kept but no longer connected, together with its
            // capabilities.
            setConnectedDevice(null);
            devicePickerDialog.show();
        }
        showStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so that it does not outlive the activity's window.
        if (devicePickerDialog != null) devicePickerDialog.dismiss();
        if (connectedDevice != null) {
            // The device stays connected; only this screen stops hearing about it.
            connectedDevice.removeListener(deviceListener);
        }
    }

    void setConnectedDevice(ConnectableDevice device) {
        connectedDevice = device;
        // The capabilities are fetched again on each change, so they belong to the device stored
        // beside them.
        launcher = device == null ? null : device.getCapability(Launcher.class);
        tvControl = device == null ? null : device.getCapability(TVControl.class);
    }

    void showStatus() {
        // The TV's friendly name is filled into the connected text as its argument.
        statusView.setText(connectedDevice == null ? getString(R.string.wifi_tv_not_connected)
                : getString(R.string.wifi_tv_connected, connectedDevice.getFriendlyName()));
    }

    class OpenClickListener implements View.OnClickListener {
        private final Class<?> activityClass;
        private final boolean needsTv;

        OpenClickListener(Class<?> activityClass, boolean needsTv) {
            this.activityClass = activityClass;
            this.needsTv = needsTv;
        }

        @Override
        public void onClick(View v) {
            // Apps and channels come from the TV, so without one the picker opens instead.
            if (needsTv && connectedDevice == null) {
                devicePickerDialog.show();
            } else {
                startActivity(new Intent(WifiTv.this, activityClass));
            }
        }
    }

    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The picker's list items are the discovered ConnectableDevice objects, so the item is
            // cast back to one.
            ConnectableDevice device = (ConnectableDevice) adapterView.getItemAtPosition(position);
            // The listener is added before connect so that the ready or failed report reaches it.
            device.addListener(deviceListener);
            device.setPairingType(null);
            device.connect();
            devicePicker.pickDevice(device);
        }
    }

    class DeviceListener implements ConnectableDeviceListener {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            // A TV becomes the connected one only here; until then Apps and Channels still open
            // the picker.
            setConnectedDevice(device);
            showStatus();
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            // On disconnect or failure the listener is removed and the statics cleared, so the
            // next visit to this screen opens the picker again.
            device.removeListener(deviceListener);
            setConnectedDevice(null);
            showStatus();
        }

        /**
         * Pairing requests and capability changes are ignored; the capabilities are read only when
         * the device becomes ready.
         */
        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            // The toast uses the application context rather than this activity.
            Toast.makeText(getApplicationContext(), R.string.wifi_tv_connect_failed, Toast.LENGTH_SHORT).show();
            device.removeListener(deviceListener);
            setConnectedDevice(null);
            showStatus();
        }
    }
}
