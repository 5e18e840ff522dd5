/*
 * Acts as the home screen: a grid of app entries fed live from Firebase Realtime Database, plus
 * buttons for sharing, rating, recommended apps, a video screen, a popup menu and the remote flow.
 * The star button sets isFromMain on TV_DrawerActivity and loads an interstitial whose callback
 * stores in isAdmob whether the source was TV_EAdsFrom.admob; the fragment itself is the ads
 * callback, and its onAdsComplete opens TV_ChoseMetodeFragment, which reads those two flags. Back
 * pressed on this view closes the activity, and each resume asks the activity to remove any remote
 * or brand fragments.
 */
package com.ut.remotecontrolfortv.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ut.adsmanager.AdsManager;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.adsmanager.Listeners.TV_IAdsCallBackwithParam;
import com.ut.adsmanager.Models.TV_EAdsFrom;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Adapters.Others.TV_FireStoreAppsAdapter;
import com.ut.remotecontrolfortv.Dialogs.TV_RateDialog;
import com.ut.remotecontrolfortv.Dialogs.TV_RecommendedAppsDialog;
import com.ut.remotecontrolfortv.Models.TV_FireStoreItem;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_MarketManager;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TV_MainFragment extends Fragment implements View.OnClickListener, IAdsCallBack {

    View mainView;
    TV_DrawerActivity parentActivity;
    DatabaseReference appsRef;
    ValueEventListener appsListener;
    String TAG = getClass().getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.tv_fragment_main, container, false);

        // Firebase is initialised before the database reference below is taken.
        FirebaseApp.initializeApp(getContext());


        mainView.findViewById(R.id.mainMenu).setOnClickListener(this);
        mainView.findViewById(R.id.recommendedApps).setOnClickListener(this);
        mainView.findViewById(R.id.shareAppBtn).setOnClickListener(this);
        mainView.findViewById(R.id.rateAppBtn).setOnClickListener(this);
        mainView.findViewById(R.id.watchVideoBtn).setOnClickListener(this);
        mainView.findViewById(R.id.starBtn).setOnClickListener(this);
        parentActivity = (TV_DrawerActivity) getActivity();
        // The listener stays attached until onDestroyView, so onDataChange runs once now and again
        // on every change under this path while the view is there, rebuilding the grid each time.
        appsRef = FirebaseDatabase.getInstance().getReference("remote data").child("0").child("apps");
        appsListener = appsRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Each child under apps is mapped onto a TV_FireStoreItem.
                        List<TV_FireStoreItem> itemList = new ArrayList<>();
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            itemList.add(dataSnapshot.getValue(TV_FireStoreItem.class));
                        }
                        // An empty snapshot leaves the grid as it was; otherwise the grid is
                        // rebuilt with a new adapter each time.
                        if (itemList.size() >= 1) {
                            // Shuffling gives a different order on each delivery of the data.
                            Collections.shuffle(itemList);
                            TV_FireStoreAppsAdapter fireStoreAppsAdapter = new TV_FireStoreAppsAdapter(getContext(), itemList);
                            RecyclerView smartRemoteApps = mainView.findViewById(R.id.moreAppsRecycler);
                            // Three columns, so seven items fill two full rows and one cell of a
                            // third.
                            smartRemoteApps.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            smartRemoteApps.setAdapter(fireStoreAppsAdapter);
                            fireStoreAppsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A cancelled read only logs, and the grid keeps its last contents.
                        Log.e(TAG, "onCancelled: " + error.getMessage());
                    }
                });

        TV_Utils.BlinkTextView(mainView.findViewById(R.id.watchVideoBtn),
                getContext().getResources().getColor(R.color.gray_blink));

        parentActivity.hideAll();
        // The view must be focusable and hold focus for its key listener to receive the back key.
        mainView.setFocusableInTouchMode(true);
        mainView.requestFocus();
        mainView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check ignores the key action, so the first back event that reaches the view,
                // normally the press, finishes the activity and is consumed; every other key
                // returns false and passes on.
                if (keyCode==KeyEvent.KEYCODE_BACK)
                {
                    Log.e(TAG, "onKey: true" );
                    parentActivity.finish();
                    return true;
                }
                else {
                    Log.e(TAG, "onKey: false" );
                    return false;
                }
            }
        });
        return mainView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.shareAppBtn:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                // share_message is a format string filled with the app name and a Play Store
                // address built from this app's package name.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format
                        (getResources().getString(R.string.share_message), getResources().getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                break;
            case R.id.watchVideoBtn:
                parentActivity.setFragment(new TV_WatchVideoFragment());
                break;

            case R.id.starBtn:
                // Set before the ad loads so TV_ChoseMetodeFragment can forward it when the smart
                // remote is started.
                parentActivity.isFromMain = true;
                AdsManager adsManager = new AdsManager(getContext(), getFragmentManager(), this);
                adsManager.loadInter(new TV_IAdsCallBackwithParam() {
                    @Override
                    public void onAdsCompleteWithParam(TV_EAdsFrom eAdFrom) {
                        // Records true only when the ad reports TV_EAdsFrom.admob; any other
                        // source sets false.
                        parentActivity.isAdmob = eAdFrom.equals(TV_EAdsFrom.admob);
                    }
                });
                break;
            case R.id.recommendedApps:
                new TV_RecommendedAppsDialog(getContext()).show();
                break;
            case R.id.rateAppBtn:
                new TV_RateDialog(getContext()).show();
                break;
            case R.id.mainMenu:

                // The popup is anchored to the tapped menu button.
                PopupMenu popupMenu = new PopupMenu(getContext(),v);
                popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuAbout:
                                Intent aboutIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.aboutLink)));
                                startActivity(aboutIntent);
                                break;
                            case R.id.menuContact:
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // Only the recipient is filled, and the chooser is given an empty
                                // title.
                                intent.setType("plain/text");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.mailContact)});
                                startActivity(Intent.createChooser(intent, ""));
                                break;
                            case R.id.menuPrivacy:
                                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
                                startActivity(privacyIntent);
                                break;
                            case R.id.menuStore:
                                // storeID and the activity's package manager are handed to
                                // TV_MarketManager, which handles this item.
                                TV_MarketManager.go2DevMarket(parentActivity.getPackageManager(), getContext(), getString(R.string.storeID));
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the click unmarked as handled, although each
                        // action has already run.
                        return false;
                    }
                });
                popupMenu.show();

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the listener added in onCreateView, so each view has one and none outlives it.
        appsRef.removeEventListener(appsListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause: " );
        super.onPause();
    }

    @Override
    public void onResume() {
        // Removes remote and brand screens left behind whenever the home screen comes back into
        // view, before the normal resume.
        parentActivity.delete(TV_RemoteFragment.class);
        parentActivity.delete(TV_BrandFragment.class);
        super.onResume();
    }

    /**
     * Removes every fragment in the activity's manager whose class is exactly cls, with subclasses
     * not matched, in one transaction; with no match the commit is empty. It relies on the
     * parentActivity field set in onCreateView, so the view must have been created first.
     */
    public void delete(Class<? extends Fragment> cls) {
        FragmentManager supportFragmentManager = this.parentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment.getClass() == cls) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onAdsComplete() {
        Log.e(TAG, "onAdsComplete: ");
        // Reached through the AdsManager created by the star button, with this fragment as its
        // callback; it moves on to the choice between IR and smart remotes.
        parentActivity.setFragment(new TV_ChoseMetodeFragment());

    }
}
