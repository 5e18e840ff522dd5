/*
 * Hosts the app's single screen: a drawer layout whose content area swaps fragments, beside a list
 * of saved remotes grouped by area. onCreate loads the SQLCipher libraries and starts the
 * Firebase, OneSignal and Mobile Ads SDKs. It copies the bundled remotetv database out of assets
 * on a background thread if the file is missing, shows the main fragment and starts the ad-consent
 * check. initSavedRemoteAdapter rebuilds the saved-remote list from the SAVED_REMOTE table when
 * delete mode toggles, when a remote is deleted and when getSavedRemote runs. Tapping an entry
 * goes through an AdsManager interstitial, then opens TV_RemoteFragment with the remote's ids.
 * Fragments share the static header views and current_id, and call setHeader, hideAll and showAll.
 */
package com.ut.remotecontrolfortv.Activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;
import com.ut.adsmanager.AdsManager;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Adapters.Others.TV_SavedRemoteAdapter;
import com.ut.remotecontrolfortv.Fragments.TV_BrandFragment;
import com.ut.remotecontrolfortv.Fragments.TV_MainFragment;
import com.ut.remotecontrolfortv.Fragments.TV_RemoteFragment;
import com.ut.remotecontrolfortv.Listeners.TV_DeleteListener;
import com.ut.remotecontrolfortv.Listeners.TV_DownloadDatabaseListener;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_AcRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_AmplifierRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_DvdRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_ProjectorRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_StbSatelliteRemote;
import com.ut.remotecontrolfortv.Models.TV_Device;
import com.ut.remotecontrolfortv.Models.TV_SavedRemote;
import com.ut.remotecontrolfortv.Models.TV_SavedRemoteSectionList;
import com.ut.remotecontrolfortv.Models.TV_SettingsDB;
import com.ut.remotecontrolfortv.Models.TV_SettingsDBUtils;
import com.ut.remotecontrolfortv.Models.TV_TvRemote;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.TV_Consts;
import com.ut.remotecontrolfortv.Utils.TV_DatabaseUtil;
import com.ut.remotecontrolfortv.Utils.TV_Utils;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_ChildListHelper;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;


/**
 * Implements the drawer's item listener, the delete callback of the saved-remote rows and the
 * database-download callbacks, so one instance receives all three kinds of events.
 */
public class TV_DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TV_DeleteListener, TV_DownloadDatabaseListener {
    private static final String TAG = TV_DrawerActivity.class.getSimpleName();


    /**
     * Sections currently shown in the saved-remote list. Each initSavedRemoteAdapter call replaces
     * it, and the click and delete handlers index into it by section and child position, so those
     * positions refer to the latest rebuild.
     */
    List<TV_SavedRemoteSectionList> savedRemoteSectionLists;
    RecyclerView rv_saved_device;
    TV_Utils util;
    /**
     * Static so fragments can update the header through setHeader without an activity reference.
     * They hold the views assigned by the latest onCreate and are null before it runs.
     */
    public static TextView tv_count, tv_title;
    ImageView iv_add, iv_delete;
    TextView tv_cancel;
    /**
     * Menu id of the screen last chosen through displaySelectedScreen; deleteLast resets it to
     * fl_brand. Static, so every instance shares it.
     */
    public static int current_id;
    public boolean isFromMain, isAdmob = true;
    /**
     * Consent form built in requestConsent and shown by showForm once it has loaded.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_drawer);

        // Loads SQLCipher's native libraries, which must happen before any SQLCipher database is
        // opened, so it runs before the helpers below are created.
        SQLiteDatabase.loadLibs(this);

        util = new TV_Utils(this);

        // Registers this activity as the static receiver of delete taps from the saved-remote
        // rows; onDeleteClicked handles them.
        TV_ChildListHelper.setOnDeleteClickListener(this);

        FirebaseApp.initializeApp(this);
        ut_PackageProtection.initializeApp(this);
        // OneSignal shows pushes that arrive while the app is open as ordinary notifications, and
        // unsubscribes the device if the user disables notifications.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // Initialises the Mobile Ads SDK before any ad is requested through AdsManager in the
        // saved-remote click handler.
        MobileAds.initialize(TV_DrawerActivity.this, "ca-app-pub-0000000000000000~0000000000");

        // Declared final so the anonymous click listener below can capture it.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ImageView menuLeft = findViewById(R.id.menuLeft);

        tv_title = findViewById(R.id.tv_title);
        tv_count = findViewById(R.id.tv_count);


        menuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the start drawer: closes it when open, opens it otherwise.
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START);
                else
                    drawer.openDrawer(Gravity.START);
            }
        });

        final NavigationView navigationView = findViewById(R.id.navigationView);
        // A null tint keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


        iv_add = findViewById(R.id.iv_add);
        iv_delete = findViewById(R.id.iv_delete);
        tv_cancel = findViewById(R.id.tv_cancel);

        rv_saved_device = findViewById(R.id.rv_saved_device);

        // Opens the brand picker for the device returned by getDevices, passing its id and name as
        // the device_id and device_name arguments. The brand screen replaces the content without a
        // back-stack entry.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new TV_BrandFragment();
                Bundle bundle = new Bundle();
                TV_Device device = new TV_DatabaseUtil(TV_DrawerActivity.this).getDevices();
                bundle.putInt("device_id", device.id);
                bundle.putString("device_name", device.deviceName);
                fragment.setArguments(bundle);
                setFragmentWitoutBack(fragment);

            }
        });

        // Enters delete mode: swaps the delete icon for the cancel text and sets isDeleteEnabled
        // on every saved remote. With no saved remotes, nothing changes and the icons stay as they
        // are.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TV_SavedRemote> list = new TV_SavedRemote(TV_DrawerActivity.this).listAll();
                if (list != null && list.size() > 0) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        // Each row is re-read by id, flagged and saved, and the list is rebuilt
                        // from the table after each save, so the adapter sees the flags stored so
                        // far.
                        TV_SavedRemote savedRemote = new TV_SavedRemote(TV_DrawerActivity.this).findById(list.get(i).getId());
                        if (savedRemote != null) {
                            try {
                                savedRemote.isDeleteEnabled = true;
                                savedRemote.save();
                                initSavedRemoteAdapter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });

        // Leaves delete mode the same way: clears isDeleteEnabled on every saved remote and brings
        // back the delete icon in place of the cancel text.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TV_SavedRemote> list = new TV_SavedRemote(TV_DrawerActivity.this).listAll();
                if (list != null && list.size() > 0) {
                    tv_cancel.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        TV_SavedRemote savedRemote = new TV_SavedRemote(TV_DrawerActivity.this).findById(list.get(i).getId());
                        if (savedRemote != null) {
                            try {
                                savedRemote.isDeleteEnabled = false;
                                savedRemote.save();
                                initSavedRemoteAdapter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });

        // Sets TV_Consts.willRated from the settings table before the first fragment is shown
        // below.
        getSettings();

        // Copies the bundled database from assets on first run
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File dbFile = getDatabasePath("remotetv");
                    // Copies only when the file is missing, so an existing database, including one
                    // copied on an earlier start, is never overwritten.
                    if (!dbFile.exists()) {
                        dbFile.createNewFile();

                        // try-with-resources closes both streams even when the copy throws, before
                        // the catch below deletes the file.
                        try (InputStream ip = getResources().getAssets().open("databases/" + "remotetv");
                             OutputStream op = new FileOutputStream(dbFile)) {
                            byte[] buffer = new byte[8192];
                            int length;
                            // read returns -1 at end of stream, which ends the loop. Each chunk is
                            // written with its actual length, so a 20000-byte asset is copied as
                            // 8192, 8192 and 3616 bytes.
                            while ((length = ip.read(buffer, 0, 8192)) > 0) {
                                op.write(buffer, 0, length);
                            }
                        }
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                    // A partial copy is removed, so the next start copies again.
                    getDatabasePath("remotetv").delete();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The main fragment has no back-stack entry, so Back from it falls through to the default
        // handling, which finishes the activity.
        setFragmentWitoutBack(new TV_MainFragment());
        // Starts the consent check with the publisher id from resources; the result arrives
        // asynchronously.
        checkForConsent(getString(R.string.pubID));
    }

    /**
     * Reads the settings rows named TV_Consts.rateSetting. A first row with a non-null value sets
     * willRated to false, and no rows or a null result set it to true. A first row whose value is
     * null leaves the flag as it was.
     */
    private void getSettings() {
        List<TV_SettingsDB> SettingsDBList = new TV_SettingsDBUtils(this).find("name=?", new String[]{TV_Consts.rateSetting});
        if (SettingsDBList != null) {
            if (SettingsDBList.size() > 0) {
                Log.e(TAG, "SettingsDBUtilsList.size: " + SettingsDBList.size());
                if (SettingsDBList.get(0).getValue() != null) {
                    Log.e(TAG, "onCreate: false");
                    TV_Consts.willRated = false;
                }
            } else {
                Log.e(TAG, "onCreate: true");
                TV_Consts.willRated = true;
            }
        } else {
            Log.e(TAG, "onCreate: true");
            TV_Consts.willRated = true;
        }
    }


    /**
     * Leaves delete mode if any saved remotes exist: clears every row's isDeleteEnabled and shows
     * the delete icon. It then rebuilds the list. The final rebuild runs even with no saved
     * remotes, in which case the list is hidden.
     */
    public void getSavedRemote() {
        List<TV_SavedRemote> list = new TV_SavedRemote(this).listAll();
        if (list != null && list.size() > 0) {
            tv_cancel.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                TV_SavedRemote savedRemote = new TV_SavedRemote(this).findById(list.get(i).getId());
                if (savedRemote != null) {
                    try {
                        savedRemote.isDeleteEnabled = false;
                        savedRemote.save();
                        initSavedRemoteAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        initSavedRemoteAdapter();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Bundle bundle = new Bundle();
        displaySelectedScreen(item.getItemId(), bundle);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        drawer.closeDrawer(Gravity.END);
        return true;
    }


    /**
     * Maps a menu id to a new fragment with bundle as its arguments and shows it with a back-stack
     * entry. Only fl_brand and fl_remote create a fragment; any other id shows nothing but is
     * still stored in current_id.
     */
    public void displaySelectedScreen(int itemId, Bundle bundle) {

        Fragment fragment = null;
        switch (itemId) {
            case R.id.fl_brand:
                fragment = new TV_BrandFragment();
                fragment.setArguments(bundle);
                break;

            case R.id.fl_remote:
                fragment = new TV_RemoteFragment();
                fragment.setArguments(bundle);
                break;

        }

        if (fragment != null) {
            setFragment(fragment);
            if (itemId == R.id.fl_remote) {
                Log.e(TAG, "displaySelectedScreen: ------------------------------------------------------------");
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                }
            }
        }

        current_id = itemId;
    }

    /**
     * Replaces the content area with fragment and records a back-stack entry, so Back returns to
     * the previous screen. commitAllowingStateLoss lets this run after the activity state has been
     * saved, and the change may then be lost if the activity is recreated.
     */
    public void setFragment(final Fragment fragment) {
        Log.e(TAG, "setFragment: " + fragment.getClass().getName());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);

    }

    /**
     * Same replacement but without a back-stack entry, so Back does not return to the fragment it
     * replaced. Used for the start screen and for the brand screen opened from the add button.
     */
    public void setFragmentWitoutBack(final Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds savedRemoteSectionLists from every row of SAVED_REMOTE and sets a new adapter each
     * time, or hides the list when there are no rows. The click and section listeners are attached
     * to that new adapter.
     */
    public void initSavedRemoteAdapter() {
        Log.e(TAG, "initSavedRemoteAdapter: ");

        // Sorting by area name puts rows of the same area next to each other, which the grouping
        // below relies on.
        List<TV_SavedRemote> savedRemotes = new TV_SavedRemote(this).findWithQuery("SELECT * FROM SAVED_REMOTE ORDER BY REMOTE_AREA_NAME ASC", null);

        List<String> sortedUniqueAreaList = new ArrayList<>();

        // Groups the saved remotes (sorted by area name) into one section per area
        savedRemoteSectionLists = new ArrayList<>();
        if (savedRemotes != null && savedRemotes.size() > 0) {
            List<TV_SavedRemote> list = new ArrayList<>();
            // Example with areas A, A, B. At i=0 the list starts as [A0] and A is recorded; at i=1
            // A matches, so the row is appended. At i=2 the new area B closes section A with [A0,
            // A1], named after row i-1, and starts [B2], which the last-row check closes as
            // section B. A single row is closed at i=0 by the same check.
            for (int i = 0; i < savedRemotes.size(); i++) {
                if (sortedUniqueAreaList.size() == 0) {
                    list.add(savedRemotes.get(i));
                    if (i == savedRemotes.size() - 1) {
                        savedRemoteSectionLists.add(new TV_SavedRemoteSectionList(list, savedRemotes.get(i).remoteAreaName));
                        list = new ArrayList<>();
                    }
                    sortedUniqueAreaList.add(savedRemotes.get(i).remoteAreaName);
                } else {
                    // A new area closes the pending section under the previous row's area name and
                    // starts a new one holding this row.
                    if (!sortedUniqueAreaList.contains(savedRemotes.get(i).remoteAreaName)) {
                        sortedUniqueAreaList.add(savedRemotes.get(i).remoteAreaName);
                        savedRemoteSectionLists.add(new TV_SavedRemoteSectionList(list, savedRemotes.get(i - 1).remoteAreaName));
                        list = new ArrayList<>();
                        list.add(savedRemotes.get(i));
                        if (i == savedRemotes.size() - 1) {
                            savedRemoteSectionLists.add(new TV_SavedRemoteSectionList(list, savedRemotes.get(i).remoteAreaName));
                        }

                    } else {
                        // The last row of an already seen area is appended and closes the final
                        // section; earlier rows only accumulate.
                        if (i == savedRemotes.size() - 1) {
                            list.add(savedRemotes.get(i));
                            savedRemoteSectionLists.add(new TV_SavedRemoteSectionList(list, savedRemotes.get(i).remoteAreaName));
                            list = new ArrayList<>();
                        } else {
                            list.add(savedRemotes.get(i));
                        }

                    }
                }
            }


        }

        util.log("savedRemoteSectionLists", savedRemoteSectionLists.toString());


        if (savedRemoteSectionLists.size() > 0) {
            rv_saved_device.setVisibility(View.VISIBLE);
            rv_saved_device.setLayoutManager(new LinearLayoutManager(TV_DrawerActivity.this));
            // The adapter receives the sections, the RecyclerView itself, and the layouts for
            // section headers and items.
            final TV_SavedRemoteAdapter remoteAdapters = new TV_SavedRemoteAdapter(TV_DrawerActivity.this, savedRemoteSectionLists, rv_saved_device, R.layout.tv_section_layout, R.layout.tv_item_saved_remote);
            rv_saved_device.setAdapter(remoteAdapters);

            remoteAdapters.setOnItemClickListener(new TV_SectionRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int sectionPosition, final int itemPosition) {
                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    }
                    // Pops one back-stack entry for each attached TV_RemoteFragment before the
                    // tapped remote is opened.
                    deleteLast(TV_RemoteFragment.class);
                    // The remote opens only from onAdsComplete, after the interstitial flow ends.
                    // The tapped row is looked up by position at that moment, in whatever
                    // savedRemoteSectionLists holds then.
                    new AdsManager(TV_DrawerActivity.this, getSupportFragmentManager(), new IAdsCallBack() {
                        @Override
                        public void onAdsComplete() {
                            final TV_SavedRemote mRemote = savedRemoteSectionLists.get(sectionPosition).getChildItems().get(itemPosition);
                            // device_id and remoteId are stored as strings; Integer.parseInt
                            // throws NumberFormatException for a non-numeric value, and nothing
                            // here catches it.
                            List<TV_Device> devices = util.databaseUtil.getDevice(Integer.parseInt(mRemote.device_id));
                            if (devices != null && devices.size() > 0) {
                                String deviceName = devices.get(0).deviceName;
                                if (deviceName != null && !deviceName.isEmpty()) {
                                    // The device name, compared ignoring case, picks the remote
                                    // table to check: tv, ac, dvd, projector, amplifier or
                                    // stb/satellite. Each branch confirms the remote exists, then
                                    // builds the same arguments. These are the saved row's id,
                                    // area and name, the device and brand ids of the first
                                    // matching remote, the device's name, and from set to saved.
                                    if (deviceName.equalsIgnoreCase("tv")) {
                                        List<TV_TvRemote> remotes = util.databaseUtil.getTvRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            // Shown when the remote id has no row in the table for
                                            // its device type.
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else if (deviceName.equalsIgnoreCase("ac")) {
                                        List<TV_AcRemote> remotes = util.databaseUtil.getACRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else if (deviceName.equalsIgnoreCase("dvd")) {
                                        List<TV_DvdRemote> remotes = util.databaseUtil.getDvdRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            Log.e(TAG, "onItemClick: id " + remotes.get(0).getDevice_id());
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else if (deviceName.equalsIgnoreCase("projector")) {
                                        List<TV_ProjectorRemote> remotes = util.databaseUtil.getProjectorRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else if (deviceName.equalsIgnoreCase("amplifier")) {
                                        List<TV_AmplifierRemote> remotes = util.databaseUtil.getAmplifierRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else if (deviceName.equalsIgnoreCase("stb/satellite")) {
                                        List<TV_StbSatelliteRemote> remotes = util.databaseUtil.getStbRemotes(Integer.parseInt(mRemote.remoteId));
                                        if (remotes != null && remotes.size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("remote_id", mRemote.remoteId);
                                            bundle.putString("remote_area_name", mRemote.remoteAreaName);
                                            bundle.putString("remote_name", mRemote.remoteName);
                                            bundle.putInt("device_id", Integer.parseInt(remotes.get(0).getDevice_id()));
                                            bundle.putInt("brand_id", Integer.parseInt(remotes.get(0).getBrand_id()));
                                            bundle.putString("device_name", util.databaseUtil.getDeviceName(Integer.parseInt(remotes.get(0).getDevice_id())));
                                            bundle.putString("from", "saved");
                                            displaySelectedScreen(R.id.fl_remote, bundle);
                                            util.log(sectionPosition + "", itemPosition + "");
                                            util.log("remote_id", mRemote.remoteId);
                                        } else {
                                            util.toast(getString(R.string.something_went_wrong));
                                        }
                                    } else {
                                        // A device name outside the six handled ones also ends in
                                        // the generic error toast.
                                        util.toast(getString(R.string.something_went_wrong));
                                    }
                                } else {
                                    util.toast(getString(R.string.something_went_wrong));
                                }
                            } else {
                                util.toast(getString(R.string.something_went_wrong));
                            }

                        }
                    }).loadInter();

                }
            });

            // Taps on section headers are only logged.
            remoteAdapters.setOnSectionClickListener(new TV_SectionRecyclerViewAdapter.OnSectionClickListener() {
                @Override
                public void onSectionClick(int sectionPosition) {
                    util.log("sectionPosition", sectionPosition + "");

                }
            });


        } else {
            rv_saved_device.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the header title. count is shown only when visible is true; otherwise the count view is
     * hidden and emptied. onCreate must have assigned the static views first.
     */
    public static void setHeader(String title, String count, boolean visible) {
        tv_title.setText(title);
        if (visible) {
            tv_count.setText(count);
            tv_count.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.GONE);
            tv_count.setText("");
        }
    }


    /**
     * Download-listener callbacks; the activity takes no action on either.
     */
    @Override
    public void CompleteSuccess() {
    }

    @Override
    public void Faild() {
    }

    @Override
    public void onDeleteClicked(final int childPosition, final int sectionPotion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TV_DrawerActivity.this);
        builder.setTitle(getString(R.string.attention));
        builder.setMessage(getString(R.string.message_delete));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (savedRemoteSectionLists != null && savedRemoteSectionLists.size() > 0) {
                    // Positions are resolved when the dialog is confirmed, against the section
                    // list as it stands then.
                    final TV_SavedRemote mRemote = savedRemoteSectionLists.get(sectionPotion).getChildItems().get(childPosition);
                    if (mRemote != null) {
                        try {
                            mRemote.delete();
                            initSavedRemoteAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Locks the drawer closed so it cannot be opened by swiping, and hides the action bar; showAll
     * undoes both.
     */
    public void hideAll() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        findViewById(R.id.action_bar).setVisibility(View.GONE);
    }

    public void showAll() {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
    }

    /**
     * Asks the Consent SDK for the user's status under the single given publisher id. Personalized
     * and non-personalized results need nothing. Only an unknown status for a user in the EEA, or
     * of unknown location, leads to the consent form. A failed update is only logged.
     */
    public void checkForConsent(String id) {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {id};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        break;
                    case NON_PERSONALIZED:
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.e(TAG, "onFailedToUpdateConsentInfo " + errorDescription);
            }
        });
    }

    /**
     * Builds the consent form with the privacy URL from resources and both the personalized and
     * non-personalized choices, then loads it. If the URL string is malformed, privacyUrl stays
     * null.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        // Loading is asynchronous, so the form is shown only from this callback,
                        // once it is ready.
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Nothing here acts on the chosen status or on the ad-free preference.
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");


                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * Shows the form stored by requestConsent; form is null until the first request builds it.
     */
    private void showForm() {
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }

    /**
     * Removes every attached fragment whose class is exactly tag, committing each immediately.
     * IllegalStateException from the commit is caught and ignored.
     */
    public void delete(Class<? extends Fragment> tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fTrans = fragmentManager.beginTransaction();
        // getFragments lists the fragments currently added to this manager, not back-stack
        // entries.
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment fr : list) {
            if (fr.getClass() == tag) {
                if (fTrans != null) {
                    if (fr != null) {
                        try {
                            fTrans.remove(fr);
                            // commitNow applies the removal synchronously, before the loop moves
                            // to the next fragment.
                            fTrans.commitNowAllowingStateLoss();
                            // A committed transaction can't be committed again, so the next match
                            // gets a new one.
                            fTrans = fragmentManager.beginTransaction();
                        } catch (IllegalStateException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops one back-stack entry for each attached fragment whose class is exactly tag, and resets
     * current_id to fl_brand. popBackStack only queues the pop, so the fragments go when the
     * manager runs its pending work, not when this returns. Always returns an empty string.
     */
    public String deleteLast(Class<? extends Fragment> tag) {
        current_id = R.id.fl_brand;
        Log.d("deleteFrag", tag.getName() + " : Target");
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction();
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment fr : list) {
            Log.d("deleteFrag", fr.getClass().getName());
            if (fr.getClass() == tag) {
                fragmentManager.popBackStack();
                Log.i("deleteFrag", fr.getClass().getName() + " : true");
            }
        }
        Log.e("deleteFrag", "--------------------------------------------------------------------");
        return "";
    }
}
