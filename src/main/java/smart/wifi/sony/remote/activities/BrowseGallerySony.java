/*
 * Browses the device's external storage in a grid and connects to a TV through Connect SDK
 * discovery. onCreate lists the storage root with showFolder, builds the picker and pairing
 * dialogs, starts discovery, and calls disconnectDevice, which shows the device picker when
 * nothing is connected. Picking a device stores it in the static connectedDevice, registers
 * DeviceListener and connects. The listener's callbacks go to handleDeviceReady,
 * handleDeviceDisconnected and handleConnectionFailed, which set or clear the device. The static
 * fields are shared with other screens; ChannelList, for one, reads connectedDevice.
 */
package smart.wifi.sony.remote.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.device.DevicePicker;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.command.ServiceCommandError;
import smart.wifi.sony.remote.adapters.FileGridAdapter;
import smart.wifi.sony.remote.adapters.GallerySession;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class BrowseGallerySony extends Activity {

    /**
     * Each showFolder call rebuilds these lists. Index i of fileNames and filePaths is the same
     * grid entry, and for the root entry the name shown is the full root path.
     */
    public static ArrayList<String> fileNames;
    public static ArrayList<String> filePaths;
    public static ArrayList<Bitmap> thumbnails;
    public static String rootPath;
    public static int folderIcon = R.drawable.ic_folder_open_black_24dp;
    public static ArrayList<String> pathHistory;
    public static GridView gridView;
    /**
     * Static so that other screens can reach it. The picker sets it and disconnects clear it, but
     * only setConnectedDevice also refreshes the capability fields below.
     */
    public static ConnectableDevice connectedDevice;
    public GallerySession galleryHelper;
    AlertDialog pairingDialog;
    AlertDialog pairingCodeDialog;
    AlertDialog devicePickerDialog;
    DevicePicker devicePicker;
    /**
     * A single listener instance per screen, so that the same object can be removed from the
     * device later.
     */
    private ConnectableDeviceListener deviceListener =
            new DeviceListener(this);
    /**
     * These hold the capabilities of connectedDevice as last set by setConnectedDevice, and all of
     * them are null when no device is set.
     */
    private static MediaPlayer mediaPlayer;
    private static Launcher launcher;
    private static TVControl tvControl;
    private static WebAppLauncher webAppLauncher;


    /**
     * Returns true when the directory has at least one entry and false when it is empty or can't
     * be listed.
     */
    private boolean scanDirectory(String directoryName) {

        File[] files = new File(directoryName).listFiles();
        // listFiles gives null for a folder that can't be read; it is shown as empty.
        if (files == null) files = new File[0];

        boolean hasEntries = false;

        // Every entry, file or folder, sets hasEntries, so the result only tells whether the
        // folder is non-empty. Subfolders whose names lack a media extension are also walked, but
        // their results don't change the return value. For example, a folder holding only an empty
        // subfolder returns true.
        for (File file : files) {
            // Recurse only into directories that don't carry a media extension
            if (!(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".png"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp"))
                    && file.isDirectory()) {
                scanDirectory(file.getPath());
            }
            hasEntries = true;
        }
        return hasEntries;
    }

    /**
     * Gives other screens static access to the MediaPlayer capability; it is null until a device
     * is ready.
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Forwards Connect SDK device events to the activity's handlers. Ready and failure pass the
     * static connectedDevice, while disconnect passes the callback's own argument. Pairing
     * requests and capability updates are ignored.
     */
    class DeviceListener implements ConnectableDeviceListener {

        private final BrowseGallerySony activity;

        DeviceListener(BrowseGallerySony activity) {
            this.activity = activity;
        }

        @Override
        public void onDeviceReady(ConnectableDevice connectableDevice) {
            activity.handleDeviceReady(BrowseGallerySony.connectedDevice);
            new CastDiscoveryProvider(activity.getApplicationContext());
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice connectableDevice) {
            activity.handleDeviceDisconnected(connectableDevice);
        }

        @Override
        public void onPairingRequired(ConnectableDevice connectableDevice, DeviceService deviceService, DeviceService.PairingType pairingType) {
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice connectableDevice, List<String> added, List<String> removed) {
        }

        @Override
        public void onConnectionFailed(ConnectableDevice connectableDevice, ServiceCommandError serviceCommandError) {
            activity.handleConnectionFailed(BrowseGallerySony.connectedDevice);
        }
    }

    /**
     * Builds the picker and both pairing dialogs without showing them. This must run before
     * disconnectDevice, which calls show on devicePickerDialog and would throw
     * NullPointerException if the field were still null.
     */
    private void createDialogs() {
        devicePicker = new DevicePicker(this);
        devicePickerDialog = devicePicker.getPickerDialog("Smart Devices List", new DeviceItemClickListener());

        // Okay only closes the dialog. Cancel stops picking and disconnects through
        // CancelClickListener.
        pairingDialog = new AlertDialog.Builder(this)
                .setTitle("Pair with TV")
                .setMessage("Please confirm the code on your TV")
                .setPositiveButton("Okay", null)
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .create();

        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        pairingCodeDialog = new AlertDialog.Builder(this)
                .setTitle("Enter Pairing Code on TV")
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed code is sent only when a device is set; otherwise the
                        // keyboard is left up.
                        if (connectedDevice != null) {
                            connectedDevice.sendPairingKey(editText.getText().toString().trim());

                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These are the same steps as CancelClickListener, plus hiding the
                        // keyboard. With no device set, disconnectDevice opens the picker again.
                        devicePicker.cancelPicker();
                        disconnectDevice();
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                })
                .create();
    }

    /**
     * The chosen device becomes connectedDevice before connect is called, because the listener's
     * callbacks read the static field and not their argument.
     */
    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        private final BrowseGallerySony activity = BrowseGallerySony.this;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            BrowseGallerySony.connectedDevice = (ConnectableDevice) adapterView.getItemAtPosition(position);
            BrowseGallerySony.connectedDevice.addListener(this.activity.deviceListener);
            BrowseGallerySony.connectedDevice.setPairingType(null);
            BrowseGallerySony.connectedDevice.connect();

            // connect only starts the attempt, and the ready or failed outcome arrives later
            // through deviceListener.
            this.activity.devicePicker.pickDevice(BrowseGallerySony.connectedDevice);
        }
    }

    class CancelClickListener implements AlertDialog.OnClickListener {
        private final BrowseGallerySony activity;

        CancelClickListener(BrowseGallerySony activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.activity.devicePicker.cancelPicker();
            this.activity.disconnectDevice();
        }
    }

    /**
     * Returns the discovered compatible devices that have at least one MediaControl capability.
     * The list is empty until discovery finds any.
     */
    public List<ConnectableDevice> getMediaDevices() {
        List<ConnectableDevice> list = new ArrayList<ConnectableDevice>();

        for (ConnectableDevice device : DiscoveryManager.getInstance().getCompatibleDevices().values()) {
            if (device.hasAnyCapability(MediaControl.Capabilities)) {
                list.add(device);
            }
        }

        return list;
    }

    /**
     * Stores the device and looks up its four capabilities, and null clears them all. For example,
     * after a disconnect, setConnectedDevice(null) makes getMediaPlayer return null.
     */
    public void setConnectedDevice(ConnectableDevice device) {
        connectedDevice = device;
        if (device == null) {
            tvControl = null;
            launcher = null;
            mediaPlayer = null;
            webAppLauncher = null;
        } else {
            mediaPlayer = connectedDevice.getCapability(MediaPlayer.class);
            tvControl = connectedDevice.getCapability(TVControl.class);
            webAppLauncher = connectedDevice.getCapability(WebAppLauncher.class);
            launcher = connectedDevice.getCapability(Launcher.class);
        }
    }

    /**
     * Rebuilds the file lists for path and gives the grid a new FileGridAdapter, so gridView and
     * rootPath must already be set. Outside the root, two entries come first: the root itself, and
     * "../" mapped to the parent. For example, with root /sdcard and path /sdcard/DCIM, the grid
     * starts with /sdcard, then "../" pointing at /sdcard, then the folder's contents.
     */
    public void showFolder(String path) {

        fileNames = new ArrayList<String>();
        filePaths = new ArrayList<String>();

        thumbnails = new ArrayList<Bitmap>();

        File f = new File(path);
        File[] files = f.listFiles();
        // listFiles gives null for a folder that can't be read; it is shown as empty.
        if (files == null) files = new File[0];

        if (!path.equals(rootPath)) {
            fileNames.add(rootPath);
            filePaths.add(rootPath);
            fileNames.add("../");
            filePaths.add(f.getParent());
        }

        for (File file : files) {
            if ((!file.isDirectory() || !scanDirectory(file.getPath())) && file.isFile()
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".png"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif"))
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif"))) {
                file.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp");
            }
            // Each entry is added whatever the check above gives, in listFiles order, which is not
            // sorted.
            filePaths.add(file.getPath());
            fileNames.add(file.getName());
        }

        gridView.setAdapter(new FileGridAdapter(this, fileNames, filePaths, folderIcon));

    }

    public void disconnectDevice() {
        // Disconnects the current device, or shows the picker when none is connected
        if (!isFinishing()) {
            if (connectedDevice != null) {
                if (connectedDevice.isConnected()) {
                    connectedDevice.disconnect();
                }
                // The listener comes off even when the device was no longer connected. The field
                // is cleared here without touching the capability fields, since only
                // setConnectedDevice does that.
                connectedDevice.removeListener(deviceListener);
                connectedDevice = null;
            } else {
                devicePickerDialog.show();
                getMediaDevices();
            }
        }
    }

    void handleDeviceReady(ConnectableDevice connectableDevice) {
        setConnectedDevice(connectableDevice);
    }

    /**
     * Takes the listener off the device that went away, which a later screen may already have
     * cleared from the static field, and clears the device and its capability fields.
     */
    void handleDeviceDisconnected(ConnectableDevice connectableDevice) {
        connectableDevice.removeListener(deviceListener);
        setConnectedDevice(null);
    }

    /**
     * The argument is the static connectedDevice, so the toast shows exactly when the cleanup
     * below runs. The capability fields keep their old values.
     */
    void handleConnectionFailed(ConnectableDevice connectableDevice) {
        if (connectableDevice != null) {
            Toast.makeText(getApplicationContext(), "Failed to Connected", Toast.LENGTH_SHORT).show();
        }

        if (connectedDevice != null) {
            connectedDevice.removeListener(deviceListener);
            connectedDevice.disconnect();
            connectedDevice = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        // This runs first so that DiscoveryManager.getInstance below has an initialized manager.
        DiscoveryManager.init(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_gallery_sony);

        // showFolder reads both gridView and rootPath, so they are set before it runs.
        gridView = findViewById(R.id.grd);
        pathHistory = new ArrayList<String>();
        rootPath = (Environment.getExternalStorageDirectory()).toString();
        showFolder(rootPath);

        // The dialogs must exist before disconnectDevice, which may show the picker.
        createDialogs();

        // Sets the pairing level used by discovery to ON
        DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
        DiscoveryManager.getInstance().start();


        // A device left from an earlier screen is disconnected here; with none, this opens the
        // picker.
        disconnectDevice();

        galleryHelper = new GallerySession();
        // After disconnectDevice, connectedDevice is null unless the activity is finishing, so
        // this call normally clears the four capability fields.
        setConnectedDevice(connectedDevice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the picker keeps its window from outliving the activity.
        if (devicePickerDialog != null) devicePickerDialog.dismiss();
        // The screen takes its own listener off the device, so a later screen's disconnect never
        // reaches it.
        if (connectedDevice != null) connectedDevice.removeListener(deviceListener);
    }
}
