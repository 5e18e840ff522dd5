// Stand-in for the Connect SDK's com.connectsdk.device.DevicePicker (the TV SDK, not served by any registry).
package com.connectsdk.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.connectsdk.discovery.DiscoveryManager;

/**
 * A dialog listing the TVs discovery found; a tap hands the device to the caller's listener as
 * the item of the dialog's list.
 */
public class DevicePicker {
    private final Activity activity;
    private AlertDialog pickerDialog;

    public DevicePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is read from DiscoveryManager each time the dialog shows.
     */
    public AlertDialog getPickerDialog(String title, final AdapterView.OnItemClickListener listener) {
        final ArrayAdapter<ConnectableDevice> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        pickerDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(pickerDialog.getListView(), null, which, which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        pickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                adapter.clear();
                adapter.addAll(DiscoveryManager.getInstance().getCompatibleDevices().values());
            }
        });
        return pickerDialog;
    }

    /**
     * The caller connects the device itself; the picker keeps nothing of it.
     */
    public void pickDevice(ConnectableDevice device) {
    }

    public void cancelPicker() {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }
}
