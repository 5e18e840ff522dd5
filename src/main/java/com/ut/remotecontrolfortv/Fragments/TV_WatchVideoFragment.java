/*
 * Plays a tutorial video whose URL is read from the Firebase Realtime Database. The video loops,
 * and a progress bar and placeholder stay visible until playback is prepared. onCreateView sets up
 * the VideoView, its media controller and its listeners. It then attaches a value listener whose
 * data sets the video URI and starts playback, and onDestroyView detaches that listener. A
 * playback error, an empty node or a cancelled read each shows an error toast and goes back.
 */
package com.ut.remotecontrolfortv.Fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.R;

import es.dmoral.toasty.Toasty;

import java.util.Iterator;

public class TV_WatchVideoFragment extends Fragment {
    View mainView;
    private VideoView vv;
    private ProgressBar progressBar;
    private MediaController mediacontroller;
    private Uri uri;
    private DatabaseReference videoRef;
    private ValueEventListener videoListener;
    /**
     * Holds the runtime class name and is used as the log tag for the error and cancel messages.
     */
    String TAG = getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tv_fragment_watch_video, container, false);
        progressBar = mainView.findViewById(R.id.progrss);
        vv = mainView.findViewById(R.id.vv);
        // The controller is anchored to the VideoView so its playback controls are drawn over the
        // video.
        mediacontroller = new MediaController(getContext());
        mediacontroller.setAnchorView(vv);
        // Restarting on completion makes the video loop for as long as the screen is open.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vv.start();
            }
        });
        // Preparation only happens after a URI is set from the database, so the loading views stay
        // up until the data arrives and the video is ready.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                mainView.findViewById(R.id.placeholder).setVisibility(View.GONE);
            }
        });
        // The progress bar is shown at the start and hidden only by the prepared listener.
        progressBar.setVisibility(View.VISIBLE);
        vv.setMediaController(mediacontroller);
        ut_PackageProtection.initializeApp(getContext());
        // Any playback error shows a toast and leaves the screen. Returning true marks the error
        // as handled, so the completion listener does not start the video again.
        vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.e(TAG, "onError: " + what + "  " + extra);
                Toasty.error(getContext(), getString(R.string.no_connection_toast), Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
                return true;
            }
        });
        // Only the first child under "remote data"/"0"/"tutorial video" is used as the URL.
        // Because this is a persistent value listener, each later change to that node reloads the
        // video and starts it again, until onDestroyView takes the listener off.
        videoRef = FirebaseDatabase.getInstance().getReference("remote data").child("0").child("tutorial video");
        videoListener = videoRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Iterator<DataSnapshot> iter = dataSnapshot.getChildren().iterator();
                        if (iter.hasNext()) {
                            // The first child's value is converted to a string and parsed as a Uri
                            // before being handed to the VideoView.
                            uri = Uri.parse(iter.next().getValue().toString());
                            vv.setVideoURI(uri);
                            vv.start();
                        } else {
                            Toasty.error(getContext(), getString(R.string.no_connection_toast), Toast.LENGTH_LONG).show();
                            // An empty node leaves nothing to play, so the screen closes through
                            // the activity's back handling.
                            getActivity().onBackPressed();
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e(TAG, "onCancelled: " + databaseError.getMessage());
                        Toasty.error(getContext(), getString(R.string.no_connection_toast), Toast.LENGTH_LONG).show();
                        getActivity().onBackPressed();

                    }
                });
        return mainView;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down; otherwise a later database change
        // would call setVideoURI and start on a VideoView that is no longer shown.
        videoRef.removeEventListener(videoListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
