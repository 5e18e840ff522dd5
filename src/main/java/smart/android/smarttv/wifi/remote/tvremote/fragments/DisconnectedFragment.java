/*
 * Checks the typed address and port when Connect is tapped. If both pass, it hands the hosting
 * activity a TvDevice built from them; the activity must implement DisconnectedListener.
 */
package smart.android.smarttv.wifi.remote.tvremote.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import smart.android.smarttv.wifi.remote.tvremote.device.TvDevice;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * The chooser: the set's address and port. Connect hands the set to the activity.
 */
public class DisconnectedFragment extends Fragment {

    public interface DisconnectedListener {
        void onDeviceChosen(TvDevice device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disconnected_android, container, false);
        final EditText hostField = view.findViewById(R.id.host_android);
        final EditText portField = view.findViewById(R.id.port_android);
        view.findViewById(R.id.connect_android).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = hostField.getText().toString().trim();
                int port;
                try {
                    port = Integer.parseInt(portField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // Text that is not a whole number becomes 0, which the range check then
                    // rejects, so "abc" or an empty field gets the port error.
                    port = 0;
                }
                // The host is checked first, so with both fields wrong only its error shows. Ports
                // 1 to 65535 pass, so 8080 does and 70000 does not.
                if (host.isEmpty()) {
                    hostField.setError(getString(R.string.host_error_android));
                } else if (port <= 0 || port > 65535) {
                    // Past both checks, the address also serves as the device's name.
                    portField.setError(getString(R.string.port_error_android));
                } else {
                    ((DisconnectedListener) requireActivity()).onDeviceChosen(new TvDevice(host, host, port));
                }
            }
        });
        return view;
    }
}
