package smart.android.smarttv.wifi.remote.tvremote.androidauth;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

/**
 * What the remote screen offers its fragments and the input editor: the set's last editor state,
 * a new start of the connection service, and a return from pairing to the chooser.
 */
public interface RemoteHostCallbacks {

    ExtractedText getExtractedText();

    EditorInfo getEditorInfo();

    void onServiceReady();

    void resetUi();

    void onSessionStart();

    void onSessionEnd();
}
