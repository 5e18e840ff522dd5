package smart.android.smarttv.wifi.remote.tvremote.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import smart.android.smarttv.wifi.remote.tvremote.androidauth.RemoteHostCallbacks;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * Asks for the code the set shows. Pair hands it to the activity, Cancel goes back to the chooser.
 */
public class PairingFragment extends Fragment {

    public interface PairingListener {
        void onPinEntered(String pin);
    }

    private EditText pinField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_android, container, false);
        pinField = view.findViewById(R.id.pin_android);
        view.findViewById(R.id.pair_android).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinField.getText().toString().trim();
                if (pin.isEmpty()) {
                    pinField.setError(getString(R.string.pin_error_android));
                } else {
                    ((PairingListener) requireActivity()).onPinEntered(pin);
                }
            }
        });
        view.findViewById(R.id.cancel_pairing_android).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoteHostCallbacks) requireActivity()).resetUi();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pinField = null;
    }

    /**
     * Clears the entered code and closes the keyboard. The screen itself stays until the activity
     * shows another, so a refused code is asked for again here.
     */
    public void dismiss() {
        if (pinField != null) {
            pinField.setText("");
            InputMethodManager imm = (InputMethodManager) pinField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
        }
    }
}
