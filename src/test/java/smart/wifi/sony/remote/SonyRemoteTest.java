/*
 * Drives the Sony remote screens in Robolectric against a SonyStandIn HTTP server on loopback.
 * startSet clears the statics that tests share, starts the server on a free port and points the
 * JVM's HTTP proxy properties at it, keeping the old values. stopSet disconnects any device the
 * gallery still holds, stops the server and restores those values. Each test enters through
 * openRemote, which clicks the brand row, and then follows each button's started intent into the
 * next screen with open or start. Results that arrive from background threads are waited on by
 * await, which polls a condition while running the main looper.
 */
package smart.wifi.sony.remote;

import static smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.connectsdk.service.StandInTvService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import smart.wifi.sony.remote.activities.AppsListSony;
import smart.wifi.sony.remote.activities.BrowseGallerySony;
import smart.wifi.sony.remote.activities.ChannelList;
import smart.wifi.sony.remote.activities.RemoteActivity_Sony;
import smart.wifi.sony.remote.network.HostInfo;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.ParentActivity;
import standin.sony.SonyStandIn;

/**
 * The Sony remote against the stand-in set on loopback. The code's URLs carry no port, so the
 * stand-in listens on a free port and the JVM's HTTP proxy setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class SonyRemoteTest {

    /**
     * Serves twice: it is the row text clicked on the brand list, and the title the opened remote
     * must show.
     */
    private static final String TITLE = "SONY Bravia TV - Android";
    /**
     * Index i here lines up with saved[i] in this class and with values[i] in startSet.
     */
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    private SonyStandIn sony;
    /**
     * Holds null where a property was unset before the test, so stopSet clears it instead of
     * setting it.
     */
    private final String[] saved = new String[PROXY.length];

    @Before
    public void startSet() throws Exception {
        // Statics live as long as the JVM, so without these resets a cookie, address or device
        // from one test would carry into the next.
        RemoteActivity_Sony.cookie = null;
        HostInfo.tvAddress = null;
        BrowseGallerySony.connectedDevice = null;
        // Port 0 lets the server bind any free port; sony.port() reports the one it got, which is
        // why start must run before the values array is built.
        sony = new SonyStandIn("127.0.0.1", 0);
        sony.start();
        String[] values = {"127.0.0.1", String.valueOf(sony.port()), ""};
        for (int i = 0; i < PROXY.length; i++) {
            saved[i] = System.getProperty(PROXY[i]);
            System.setProperty(PROXY[i], values[i]);
        }
    }

    @After
    public void stopSet() {
        if (BrowseGallerySony.connectedDevice != null) {
            // The set going away lets the gallery take its listener off the device that tests share.
            BrowseGallerySony.connectedDevice.disconnect();
            // Runs the callbacks the disconnect posted to the main looper before the field is
            // cleared.
            idle();
            BrowseGallerySony.connectedDevice = null;
        }
        sony.stop();
        for (int i = 0; i < PROXY.length; i++) {
            // A null saved value means the property did not exist, so it is removed rather than
            // set to a value.
            if (saved[i] == null) System.clearProperty(PROXY[i]); else System.setProperty(PROXY[i], saved[i]);
        }
    }

    /** Brand list → Sony → 127.0.0.1 → pair with the printed PIN → Apps; a tap opens one. */
    @Test
    public void pairsWithPrintedPinListsAppsAndOpensOne() throws Exception {
        RemoteActivity_Sony remote = openRemote();
        assertEquals(TITLE, ((TextView) remote.findViewById(R.id.title)).getText().toString());
        // Pairing with the correct PIN must end with the sony_paired status text.
        pair(remote, true, R.string.sony_paired);
        assertTrue(RemoteActivity_Sony.cookie.startsWith("auth="));

        final AppsListSony apps = open(remote, R.id.sony_apps, AppsListSony.class);
        // The list loads off the main thread, so the test polls for up to about five seconds until
        // the adapter exists and holds four rows.
        await(() -> apps.listView.getAdapter() != null && apps.listView.getAdapter().getCount() == 4);
        ListAdapter list = apps.listView.getAdapter();
        // Builds row 1 straight from the adapter, with no layout pass needed, and clicks it.
        View row = list.getView(1, null, apps.listView);
        assertEquals("Video Player", ((TextView) row.findViewById(R.id.app_title_sony)).getText().toString());
        row.performClick();
        // Blocks for up to 5000 ms until the server reports the package the tap opened.
        assertEquals("com.sony.dtv.videoplayer", sony.awaitOpened(0, 5000));
    }

    /** A wrong PIN leaves the cookie unset, and the set then refuses the app list. */
    @Test
    public void wrongPinLeavesCookieUnsetAndListEmpty() throws Exception {
        RemoteActivity_Sony remote = openRemote();
        pair(remote, false, R.string.sony_wrong_pin);
        assertNull(RemoteActivity_Sony.cookie);

        AppsListSony apps = open(remote, R.id.sony_apps, AppsListSony.class);
        // There is no positive condition to poll for an absent list, so a fixed wait gives the
        // failed request time to finish before the looper runs.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(apps.listView.getAdapter());
    }

    /** A set that does not answer is reported, not thrown. */
    @Test
    public void silentSetIsReported() throws Exception {
        // Binding port 0 and closing the socket when the try block ends leaves a loopback port
        // with nothing listening, so the proxy connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        RemoteActivity_Sony remote = openRemote();
        ((EditText) remote.findViewById(R.id.sony_address)).setText("127.0.0.1");
        remote.findViewById(R.id.sony_connect).performClick();
        // The refused connection must show up as the sony_not_reached status, with no exception
        // and no cookie.
        awaitStatus(remote, R.string.sony_not_reached);
        assertNull(RemoteActivity_Sony.cookie);
    }

    /** Storage grid, a folder in and out, then a picture goes to the picked stand-in set. */
    @Test
    public void galleryBrowsesFoldersAndSendsPictureToPickedSet() throws Exception {
        // Files go under Robolectric's external storage directory, which the gallery lists.
        File root = Environment.getExternalStorageDirectory();
        File pictures = new File(root, "Pictures");
        pictures.mkdirs();
        File beach = new File(pictures, "beach.jpg");
        beach.createNewFile();

        BrowseGallerySony gallery = open(openRemote(), R.id.sony_gallery, BrowseGallerySony.class);
        GridView grid = (GridView) gallery.findViewById(R.id.grd);
        cell(grid, "Pictures").performClick();
        // Once the gallery enters Pictures, the up entry "../" sits at position 1.
        assertEquals("../", grid.getAdapter().getItem(1));
        cell(grid, "beach.jpg").performClick();
        // With no set picked yet, tapping a picture only shows the toast asking for a TV.
        assertEquals(gallery.getString(R.string.sony_pick_tv), ShadowToast.getTextOfLatestToast());
        cell(grid, "../").performClick();
        assertNotNull(cell(grid, "Pictures"));
        // After one step into Pictures and one step back up, the gallery's path history holds two
        // entries.
        assertEquals(2, BrowseGallerySony.pathHistory.size());

        // Picking a set now makes the same picture tap send the file, which the TV service then
        // reports as shown media.
        pickSet();
        cell(grid, "Pictures").performClick();
        cell(grid, "beach.jpg").performClick();
        idle();
        assertTrue(StandInTvService.getInstance().getShownMedia().endsWith("/Pictures/beach.jpg"));
    }

    /** A gallery opened again disconnects the set left by the one that is gone, without a stop; the next picks it anew. */
    @Test
    public void galleryOpenedAgainDisconnectsThenNextPicksSetAnew() throws Exception {
        // A file at the storage root gives the last gallery a cell to tap without entering a
        // folder.
        new File(Environment.getExternalStorageDirectory(), "sea.jpg").createNewFile();
        RemoteActivity_Sony remote = openRemote();
        ActivityController<BrowseGallerySony> first = start(remote, R.id.sony_gallery, BrowseGallerySony.class);
        pickSet();
        // The first gallery is destroyed while connectedDevice, a static, still holds the set.
        first.pause().stop().destroy();

        ActivityController<BrowseGallerySony> again = start(remote, R.id.sony_gallery, BrowseGallerySony.class);
        // The second gallery finds the device left behind and disconnects it, so the field is null
        // right after setup.
        assertNull(BrowseGallerySony.connectedDevice);
        again.pause().stop().destroy();

        // With the field cleared, the third gallery shows the picker again, and a new pick must
        // work.
        BrowseGallerySony next = open(remote, R.id.sony_gallery, BrowseGallerySony.class);
        pickSet();
        cell((GridView) next.findViewById(R.id.grd), "sea.jpg").performClick();
        idle();
        assertTrue(StandInTvService.getInstance().getShownMedia().endsWith("/sea.jpg"));
    }

    /** Storage that can't be listed opens an empty gallery. */
    @Test
    public void galleryWithoutStorageOpensEmpty() throws Exception {
        // Deleting the empty storage root leaves nothing to list; assertTrue makes sure the delete
        // actually happened.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        BrowseGallerySony gallery = open(openRemote(), R.id.sony_gallery, BrowseGallerySony.class);
        assertEquals(0, ((GridView) gallery.findViewById(R.id.grd)).getAdapter().getCount());
    }

    /** A gallery still open under a new one hears the set go away and lets go of it, without a stop. */
    @Test
    public void galleryUnderANewOneHearsTheDisconnect() throws Exception {
        RemoteActivity_Sony remote = openRemote();
        ActivityController<BrowseGallerySony> first = start(remote, R.id.sony_gallery, BrowseGallerySony.class);
        pickSet();
        // The first gallery is stopped but not destroyed, so its listener on the device stays in
        // place.
        first.pause().stop();
        start(remote, R.id.sony_gallery, BrowseGallerySony.class);
        idle();
        // The second gallery's disconnect reaches the first one's listener, which clears the
        // field; destroy runs only afterwards, so the cleanup cannot come from it.
        assertNull(BrowseGallerySony.connectedDevice);
        first.destroy();
    }

    /** With a set connected, the channels and the current one; a tap sets it. */
    @Test
    public void channelsShowCurrentAndTapSetsIt() throws Exception {
        RemoteActivity_Sony remote = openRemote();
        BrowseGallerySony gallery = open(remote, R.id.sony_gallery, BrowseGallerySony.class);
        pickSet();
        // Finishing the gallery leaves the static connectedDevice in place for the channel screen.
        gallery.finish();

        ChannelList channels = open(remote, R.id.sony_channels, ChannelList.class);
        idle();
        assertEquals(4, channels.channelAdapter.getCount());
        ListView list = channels.channelListView;
        // -1 means no marked row has been found yet; the assert inside the loop fails if a second
        // row is also marked.
        int current = -1;
        for (int i = 0; i < 4; i++) {
            if (marked(list, i)) {
                assertEquals(-1, current);
                current = i;
            }
        }
        assertTrue(current >= 0);
        // Wraps to the first row, so current 3 gives next 0.
        int next = (current + 1) % 4;
        // Clicks a freshly built row view, with its position also passed as the id.
        list.performItemClick(list.getAdapter().getView(next, null, list), next, next);
        idle();
        assertTrue(marked(list, next));
        assertFalse(marked(list, current));
    }

    /** Without a connected set the channel screen stays empty instead of crashing. */
    @Test
    public void channelsWithoutSetStayEmpty() throws Exception {
        // No device was picked, so the channel adapter must stay at zero rows after the looper
        // runs.
        ChannelList channels = open(openRemote(), R.id.sony_channels, ChannelList.class);
        idle();
        assertEquals(0, channels.channelAdapter.getCount());
    }

    private RemoteActivity_Sony openRemote() {
        // Builds the brand list and clicks the row titled TITLE; the remote is then built from the
        // captured intent, so its extras carry over.
        ParentActivity brands = Robolectric.buildActivity(ParentActivity.class).setup().get();
        clickText(brands, TITLE);
        Intent intent = shadowOf(brands).getNextStartedActivity();
        assertEquals(RemoteActivity_Sony.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteActivity_Sony.class, intent).setup().get();
    }

    /** Asks the set at 127.0.0.1 for a PIN, then pairs with the printed one or another. */
    private void pair(RemoteActivity_Sony remote, boolean rightPin, int expected) throws Exception {
        ((EditText) remote.findViewById(R.id.sony_address)).setText("127.0.0.1");
        remote.findViewById(R.id.sony_connect).performClick();
        awaitStatus(remote, R.string.sony_enter_pin);
        // Reads the PIN the server printed; the wrong-PIN branch adds 1 modulo 10000, so 9999
        // becomes 0000 and 0042 becomes 0043, always four digits and never equal to the real one.
        int pin = Integer.parseInt(sony.pin());
        ((EditText) remote.findViewById(R.id.sony_pin)).setText(String.format("%04d", rightPin ? pin : (pin + 1) % 10000));
        remote.findViewById(R.id.sony_pair).performClick();
        awaitStatus(remote, expected);
    }

    private static void awaitStatus(final Activity remote, final int message) throws Exception {
        final TextView status = (TextView) remote.findViewById(R.id.sony_status);
        // Compares the status text with the resolved string for the message id, re-read on each
        // poll.
        await(() -> remote.getString(message).equals(status.getText().toString()));
    }

    /**
     * Use open when only the activity is needed, and start when the test drives its lifecycle
     * through the controller.
     */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        return start(from, button, screen).get();
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, int button, Class<T> screen) {
        // Clicks the button, checks that the started intent targets the expected screen, then
        // builds that screen from the intent and calls setup.
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The gallery's picker lists the stand-in set; picking it connects. */
    private static void pickSet() {
        // Runs the looper so the gallery's picker dialog is showing before the latest dialog is
        // read.
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first picker entry must be the test TV's device; clicking it must leave a connected
        // device and a media player.
        assertEquals("Stand-in TV", picker.getListView().getAdapter().getItem(0).toString());
        shadowOf(picker).clickOnItem(0);
        idle();
        assertTrue(BrowseGallerySony.connectedDevice.isConnected());
        assertNotNull(BrowseGallerySony.getMediaPlayer());
    }

    /**
     * Matches on the adapter item, not on view text, and returns a new view for the first match,
     * or null if no item matches.
     */
    private static View cell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        return null;
    }

    /**
     * A row counts as marked only when its background is a ColorDrawable in the
     * sony_current_channel colour.
     */
    private static boolean marked(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.getBackground()).getColor()
                == list.getContext().getResources().getColor(R.color.sony_current_channel);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries of 25 ms, about five seconds in all, running the looper each time so
        // that posted results land; the final assert fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including callbacks posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
