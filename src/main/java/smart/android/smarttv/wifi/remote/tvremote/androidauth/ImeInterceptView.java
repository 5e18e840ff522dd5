/*
 * Stands in for a field on the set. Once the owner has given it an interceptor, the connection the
 * keyboard gets is an InterceptConnection around this view's own, so typed text appears here and
 * is also reported onward. Order matters, because the interceptor and the attributes from
 * setEditorInfo are read only when the framework calls onCreateInputConnection. setEditorInfo
 * forces that call through restartInput, while setInterceptor alone does not. showKeyboard and
 * hideKeyboard move focus together with the keyboard, and setCompletions forwards suggestions to
 * it.
 */
package smart.android.smarttv.wifi.remote.tvremote.androidauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.TextAttribute;
import android.widget.EditText;

/**
 * The local editor that stands for the set's text field. Its input connection applies each call
 * of the keyboard to this editor first, then hands it to the interceptor; the interceptor's answer
 * is the one the keyboard sees. Queries are answered by the interceptor, or by this editor when the
 * interceptor has nothing.
 */
public class ImeInterceptView extends EditText {

    /**
     * Mirrors the input connection calls by name. InterceptConnection returns each edit's boolean
     * as the keyboard's answer, and for the four text queries a null return means no answer, so
     * this view's own text is used instead.
     */
    public interface InputInterceptor {
        void closeConnection();

        boolean beginBatchEdit();

        boolean endBatchEdit();

        boolean clearMetaKeyStates(int states);

        boolean commitCompletion(CompletionInfo info);

        boolean commitContent(InputContentInfo info, int flags, Bundle opts);

        boolean commitCorrection(CorrectionInfo info);

        boolean commitText(CharSequence text, int newCursorPosition);

        boolean deleteSurroundingText(int beforeLength, int afterLength);

        boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength);

        boolean finishComposingText();

        int getCursorCapsMode(int reqModes);

        Handler getHandler();

        ExtractedText getExtractedText(ExtractedTextRequest request, int flags);

        CharSequence getSelectedText(int flags);

        CharSequence getTextAfterCursor(int length, int flags);

        CharSequence getTextBeforeCursor(int length, int flags);

        boolean performContextMenuAction(int id);

        boolean performEditorAction(int editorAction);

        boolean performPrivateCommand(String action, Bundle data);

        boolean reportFullscreenMode(boolean enabled);

        boolean requestCursorUpdates(int cursorUpdateMode);

        boolean sendKeyEvent(KeyEvent event);

        boolean setComposingRegion(int start, int end);

        boolean setComposingText(CharSequence text, int newCursorPosition);

        boolean setSelection(int start, int end);
    }

    /**
     * Read only in onCreateInputConnection, and each InterceptConnection keeps its own reference,
     * so replacing this field does not change a connection already made.
     */
    private InputInterceptor interceptor;
    /**
     * Null, or an inputType of TYPE_NULL, leaves outAttrs as super filled them.
     */
    private EditorInfo editorInfo;

    public ImeInterceptView(Context context) {
        super(context);
    }

    public ImeInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect only when the next connection is built, for instance after setEditorInfo
     * restarts input; null makes the next connection the plain local one.
     */
    public void setInterceptor(InputInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * The set's editor settings (input type, action) for the keyboard; null goes back to this
     * view's own.
     */
    public void setEditorInfo(EditorInfo info) {
        this.editorInfo = info;
        // Restarting makes the keyboard request a new connection, which is when these attributes
        // and the current interceptor are applied.
        inputMethodManager().restartInput(this);
    }

    public void setCompletions(CompletionInfo[] completions) {
        // The keyboard shows these as suggestions, and one the user picks comes back as
        // commitCompletion on the connection.
        inputMethodManager().displayCompletions(this, completions);
    }

    public void showKeyboard() {
        // Focus is requested first because the input method manager shows the keyboard only for
        // the view that has input focus.
        requestFocus();
        inputMethodManager().showSoftInput(this, 0);
    }

    public void hideKeyboard() {
        // Hides by window token, then drops focus, so showKeyboard has to request it again.
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super both builds the EditText's own connection and fills outAttrs from this view, so
        // the overrides below must come after it or they would be overwritten.
        InputConnection local = super.onCreateInputConnection(outAttrs);
        // Only these four fields are copied. For example, a set field with a number input type and
        // a Go action gives the keyboard that type and that action, while hint text and initial
        // selection stay this view's.
        if (editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
            outAttrs.inputType = editorInfo.inputType;
            outAttrs.imeOptions = editorInfo.imeOptions;
            outAttrs.actionId = editorInfo.actionId;
            outAttrs.actionLabel = editorInfo.actionLabel;
        }
        // With no interceptor the keyboard talks to this view alone, and a null local connection
        // has nothing to wrap; the copied attributes apply either way.
        if (local == null || interceptor == null) {
            return local;
        }
        return new InterceptConnection(local, interceptor);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Only null counts as no answer, so an empty string from the interceptor wins over the local
     * text.
     */
    private static CharSequence orLocal(CharSequence remote, CharSequence local) {
        return remote != null ? remote : local;
    }

    private static class InterceptConnection extends InputConnectionWrapper {
        private final InputInterceptor interceptor;

        InterceptConnection(InputConnection local, InputInterceptor interceptor) {
            // false makes the wrapper non-mutable, so InputConnectionWrapper refuses setTarget and
            // the target stays this view's connection.
            super(local, false);
            this.interceptor = interceptor;
        }

        @Override
        public void closeConnection() {
            // The local connection closes first, the same local-then-interceptor order that every
            // edit below keeps.
            super.closeConnection();
            interceptor.closeConnection();
        }

        @Override
        public boolean beginBatchEdit() {
            // Here and in the edits below the local result is dropped, so the keyboard sees only
            // the interceptor's answer, even when the local editor did make the change.
            super.beginBatchEdit();
            return interceptor.beginBatchEdit();
        }

        @Override
        public boolean endBatchEdit() {
            super.endBatchEdit();
            return interceptor.endBatchEdit();
        }

        @Override
        public boolean clearMetaKeyStates(int states) {
            super.clearMetaKeyStates(states);
            return interceptor.clearMetaKeyStates(states);
        }

        @Override
        public boolean commitCompletion(CompletionInfo info) {
            super.commitCompletion(info);
            return interceptor.commitCompletion(info);
        }

        @Override
        public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
            super.commitContent(info, flags, opts);
            return interceptor.commitContent(info, flags, opts);
        }

        @Override
        public boolean commitCorrection(CorrectionInfo info) {
            super.commitCorrection(info);
            return interceptor.commitCorrection(info);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            super.commitText(text, newCursorPosition);
            return interceptor.commitText(text, newCursorPosition);
        }

        // Keyboards of API 33 and later may call the forms with a TextAttribute; they are the same edit.
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition, TextAttribute attribute) {
            return commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            super.deleteSurroundingText(beforeLength, afterLength);
            return interceptor.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
            super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
            return interceptor.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
        }

        @Override
        public boolean finishComposingText() {
            super.finishComposingText();
            return interceptor.finishComposingText();
        }

        @Override
        public int getCursorCapsMode(int reqModes) {
            // No local fallback here: the caps mode comes from the interceptor alone.
            return interceptor.getCursorCapsMode(reqModes);
        }

        @Override
        public Handler getHandler() {
            // The interceptor's handler replaces the local editor's.
            return interceptor.getHandler();
        }

        @Override
        public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
            // Unlike the orLocal queries, the local extracted text is built only when the
            // interceptor returns null.
            ExtractedText remote = interceptor.getExtractedText(request, flags);
            return remote != null ? remote : super.getExtractedText(request, flags);
        }

        @Override
        public CharSequence getSelectedText(int flags) {
            // Both arguments are evaluated before orLocal chooses, so the local text is read even
            // when the interceptor answers.
            return orLocal(interceptor.getSelectedText(flags), super.getSelectedText(flags));
        }

        @Override
        public CharSequence getTextAfterCursor(int length, int flags) {
            return orLocal(interceptor.getTextAfterCursor(length, flags), super.getTextAfterCursor(length, flags));
        }

        @Override
        public CharSequence getTextBeforeCursor(int length, int flags) {
            return orLocal(interceptor.getTextBeforeCursor(length, flags), super.getTextBeforeCursor(length, flags));
        }

        @Override
        public boolean performContextMenuAction(int id) {
            super.performContextMenuAction(id);
            return interceptor.performContextMenuAction(id);
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            super.performEditorAction(editorAction);
            // The local editor handles the action too, before the interceptor's result is
            // returned.
            return interceptor.performEditorAction(editorAction);
        }

        @Override
        public boolean performPrivateCommand(String action, Bundle data) {
            super.performPrivateCommand(action, data);
            return interceptor.performPrivateCommand(action, data);
        }

        @Override
        public boolean reportFullscreenMode(boolean enabled) {
            super.reportFullscreenMode(enabled);
            return interceptor.reportFullscreenMode(enabled);
        }

        @Override
        public boolean requestCursorUpdates(int cursorUpdateMode) {
            super.requestCursorUpdates(cursorUpdateMode);
            return interceptor.requestCursorUpdates(cursorUpdateMode);
        }

        // Every key reaches the local editor too; one the interceptor does not take (back) is
        // answered by it alone.
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            boolean local = super.sendKeyEvent(event);
            return interceptor.sendKeyEvent(event) || local;
        }

        @Override
        public boolean setComposingRegion(int start, int end) {
            super.setComposingRegion(start, end);
            return interceptor.setComposingRegion(start, end);
        }

        @Override
        public boolean setComposingRegion(int start, int end, TextAttribute attribute) {
            return setComposingRegion(start, end);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            super.setComposingText(text, newCursorPosition);
            return interceptor.setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition, TextAttribute attribute) {
            return setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean setSelection(int start, int end) {
            super.setSelection(start, end);
            return interceptor.setSelection(start, end);
        }
    }
}
