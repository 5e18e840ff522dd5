/*
 * Dialog that lists recommended apps read from the Firebase Realtime Database path "remote
 * data"/"0"/"recommended apps". onCreate initialises Firebase, attaches a value listener, and
 * starts a one-second background colour animation. Each delivery to the listener shuffles the apps
 * and sets a new one-column adapter on the recycler. onStop removes the listener.
 */
package com.ut.remotecontrolfortv.Dialogs;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ut.remotecontrolfortv.Adapters.Others.TV_RecommendedAppsAdaper;
import com.ut.remotecontrolfortv.Models.TV_RecommendedAppsItem;
import com.ut.remotecontrolfortv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TV_RecommendedAppsDialog extends Dialog {

  /**
   * The tag is the runtime class name, so log lines carry the full class name.
   */
  String TAG = getClass().getName();
  DatabaseReference rootRef;
  ValueEventListener appsListener;

  public TV_RecommendedAppsDialog(@NonNull Context context) {
    super(context, R.style.Dialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_dialog_recommended_apps);
    // Initialised before FirebaseDatabase.getInstance so the default app exists when the database
    // is requested.
    FirebaseApp.initializeApp(getContext());
    rootRef =
        FirebaseDatabase.getInstance()
            .getReference("remote data")
            .child("0")
            .child("recommended apps");

    // addValueEventListener delivers the current data now and again after every change under the
    // path, until onStop takes it off. Each delivery rebuilds the list and the adapter from scratch.
    appsListener = rootRef.addValueEventListener(
        new ValueEventListener() {
          @Override
          public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            List<TV_RecommendedAppsItem> appsItemsList = new ArrayList<>();
            for (DataSnapshot ds : dataSnapshot.getChildren()) {
              // Each child snapshot is mapped onto the model class; the list order follows the
              // database children until the shuffle.
              appsItemsList.add(ds.getValue(TV_RecommendedAppsItem.class));
            }
            // An empty delivery changes nothing, so a list shown earlier stays on screen.
            if (appsItemsList.size() > 0) {
              Log.e(TAG, "onComplete: 2");
              // The order changes on every delivery, including each remote update.
              Collections.shuffle(appsItemsList);
              TV_RecommendedAppsAdaper adaper =
                  new TV_RecommendedAppsAdaper(getContext(), appsItemsList);
              RecyclerView recyclerView = findViewById(R.id.recommendedRecycler);
              // A span count of 1 gives a single column, which reads like a vertical list.
              GridLayoutManager glm = new GridLayoutManager(getContext(), 1);
              recyclerView.setLayoutManager(glm);
              recyclerView.setAdapter(adaper);
              adaper.notifyDataSetChanged();
            }
          }

          @Override
          public void onCancelled(@NonNull DatabaseError databaseError) {
            // Errors are only logged; the dialog keeps whatever list it already shows.
            Log.e(TAG, "onCancelled: " + databaseError.getMessage());
          }
        });
    // Fade the background from transparent white to translucent black
    ObjectAnimator anim =
        ObjectAnimator.ofObject(
            (View) findViewById(R.id.dialog_container),
            "backgroundColor",
            new ArgbEvaluator(),
            0x00FFFFFF,
            0xB3000000);
    anim.setDuration(1000);
    anim.start();
  }

  @Override
  protected void onStop() {
    // The dialog is dismissed and never shown again, so its listener goes with it.
    rootRef.removeEventListener(appsListener);
    super.onStop();
  }
}
