package smart.android.smarttv.wifi.remote.tvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import smart.android.smarttv.wifi.remote.tvremote.activities.RemoteActivity_Android;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.ClientListenerService;
import smart.android.smarttv.wifi.remote.tvremote.androidauth.ImeInterceptView;
import smart.android.smarttv.wifi.remote.tvremote.standin.TvStandIn;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/** The Android TV remote's keyboard and trackpad against the stand-in set on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTvInputTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private TvStandIn tv;
    private ServiceController<ClientListenerService> service;
    private RemoteActivity_Android activity;

    /** Chooser → address and port → the printed code → the remote, as a user pairs. */
    @Before
    public void pairWithTheSet() throws Exception {
        tv = new TvStandIn(0, new PrintStream(log, true, "UTF-8"));
        tv.start();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ClientListenerService.class).create();
        // Robolectric does not bind services by itself. This maps the service's component to the
        // binder of the already created service, so the activity's bindService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ClientListenerService.class), service.get().onBind(null));
        activity = Robolectric.buildActivity(RemoteActivity_Android.class,
                new Intent().putExtra("title", "Nvidia Shield - Android")).setup().get();
        ((EditText) activity.findViewById(R.id.host_android)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.port_android)).setText(String.valueOf(tv.getPort()));
        activity.findViewById(R.id.connect_android).performClick();
        // what the system does with the activity's startService()
        service.startCommand(0, 1);
        waitFor(() -> activity.findViewById(R.id.pin_android) != null && log().contains("pairing code: "));
        // The first printed code is the one this pairing expects, because log starts empty for
        // each test.
        Matcher code = Pattern.compile("pairing code: (\\d+)").matcher(log());
        assertTrue(code.find());
        ((EditText) activity.findViewById(R.id.pin_android)).setText(code.group(1));
        activity.findViewById(R.id.pair_android).performClick();
        waitFor(() -> log().contains("session started") && activity.findViewById(R.id.fragmentandroid).getVisibility() == View.GONE);
    }

    @After
    public void stopTheSet() {
        service.destroy();
        tv.stop();
    }

    /** Typing in the editor reaches the set's field; the field the set sends shows in the editor. */
    @Test
    public void typingReachesTheSetsFieldAndTheSetsFieldShowsInTheEditor() throws Exception {
        activity.findViewById(R.id.keyboard_android).performClick();
        ImeInterceptView editor = activity.findViewById(R.id.ime_intercept);
        // A soft keyboard would receive this InputConnection. Using it directly exercises the
        // editor's own text handling without an on-screen keyboard.
        InputConnection keyboard = editor.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("Hello", 1);
        // The composing " wo" is replaced by the committed " world", giving "Hello world".
        // Deleting one character before the cursor then leaves "Hello worl" on both sides.
        keyboard.setComposingText(" wo", 1);
        keyboard.commitText(" world", 1);
        keyboard.deleteSurroundingText(1, 0);
        // The set's field is awaited because it is updated over the connection rather than at
        // once.
        waitFor(() -> tv.getFieldText().equals("Hello worl"));
        assertEquals("Hello worl", editor.getText().toString());

        // Now the direction is reversed: the set opens its keyboard with text, and the editor must
        // take it over with the cursor after its 12th and last character.
        tv.showKeyboard("Search films");
        waitFor(() -> editor.getText().toString().equals("Search films"));
        assertEquals(12, editor.getSelectionStart());
    }

    /** A paste lands in the editor, then the editor's whole text replaces the set's field. */
    @Test
    public void pasteSendsTheEditorsWholeTextToTheSet() throws Exception {
        activity.findViewById(R.id.keyboard_android).performClick();
        ImeInterceptView editor = activity.findViewById(R.id.ime_intercept);
        InputConnection keyboard = editor.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("abc", 1);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "XYZ"));
        // The paste action inserts XYZ at the cursor after abc. The expectation is that the whole
        // editor text, abcXYZ, then replaces the set's field.
        assertTrue(keyboard.performContextMenuAction(android.R.id.paste));
        waitFor(() -> tv.getFieldText().equals("abcXYZ"));
        assertEquals("abcXYZ", editor.getText().toString());
    }

    /**
     * The trackpad: each step a finger travels is one D-pad key in the direction it moved most;
     * a touch that moves less than a step is OK, and one held past the long-press time presses OK
     * at once, ignores moves and lets it go when the finger lifts.
     */
    @Test
    public void trackpadSendsOneDpadKeyPerStepAndOkForATapOrAHold() throws Exception {
        activity.findViewById(R.id.btn_mouse_android).performClick();
        View pad = activity.findViewById(R.id.trackpad_android);
        // The step size is read from resources in pixels, so the coordinates below are written in
        // steps and hold for any density.
        float step = activity.getResources().getDimension(R.dimen.trackpad_step_android);
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        // First swipe: two and a half steps right in total with only 10 px down. Right dominates,
        // so the two whole steps give two key 22 (D-pad right) presses, and the leftover half step
        // sends nothing.
        touch(pad, MotionEvent.ACTION_MOVE, 10 + step, 15);
        touch(pad, MotionEvent.ACTION_MOVE, 10 + 2.5f * step, 20);
        touch(pad, MotionEvent.ACTION_UP, 10 + 2.5f * step, 20);
        // Second swipe: one step up and half a step left. Up dominates, so one key 19 (D-pad up)
        // is sent.
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 100 - step / 2, 100 - step);
        touch(pad, MotionEvent.ACTION_UP, 100 - step / 2, 100 - step);
        // Half a step right is less than a step, so lifting makes this a tap, which sends key 23
        // (D-pad center).
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 50 + step / 2, 50);
        touch(pad, MotionEvent.ACTION_UP, 50 + step / 2, 50);
        List<String> swipesAndTap = Arrays.asList("key 22 DOWN", "key 22 UP", "key 22 DOWN", "key 22 UP",
                "key 19 DOWN", "key 19 UP", "key 23 DOWN", "key 23 UP");
        waitFor(() -> keys().equals(swipesAndTap));

        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        // Advancing the paused main looper 50 ms past the long-press timeout fires the hold. The
        // two-step move after it must add no D-pad keys.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(pad, MotionEvent.ACTION_MOVE, 50 + 2 * step, 50);
        // The swipes and the tap logged eight keys, so the hold's press is the ninth (index 8) and
        // its release the tenth.
        waitFor(() -> keys().size() == 9);
        assertEquals("key 23 DOWN", keys().get(8));
        touch(pad, MotionEvent.ACTION_UP, 50 + 2 * step, 50);
        waitFor(() -> keys().size() == 10);
        assertEquals("key 23 UP", keys().get(9));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same clock reading, and meta state 0 means no modifier
        // keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain hands out events from a shared pool, so each event is returned after
        // dispatch.
        event.recycle();
    }

    private String log() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        // Only lines starting with "key " count. trim drops any trailing carriage return or space,
        // so the lines compare equal to the expected strings.
        for (String line : log().split("\n")) {
            if (line.startsWith("key ")) {
                keys.add(line.trim());
            }
        }
        return keys;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work still queued before the final check, which fails the test if the
        // condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
