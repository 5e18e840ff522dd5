package smart.android.smarttv.wifi.remote.tvremote.androidauth;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * What the remote screen drives on the set: keys, the edits of the set's text field, and voice.
 * The queries answer from a local copy of the field, without the network.
 */
public interface RemoteController {
    void sendKeyEvent(int keyCode, int action);

    void beginBatchEdit();

    void endBatchEdit();

    void commitCompletion(CompletionInfo info);

    void commitText(CharSequence text, int newCursorPosition);

    void deleteSurroundingText(int beforeLength, int afterLength);

    void finishComposingText();

    void setComposingRegion(int start, int end);

    void setComposingText(CharSequence text, int newCursorPosition);

    void setSelection(int start, int end);

    void performEditorAction(int editorAction);

    void requestCursorUpdates(int cursorUpdateMode);

    int getCursorCapsMode(int reqModes);

    ExtractedText getExtractedText(ExtractedTextRequest request, int flags);

    CharSequence getSelectedText(int flags);

    CharSequence getTextAfterCursor(int length, int flags);

    CharSequence getTextBeforeCursor(int length, int flags);

    void startVoice();

    void stopVoice();

    boolean isVoiceActive();
}
