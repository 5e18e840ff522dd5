/*
 * Keeps the activity's last connection code in a field apart from the view and maps it to one text
 * in stateView. A code given while the view is gone is shown later, because onCreateView calls
 * showConnectionState once stateView is found. The retry button only calls the activity, which
 * decides what a new start means.
 */
package smart.android.smarttv.wifi.remote.tvremote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import smart.android.smarttv.wifi.remote.tvremote.androidauth.RemoteHostCallbacks;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * The connection state panel over the remote. The activity shows it while connecting, so that is
 * the state it starts with; "Connect again" starts the connection service anew.
 */
public class RemoteFragment extends Fragment {

    private TextView stateView;
    /**
     * 2 is the connecting code, so a panel built before any setConnectionState call reads
     * connecting.
     */
    private int connectionState = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_android, container, false);
        stateView = view.findViewById(R.id.state_android);
        view.findViewById(R.id.retry_android).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoteHostCallbacks) requireActivity()).onServiceReady();
            }
        });
        // Must follow the findViewById above, since showConnectionState uses stateView without a
        // null check.
        showConnectionState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, setConnectionState only stores the code until onCreateView shows it.
        stateView = null;
    }

    /**
     * The activity's codes: 1 connected, 2 connecting, 3 set lost, 4 no connection, 5 starting,
     * 6 waiting for the set, 7 not connected.
     */
    public void setConnectionState(int state) {
        connectionState = state;
        if (stateView != null) {
            showConnectionState();
        }
    }

    private void showConnectionState() {
        int text;
        switch (connectionState) {
            case 1:
                text = R.string.state_connected_android;
                break;
            case 2:
                text = R.string.state_connecting_android;
                break;
            case 3:
                text = R.string.state_lost_android;
                break;
            case 4:
                text = R.string.state_no_connection_android;
                break;
            case 5:
                text = R.string.state_starting_android;
                break;
            case 6:
                text = R.string.state_waiting_android;
                break;
            // Takes 7 and any code outside 1 to 6, such as 0 or 9, so all of them read not
            // connected.
            default:
                text = R.string.state_not_connected_android;
                break;
        }
        stateView.setText(text);
    }
}
