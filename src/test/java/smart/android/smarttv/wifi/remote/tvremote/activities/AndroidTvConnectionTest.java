package smart.android.smarttv.wifi.remote.tvremote.activities;

import static smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import smart.android.smarttv.wifi.remote.tvremote.androidauth.ClientListenerService;
import smart.android.smarttv.wifi.remote.tvremote.standin.TvStandIn;
import smart.android.smarttv.wifi.remote.tvremote.store.DeviceStore;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.ParentActivity;

/**
 * The Android TV remote against the stand-in set on loopback. Robolectric records startService
 * and stopService; idle() plays the system's part: it starts, binds and destroys the service.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidTvConnectionTest {

    /**
     * The brand-list entry that opens this remote, and also the title the paired remote must show.
     */
    private static final String TITLE = "Nvidia Shield - Android";

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private TvStandIn tv;
    private ServiceController<ClientListenerService> service;
    private ActivityController<RemoteActivity_Android> screen;
    private RemoteActivity_Android remote;

    @Before
    public void startSet() throws Exception {
        tv = new TvStandIn(0, new PrintStream(printed, true));
        tv.start();
        // The service must exist before any screen binds, because its binder is registered with
        // the shadow application here.
        newService();
    }

    @After
    public void stopSet() {
        if (service != null) {
            service.destroy();
        }
        tv.stop();
        // The mic test installs a static audio source. Clearing it keeps later tests from reading
        // that fake audio.
        ShadowAudioRecord.clearSource();
    }

    /** Brand list → 127.0.0.1 and the port → a wrong code is refused and asked again → the printed code pairs. */
    @Test
    public void wrongCodeIsRefusedThenPrintedCodePairs() throws Exception {
        openRemote();
        choose(tv.getPort());
        await(() -> shown(R.id.pin_android) && codes().size() == 1);
        // Any code other than the printed one is wrong. 0001 is used only when the printed code
        // happens to be 0000.
        enterPin(codes().get(0).equals("0000") ? "0001" : "0000");
        await(() -> codes().size() == 2);
        assertTrue(printed.toString().contains("refused"));
        assertTrue(shown(R.id.pin_android));
        assertEquals(2, remote.getConnectionState());

        // Only the newest printed code, at index 1, is valid now.
        enterPin(codes().get(1));
        await(() -> remote.getConnectionState() == 1);
        assertEquals(View.GONE, remote.findViewById(R.id.fragmentandroid).getVisibility());
        assertTrue(shown(R.id.ok_android));
        assertEquals(TITLE, ((TextView) remote.findViewById(R.id.title)).getText().toString());
    }

    /** Every key group reaches the set as its KeyEvent code, DOWN then UP; the trackpad sends D-pad keys. */
    @Test
    public void keyGroupsAndTrackpadReachSetDownThenUp() throws Exception {
        pair();
        // Each row pairs a view id with the KeyEvent code its click must send. The play button
        // appears twice: its first click must send pause and its second play.
        int[][] clicks = {
                {R.id.ok_up_android, KeyEvent.KEYCODE_DPAD_UP}, {R.id.ok_down_android, KeyEvent.KEYCODE_DPAD_DOWN},
                {R.id.Ok_left_android, KeyEvent.KEYCODE_DPAD_LEFT}, {R.id.ok_right_android, KeyEvent.KEYCODE_DPAD_RIGHT},
                {R.id.ok_android, KeyEvent.KEYCODE_ENTER}, {R.id.buttonHome_android, KeyEvent.KEYCODE_HOME},
                {R.id.back_button_android, KeyEvent.KEYCODE_BACK}, {R.id.buttonInput_android, KeyEvent.KEYCODE_MENU},
                {R.id.channel_up_android, KeyEvent.KEYCODE_CHANNEL_UP}, {R.id.channel_down_android, KeyEvent.KEYCODE_CHANNEL_DOWN},
                {R.id.mute, KeyEvent.KEYCODE_VOLUME_MUTE},
                {R.id.play_button_android, KeyEvent.KEYCODE_MEDIA_PAUSE}, {R.id.play_button_android, KeyEvent.KEYCODE_MEDIA_PLAY},
                {R.id.next_android, KeyEvent.KEYCODE_MEDIA_NEXT}, {R.id.previous_android, KeyEvent.KEYCODE_MEDIA_PREVIOUS},
                {R.id.freverse_android, KeyEvent.KEYCODE_MEDIA_REWIND}, {R.id.fforward_android, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD},
                {R.id.powerOff_android, KeyEvent.KEYCODE_TV_POWER}, {R.id.tv_android, KeyEvent.KEYCODE_TV},
                {R.id.apps_android, KeyEvent.KEYCODE_ALL_APPS}};
        // Entries mirror keys(), which strips the "key " prefix, so they read like "19 DOWN".
        List<String> expected = new ArrayList<>();
        for (int[] click : clicks) {
            remote.findViewById(click[0]).performClick();
            press(expected, click[1]);
        }
        // The volume buttons act on touch down rather than on click, so they are driven with a raw
        // event.
        touch(remote.findViewById(R.id.volume_up_android), MotionEvent.ACTION_DOWN, 0);
        press(expected, KeyEvent.KEYCODE_VOLUME_UP);
        touch(remote.findViewById(R.id.volume_down_android), MotionEvent.ACTION_DOWN, 0);
        press(expected, KeyEvent.KEYCODE_VOLUME_DOWN);

        remote.findViewById(R.id.btn_dialpad2_android).performClick();
        assertTrue(shown(R.id.ll_dialpad_android));
        int[] digits = {R.id.button0_android, R.id.button1_android, R.id.button2_android, R.id.button3_android,
                R.id.button4_android, R.id.button5_android, R.id.button6_android, R.id.button7_android,
                R.id.button8_android, R.id.button9_android};
        for (int i = 0; i < digits.length; i++) {
            remote.findViewById(digits[i]).performClick();
            // KEYCODE_0 through KEYCODE_9 are consecutive, so the code for digit i is KEYCODE_0 +
            // i.
            press(expected, KeyEvent.KEYCODE_0 + i);
        }

        remote.findViewById(R.id.btn_mouse_android).performClick();
        assertTrue(shown(R.id.ll_mouse_android));
        View pad = remote.findViewById(R.id.trackpad_android);
        // A 500 px swipe right at a fixed height. The expected list allows exactly one D-pad right
        // for it.
        touch(pad, MotionEvent.ACTION_DOWN, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 600);
        touch(pad, MotionEvent.ACTION_UP, 600);
        press(expected, KeyEvent.KEYCODE_DPAD_RIGHT);

        // Waiting for at least as many keys and then comparing the whole list catches extra,
        // missing and out-of-order keys alike.
        await(() -> keys().size() >= expected.size());
        assertEquals(expected, keys());
    }

    /** The microphone button starts voice, the set counts the audio bytes, a second press stops it. */
    @Test
    public void micButtonStreamsAudioUntilPressedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read sleeps 20 ms and reports the whole buffer filled, so audio arrives steadily
        // without a real microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                SystemClock.sleep(20); // a microphone delivers at its own pace
                return sizeInBytes;
            }
        });
        pair();
        remote.findViewById(R.id.mic_android).performClick();
        assertTrue(remote.isVoiceActive());
        await(() -> printed.toString().contains("voice start") && audioTotal() >= 6400);

        remote.findViewById(R.id.mic_android).performClick();
        assertFalse(remote.isVoiceActive());
        await(() -> printed.toString().contains("voice stop"));
        // Taking the total after "voice stop" and comparing it 200 ms later shows that no audio is
        // sent after stopping.
        long total = audioTotal();
        Thread.sleep(200);
        assertEquals(total, audioTotal());
    }

    /** Without the microphone permission the button asks for it and nothing is recorded. */
    @Test
    public void micWithoutPermissionAsksForItAndRecordsNothing() throws Exception {
        pair();
        remote.findViewById(R.id.mic_android).performClick();
        // The remote requests the permission with request code 1, and the result fed back below
        // uses the same code.
        assertEquals(1, shadowOf(remote).getLastRequestedPermission().requestCode);
        assertFalse(remote.isVoiceActive());
        Thread.sleep(100);
        // After waiting 100 ms, no voice start may have reached the set.
        assertFalse(printed.toString().contains("voice start"));
        // Refused: the snackbar and the toast explain it.
        remote.onRequestPermissionsResult(1, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{-1});
        // The denial fed in above, where -1 is PackageManager.PERMISSION_DENIED, must end in the
        // permission toast.
        assertEquals(remote.getString(R.string.permission_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Leaving before a set is chosen stops no service and breaks nothing. */
    @Test
    public void leavingBeforeASetIsChosen() {
        openRemote();
        screen.pause().stop().destroy();
        // No startService may have been recorded, since no set was chosen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** Leaving and coming back reconnects without pairing again; the set stopped shows it lost and the chooser. */
    @Test
    public void comingBackReconnectsAndStoppedSetShowsChooser() throws Exception {
        pair();
        // Stopping the screen makes the remote leave. idle delivers any recorded stopService
        // before the test waits for the set to print " left".
        screen.pause().stop();
        idle();
        await(() -> printed.toString().contains(" left"));
        screen.restart().resume();
        // Reconnecting shows as a second "session started" while codes() still holds one code, so
        // pairing was not repeated.
        await(() -> remote.getConnectionState() == 1 && count("session started") == 2);
        assertEquals(1, codes().size());

        tv.stop();
        await(() -> remote.getConnectionState() == 3 && shown(R.id.host_android));
        assertNull(DeviceStore.getDevice(remote));
    }

    /** A port where no set listens: the connection fails, the set is forgotten, and the chooser takes another. */
    @Test
    public void unreachableSetIsForgottenAndAnotherCanBeChosen() throws Exception {
        int port = tv.getPort();
        tv.stop();
        openRemote();
        choose(port);
        await(() -> remote.getConnectionState() == 3 && shown(R.id.host_android));
        assertNull(DeviceStore.getDevice(remote));
        TvStandIn other = new TvStandIn(0, new PrintStream(printed, true));
        other.start();
        try {
            choose(other.getPort());
            await(() -> shown(R.id.pin_android) && codes().size() == 1);
        } finally {
            // Stopped in finally, because @After only stops tv.
            other.stop();
        }
    }

    private void openRemote() {
        // Uses the real brand list, so the remote receives the intent and extras that the app
        // itself builds.
        ParentActivity brands = Robolectric.buildActivity(ParentActivity.class).setup().get();
        clickText(brands, TITLE);
        Intent intent = shadowOf(brands).getNextStartedActivity();
        assertEquals(RemoteActivity_Android.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(RemoteActivity_Android.class, intent).setup();
        remote = screen.get();
        // idle delivers anything the remote started or bound during setup before the chooser is
        // checked.
        idle();
        assertTrue(shown(R.id.host_android));
    }

    private void choose(int port) {
        ((EditText) remote.findViewById(R.id.host_android)).setText("127.0.0.1");
        ((EditText) remote.findViewById(R.id.port_android)).setText(String.valueOf(port));
        remote.findViewById(R.id.connect_android).performClick();
        // The connect click only records a startService; it takes effect in this idle.
        idle();
    }

    private void pair() throws Exception {
        openRemote();
        choose(tv.getPort());
        await(() -> shown(R.id.pin_android) && codes().size() == 1);
        enterPin(codes().get(0));
        await(() -> remote.getConnectionState() == 1);
    }

    private void enterPin(String pin) {
        ((EditText) remote.findViewById(R.id.pin_android)).setText(pin);
        remote.findViewById(R.id.pair_android).performClick();
        idle();
    }

    /** The service's part of the system: created ahead so its binder answers bindService. */
    private void newService() {
        service = Robolectric.buildService(ClientListenerService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        // onBind gets an explicit intent for the service, and the binder it returns is what
        // bindService for that component hands back.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClientListenerService.class),
                service.get().onBind(new Intent(app, ClientListenerService.class)));
    }

    /** Started before bound, as the system does: onStartCommand runs ahead of onServiceConnected. */
    private void idle() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // A stopped service is destroyed and replaced, with its binder registered again, because a
        // destroyed controller cannot be started.
        while (app.getNextStoppedService() != null) {
            service.destroy();
            newService();
        }
        // Each recorded start is delivered with its own intent, in the order it was made.
        while ((intent = app.getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
        // Running the looper last means onServiceConnected and other posted work see a service
        // that has already been started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about five seconds, with idle after each sleep so
        // recorded service calls and UI work keep flowing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean shown(int id) {
        View view = remote.findViewById(id);
        // A view not inflated yet counts as hidden. isShown also requires every ancestor to be
        // visible.
        return view != null && view.isShown();
    }

    private List<String> lines(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                // The prefix is cut off and the rest trimmed, so "key 19 DOWN" under prefix "key "
                // yields "19 DOWN".
                found.add(line.substring(prefix.length()).trim());
            }
        }
        return found;
    }

    private List<String> codes() {
        return lines("pairing code:");
    }

    private List<String> keys() {
        return lines("key ");
    }

    private int count(String text) {
        // Counts occurrences by splitting. Limit -1 keeps trailing empty pieces, so text printed
        // twice gives three pieces and a count of 2, even when it ends the output. The text is
        // used as a regular expression.
        return printed.toString().split(text, -1).length - 1;
    }

    private long audioTotal() {
        List<String> audio = lines("audio ");
        // Only the newest audio line matters, since it carries the running total. A line ending in
        // "(total 6400)" reduces to 6400, and no audio line yet gives 0.
        return audio.isEmpty() ? 0 : Long.parseLong(audio.get(audio.size() - 1).replaceAll(".*total (\\d+)\\)", "$1"));
    }

    private static void press(List<String> expected, int code) {
        expected.add(code + " DOWN");
        expected.add(code + " UP");
    }

    private static void touch(View view, int action, float x) {
        // Uses down time 0 with the current event time. y is fixed at 100, so only x varies
        // between calls.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
