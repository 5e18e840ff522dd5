package smart.roku.smart.rokutvremote.tvremote;

import static smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import pl.droidsonroids.gif.GifImageView;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.ParentActivity;
import standin.roku.RokuStandIn;

/** The Roku remote against the stand-in set on 127.0.0.1:8060. */
@RunWith(RobolectricTestRunner.class)
public class RokuRemoteTest {

    private RokuStandIn roku;

    @Before
    public void startSet() throws Exception {
        // tvIp is a static field of MainActivity_Roku. Clearing it keeps an address from an
        // earlier test out of this one.
        MainActivity_Roku.tvIp = null;
        roku = new RokuStandIn("127.0.0.1");
        roku.start();
    }

    @After
    public void stopSet() {
        roku.stop();
    }

    /** Brand list → "TCL TV - Roku" → address → remote; every key reaches the set. */
    @Test
    public void brandListOpensRemoteAndEveryKeyReachesTheSet() throws Exception {
        ParentActivity brands = Robolectric.buildActivity(ParentActivity.class).setup().get();
        clickText(brands, "TCL TV - Roku");
        // Clicking the entry only records the start, so the intent is read back and must target
        // MainActivity_Roku.
        Intent toMain = shadowOf(brands).getNextStartedActivity();
        assertEquals(MainActivity_Roku.class.getName(), toMain.getComponent().getClassName());

        RemoteActivity_Roku remote = connect(toMain, "127.0.0.1");
        assertEquals("TCL TV - Roku", ((TextView) remote.findViewById(R.id.title)).getText().toString());

        // buttons and keys are parallel arrays of 24. Button i must produce keypress/keys[i] as
        // the set's request i, so a new button needs its key at the same position.
        int[] buttons = {R.id.power_off_roku, R.id.tuner_roku, R.id.av1_roku, R.id.hdmi1_roku, R.id.hdmi2_roku,
                R.id.hdmi3_roku, R.id.hdmi4_roku, R.id.back_button_roku, R.id.up_button_roku, R.id.home_button_roku,
                R.id.left_button_roku, R.id.select_button_roku, R.id.right_button_roku,
                R.id.instant_replay_button_roku, R.id.down_button_roku, R.id.info_button_roku, R.id.rev_button_roku,
                R.id.play_button, R.id.fwd_button_roku, R.id.volumeUp_button_roku, R.id.volumeDowm_button_roku,
                R.id.volumeMute_button_roku, R.id.channelDowm_button_roku, R.id.channelUp_button_roku};
        String[] keys = {"PowerOff", "InputTuner", "InputAV1", "InputHDMI1", "InputHDMI2", "InputHDMI3",
                "InputHDMI4", "Back", "Up", "Home", "Left", "Select", "Right", "InstantReplay", "Down", "Info",
                "Rev", "Play", "Fwd", "VolumeUp", "VolumeDown", "VolumeMute", "ChannelDown", "ChannelUp"};
        for (int i = 0; i < buttons.length; i++) {
            remote.findViewById(buttons[i]).performClick();
            assertEquals("keypress/" + keys[i], roku.await(i, 5000));
        }
    }

    /** The keyboard panel mirrors typing as Lit_ keys and deleting as Backspace. */
    @Test
    public void keyboardPanelMirrorsTyping() throws Exception {
        RemoteActivity_Roku remote = openRemote();
        View panel = remote.findViewById(R.id.keyboard);
        // The panel starts hidden and appears only after the keyboard button is clicked and the
        // looper has idled.
        assertEquals(View.GONE, panel.getVisibility());
        remote.findViewById(R.id.keyboard_button_roku).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());

        EditText input = remote.findViewById(R.id.inputText);
        input.append("a");
        assertEquals("keypress/Lit_a", roku.await(0, 5000));
        input.append("b");
        assertEquals("keypress/Lit_b", roku.await(1, 5000));
        // Deleting the b from "ab" shortens the text by one, which must go out as a single
        // Backspace.
        input.getText().delete(1, 2);
        assertEquals("keypress/Backspace", roku.await(2, 5000));
    }

    /** Text that grows by several characters in one change, as a paste does, sends only the added part, one key each. */
    @Test
    public void pasteSendsOnlyTheAddedText() throws Exception {
        EditText input = openRemote().findViewById(R.id.inputText);
        String[] typed = {"F", "o", "x"};
        for (int i = 0; i < typed.length; i++) {
            input.append(typed[i]);
            assertEquals("keypress/Lit_" + typed[i], roku.await(i, 5000));
        }
        // "Fox" becomes "Fo", which sends Backspace as request 3.
        input.getText().delete(2, 3);
        assertEquals("keypress/Backspace", roku.await(3, 5000));
        // Replacing "Fo" with "Fox y" grows the text by three characters in one change. Only "x y"
        // is new, so requests 4 to 6 are Lit_x, Lit_ with a space, and Lit_y.
        input.getText().replace(0, 2, "Fox y");
        assertEquals(Arrays.asList("keypress/Lit_x", "keypress/Lit_ ", "keypress/Lit_y"),
                Arrays.asList(roku.await(4, 5000), roku.await(5, 5000), roku.await(6, 5000)));
    }

    /** A key pressed after typing sends the key and one Backspace per mirrored character, none lost, in order. */
    @Test
    public void keyAfterTypingErasesMirroredTextOnTheSet() throws Exception {
        RemoteActivity_Roku remote = openRemote();
        EditText input = remote.findViewById(R.id.inputText);
        // setText sends the three letters as Lit keys before the Home click.
        input.setText("hey");
        remote.findViewById(R.id.home_button_roku).performClick();
        // Index 6 is the seventh request: three letters, Home and three Backspaces. Waiting for it
        // first means received() is complete when checked.
        assertNotNull(roku.await(6, 5000));
        assertEquals(Arrays.asList("keypress/Lit_h", "keypress/Lit_e", "keypress/Lit_y", "keypress/Home",
                "keypress/Backspace", "keypress/Backspace", "keypress/Backspace"), roku.received());
        // The editor must be empty once its text has been erased on the set.
        assertEquals("", input.getText().toString());
    }

    /** The apps button lists the set's apps; tapping one launches it there. */
    @Test
    public void appsListShowsTheSetsAppsAndLaunchesOne() throws Exception {
        RemoteActivity_Roku remote = openRemote();
        remote.findViewById(R.id.appsList_roku).performClick();
        Intent toApps = shadowOf(remote).getNextStartedActivity();
        assertEquals(AppsListRoku.class.getName(), toApps.getComponent().getClassName());
        AppsListRoku apps = Robolectric.buildActivity(AppsListRoku.class, toApps).setup().get();
        ListView list = apps.findViewById(R.id.apps_list_roku);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("Movie Channel", "Video Share", "News Now"), Arrays.asList(
                list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("launch/837", roku.await(0, 5000));
    }

    /** The second launcher entry shows the splash, then opens MainActivity_Roku. */
    @Test
    public void splashOpensTheAddressScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        // Launcher activities in the order the package manager returns them; the splash is
        // expected second.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertEquals(_LogoScreen.class.getName(), entries.get(1));

        _LogoScreen splash = Robolectric.buildActivity(_LogoScreen.class).setup().get();
        View gif = splash.findViewById(R.id.gifImageView1);
        assertTrue(gif instanceof GifImageView && gif.isShown());
        assertNotNull(((ImageView) gif).getDrawable());
        // Nothing may start before the splash's delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the paused main looper 500 ms fires the splash's delayed start and its finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_Roku.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity_Roku main = Robolectric.buildActivity(MainActivity_Roku.class, next).setup().get();
        assertTrue(main.findViewById(R.id.roku_address).isShown());
    }

    /** With no set answering, a key press fails quietly and the remote stays usable. */
    @Test
    public void keyPressWithoutSetFailsQuietly() throws Exception {
        roku.stop();
        RemoteActivity_Roku remote = openRemote();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Failures on background threads would not fail the test by themselves. This handler
        // records them, and the previous handler is restored in finally.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            remote.findViewById(R.id.home_button_roku).performClick();
            // One second gives the request time to fail before the looper runs any work it posted.
            Thread.sleep(1000);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertNull(crash.get());
        assertFalse(remote.isFinishing());

        roku = new RokuStandIn("127.0.0.1");
        roku.start();
        remote.findViewById(R.id.up_button_roku).performClick();
        assertEquals("keypress/Up", roku.await(0, 5000));
    }

    private RemoteActivity_Roku openRemote() {
        // Skips the brand list by starting MainActivity_Roku directly with the same title extra.
        return connect(new Intent(RuntimeEnvironment.getApplication(), MainActivity_Roku.class)
                .putExtra("title", "TCL TV - Roku"), "127.0.0.1");
    }

    /** Types the address into MainActivity_Roku, taps connect and opens the remote it starts. */
    private static RemoteActivity_Roku connect(Intent toMain, String address) {
        MainActivity_Roku main = Robolectric.buildActivity(MainActivity_Roku.class, toMain).setup().get();
        ((EditText) main.findViewById(R.id.roku_address)).setText(address);
        main.findViewById(R.id.roku_connect).performClick();
        Intent toRemote = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteActivity_Roku.class.getName(), toRemote.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteActivity_Roku.class, toRemote).setup().get();
    }



    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms, about five seconds, idling the main looper after each
        // sleep.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
