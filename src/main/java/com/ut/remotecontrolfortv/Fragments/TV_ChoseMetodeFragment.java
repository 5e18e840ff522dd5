/*
 * Offers a choice between two kinds of remote. The IR button looks up a device record and opens
 * TV_BrandFragment with its id and name, while the smart button starts ParentActivity with the
 * isFromMain and isAdmob flags held by TV_DrawerActivity. The view calls hideAll on the activity,
 * sets both buttons blinking, loads a banner ad into adViewContainer and, once the view exists,
 * asks the activity for its saved remote.
 */
package com.ut.remotecontrolfortv.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ut.adsmanager.AdsManager;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Models.TV_Device;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.ParentActivity;

public class TV_ChoseMetodeFragment extends Fragment implements View.OnClickListener, IAdsCallBack {
    View mainView;
    TV_DrawerActivity parentActivity;
    String TAG = this.getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tv_fragment_chose_method, container, false);
        parentActivity = (TV_DrawerActivity) getActivity();
        parentActivity.hideAll();

        mainView.findViewById(R.id.irRemoteBtn).setOnClickListener(this);
        mainView.findViewById(R.id.smartRemoteBtn).setOnClickListener(this);

        TV_Utils.BlinkButton(mainView.findViewById(R.id.smartRemoteBtn),
                getContext().getResources().getColor(R.color.gray_blink));

        TV_Utils.BlinkTextView(mainView.findViewById(R.id.irRemoteBtn),
                getContext().getResources().getColor(R.color.gray_blink));

        // This fragment is passed as the IAdsCallBack, and its onAdsComplete here does nothing.
        AdsManager adsManager = new AdsManager(getContext(), getFragmentManager(), this);
        adsManager.loadBanner(mainView.findViewById(R.id.adViewContainer));
        ut_PackageProtection.initializeApp(getContext());
        return mainView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentActivity.getSavedRemote();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.irRemoteBtn:
                TV_Utils tv_utils = new TV_Utils(getActivity());
                // getDevices returns a single device, whose id and name go under the same keys
                // TV_BrandFragment reads; a zero id there leads to its no_remote_found message.
                TV_Device device = tv_utils.databaseUtil.getDevices();
                Bundle args = new Bundle();
                args.putInt("device_id", device.id);
                args.putString("device_name", device.deviceName);
                TV_BrandFragment fragment = new TV_BrandFragment();
                fragment.setArguments(args);
                parentActivity.setFragment(fragment);
                // Choosing the IR path clears the flag that TV_MainFragment sets before its
                // interstitial, so a later smart-remote launch passes false unless the home screen
                // sets it again.
                parentActivity.isFromMain = false;
                break;
            case R.id.smartRemoteBtn:
                Intent intent = new Intent(getContext(), ParentActivity.class);
                // Both flags are read at click time, so they carry whatever the home screen's star
                // button last recorded.
                intent.putExtra("isFromMain",parentActivity.isFromMain);
                intent.putExtra("isAdmob",parentActivity.isAdmob);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(getClass().getName(), "onResume: ");
    }

    @Override
    public void onAdsComplete() {

    }
}
