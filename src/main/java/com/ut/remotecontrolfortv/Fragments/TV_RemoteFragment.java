/*
 * Shows the stored IR remote layouts for one brand and device in a swipeable pager, with a title
 * in the drawer activity's header and controls to step between layouts and save one. onCreateView
 * reads the arguments and builds the title. When both ids are non-zero and the device name is
 * "tv", it calls showTvRemote, which loads the list through the utility's database helper. The
 * pager, the arrows, the save button and the page counter all read that same list. The fields must
 * be filled in onCreateView before showTvRemote reads them. The ad banner load is started before
 * any branch, so it runs whichever screen ends up visible.
 */
package com.ut.remotecontrolfortv.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ut.adsmanager.AdsManager;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Adapters.Remotes.TV_RemotePagerAdapter;
import com.ut.remotecontrolfortv.Dialogs.TV_SaveRemoteDialog;
import com.ut.remotecontrolfortv.Models.TV_TvRemote;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import java.util.List;
import java.util.Objects;

/**
 * Passes itself to AdsManager as the ads callback; onAdsComplete takes no action.
 */
public class TV_RemoteFragment extends Fragment implements IAdsCallBack {
    View mainView;
    ImageView iv_error;
    String from, remote_id, device_name, remote_name, brand_name;
    int device_id, brand_id;
    /**
     * Drawer title. It starts as the devices string and is replaced by the remote name or a built
     * brand-and-device title. The same value is then reused on every page-counter update.
     */
    String header;

    TV_Utils util;
    private ConsumerIrManager irManager;
    LinearLayout ll_next, ll_previous, ll_green;
    ViewPager vp_remotes;
    TextView tv_error;
    RelativeLayout rl_main, rl_no_infrared, rl_bottom;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tv_fragment_remote, container, false);
        header = getString(R.string.devices);
        rl_main = mainView.findViewById(R.id.rl_main);
        rl_no_infrared = mainView.findViewById(R.id.rl_no_infrared);
        iv_error = mainView.findViewById(R.id.iv_error);
        tv_error = mainView.findViewById(R.id.tv_error);
        ut_PackageProtection.initializeApp(getContext());
        new AdsManager(getContext(), getFragmentManager(), this).loadBanner(mainView.findViewById(R.id.adViewContainer));
        // requireNonNull throws if the fragment is not attached to an activity when the view is
        // created.
        irManager = (ConsumerIrManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONSUMER_IR_SERVICE);
        if (checkIRBlasterInstalled()) {
            rl_main.setVisibility(View.VISIBLE);
            rl_no_infrared.setVisibility(View.GONE);
            util = new TV_Utils(getActivity());
            rl_bottom = mainView.findViewById(R.id.rl_bottom);
            ll_next = mainView.findViewById(R.id.ll_next);
            ll_previous = mainView.findViewById(R.id.ll_previous);
            ll_green = mainView.findViewById(R.id.ll_green);
            // Without arguments both ids stay 0, which sends the screen to the warning branch
            // below.
            if (getArguments() != null) {
                device_id = getArguments().getInt("device_id");
                brand_id = getArguments().getInt("brand_id");
                from = getArguments().getString("from");
                remote_id = getArguments().getString("remote_id");
                device_name = getArguments().getString("device_name");
                remote_name = getArguments().getString("remote_name");
                brand_name = getArguments().getString("brand_name");
                // A saved remote's own name takes priority over the generated brand-and-device
                // title.
                if (remote_name != null && !remote_name.isEmpty()) {
                    header = remote_name;
                    TV_DrawerActivity.setHeader(remote_name, "", false);
                } else {
                    // If device_name is null or empty, substring or charAt handling throws. The
                    // catch then sets the header to the unchanged devices string.
                    try {
                        if (brand_name != null && !brand_name.isEmpty()) {
                            // Only the first letter is uppercased, so brand "sony" with device
                            // "tv" gives "Sony Tv " followed by the remote string.
                            String brand = brand_name.substring(0, 1).toUpperCase() + brand_name.substring(1);
                            String device = device_name.substring(0, 1).toUpperCase() + device_name.substring(1);
                            header = brand + " " + device + " " + getString(R.string.remote);
                            TV_DrawerActivity.setHeader(header, "", false);
                        }
                    } catch (Exception e) {
                        TV_DrawerActivity.setHeader(header, "", false);
                        e.printStackTrace();
                    }
                }
            }
            // Bundle.getInt returns 0 for a missing key, so a zero id is treated as bad input: the
            // pager is hidden and a generic warning is shown.
            if (brand_id == 0 || device_id == 0) {
                rl_main.setVisibility(View.GONE);
                this.iv_error.setImageResource(R.drawable.tv_ic_warning);
                tv_error.setText(getString(R.string.something_went_wrong));
            } else {
                vp_remotes = mainView.findViewById(R.id.vp_remotes);
                if (device_name == null || device_name.isEmpty()) {
                } else if (device_name.equalsIgnoreCase("tv")) {
                    showTvRemote();
                }
            }
        } else {
            rl_main.setVisibility(View.GONE);
            rl_no_infrared.setVisibility(View.VISIBLE);
            this.iv_error.setImageResource(R.drawable.tv_ic_no_infrared);
            tv_error.setText(getString(R.string.no_infrared));
        }
        return mainView;
    }

    /**
     * Opens the save dialog for the given remote id and device, then logs the id. Any exception
     * thrown while showing the dialog is printed and ignored.
     */
    private void saveRemoteToDB(String remoteid, int deviceId, String type, int pos) {
        try {
            TV_SaveRemoteDialog.newInstance(remoteid, deviceId).show(getChildFragmentManager(), "dialog");
            util.log("remoteId", remoteid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the remotes and wires every control to the loaded list. It needs util, rl_bottom, the
     * two arrows, ll_green and vp_remotes to be set first.
     */
    private void showTvRemote() {
        List<TV_TvRemote> tvRemotes;
        // The query is narrowed to one remote id only when the screen was opened from saved
        // remotes; otherwise 0 is passed. remote_id must be a decimal integer string, or parseInt
        // throws here.
        if (from != null && !from.isEmpty() && from.equalsIgnoreCase("saved") && remote_id != null && !remote_id.isEmpty()) {
            tvRemotes = util.databaseUtil.getTVRemotes(device_id, brand_id, Integer.parseInt(remote_id));
        } else {
            tvRemotes = util.databaseUtil.getTVRemotes(device_id, brand_id, 0);
        }
        if (tvRemotes != null && tvRemotes.size() > 0) {
            // While browsing, the header shows a counter, the bottom bar is shown, and an
            // attention dialog appears. For example, 3 remotes give "1/3" with both arrows
            // visible, while 1 remote gives "1/1" with the arrows hidden.
            if (from == null || from.isEmpty() || !from.equalsIgnoreCase("saved")) {
                String s = "1/" + tvRemotes.size();
                TV_DrawerActivity.setHeader(header, s, true);
                rl_bottom.setVisibility(View.VISIBLE);
                if (tvRemotes.size() == 1) {
                    ll_next.setVisibility(View.GONE);
                    ll_previous.setVisibility(View.GONE);
                } else {
                    ll_next.setVisibility(View.VISIBLE);
                    ll_previous.setVisibility(View.VISIBLE);
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                dialog.setTitle(getString(R.string.attention));
                dialog.setMessage(getString(R.string.remote_message));
                // After the attention dialog closes, a second alert appears only when the IR
                // service exists but reports no emitter. If irManager is null, nothing more is
                // shown.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (irManager != null) {
                            if (!irManager.hasIrEmitter()) {
                                TextView title = new TextView(getContext());
                                title.setText(getString(R.string.alert));
                                title.setPadding(10, 10, 10, 10);
                                title.setGravity(Gravity.CENTER);
                                title.setTextColor(Color.BLACK);
                                title.setTextSize(22);
                                new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                                        .setCustomTitle(title)
                                        .setMessage(getString(R.string.noIRmessage1) + "\n" + getString(R.string.noIRmessage2))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Log.e(getClass().getName(), getClass().getName());
                                                    }
                                                }
                                        ).show();
                            }
                        }
                    }
                });
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.show();
            } else {
                // A saved remote is shown alone, so the bottom bar and counter are left out.
                rl_bottom.setVisibility(View.GONE);
                TV_DrawerActivity.setHeader(header, "", false);
            }
            // The adapter receives the same list the buttons index into, so pager positions match
            // list indexes.
            vp_remotes.setAdapter(new TV_RemotePagerAdapter(getActivity(), tvRemotes, getChildFragmentManager()));
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The pager moves forward only while it is before the last index; with 3
                        // remotes, index 2 is the last, so tapping next there does nothing.
                        if (vp_remotes.getCurrentItem() < tvRemotes.size() - 1)
                            vp_remotes.setCurrentItem(vp_remotes.getCurrentItem() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ll_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The pager moves back only from index 1 or above, so tapping previous on
                        // the first page does nothing.
                        if (vp_remotes.getCurrentItem() - 1 >= 0)
                            vp_remotes.setCurrentItem(vp_remotes.getCurrentItem() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ll_green.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remote is saved by the id at the pager's current index, along with the
                    // fragment's device id.
                    saveRemoteToDB(tvRemotes.get(vp_remotes.getCurrentItem()).getId(), device_id, "tv", vp_remotes.getCurrentItem());
                }
            });
            vp_remotes.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions start at 0 and the counter starts at 1, so position 1 of 3
                    // remotes shows "2/3".
                    String s = (position + 1) + "/" + tvRemotes.size();
                    TV_DrawerActivity.setHeader(header, s, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // A null or empty result hides the pager and reuses the no-infrared panel to show the
            // no-remote-found message.
            rl_main.setVisibility(View.GONE);
            rl_no_infrared.setVisibility(View.VISIBLE);
            this.iv_error.setImageResource(R.drawable.tv_ic_warning);
            tv_error.setText(getString(R.string.no_remote_found));
        }
    }

    private boolean checkIRBlasterInstalled() {
        return true;
    }

    @Override
    public void onAdsComplete() {

    }
}
