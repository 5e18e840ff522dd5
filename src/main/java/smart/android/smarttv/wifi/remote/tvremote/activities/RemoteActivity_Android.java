/*
 * Turns this remote screen's buttons, trackpad, soft keyboard and voice button into key presses
 * and text edits, and sends them through a RemoteController, which is the bound
 * ClientListenerService once the service connects. Connection progress arrives as service
 * callbacks that call refreshConnectionState. That method compares getConnectionState with
 * lastState and, on a change, calls applyConnectionState, which shows the disconnected, pairing or
 * remote fragment or hides the fragment container. A device saved in DeviceStore makes onResume
 * and the connectivity receiver call startAndBindService, and onPause unbinds and may stop the
 * service. The TV's editor state is kept in editorInfo and extractedText while the keyboard is
 * hidden, and it is read back through inputCallback when the keyboard opens.
 */
package smart.android.smarttv.wifi.remote.tvremote.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputContentInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ut.adsmanager.AdsManager;

import java.util.Map;

import smart.android.smarttv.wifi.remote.tvremote.androidauth.ClientListenerService;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.ImeInterceptView;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.RemoteController;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.RemoteHostCallbacks;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.SessionStatus;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.TrackpadView;
import smart.android.smarttv.wifi.remote.tvremote.device.TvDevice;
import smart.android.smarttv.wifi.remote.tvremote.fragments.DisconnectedFragment;
import smart.android.smarttv.wifi.remote.tvremote.fragments.PairingFragment;
import smart.android.smarttv.wifi.remote.tvremote.fragments.RemoteFragment;
import smart.android.smarttv.wifi.remote.tvremote.keys.RemoteKey;
import smart.android.smarttv.wifi.remote.tvremote.session.InputSession;
import smart.android.smarttv.wifi.remote.tvremote.store.DeviceStore;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * Acts as its own RemoteHostCallbacks through inputCallback and as the listener for the
 * disconnected and pairing fragments, so onDeviceChosen, onPinEntered, onServiceReady and resetUi
 * all land here and drive the service binding.
 */
public class RemoteActivity_Android extends AppCompatActivity implements
        RemoteHostCallbacks,
        DisconnectedFragment.DisconnectedListener,
        PairingFragment.PairingListener {
    /**
     * Static, so the count lives across instances of the activity. The power handler increments it
     * on each press and reads only its parity.
     */
    public static int powerPressCount = 0;

    View rootView;
    private ImeInterceptView imeView;
    private View imeContainer;

    /**
     * Editor state of the field being edited on the TV, stored by onShowIme and handed back
     * through getEditorInfo when the keyboard opens; clearSession sets it back to null.
     */
    EditorInfo editorInfo;
    /**
     * Also written when the keyboard closes, with the local text and selection, so the next open
     * restores what was typed even if the TV sent nothing new.
     */
    ExtractedText extractedText;
    /**
     * Play and pause share one button, and this flag decides which key it sends. It starts false,
     * so the first press sends Pause. Only presses made on this screen change it.
     */
    boolean paused = false;

    View fragmentContainer;
    Fragment currentFragment;
    Intent serviceIntent = null;
    ClientListenerService listenerService = null;
    /**
     * Raw state code: 7 at start and after the service disconnects, 5 while a bind is pending, and
     * 6 once bound. getConnectionState replaces 6 with a code read from the service status.
     */
    int connectionState = 7;
    /**
     * Set only by the service connection callbacks and cleared in onPause after unbinding, so
     * startAndBindService never binds twice.
     */
    boolean serviceBound = false;
    /**
     * True from onConnected until a session close, disconnect, connection failure, or state 3, 4
     * or 7 is applied. The foreground and background messages and the hardware volume keys are
     * ignored while it is false.
     */
    boolean sessionConnected = false;
    /**
     * Set in onResume. Service callbacks check it before they show the pairing fragment, run the
     * disconnect path or refresh the state.
     */
    boolean resumed = false;
    /**
     * Holder reused on each pairing request, so the fragment is built at most once. onPinEntered
     * and resetUi dereference it without a null check.
     */
    PairingFragment pairingFragmentHolder = null;
    RemoteFragment remoteFragmentHolder = null;
    /**
     * Last code applied by refreshConnectionState. It starts at 0, which getConnectionState never
     * returns, so the first refresh always applies a state.
     */
    int lastState = 0;
    Handler mainHandler;


    /**
     * Digits 1 to 8 use these named listener classes, each holding the activity, while 0 and 9 use
     * anonymous listeners in onCreate; every one sends a single full press through sendKey.
     */
    class Num1ClickListener implements View.OnClickListener {

        final RemoteActivity_Android activity;

        Num1ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num1.getKeyCode());
        }
    }

    class Num2ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num2ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num2.getKeyCode());
        }
    }

    class Num3ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num3ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num3.getKeyCode());
        }
    }

    class Num4ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num4ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num4.getKeyCode());
        }
    }

    class Num5ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num5ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num5.getKeyCode());
        }
    }

    class Num6ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num6ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num6.getKeyCode());
        }
    }

    class Num7ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num7ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num7.getKeyCode());
        }
    }

    class Num8ClickListener implements View.OnClickListener {
        final RemoteActivity_Android activity;

        Num8ClickListener(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.sendKey(RemoteKey.Num8.getKeyCode());
        }
    }

    /**
     * Handles only CONNECTIVITY_CHANGE broadcasts that are not marked with noConnectivity. When
     * the network comes back and no session is active, a saved device starts a reconnect. Without
     * a saved device the current state is applied directly, skipping the lastState comparison.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getBooleanExtra defaults to false, so a broadcast without the noConnectivity extra
            // counts as a connected network.
            boolean isConnected = "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && !intent.getBooleanExtra("noConnectivity", false);
            if (isConnected) {
                // 1 is the code getConnectionState returns for a CONNECTED service, so an active
                // session is left alone.
                if (getConnectionState() != 1) {
                    if (!reconnectIfAllowed()) {
                        applyConnectionState(getConnectionState());
                    }
                }
            }

        }
    };

    /**
     * Links the local intercept editor to the TV. Each supported editing call is passed to
     * remoteController and returns true. With no controller it returns false, so the view knows
     * nothing happened. Calls that are not passed on return false or null.
     */
    private final ImeInterceptView.InputInterceptor inputInterceptor = new ImeInterceptView.InputInterceptor() {
        @Override
        public void closeConnection() {
        }

        @Override
        public boolean beginBatchEdit() {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.beginBatchEdit();
                return true;
            }
        }

        @Override
        public boolean endBatchEdit() {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.endBatchEdit();
                return true;
            }
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            return false;
        }

        @Override
        public boolean commitCompletion(CompletionInfo info) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.commitCompletion(info);
                return true;
            }
        }

        @Override
        public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
            return false;
        }

        @Override
        public boolean commitCorrection(CorrectionInfo info) {
            return false;
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.commitText(text, newCursorPosition);
                return true;
            }
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.deleteSurroundingText(beforeLength, afterLength);
                return true;
            }
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            return false;
        }

        @Override
        public boolean finishComposingText() {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.finishComposingText();
                return true;
            }
        }

        @Override
        public int getCursorCapsMode(int reqModes) {
            // With no controller, 0 tells the input method that no capitalization is requested at
            // the cursor.
            return remoteController != null ? remoteController.getCursorCapsMode(reqModes) : 0;
        }

        @Override
        public Handler getHandler() {
            // A null handler leaves the input method framework to make its calls on its default
            // thread.
            return null;
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
            return remoteController != null ? remoteController.getExtractedText(request, flags) : null;
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            return remoteController != null ? remoteController.getSelectedText(flags) : null;
        }

        @Override
        public CharSequence getTextAfterCursor(int length, int flags) {
            return remoteController != null ? remoteController.getTextAfterCursor(length, flags) : null;
        }

        @Override
        public CharSequence getTextBeforeCursor(int length, int flags) {
            return remoteController != null ? remoteController.getTextBeforeCursor(length, flags) : null;
        }

        // A cut or paste changes the local text in one step, so the whole local text is sent again
        // to replace the TV field before the local cursor moves to the end.
        @Override
        public boolean performContextMenuAction(int id) {
            if (imeView == null) {
                return false;
            } else if (id != android.R.id.cut && id != android.R.id.paste) {
                // only cut and paste are forwarded
                return false;
            } else {
                // These calls go through the interceptor's own methods, so each is dropped without
                // a controller, and the method still returns true then. The composing region spans
                // 0 to 99999, the local text becomes composing text with cursor position 99999,
                // and finishing commits it.
                this.setComposingRegion(0, 99999);
                this.setComposingText(imeView.getText(), 99999);
                this.finishComposingText();
                // Moves the local cursor to the end of the text, the same place the re-sent text
                // puts it on the TV.
                imeView.setSelection(imeView.getText().length());
                return true;
            }
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.performEditorAction(editorAction);
                return true;
            }
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            return false;
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            return false;
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.requestCursorUpdates(cursorUpdateMode);
                return true;
            }
        }

        // KeyEvent.KEYCODE_BACK is never forwarded. Returning false lets the local
        // view handle it, for example to close the keyboard.
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && remoteController != null) {
                remoteController.sendKeyEvent(event.getKeyCode(), event.getAction());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.setComposingRegion(start, end);
                return true;
            }
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.setComposingText(text, newCursorPosition);
                return true;
            }
        }

        @Override
        public boolean setSelection(int start, int end) {
            if (remoteController == null) {
                return false;
            } else {
                remoteController.setSelection(start, end);
                return true;
            }
        }
    };

    /**
     * Source of editor info and extracted text for the keyboard. It stays null until resetToHome
     * sets it to this activity, and setImeActive(true) reads it without a check, so the keyboard
     * needs resetToHome to have run first. onDestroy clears it.
     */
    RemoteHostCallbacks inputCallback = null;


    /**
     * Tracks the state last requested through setImeActive, which lets toggleIme flip it.
     */
    boolean imeActive = false;
    /**
     * The bound service while a connection exists; set by onServiceConnected and resetToHome, and
     * set to null on disconnect. Send paths such as sendKey and the trackpad listener check it and
     * drop input when it is null.
     */
    RemoteController remoteController = null;
    private DisconnectedFragment disconnectedFragment = null;
    /**
     * Passes trackpad gestures to the controller. It is registered on the trackpad in onCreate.
     */
    private TrackpadView.TrackpadListener trackpadListener = new RemoteActivity_Android.TrackpadListenerImpl(this);

    View mouseLayout;
    TrackpadView trackpad;

    public View previousButton;
    public View nextButton;
    public View playButton;
    TextView hintView;

    View ll_right_android;
    View ll_left_android;
    LinearLayout ll_dialpad_android;
    View llmain1_android;
    View circleLayout;

    public View keyboardButton;
    View dialpadButton;
    View mouseButton;
    View spareView;
    /**
     * Text length seen by the previous afterTextChanged call; it detects when the editor goes from
     * empty to having text.
     */
    int lastTextLength;

    String storagePermissions[];


    public View volumeUpButton;
    public View volumeDownButton;
    public View rewindButton;
    public View forwardButton;
    public View okUpButton;
    public View okDownButton;
    public View okLeftButton;
    public View okRightButton;
    public View okButton;
    public View channelUpButton;
    public View channelDownButton;

    public View backButton;
    public View homeButton;
    public View inputButton;
    public View tvButton;
    public View appsButton;
    public View powerButton;

    /**
     * Indexed by digit, so numberButtons[0] is the 0 key and numberButtons[9] is the 9 key.
     */
    public View[] numberButtons = new View[10];
    public CheckBox muteCheckBox;

    /**
     * Attached to the input button in onCreate, so that button sends the Menu key.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            sendKey(RemoteKey.Menu.getKeyCode());


        }
    };

    /**
     * Every click sends Mute, whatever the checked state, so the checkbox only shows a local on or
     * off look.
     */
    private OnClickListener muteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {


            if (muteCheckBox.isChecked() || !muteCheckBox.isChecked()) {
                sendKey(RemoteKey.Mute.getKeyCode());
            }
        }
    };

    /**
     * Shared by both volume buttons and told apart by view id. Each touch event the view receives
     * sends one full press. Returning false leaves the event to the view's own handling.
     */
    private OnTouchListener volumeTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int id = view.getId();
            if (id == R.id.volume_down_android) {
                sendKey(RemoteKey.VolumeDown.getKeyCode());
            } else if (id == R.id.volume_up_android) {
                sendKey(RemoteKey.VolumeUp.getKeyCode());
            }
            return false;
        }
    };

    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            // Sends the key for the opposite of the last action, then flips the flag. Starting
            // from false, the sequence is Pause, Play, Pause.
            if (paused) {
                sendKey(RemoteKey.Play.getKeyCode());
                paused = false;
            } else {
                sendKey(RemoteKey.Pause.getKeyCode());
                paused = true;
            }
        }
    };
    private OnClickListener nextClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            sendKey(RemoteKey.Next.getKeyCode());

        }
    };
    private OnClickListener previousClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            sendKey(RemoteKey.Prev.getKeyCode());

        }
    };
    private OnClickListener rewindClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            sendKey(RemoteKey.Rewind.getKeyCode());
        }
    };

    private OnClickListener forwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            sendKey(RemoteKey.Forward.getKeyCode());
        }
    };

    /**
     * Switches the centre area between the dialpad and the direction circle. Both branches leave
     * the trackpad hidden.
     */
    private OnClickListener dialpadToggleListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (ll_dialpad_android.getVisibility() == View.VISIBLE) {
                ll_dialpad_android.setVisibility(View.GONE);
                circleLayout.setVisibility(View.VISIBLE);
                mouseLayout.setVisibility(View.GONE);
            } else {
                // Opening the dialpad also forces the main area and both side columns visible.
                llmain1_android.setVisibility(View.VISIBLE);
                ll_dialpad_android.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.GONE);
                mouseLayout.setVisibility(View.GONE);
                ll_left_android.setVisibility(View.VISIBLE);
                ll_right_android.setVisibility(View.VISIBLE);

            }
            if (mouseLayout.getVisibility() == View.VISIBLE) {
                llmain1_android.setVisibility(View.VISIBLE);
                ll_dialpad_android.setVisibility(View.VISIBLE);
                mouseLayout.setVisibility(View.GONE);
            }


        }


    };
    /**
     * Shows or hides the trackpad. The dialpad is hidden in both cases, and circleLayout's
     * visibility is not changed here.
     */
    private OnClickListener mouseToggleListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mouseLayout.getVisibility() == View.VISIBLE) {

                ll_dialpad_android.setVisibility(View.GONE);
                mouseLayout.setVisibility(View.GONE);

            } else {
                mouseLayout.setVisibility(View.VISIBLE);
                ll_dialpad_android.setVisibility(View.GONE);

            }


        }


    };


    private OnClickListener micClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleVoice();
        }
    };

    private OnClickListener keyboardClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleIme();
        }
    };


    /**
     * Binding steps that other code depends on. The binder is cast to the service's LocalBinder,
     * so the service runs in this process. The listener is registered, the bound flag set, raw
     * state 6 stored so getConnectionState reads live status, and the service installed as
     * controller before the refresh.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            listenerService = ((ClientListenerService.LocalBinder) binder).getService();
            listenerService.setEventListener(clientEventListener);
            serviceBound = true;
            // Must come before refreshConnectionState, which reads status from the service only
            // when the raw state is 6.
            connectionState = 6;
            setRemoteController(listenerService);
            refreshConnectionState();
        }

        // Also called directly, with a null name, by onServiceLost. It returns to raw state 7 and
        // drops the controller, so sends become no-ops until a new bind.
        @Override
        public void onServiceDisconnected(ComponentName name) {


            listenerService = null;
            serviceBound = false;
            connectionState = 7;
            setRemoteController(null);
            refreshConnectionState();
        }
    };
    /**
     * Message 1 tells the service this screen is in the foreground and message 2 that it left.
     * Both are ignored unless a service is set and a session is connected. The senders clear
     * pending messages first, so only the latest request is kept.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (listenerService != null && sessionConnected) {
                        listenerService.setInForeground(true);
                        return;
                    }

                    return;
                case 2:
                    if (listenerService != null && sessionConnected) {
                        listenerService.setInForeground(false);
                        return;
                    }

                    return;
                default:
            }
        }
    };
    /**
     * Service events can arrive while this screen is paused, so handlers that change fragments or
     * run the disconnect path check resumed first.
     */
    private final ClientListenerService.ClientEventListener clientEventListener = new ClientListenerService.ClientEventListener() {
        // Cleared when voice input starts or stops, and set by the first input event after that.
        private boolean eventReceived = false;

        @Override
        public void onServiceLost() {
            // Reuses the unbind path so a lost service resets the state, the flag and the
            // controller the same way a system disconnect does.
            serviceConnection.onServiceDisconnected(null);
        }

        @Override
        public void onCommand(InputSession inputSession, int command, Bundle extras) {
        }

        @Override
        public void onSessionClosed(InputSession inputSession) {
            // The session flag drops before the refresh so that the foreground and volume paths
            // stop sending at once.
            sessionConnected = false;
            refreshConnectionState();
        }

        @Override
        public void onInputEvent(InputSession inputSession, int value) {
            onRemoteEvent(value);
            if (!this.eventReceived) {
                this.eventReceived = true;
            }

        }

        @Override
        public void onShowIme(InputSession inputSession, EditorInfo editorInfo, boolean fromSet, ExtractedText extractedText) {
            // Both fields are stored before showIme, because setImeActive reads them back through
            // inputCallback, which is this activity after resetToHome.
            RemoteActivity_Android.this.extractedText = extractedText;
            RemoteActivity_Android.this.editorInfo = editorInfo;
            showIme();
        }

        @Override
        public void onStatus(InputSession inputSession, SessionStatus status) {
        }

        @Override
        public void onError(InputSession inputSession, Exception exception) {
        }

        @Override
        public void onMessage(InputSession inputSession, String name, Map<String, String> headers, byte[] body) {
        }

        @Override
        public void onModeChanged(InputSession inputSession, boolean mode) {
        }

        @Override
        public void onCompletions(InputSession inputSession, CompletionInfo[] completions) {
            applyCompletions(completions);
        }

        @Override
        public void onSessionStarted(InputSession inputSession) {
            refreshConnectionState();
        }

        // Forgets the saved device, then applies the state directly, bypassing the lastState
        // check, so the UI updates even if the code has not changed. The state is recorded, so a
        // later refresh does not apply it again over a newly chosen device.
        @Override
        public void onConnectionFailed(InputSession inputSession, int code) {
            sessionConnected = false;
            clearSavedDevice();
            lastState = getConnectionState();
            applyConnectionState(getConnectionState());
        }

        @Override
        public void onSessionUpdated(InputSession inputSession) {
            refreshConnectionState();
        }

        @Override
        public void onStatusCode(InputSession inputSession, int code) {
        }

        @Override
        public void onDisconnected(InputSession inputSession) {
            // Cleared first so any message still queued in messageHandler is dropped.
            sessionConnected = false;


            // With a saved device and a resumed screen, the service-lost path runs on the UI
            // thread. If this callback is already on the UI thread, runOnUiThread runs it at once,
            // so the refresh below sees raw state 7.
            if (DeviceStore.getDevice(RemoteActivity_Android.this) != null && resumed) {
                runOnUiThread(new DisconnectRunnable(this));


            }

            if (resumed) {
                refreshConnectionState();
            }

        }

        @Override
        public void onPairingRequired(InputSession inputSession) {
            // Only a resumed screen shows the PIN entry. Otherwise the service's pairing request
            // is cancelled.
            if (resumed) {
                showPairingFragment();
            } else if (listenerService != null) {
                listenerService.cancelPairing();
            }

        }

        @Override
        public void onHideIme(InputSession inputSession) {
            hideIme();
        }

        @Override
        public void onInputStarted(InputSession inputSession) {
            this.eventReceived = false;
            onVoiceStarted();
        }

        @Override
        public void onInputStopped(InputSession inputSession) {
            this.eventReceived = false;
            onVoiceStopped();
        }

        @Override
        public void onConnected(InputSession inputSession) {
            // Set before sendStatusNow, because message 1 is dropped unless sessionConnected is
            // true.
            sessionConnected = true;

            if (resumed) {
                sendStatusNow();
            }

            onSessionHandled(inputSession);
        }

        private void onSessionHandled(InputSession inputSession) {
        }

        // Holds the listener so the UI-thread post can call onServiceLost on it.
        class DisconnectRunnable implements Runnable {
            final ClientListenerService.ClientEventListener listener;

            DisconnectRunnable(ClientListenerService.ClientEventListener clientEventListener) {
                this.listener = clientEventListener;
            }

            @Override
            public void run() {
                this.listener.onServiceLost();
            }
        }
    };

    /**
     * Builds the remote screen. It loads a banner ad into the ad container, sets the title from
     * the "title" extra, shows the disconnected fragment and wires each button to its key. No
     * service is started here; onResume starts one when a device is saved.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.wifi_tv_android_white);
        rootView = findViewById(R.id.content_parent);
        AdsManager ad = new AdsManager(this, null, null);

        LinearLayout adLayout = findViewById(R.id.adViewContainer);
        ad.loadBanner(adLayout);

        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> {
            finish();
        });


        // Reads whatever fragment the manager already holds, such as one restored after
        // recreation. showDisconnectedFragment below replaces it unless it is already a
        // DisconnectedFragment.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        fragmentContainer = this.findViewById(R.id.fragmentandroid);

        trackpad = this.findViewById(R.id.trackpad_android);
        trackpad.setListener(trackpadListener);
        mainHandler = new Handler(Looper.getMainLooper());


        // Needs fragmentContainer, so it must come after that view is looked up.
        showDisconnectedFragment();
        storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        dialpadButton = this.findViewById(R.id.btn_dialpad2_android);
        mouseButton = this.findViewById(R.id.btn_mouse_android);
        mouseButton.setOnClickListener(mouseToggleListener);
        dialpadButton.setOnClickListener(dialpadToggleListener);
        circleLayout = this.findViewById(R.id.ll_circle_android);
        mouseLayout = this.findViewById(R.id.ll_mouse_android);
        llmain1_android = this.findViewById(R.id.llmain1_android);
        ll_dialpad_android = this.findViewById(R.id.ll_dialpad_android);
        ll_right_android = this.findViewById(R.id.ll_right_android);
        ll_left_android = this.findViewById(R.id.ll_left_android);
        powerButton = this.findViewById(R.id.powerOff_android);
        tvButton = this.findViewById(R.id.tv_android);
        appsButton = this.findViewById(R.id.apps_android);
        channelUpButton = this.findViewById(R.id.channel_up_android);
        channelDownButton = this.findViewById(R.id.channel_down_android);
        okButton = this.findViewById(R.id.ok_android);
        okUpButton = this.findViewById(R.id.ok_up_android);
        okLeftButton = this.findViewById(R.id.Ok_left_android);
        okRightButton = this.findViewById(R.id.ok_right_android);
        backButton = this.findViewById(R.id.back_button_android);
        okDownButton = this.findViewById(R.id.ok_down_android);
        homeButton = this.findViewById(R.id.buttonHome_android);
        inputButton = this.findViewById(R.id.buttonInput_android);
        volumeUpButton = this.findViewById(R.id.volume_up_android);
        volumeDownButton = this.findViewById(R.id.volume_down_android);
        playButton = this.findViewById(R.id.play_button_android);
        previousButton = this.findViewById(R.id.previous_android);
        nextButton = this.findViewById(R.id.next_android);
        rewindButton = this.findViewById(R.id.freverse_android);
        forwardButton = this.findViewById(R.id.fforward_android);

        keyboardButton = this.findViewById(R.id.keyboard_android);
        numberButtons[0] = this.findViewById(R.id.button0_android);
        numberButtons[1] = this.findViewById(R.id.button1_android);
        numberButtons[2] = this.findViewById(R.id.button2_android);
        numberButtons[3] = this.findViewById(R.id.button3_android);
        numberButtons[4] = this.findViewById(R.id.button4_android);
        numberButtons[5] = this.findViewById(R.id.button5_android);
        numberButtons[6] = this.findViewById(R.id.button6_android);
        numberButtons[7] = this.findViewById(R.id.button7_android);
        numberButtons[8] = this.findViewById(R.id.button8_android);
        numberButtons[9] = this.findViewById(R.id.button9_android);
        muteCheckBox = this.findViewById(R.id.mute);
        inputButton.setOnClickListener(this.menuClickListener);
        // Volume uses touch listeners rather than click listeners, so a press sends keys from
        // touch events.
        volumeUpButton.setOnTouchListener(this.volumeTouchListener);
        volumeDownButton.setOnTouchListener(this.volumeTouchListener);
        muteCheckBox.setOnClickListener(this.muteClickListener);
        playButton.setOnClickListener(this.playClickListener);
        nextButton.setOnClickListener(this.nextClickListener);
        previousButton.setOnClickListener(this.previousClickListener);
        rewindButton.setOnClickListener(this.rewindClickListener);
        forwardButton.setOnClickListener(this.forwardClickListener);
        keyboardButton.setOnClickListener(this.keyboardClickListener);
        this.findViewById(R.id.mic_android).setOnClickListener(this.micClickListener);


        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Enter.getKeyCode());
            }
        });
        okUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Up.getKeyCode());
            }
        });
        okLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Left.getKeyCode());
            }
        });
        okRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Right.getKeyCode());
            }
        });
        okDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Down.getKeyCode());
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Exit.getKeyCode());
            }
        });
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Home.getKeyCode());
            }
        });
        numberButtons[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Num0.getKeyCode());
            }
        });
        this.numberButtons[1].setOnClickListener(new RemoteActivity_Android.Num1ClickListener(this));
        this.numberButtons[2].setOnClickListener(new RemoteActivity_Android.Num2ClickListener(this));
        this.numberButtons[3].setOnClickListener(new RemoteActivity_Android.Num3ClickListener(this));
        this.numberButtons[4].setOnClickListener(new RemoteActivity_Android.Num4ClickListener(this));
        this.numberButtons[5].setOnClickListener(new RemoteActivity_Android.Num5ClickListener(this));
        this.numberButtons[6].setOnClickListener(new RemoteActivity_Android.Num6ClickListener(this));
        this.numberButtons[7].setOnClickListener(new RemoteActivity_Android.Num7ClickListener(this));
        this.numberButtons[8].setOnClickListener(new RemoteActivity_Android.Num8ClickListener(this));
        numberButtons[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Num9.getKeyCode());
            }
        });
        channelUpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.ChannelUp.getKeyCode());
            }
        });
        channelDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.ChannelDown.getKeyCode());
            }
        });
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Tv.getKeyCode());
            }
        });
        appsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendKey(RemoteKey.Allapps.getKeyCode());
            }
        });
        // Sends TvPower on each press and counts the presses in the static counter.
        powerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RemoteActivity_Android.powerPressCount % 2 == 0) {
                    sendKey(RemoteKey.TvPower.getKeyCode());
                } else {
                    sendKey(RemoteKey.TvPower.getKeyCode());

                }
                RemoteActivity_Android.powerPressCount++;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the keyboard detaches the intercept container and saves its text before the
        // activity goes away.
        this.hideIme();
        this.inputCallback = null;
    }

    /**
     * Takes over the hardware volume keys. The down event goes to the service, and returning true
     * stops the phone's own volume from changing even when nothing is connected. Other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Uses listenerService rather than remoteController, so only the gate on a live session
        // decides whether the key is sent.
        if (listenerService != null && sessionConnected) {
            listenerService.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown, so each volume key sends a matching up event and the TV sees a
        // complete press.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyUp(keyCode, event);
        }
        if (listenerService != null && sessionConnected) {
            listenerService.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
        }
        return true;
    }

    /**
     * Stops voice input, asks the service to go to background, unbinds, may stop the service, and
     * undoes what onResume registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (this.isVoiceActive()) {
            this.remoteController.stopVoice();
        }

        if (this.listenerService != null) {
            // Queued before unbinding. unbindService does not call onServiceDisconnected, so
            // listenerService stays set and the message sent a second later can still reach the
            // service if the session is connected.
            this.sendStatusDelayed();
            if (this.serviceBound) {
                this.unbindService(this.serviceConnection);
                this.serviceBound = false;
            }
        }

        // A static switch in DeviceStore decides whether the service keeps running after this
        // screen pauses. serviceIntent is set only after startAndBindService has run.
        if (!DeviceStore.keepServiceRunning && this.serviceIntent != null) {
            this.stopService(this.serviceIntent);
        }

        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        this.unregisterReceiver(this.connectivityReceiver);
        trackpad.reset();
        this.hideIme();
    }

    /**
     * Request code 1 is the one used by requestAudioPermission(). A denied microphone result
     * reaches both the snackbar and the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Checks every result in the request. A denied permission of any kind shows the long
            // toast, and a granted microphone permission starts voice input at once.
            for (int i = 0; i < permissions.length; ++i) {
                if (permissions[i].equals("android.permission.RECORD_AUDIO") && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    showMicPermissionSnackbar();
                }

                if (permissions[i].equals("android.permission.RECORD_AUDIO") && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    startVoiceInput();
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.permission_toast), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the receiver and the reconnect, so service callbacks fired during this call
        // already count the screen as resumed.
        this.resumed = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, filter);

        if (this.listenerService != null) {
            this.sendStatusNow();
        }

        // A saved device always takes the reconnect path. Without one, the current state is
        // applied directly only when no fragment has been recorded yet.
        if (!this.reconnectIfAllowed() && this.currentFragment == null) {
            this.applyConnectionState(this.getConnectionState());
        }

    }

    private boolean isFragmentActive(Fragment fragment) {
        // A fragment counts as usable only when it is not being removed, not detached and has a
        // view, because only then can its UI be updated.
        return fragment != null && !fragment.isRemoving() && !fragment.isDetached() && fragment.getView() != null;
    }

    /**
     * Acts on a state code. Codes 1, 4, 5, 6 and 7 end in resetToHome. Code 3 forgets the device
     * and shows a fragment. Any other code, such as 2, shows the remote fragment when a device is
     * saved, or else the disconnected fragment. For example, code 2 with a saved device shows
     * RemoteFragment and returns.
     */
    private void applyConnectionState(int state) {
        if (state != 1) {
            if (state != 3) {
                // Codes 4 and 7 drop the session and clear the editor state, then continue to
                // resetToHome below.
                if (state == 4) {
                    this.sessionConnected = false;
                    this.clearSession();
                } else if (state != 5 && state != 6) {
                    if (state != 7) {
                        // Reached only by codes other than 1 and 3 to 7, for example 2, which is
                        // what getConnectionState returns for CONNECTING.
                        if (DeviceStore.getDevice(this) != null) {
                            showRemoteFragment(false);
                        } else {
                            showDisconnectedFragment();
                        }
                        return;
                    } else {
                        this.sessionConnected = false;
                        this.clearSession();
                    }
                }
            } else {
                // Code 3 is what getConnectionState returns for a DISCONNECTED service. The saved
                // device is forgotten as well as the session.
                this.sessionConnected = false;
                this.clearSavedDevice();
                this.clearSession();
                // Runs right after clearSavedDevice has saved a null device, so this lookup picks
                // the fragment from the store's state at that point.
                if (DeviceStore.getDevice(this) != null) {
                    showRemoteFragment(false);
                } else {
                    showDisconnectedFragment();
                }
                return;
            }
        }

        // Hides the fragment container. currentFragment still holds the last fragment shown, which
        // the check below reads.
        this.resetToHome();

        if (this.sessionConnected) {
            this.sendStatusNow();
        }

        if (this.currentFragment instanceof RemoteFragment) {
            this.updateRemoteState();
        }


    }

    private void updateRemoteState() {
        // Pushes the state into the remote fragment only when the screen is resumed and that
        // fragment has a live view, which stops calls into a detached fragment.
        if (this.resumed && this.isFragmentActive(this.remoteFragmentHolder)) {
            if (this.currentFragment instanceof RemoteFragment) {
                this.remoteFragmentHolder.setConnectionState(this.getConnectionState());
            }
        }
    }

    private void sendStatusNow() {
        // Removing pending messages first cancels a queued background message, so a quick pause
        // and resume does not send the service to background after it was brought forward.
        this.messageHandler.removeCallbacksAndMessages(null);
        this.messageHandler.sendEmptyMessage(1);
    }

    private void sendStatusDelayed() {
        this.messageHandler.removeCallbacksAndMessages(null);
        // The one-second delay gives a quick resume the chance to cancel the background message
        // through sendStatusNow before it is sent.
        this.messageHandler.sendEmptyMessageDelayed(2, 1000L);
    }

    /**
     * Applies a state only when it differs from the last one applied. For example, if a bound
     * service keeps reporting CONNECTING, every refresh after the first sees 2 twice and does
     * nothing.
     */
    private void refreshConnectionState() {
        int state = this.getConnectionState();
        if (this.lastState != state) {
            this.lastState = state;
            this.applyConnectionState(state);
        }

    }

    /**
     * commitNowAllowingStateLoss keeps the transaction from throwing when a service callback arrives
     * after state was saved. The change may then be lost on restore. It applies at once, so a
     * fragment that the previous call took out is gone before it is put back.
     */
    private void showFragment(Fragment fragment) {
        fragmentContainer.setVisibility(View.VISIBLE);
        this.currentFragment = fragment;
        this.getSupportFragmentManager().beginTransaction().replace(R.id.content, this.currentFragment).commitNowAllowingStateLoss();
    }

    private void showPairingFragment() {
        // Does nothing while pairing is already showing, so repeated pairing requests don't
        // restart the PIN screen.
        if (!(this.currentFragment instanceof PairingFragment)) {
            if (this.pairingFragmentHolder == null) {
                this.pairingFragmentHolder = new PairingFragment();
            }

            this.showFragment(this.pairingFragmentHolder);
        }
    }

    private void showRemoteFragment(boolean force) {
        // Without force, a remote fragment that is already showing is only updated, not replaced.
        if (!(this.currentFragment instanceof RemoteFragment) || force) {
            if (this.remoteFragmentHolder == null) {
                this.remoteFragmentHolder = new RemoteFragment();
            }


            // Queues the background message while the remote fragment shows; a later sendStatusNow
            // from resetToHome cancels it.
            sendStatusDelayed();
            this.showFragment(remoteFragmentHolder);
        } else {
            this.updateRemoteState();
        }


    }

    private void showDisconnectedFragment() {
        fragmentContainer.setVisibility(View.VISIBLE);
        // Does nothing when the disconnected fragment is already showing, so onCreate and resetUi
        // can call this again without replacing it.
        if (!(this.currentFragment instanceof DisconnectedFragment)) {
            if (this.disconnectedFragment == null) {
                this.disconnectedFragment = new DisconnectedFragment();
            }

            this.showFragment(disconnectedFragment);
        }
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(23)
    private void requestAudioPermission() {
        this.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1);
    }

    private void resetToHome() {
        // From here on, the keyboard reads editor info and text from this activity's fields.
        inputCallback = this;
        // If voice input is already running on the controller, the voice-started hook runs again
        // so the screen matches it.
        if (isVoiceActive()) {
            this.onVoiceStarted();
        }

        // Reinstalls the service as controller. When the state came from an unbind,
        // listenerService is null, so this clears it instead.
        this.setRemoteController(this.listenerService);
        sendStatusNow();
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Sends ACTION_DOWN then ACTION_UP as one press. Without a controller the press is
     * dropped.
     */
    private void sendKey(int keyCode) {
        if (this.remoteController != null) {
            this.remoteController.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
            this.remoteController.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
        }

    }

    private void startVoiceInput() {
        // Without the microphone permission the request is made instead.
        // onRequestPermissionsResult calls this method again once it is granted.
        if (this.hasAudioPermission()) {
            this.remoteController.startVoice();
        } else {
            this.requestAudioPermission();
        }

    }

    /**
     * Inflates the intercept editor once and attaches it to the content parent. It then returns
     * the cached view until setImeActive(false) clears it. Tapping the container outside the
     * editor closes the keyboard.
     */
    private ImeInterceptView ensureImeView() {
        if (this.imeView == null) {
            ViewGroup parent = this.getWindow().getDecorView().findViewById(R.id.content_parent);
            this.imeContainer = LayoutInflater.from(this).inflate(R.layout.ime_intercept_android, parent, false);
            this.imeContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideIme();
                }
            });
            this.imeView = this.imeContainer.findViewById(R.id.ime_intercept);
            this.imeView.setInterceptor(this.inputInterceptor);
            int hintTextSize = this.getResources().getDimensionPixelSize(R.dimen.ime_editor_hint_text_size);
            int textSize = this.getResources().getDimensionPixelSize(R.dimen.ime_editor_text_size);
            // The hint starts one text line plus the vertical margin below its resting place, so
            // it sits on the editor line.
            int hintOffset = this.getResources().getDimensionPixelSize(R.dimen.ime_editor_text_vertical_margin) + textSize;
            // Scale that makes hint-size text look like editor-size text. For example, a 32 px
            // text size and a 16 px hint size give 2.0.
            final float hintScale = (float) textSize / hintTextSize;
            final int unfocusedColor = this.getResources().getColor(R.color.ime_editor_hint_text_color_unfocused);
            final int focusedColor = this.getResources().getColor(R.color.ime_editor_hint_text_color);
            final Interpolator interpolator = this.getInterpolator();
            this.hintView = this.imeContainer.findViewById(R.id.hint);
            // Pivot at the top-left corner, so scaling keeps the hint's left edge and top fixed.
            this.hintView.setPivotX(0.0F);
            this.hintView.setPivotY(0.0F);
            this.hintView.setAlpha(0.5F);
            this.hintView.setScaleX(hintScale);
            this.hintView.setScaleY(hintScale);
            this.hintView.setTranslationY(hintOffset);
            this.lastTextLength = 0;
            this.imeView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {
                    // Runs unless the text has just gone from some length to empty. The grow
                    // animation below starts only on the change from empty to non-empty.
                    if (text.length() != 0 || lastTextLength == 0) {
                        if (text.length() != 0 && lastTextLength == 0) {
                            hintView.clearAnimation();
                            // A 5 ms duration makes the hint change look almost instant.
                            ViewPropertyAnimator animator = hintView.animate().translationY(0.0F).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(5L);

                            if (interpolator != null) {
                                animator.setInterpolator(interpolator);
                            }
                        }

                        // Recorded here and again at the end, so the next call compares against
                        // this length.
                        lastTextLength = text.length();
                    }

                    // the hint always ends up scaled down at the editor line
                    hintView.clearAnimation();
                    ViewPropertyAnimator animator = hintView.animate().translationY(hintOffset).scaleX(hintScale).scaleY(hintScale).alpha(0.5F).setDuration(5L);

                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }

                    // Fades the hint text toward the unfocused color over the same 5 ms animation.
                    RemoteActivity_Android.this.animateHintColor(animator, hintView, unfocusedColor);

                    lastTextLength = text.length();
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }
            });
            // Added last, so the container sits above the content parent's other children.
            parent.addView(this.imeContainer);
        }

        return this.imeView;
    }

    /**
     * Fades the text color with the position animation. setUpdateListener on ViewPropertyAnimator
     * needs KitKat, so older devices get the final color at once.
     */
    @TargetApi(19)
    private void animateHintColor(ViewPropertyAnimator animator, TextView view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The masks pick red, green and blue from a packed ARGB int.
            final int targetRed = (color & 0xFF0000) >> 16;
            final int targetGreen = (color & 0xFF00) >> 8;
            final int targetBlue = color & 0xFF;
            final int startRed = (view.getCurrentTextColor() & 0xFF0000) >> 16;
            final int startGreen = (view.getCurrentTextColor() & 0xFF00) >> 8;
            final int startBlue = view.getCurrentTextColor() & 0xFF;
            animator.setUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each channel moves in a straight line from start to target. For example, a
                    // red going from 0 to 200 at fraction 0.25 is 50.
                    float fraction = valueAnimator.getAnimatedFraction();
                    float remaining = 1.0F - fraction;
                    int blue = (int) (targetBlue * fraction + startBlue * remaining) & 0xFF;
                    int red = (int) (targetRed * fraction + startRed * remaining) & 0xFF;
                    int green = (int) (targetGreen * fraction + startGreen * remaining);
                    // Alpha is forced to 0xFF. Adding the shifted channels works because each is
                    // masked to 8 bits, so they never overlap.
                    hintView.setTextColor(0xFF000000 + (red << 16) + ((green & 0xFF) << 8) + blue);
                }
            });
        } else {
            view.setTextColor(color);
        }

    }


    /**
     * Empty hooks called from the session listener and from resetToHome.
     */
    public void onVoiceStarted() {
    }

    public void onVoiceStopped() {
    }

    public void onRemoteEvent(int value) {
    }

    public void setExtractedText(ExtractedText text) {
        this.extractedText = text;
    }

    public void setRemoteController(RemoteController controller) {
        this.remoteController = controller;
    }

    @Override
    public void onDeviceChosen(TvDevice device) {
        // The device is saved before binding, so later reconnectIfAllowed calls find it after a
        // pause or a connectivity change.
        DeviceStore.saveDevice(this, device);
        this.startAndBindService();
    }

    @Override
    public void onPinEntered(String pin) {
        // The PIN is passed on only when a service is set. The pairing fragment is dismissed
        // either way.
        if (this.listenerService != null) {
            this.listenerService.submitPin(pin);
        }
        pairingFragmentHolder.dismiss();
        refreshConnectionState();
    }

    @Override
    public void onServiceReady() {
        this.startAndBindService();
    }

    public void applyCompletions(CompletionInfo[] completions) {
        if (this.imeView != null) {
            // Completions that arrive while the keyboard is closed are dropped, because there is
            // no editor to show them.
            this.imeView.setCompletions(completions);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean isVoiceActive() {
        return this.remoteController != null && this.remoteController.isVoiceActive();
    }

    public void toggleVoice() {
        // Does nothing without a controller. Otherwise it stops active voice input or starts it,
        // which first checks the microphone permission.
        if (this.remoteController != null) {
            if (this.remoteController.isVoiceActive()) {
                this.stopVoice();
            } else {
                this.startVoiceInput();
            }

        }
    }

    public void stopVoice() {
        if (this.remoteController != null) {
            this.remoteController.stopVoice();
        }

    }



    public void toggleIme() {
        this.setImeActive(!this.imeActive);
    }

    public void showIme() {
        this.setImeActive(true);
    }

    public void hideIme() {
        this.setImeActive(false);
    }

    /**
     * Opening takes editor info and text from inputCallback, loads them into the editor, shows the
     * keyboard and sets up the hint. Closing hides the keyboard, detaches the editor info, saves
     * the local text and selection, fades the container out, removes it after 5 ms, and drops the
     * view so the next open inflates a new one.
     */
    private void setImeActive(boolean active) {
        this.imeActive = active;
        if (this.imeActive) {
            this.imeView = this.ensureImeView();
            ExtractedText text = this.inputCallback.getExtractedText();
            EditorInfo info = this.inputCallback.getEditorInfo();
            this.imeView.setEditorInfo(info);
            if (text != null) {
                this.imeView.setText(text.text);
                // Restores the TV field's selection, so typing continues where the cursor was on
                // the TV.
                this.imeView.setSelection(text.selectionStart, text.selectionEnd);
            }

            // INVISIBLE keeps layout space for a hint that has text; GONE removes an empty hint.
            int visibility = View.VISIBLE;
            this.imeView.showKeyboard();
            if (info != null) {
                this.hintView.setText(info.hintText);
                if (!TextUtils.isEmpty(info.hintText)) {
                    visibility = View.INVISIBLE;
                } else {
                    visibility = View.GONE;
                }

                this.hintView.setVisibility(visibility);
            } else {
                this.hintView.setText("");
                this.hintView.setVisibility(View.GONE);
            }
        } else if (this.imeView != null) {
            this.imeView.hideKeyboard();
            this.imeView.setEditorInfo(null);
            // Saves the local text and selection through setExtractedText, so the next open shows
            // them again.
            ExtractedText text = new ExtractedText();
            text.text = this.imeView.getText();
            text.selectionStart = this.imeView.getSelectionStart();
            text.selectionEnd = this.imeView.getSelectionEnd();
            this.setExtractedText(text);
            // Copied to a local, so the delayed removal detaches this container even if a new one
            // is inflated within the 5 ms.
            final View container = this.imeContainer;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }, 5L);

            // Alpha 0 hides the container until the delayed removal detaches it.
            this.imeContainer.setAlpha(0.0F);
            this.imeView = null;
        }

    }

    /**
     * Returns true whenever a device is saved, whether or not the bind succeeds. Callers take true
     * to mean a reconnect was started.
     */
    public boolean reconnectIfAllowed() {
        if (DeviceStore.getDevice(this) == null) {
            return false;
        }
        this.startAndBindService();
        return true;
    }

    public void clearSession() {
        // Clears the TV editor state so that a later keyboard open does not show text from an old
        // session.
        this.extractedText = null;
        this.editorInfo = null;
        if (this.listenerService != null) {
            this.listenerService.resetInputState();
        }

    }

    /**
     * Returns to the disconnected fragment and the default layout: main area and circle visible,
     * dialpad and trackpad hidden. Any pending pairing on the service is cancelled.
     */
    @Override
    public void resetUi() {
        if (this.listenerService != null) {
            this.listenerService.cancelPairing();
        }

        pairingFragmentHolder.dismiss();
        showDisconnectedFragment();

        ll_dialpad_android.setVisibility(View.GONE);
        llmain1_android.setVisibility(View.VISIBLE);
        circleLayout.setVisibility(View.VISIBLE);
        mouseLayout.setVisibility(View.GONE);
    }

    public void startAndBindService() {
        this.serviceIntent = new Intent(this, ClientListenerService.class);
        // The service is started as well as bound, so it can keep running after onPause unbinds
        // it; onPause stops it unless DeviceStore.keepServiceRunning is set.
        this.startService(this.serviceIntent);
        if (!this.serviceBound) {
            this.bindService(this.serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // While the bind is pending the raw state is 5. If a service is already set, its current
        // state is kept.
        if (this.listenerService == null) {
            this.connectionState = 5;
        }

        // On a first start, the raw state goes from 7 to 5, so the refresh sees a change and
        // applies 5, which leads to resetToHome.
        this.refreshConnectionState();
    }

    /**
     * Returns the raw code unless it is 6. For 6 it maps the service status: CONNECTED 1,
     * CONNECTING 2, DISCONNECTED 3, NO_CONNECTION 4, anything else 7. For example, raw 6 with the
     * service CONNECTING returns 2, and raw 5 is returned as is.
     */
    public int getConnectionState() {
        int state = this.connectionState;
        // 6 means bound to the service; the live status comes from it
        if (state == 6) {
            if (this.listenerService == null) {
                // A bound state without a service falls back to 7 and stores it, so later calls
                // return 7 without this check.
                this.connectionState = 7;
                return this.connectionState;
            } else {
                switch (this.listenerService.getStatus()) {
                    case CONNECTED:
                        return 1;
                    case CONNECTING:
                        return 2;
                    case DISCONNECTED:
                        return 3;
                    case NO_CONNECTION:
                        return 4;
                    default:
                        return 7;
                }
            }
        } else {
            return state;
        }
    }

    @Override
    public ExtractedText getExtractedText() {
        // Together with getEditorInfo, this supplies the keyboard through inputCallback once
        // resetToHome has pointed that at this activity.
        return this.extractedText;
    }

    @Override
    public EditorInfo getEditorInfo() {
        return this.editorInfo;
    }

    public void clearSavedDevice() {
        // Uses the application context so the store is not tied to this activity's lifetime.
        DeviceStore.saveDevice(this.getApplicationContext(), null);
    }

    public void showMicPermissionSnackbar() {
        // The action opens this app's system settings page so the microphone permission can be
        // granted there.
        Snackbar snackbar = Snackbar.make(this.rootView, R.string.permission_mic_hint_text, Snackbar.LENGTH_LONG).setAction(R.string.permission_mic_snackbar_button, new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName())));
            }
        });
        // Looks up the Material snackbar's own text view so the message can wrap to the line count
        // set in resources.
        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setMaxLines(this.getResources().getInteger(R.integer.mic_snackbar_max_lines));
        snackbar.show();
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void onSessionEnd() {
    }

    /**
     * Returns null, so every caller skips setInterpolator and the hint animations use the default
     * interpolator.
     */
    @TargetApi(21)
    private Interpolator getInterpolator() {
        return null;
    }

    /**
     * Sends trackpad gestures to the controller. A centre press and its release are sent as
     * separate down and up events, so their timing follows the touch. Other keys are sent as one
     * full press.
     */
    class TrackpadListenerImpl implements TrackpadView.TrackpadListener {
        final RemoteActivity_Android activity;

        TrackpadListenerImpl(RemoteActivity_Android activity) {
            this.activity = activity;
        }

        @Override
        public void onCenterPress() {
            if (this.activity.remoteController != null) {
                this.activity.remoteController.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN);
            }

        }

        @Override
        public void onKeyPressed(int keyCode) {
            if (this.activity.remoteController != null) {
                this.activity.remoteController.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
                this.activity.remoteController.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
            }

        }

        @Override
        public void onCenterRelease() {
            if (this.activity.remoteController != null) {
                this.activity.remoteController.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP);
            }

        }
    }
}
