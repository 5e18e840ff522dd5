/*
 * Bottom sheet that saves the chosen remote under a name and a house area that the user enters.
 * newInstance stores the remote id and device id as arguments. onViewCreated fills the area
 * spinner and wires the save button, which dismisses the sheet and asks AdsManager for an
 * interstitial. The save itself runs in the ads callback, onAdsComplete. saveRemote rejects a name
 * already in SAVED_REMOTE; otherwise it stores a TV_SavedRemote and has the drawer activity
 * rebuild its saved-remote list.
 */
package com.ut.remotecontrolfortv.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ut.adsmanager.AdsManager;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Models.TV_HouseArea;
import com.ut.remotecontrolfortv.Models.TV_SavedRemote;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import java.util.List;
import java.util.Objects;

public class TV_SaveRemoteDialog extends BottomSheetDialogFragment {

    Activity activity;
    EditText et_remote_name;
    TextView tv_save;
    Spinner sp_area;
    String[] area;
    TV_Utils util;
    AdsManager adsManager;

    /**
     * The "remote_id" and "device_id" keys must match the ones read back in onAdsComplete.
     */
    public static TV_SaveRemoteDialog newInstance(String remote_id, int deviceId) {
        TV_SaveRemoteDialog dialog = new TV_SaveRemoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("remote_id", remote_id);
        bundle.putInt("device_id", deviceId);
        Log.e("newInstance", "newInstance: " + remote_id);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is kept in a field for the ads callback and saveRemote, which run
        // after the sheet has been dismissed.
        activity = getActivity();
        return inflater.inflate(R.layout.tv_layout_save_remote, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        util = new TV_Utils(getActivity());
        // The callback reads et_remote_name, sp_area and area, which are assigned just below; they
        // are set before any click can start an ad.
        adsManager = new AdsManager(getContext(), getFragmentManager(), new IAdsCallBack() {
            @Override
            public void onAdsComplete() {
                try {
                    // Missing arguments or a missing remote id lead to the generic error toast,
                    // and nothing is saved.
                    if (getArguments() != null && getArguments().getString("remote_id") != null) {
                        // The name is trimmed first, so "   " counts as empty, and " Den " is
                        // saved and checked as "Den".
                        if (et_remote_name.getText().toString().trim().isEmpty()) {
                            util.toast(activity.getString(R.string.remote_name_is_empty));
                        } else {
                            // The spinner position indexes the same array that fed its adapter, so
                            // the saved area is the label the user saw.
                            saveRemote(getArguments().getString("remote_id"), et_remote_name.getText().toString().trim(), area[sp_area.getSelectedItemPosition()], getArguments().getInt("device_id"));
                        }

                    } else util.toast(activity.getString(R.string.something_went_wrong));
                } catch (Exception e) {
                    // Any exception during the save, including a failed cast of the activity, ends
                    // in the generic error toast instead of propagating. The strings come from the
                    // activity, because the sheet is already dismissed when an ad finishes.
                    e.printStackTrace();
                    util.toast(activity.getString(R.string.something_went_wrong));
                }
            }
        });
        et_remote_name = view.findViewById(R.id.et_remote_name);
        sp_area = view.findViewById(R.id.sp_area);
        tv_save = view.findViewById(R.id.tv_save);
        // This array feeds the spinner and also maps the selected position back to a string when
        // saving.
        area = TV_HouseArea.houseAreas();

        // requireNonNull throws if the sheet is no longer attached to an activity.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, area);
        arrayAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        sp_area.setAdapter(arrayAdapter);
        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first and the ad loads after; the remote is saved only when the
                // ads callback fires.
                dismiss();
                adsManager.loadInter();
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void saveRemote(String remote_id, String remote_name, String remote_area, int deviceId) {

        // Duplicates are checked by exact name only, across all areas. Saving "Living TV" a second
        // time, in any area, gives the "remote exists" toast.
        List<TV_SavedRemote> remotels = new TV_SavedRemote(activity).findWithQuery("SELECT * FROM SAVED_REMOTE WHERE REMOTE_NAME = ?", remote_name);
        if (remotels != null && remotels.size() > 0) {
            util.toast(activity.getString(R.string.remote_exist));
        } else {
            util.log("remote saved", "true");
            // The device id is stored as its decimal string, e.g. 7 becomes "7".
            TV_SavedRemote savedRemote = new TV_SavedRemote(remote_id, remote_name, remote_area, String.valueOf(deviceId), false);
            savedRemote.save();
            ((TV_DrawerActivity) activity).initSavedRemoteAdapter();
            Toast.makeText(activity, activity.getString(R.string.remote_saved), Toast.LENGTH_SHORT).show();
        }
    }
}
