/*
 * Keeps one session to the saved set. onStartCommand decides whether to connect, connect starts a
 * reader thread, and that thread posts every received line and the final disconnect to the main
 * thread, where handleLine drives pairing, status and keyboard events. The session field acts as a
 * shared token: each post checks that it still holds the session its thread started with, so
 * anything from a replaced or cleared session is dropped. RemoteController calls mirror each edit
 * into a local copy of the set's field before sending it, so the text queries answer from that
 * copy without a round trip. Voice capture runs on a separate thread that streams until
 * voiceActive turns false.
 */
package smart.android.smarttv.wifi.remote.tvremote.androidauth;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import smart.android.smarttv.wifi.remote.tvremote.device.TvDevice;
import smart.android.smarttv.wifi.remote.tvremote.session.InputSession;
import smart.android.smarttv.wifi.remote.tvremote.store.DeviceStore;

/**
 * Holds the connection to the set saved in DeviceStore. Started, it connects on a worker thread;
 * bound, it hands out itself as the RemoteController and reports to one ClientEventListener on
 * the main thread.
 *
 * The wire, one line per message. To the set: HELLO id, PIN code, CANCEL, KEY code action,
 * COMMIT/COMPOSE cursor text, REGION start end, FINISH, DELETE before after, SELECT start end,
 * ACTION id, BATCH 1|0, FOREGROUND 1|0, VOICE_START, AUDIO base64, VOICE_STOP. From the set:
 * PAIR (it doesn't know the id: show the code screen), DENIED (wrong code), OK (session started),
 * SHOW inputType selStart selEnd text (its keyboard with the field), HIDE.
 */
public class ClientListenerService extends Service implements RemoteController {

    /**
     * Everything the service reports, always on the main thread.
     */
    public interface ClientEventListener {
        void onServiceLost();

        void onCommand(InputSession inputSession, int command, Bundle extras);

        void onSessionClosed(InputSession inputSession);

        void onInputEvent(InputSession inputSession, int value);

        void onShowIme(InputSession inputSession, EditorInfo editorInfo, boolean fromSet, ExtractedText extractedText);

        void onStatus(InputSession inputSession, SessionStatus status);

        void onError(InputSession inputSession, Exception exception);

        void onMessage(InputSession inputSession, String name, Map<String, String> headers, byte[] body);

        void onModeChanged(InputSession inputSession, boolean mode);

        void onCompletions(InputSession inputSession, CompletionInfo[] completions);

        void onSessionStarted(InputSession inputSession);

        void onConnectionFailed(InputSession inputSession, int code);

        void onSessionUpdated(InputSession inputSession);

        void onStatusCode(InputSession inputSession, int code);

        void onDisconnected(InputSession inputSession);

        void onPairingRequired(InputSession inputSession);

        void onHideIme(InputSession inputSession);

        void onInputStarted(InputSession inputSession);

        void onInputStopped(InputSession inputSession);

        void onConnected(InputSession inputSession);
    }

    /**
     * Binding happens within the same process: the client casts the IBinder from onBind to
     * LocalBinder and calls getService to reach this instance directly.
     */
    public class LocalBinder extends Binder {
        public ClientListenerService getService() {
            return ClientListenerService.this;
        }
    }

    /**
     * The SharedPreferences file and key that hold the client id sent in HELLO. Keeping the id
     * across runs means the set sees the same id on every connection.
     */
    private static final String PREFS = "android_tv_client";
    private static final String KEY_CLIENT_ID = "client_id";
    // onConnectionFailed codes: the set could not be reached, or an open connection was lost
    private static final int FAILED_TO_CONNECT = 1;
    private static final int CONNECTION_LOST = 2;
    /**
     * In Hz. With 16-bit mono PCM this is 32000 bytes per second, which startVoice uses to size
     * its buffer.
     */
    private static final int SAMPLE_RATE = 16000;

    private final IBinder binder = new LocalBinder();
    /**
     * Posts from the reader thread run on the main looper, so handleLine and the listener
     * callbacks happen on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ClientEventListener eventListener;
    private SessionStatus status = SessionStatus.NO_CONNECTION;
    private InputSession session;
    private TvDevice device;
    /**
     * True between PAIR and OK, and it gates submitPin and cancelPairing. A DENIED line leaves it
     * set, so another code can be submitted on the same connection.
     */
    private boolean pairing = false;

    // Local copy of the set's text field; a composing region of -1 means none.
    private final StringBuilder field = new StringBuilder();
    private int selStart = 0;
    private int selEnd = 0;
    private int composeStart = -1;
    private int composeEnd = -1;

    /**
     * Volatile because stopVoice clears it on the calling thread while the tv-voice thread polls
     * it in its loop.
     */
    private volatile boolean voiceActive = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TvDevice chosen = DeviceStore.getDevice(this);
        // Reconnects only when a device is saved and there is no usable session: none yet, a
        // disconnected or never-connected status, or a saved host or port that differs from the
        // current one. device is set whenever session is, so the short-circuit keeps
        // device.getHost() from running on null. A connecting, pairing or connected session to the
        // same host and port is left alone.
        if (chosen != null && (session == null || status == SessionStatus.DISCONNECTED
                || status == SessionStatus.NO_CONNECTION || !chosen.getHost().equals(device.getHost())
                || chosen.getPort() != device.getPort())) {
            connect(chosen);
        }
        // With START_NOT_STICKY, the system does not restart the service on its own if the process
        // is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        eventListener = null;
        // Clearing the listener stops reports to a client that has unbound. Returning false means
        // onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onDestroy() {
        // stopVoice runs before closeSession so that onInputStopped still receives the live
        // session rather than null.
        stopVoice();
        closeSession();
        status = SessionStatus.NO_CONNECTION;
        super.onDestroy();
    }

    public void setEventListener(ClientEventListener listener) {
        this.eventListener = listener;
    }

    public SessionStatus getStatus() {
        return status;
    }

    public void submitPin(String pin) {
        if (session != null && pairing) {
            // Sent only while the set is waiting for a code; the answer arrives later as OK or
            // DENIED in handleLine.
            session.send("PIN " + pin);
        }
    }

    /**
     * Drops a pairing in progress and its connection; the set is then reported lost.
     */
    public void cancelPairing() {
        if (session != null && pairing) {
            session.send("CANCEL");
            closeSession();
            // Status is set here without any listener call. Because closeSession has already
            // cleared session, the reader's end-of-connection post fails its identity check and
            // stays silent as well.
            status = SessionStatus.DISCONNECTED;
        }
    }

    public void setInForeground(boolean foreground) {
        // sendLine drops this unless the session is connected.
        sendLine("FOREGROUND " + (foreground ? 1 : 0));
    }

    public void resetInputState() {
        setField("", 0, 0);
    }

    private void connect(TvDevice chosen) {
        // Closing the previous session first means its reader's final post sees a different
        // session and reports nothing for it.
        closeSession();
        device = chosen;
        status = SessionStatus.CONNECTING;
        final InputSession newSession = new InputSession(chosen.getHost(), chosen.getPort());
        // Assigned before the thread starts, so the identity checks in readSession already match
        // this session.
        session = newSession;
        new Thread(new Runnable() {
            @Override
            public void run() {
                readSession(newSession);
            }
        }, "tv-session").start();
    }

    private void closeSession() {
        pairing = false;
        if (session != null) {
            session.close();
            session = null;
        }
    }

    /**
     * Runs on the worker thread: opens the connection, says who we are, then hands each line to
     * the main thread until the set goes away.
     */
    private void readSession(final InputSession s) {
        // Separates a failure inside open, reported as FAILED_TO_CONNECT, from a connection that
        // ends after opening, reported as CONNECTION_LOST.
        boolean opened = false;
        try {
            s.open();
            opened = true;
            // clientId stays the same across runs, so the set can skip PAIR for a client it
            // already knows.
            s.send("HELLO " + clientId());
            String line;
            while ((line = s.readLine()) != null) {
                final String received = line;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each line is a separate post on the same looper, so lines are handled in
                        // arrival order. Lines from a session that has since been replaced are
                        // dropped.
                        if (s == session) {
                            handleLine(s, received);
                        }
                    }
                });
            }
        } catch (IOException ignored) {
            // reported below as a failed or lost connection
        }
        final int code = opened ? CONNECTION_LOST : FAILED_TO_CONNECT;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The report is sent only if this is still the current session and it was not
                // closed here. connect, cancelPairing and onDestroy replace or clear session
                // first, so those closes stay silent.
                if (s == session && !s.isClosed()) {
                    stopVoice();
                    closeSession();
                    status = SessionStatus.DISCONNECTED;
                    if (eventListener != null) {
                        eventListener.onStatus(s, status);
                        eventListener.onConnectionFailed(s, code);
                    }
                }
            }
        });
    }

    private void handleLine(InputSession s, String line) {
        // The limit of 5 keeps everything after the fourth space in words[4], so the SHOW text may
        // itself contain spaces. For example, SHOW 1 0 3 followed by the text gives inputType 1
        // and a selection from 0 to 3.
        String[] words = line.split(" ", 5);
        ClientEventListener listener = eventListener;
        switch (words[0]) {
            case "PAIR":
                // Status stays CONNECTING here; submitPin and cancelPairing now take effect.
                pairing = true;
                if (listener != null) {
                    listener.onPairingRequired(s);
                }
                break;
            case "DENIED":
                if (listener != null) {
                    listener.onError(s, new InputSession.SessionException("pairing code refused"));
                }
                break;
            case "OK":
                pairing = false;
                // Only OK sets CONNECTED, and sendLine checks for it, so keys and edits sent
                // before this point are dropped.
                status = SessionStatus.CONNECTED;
                if (listener != null) {
                    listener.onStatus(s, status);
                    listener.onConnected(s);
                    listener.onSessionStarted(s);
                }
                break;
            case "SHOW":
                // Replaces the local field and clamps the selection to the new text before the
                // EditorInfo reads it back, so initialSelStart and initialSelEnd never lie past
                // its end.
                setField(InputSession.decode(words[4]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                EditorInfo info = new EditorInfo();
                info.inputType = Integer.parseInt(words[1]);
                info.initialSelStart = selStart;
                info.initialSelEnd = selEnd;
                if (listener != null) {
                    // fromSet is true because the set asked for the keyboard. The extracted text
                    // is the whole field just stored.
                    listener.onShowIme(s, info, true, getExtractedText(null, 0));
                }
                break;
            case "HIDE":
                if (listener != null) {
                    listener.onHideIme(s);
                }
                break;
            // Unknown messages are ignored.
            default:
                break;
        }
    }

    private String clientId() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // This runs on the reader thread, and commit writes synchronously, so the id is stored
            // before HELLO goes out.
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }

    private void sendLine(String line) {
        // Every outgoing key and edit passes through here; with no session, or before OK, it is
        // dropped without error.
        if (session != null && status == SessionStatus.CONNECTED) {
            session.send(line);
        }
    }

    @Override
    public void sendKeyEvent(int keyCode, int action) {
        sendLine("KEY " + keyCode + " " + action);
    }

    @Override
    public void beginBatchEdit() {
        sendLine("BATCH 1");
    }

    @Override
    public void endBatchEdit() {
        sendLine("BATCH 0");
    }

    @Override
    public void commitCompletion(CompletionInfo info) {
        // A completion is committed like typed text, with the cursor placed right after it.
        commitText(info.getText(), 1);
    }

    @Override
    public void commitText(CharSequence text, int newCursorPosition) {
        // The local copy is updated before sending, so the text queries see the edit at once.
        replaceField(text, newCursorPosition, false);
        sendLine("COMMIT " + newCursorPosition + " " + InputSession.encode(text));
    }

    @Override
    public void setComposingText(CharSequence text, int newCursorPosition) {
        replaceField(text, newCursorPosition, true);
        sendLine("COMPOSE " + newCursorPosition + " " + InputSession.encode(text));
    }

    @Override
    public void deleteSurroundingText(int beforeLength, int afterLength) {
        // Example: field "hello", cursor at 2, beforeLength 1, afterLength 2. The first delete
        // removes indices 2 to 4, giving "heo"; from is 1, and the second delete gives "ho" with
        // the cursor at 1.
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        // Text after the selection is deleted first, so start and the text before it keep their
        // indices for the second delete.
        field.delete(end, Math.min(field.length(), end + afterLength));
        int from = Math.max(0, start - beforeLength);
        field.delete(from, start);
        // This equals from; selEnd moves back by the same count of characters removed before the
        // selection.
        selStart = start - (start - from);
        selEnd = end - (start - from);
        composeStart = composeEnd = -1;
        sendLine("DELETE " + beforeLength + " " + afterLength);
    }

    @Override
    public void finishComposingText() {
        composeStart = composeEnd = -1;
        sendLine("FINISH");
    }

    @Override
    public void setComposingRegion(int start, int end) {
        int from = clamp(Math.min(start, end));
        int to = clamp(Math.max(start, end));
        // An empty region clears composing. For example, on "hello", start 5 and end 2 give a
        // region from 2 to 5, while start 3 and end 3 give none. The raw, unclamped values are
        // what gets sent.
        composeStart = from == to ? -1 : from;
        composeEnd = from == to ? -1 : to;
        sendLine("REGION " + start + " " + end);
    }

    @Override
    public void setSelection(int start, int end) {
        // The selection is kept unordered locally, and readers take the min and max. The set
        // receives the raw values.
        selStart = clamp(start);
        selEnd = clamp(end);
        sendLine("SELECT " + start + " " + end);
    }

    @Override
    public void performEditorAction(int editorAction) {
        sendLine("ACTION " + editorAction);
    }

    /**
     * The set reports no cursor positions over this protocol, so there is nothing to ask for.
     */
    @Override
    public void requestCursorUpdates(int cursorUpdateMode) {
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        // Caps mode is judged at the lower end of the selection, using the local copy.
        return TextUtils.getCapsMode(field, Math.min(selStart, selEnd), reqModes);
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        ExtractedText text = new ExtractedText();
        text.text = field.toString();
        text.startOffset = 0;
        // Partial offsets of -1 mean the whole text is returned, not just a changed span.
        text.partialStartOffset = -1;
        text.partialEndOffset = -1;
        text.selectionStart = selStart;
        text.selectionEnd = selEnd;
        return text;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        // Returns null when nothing is selected.
        return start == end ? null : field.substring(start, end);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        int end = Math.max(selStart, selEnd);
        // This read and the one below cut at the field bounds, so a length that runs past them
        // returns fewer characters.
        return field.substring(end, Math.min(field.length(), end + length));
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        int start = Math.min(selStart, selEnd);
        return field.substring(Math.max(0, start - length), start);
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(field.length(), position));
    }

    private void setField(String text, int start, int end) {
        field.setLength(0);
        field.append(text);
        selStart = clamp(start);
        selEnd = clamp(end);
        composeStart = composeEnd = -1;
    }

    /**
     * Puts the text in place of the composing region, or of the selection when there is none.
     * The cursor lands as InputConnection says: past the new text plus newCursorPosition - 1 when
     * positive, else before it plus newCursorPosition.
     */
    private void replaceField(CharSequence text, int newCursorPosition, boolean composing) {
        // Example: field "abc" with the cursor at 1 and no composing region, then commitText("XY",
        // 1). Here start and end are both 1 and the field becomes "aXYbc".
        int start = composeStart >= 0 ? composeStart : Math.min(selStart, selEnd);
        int end = composeStart >= 0 ? composeEnd : Math.max(selStart, selEnd);
        field.replace(start, end, text.toString());
        int textEnd = start + text.length();
        // Composing text that is empty leaves no composing region.
        composeStart = composing && text.length() > 0 ? start : -1;
        composeEnd = composing && text.length() > 0 ? textEnd : -1;
        // Continuing the example, textEnd is 3 and the cursor lands at 3 + 1 - 1 = 3, just after
        // Y. With newCursorPosition 0 it would land at 1, just before X.
        int cursor = clamp(newCursorPosition > 0 ? textEnd + newCursorPosition - 1 : start + newCursorPosition);
        selStart = cursor;
        selEnd = cursor;
    }

    /**
     * Records from the microphone and streams the audio to the set until stopVoice(). Needs a
     * connected set and the RECORD_AUDIO permission.
     */
    @Override
    public void startVoice() {
        // Only one capture runs at a time, and only on a connected session.
        if (voiceActive || session == null || status != SessionStatus.CONNECTED) {
            return;
        }
        // At least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms of 16-bit mono at 16 kHz, or the
        // platform minimum if that is larger.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that fails to initialize is released and nothing is sent; voiceActive stays
        // false.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        // The worker keeps this session, so audio and VOICE_STOP go to the set the stream started
        // on even if session changes meanwhile.
        final InputSession s = session;
        voiceActive = true;
        s.send("VOICE_START");
        record.startRecording();
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (voiceActive) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative read is an AudioRecord error code; the loop ends and the cleanup
                    // below still runs.
                    if (read < 0) {
                        break;
                    }
                    // Checked again after the blocking read, so a chunk captured after stopVoice
                    // is not sent.
                    if (read > 0 && voiceActive) {
                        s.send("AUDIO " + Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP));
                    }
                }
                // Stop, release and VOICE_STOP all happen on this thread once the loop ends, not
                // in stopVoice.
                record.stop();
                record.release();
                s.send("VOICE_STOP");
            }
        }, "tv-voice").start();
        if (eventListener != null) {
            eventListener.onInputStarted(s);
        }
    }

    @Override
    public void stopVoice() {
        if (!voiceActive) {
            return;
        }
        // This only clears the flag; the tv-voice thread notices it at its next loop check and
        // finishes the recording itself.
        voiceActive = false;
        if (eventListener != null) {
            eventListener.onInputStopped(session);
        }
    }

    @Override
    public boolean isVoiceActive() {
        return voiceActive;
    }
}
