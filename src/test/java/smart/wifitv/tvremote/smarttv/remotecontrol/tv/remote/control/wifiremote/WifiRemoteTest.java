/*
 * Tests the brand list, the LG remote WifiTv and its Apps, Channels and Gallery screens, and the
 * favourites adapter, in Robolectric. Before each test, noTvConnected disconnects any TV held in
 * WifiTv's statics. Most tests call connectedRemote, which builds WifiTv, picks the first device
 * in the picker dialog and returns the controller. Screens are then reached with open, which
 * clicks a button and builds the activity from the started intent. Rows are built straight from
 * adapters and checked by the visibility of a mark view.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import static smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smart.android.smarttv.wifi.remote.tvremote.activities.RemoteActivity_Android;
import smart.roku.smart.rokutvremote.tvremote.MainActivity_Roku;
import smart.wifi.sony.remote.activities.RemoteActivity_Sony;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a.FavouriteDBHelper;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a.WifiListAdapter;

/** The brand list and the LG remote (WifiTv) against the TV SDK's stand-in set. */
@RunWith(RobolectricTestRunner.class)
public class WifiRemoteTest {

    @Before
    public void noTvConnected() {
        // The SDK and WifiTv keep the TV in statics, which outlive a test.
        if (WifiTv.getDevice() != null) {
            WifiTv.getDevice().disconnect();
        }
        // The looper runs so the callbacks of that disconnect finish before the test starts.
        idle();
    }

    /** Home → star → Choose method → smart remote: 22 models under letters; each kind opens its remote. */
    @Test
    public void smartRemoteListsModelsAndOpensEachKindOfRemote() {
        Activity home = Robolectric.buildActivity(TV_DrawerActivity.class).setup().get();
        idle();
        // The star button must be clicked, and the looper run, before smartRemoteBtn is used.
        home.findViewById(R.id.starBtn).performClick();
        idle();
        home.findViewById(R.id.smartRemoteBtn).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), toList.getComponent().getClassName());
        ParentActivity list = Robolectric.buildActivity(ParentActivity.class, toList).setup().get();
        // Lays out the whole list on a tall window so every section and model row exists before
        // the views are collected.
        layout(list);

        assertEquals("Select your TV", text(list.findViewById(R.id.title)));
        // Section headers are collected in view-tree order, so this list also checks their order.
        assertEquals(Arrays.asList("A", "F", "G", "H", "I", "K", "L", "N", "P", "R", "S", "T", "V", "X"),
                texts(list, R.id.section));
        List<String> models = texts(list, R.id.child);
        assertEquals(22, models.size());
        // Positions 6 to 9 in the model list; the check confirms the order of models that share a
        // starting letter.
        assertEquals(Arrays.asList("LEONET LifeStick - Android", "LG Smart TV", "LMT TV iek\u0101rta - Android",
                "LeEco - Android"), models.subList(6, 10));

        // Pairs each model row's text with the activity class its click must start; one model for
        // each kind of remote.
        String[][] kinds = {{"LG Smart TV", WifiTv.class.getName()},
                {"SONY Bravia TV - Android", RemoteActivity_Sony.class.getName()},
                {"Hisense TV - Roku", MainActivity_Roku.class.getName()},
                {"LMT TV iek\u0101rta - Android", RemoteActivity_Android.class.getName()}};
        for (String[] kind : kinds) {
            clickText(list, kind[0]);
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(kind[1], opened.getComponent().getClassName());
            // The clicked row's text is passed on as the "title" extra.
            assertEquals(kind[0], opened.getStringExtra("title"));
        }
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    /** The LG remote finds the stand-in set, connects, lists its apps; a tap launches one and the mark moves. */
    @Test
    public void appsListMarksTheRunningAppAndATapLaunchesAnother() {
        WifiTv remote = connectedRemote().get();
        assertEquals("LG Smart TV", text(remote.findViewById(R.id.title)));
        // The status line names the device picked in connectedRemote.
        assertEquals("Connected to Stand-in TV", text(remote.findViewById(R.id.wifiTvStatus)));

        AppsList apps = open(remote, R.id.wifiTvApps, AppsList.class).get();
        assertEquals(5, apps.appListView.getCount());
        int running = onlyMarked(apps.appListView, R.id.appRunning);
        // Moves to the next app and wraps around, so running 4 gives other 0.
        int other = (running + 1) % 5;
        tap(apps.appListView, other);
        idle();
        // The mark must move to the tapped app and appear on no other row.
        assertEquals(other, onlyMarked(apps.appListView, R.id.appRunning));
    }

    /** Channels listed with the current one marked; a tap sets the channel. */
    @Test
    public void channelListMarksTheCurrentChannelAndATapSetsIt() {
        ChannelList channels = open(connectedRemote().get(), R.id.wifiTvChannels, ChannelList.class).get();
        assertEquals(4, channels.channelListView.getCount());
        int current = onlyMarked(channels.channelListView, R.id.channelCurrent);
        // Picks a channel two rows away, wrapping, so current 3 gives other 1.
        int other = (current + 2) % 4;
        tap(channels.channelListView, other);
        idle();
        assertEquals(other, onlyMarked(channels.channelListView, R.id.channelCurrent));
    }

    /** The phone's storage in a grid; a folder opens, "../" goes back up. */
    @Test
    public void galleryOpensAFolderAndGoesBackUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Music").mkdirs();
        new File(root, "Music/song.mp3").createNewFile();
        new File(root, "note.txt").createNewFile();

        BrowseGallery gallery = open(connectedRemote().get(), R.id.wifiTvGallery, BrowseGallery.class).get();
        // The gallery starts at the storage root and shows it in the "Location:" label.
        assertEquals("Location: " + root, text(gallery.findViewById(R.id.path)));
        assertTrue(cells().containsAll(Arrays.asList("Music", "note.txt")));

        // Tapping a plain file leaves the location unchanged.
        cell("note.txt").performClick();
        assertEquals("Location: " + root, text(gallery.findViewById(R.id.path)));
        cell("Music").performClick();
        assertEquals("Location: " + root + "/Music", text(gallery.findViewById(R.id.path)));
        // Inside a folder, the first cell shows the root path string, then "../", then the
        // folder's files.
        assertEquals(Arrays.asList(root.toString(), "../", "song.mp3"), cells());
        cell("../").performClick();
        assertEquals("Location: " + root, text(gallery.findViewById(R.id.path)));
    }

    /** A favourite's delete button takes its row off the list as well as out of the database. */
    @Test
    public void deletingAFavouriteTakesItsRowOff() {
        // A bare Activity is enough as context for the database helper and the adapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavouriteDBHelper favourites = new FavouriteDBHelper(activity);
        favourites.insert("7", "LG Smart TV", "true", "false", "true", "false");
        // The adapter is built from the rows found by a name search on "LG"; the list is copied
        // into a new ArrayList before it is passed in.
        WifiListAdapter adapter = new WifiListAdapter(activity, new ArrayList<>(favourites.searchByModalName("LG")), true);
        adapter.getView(0, null, new android.widget.FrameLayout(activity)).findViewById(R.id.btnDelete).performClick();
        // Both the adapter's row count and a new database search must show the favourite gone.
        assertEquals(0, adapter.getCount());
        assertTrue(favourites.searchByModalName("LG").isEmpty());
    }

    /** Without a TV, Apps and Channels open the picker instead of a list that has nothing to ask. */
    @Test
    public void appsWithoutATvOpenThePicker() {
        // With no TV held, setup itself shows the picker; it is dismissed so the test can check
        // that the Apps tap shows it again.
        ActivityController<WifiTv> controller = Robolectric.buildActivity(WifiTv.class).setup();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        controller.get().findViewById(R.id.wifiTvApps).performClick();
        idle();
        // No activity was started; the picker is showing again and the status text reads "No TV
        // connected".
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No TV connected", text(controller.get().findViewById(R.id.wifiTvStatus)));
    }

    /** A pause empties the list and drops the subscription; the next resume loads it once again. */
    @Test
    public void resumeReloadsTheAppsWithoutDoubling() {
        ActivityController<AppsList> controller = open(connectedRemote().get(), R.id.wifiTvApps, AppsList.class);
        controller.pause();
        // Pausing empties the list at once.
        assertEquals(0, controller.get().appListView.getCount());
        controller.resume();
        idle();
        // Resume loads again; exactly five rows, not ten, shows the earlier subscription was
        // dropped.
        assertEquals(5, controller.get().appListView.getCount());
        onlyMarked(controller.get().appListView, R.id.appRunning);
    }

    private static ActivityController<WifiTv> connectedRemote() {
        Intent intent = new Intent().putExtra("title", "LG Smart TV");
        // The title extra is the one the brand list would send for the LG row.
        ActivityController<WifiTv> remote = Robolectric.buildActivity(WifiTv.class, intent).setup();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        AdapterView<?> devices = picker.getListView();
        assertEquals("Stand-in TV", devices.getAdapter().getItem(0).toString());
        // Tapping the first picker entry connects, and WifiTv must then hold a device.
        tap(devices, 0);
        idle();
        assertNotNull(WifiTv.getDevice());
        return remote;
    }

    /**
     * Unlike the Sony test's start, this also runs the looper after setup, so data loaded during
     * startup is in place on return.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    private static void tap(AdapterView<?> list, int position) {
        // The row view is built fresh from the adapter, and its position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The one row whose mark is visible. */
    private static int onlyMarked(AdapterView<?> list, int markId) {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every row is built fresh and its mark view's visibility checked; the assert then
            // requires exactly one row marked.
            if (list.getAdapter().getView(i, null, list).findViewById(markId).getVisibility() == View.VISIBLE) {
                marked.add(i);
            }
        }
        assertEquals(1, marked.size());
        return marked.get(0);
    }

    private static List<String> cells() {
        List<String> names = new ArrayList<>();
        // Reads BrowseGallery's static grid, so it looks at the most recently created gallery's
        // grid.
        Adapter adapter = BrowseGallery.gridView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(text(adapter.getView(i, null, BrowseGallery.gridView).findViewById(R.id.galleryName)));
        }
        return names;
    }

    private static View cell(String name) {
        // Finds the position through cells(), so the match is on each cell's shown galleryName
        // text.
        return BrowseGallery.gridView.getAdapter().getView(cells().indexOf(name), null, BrowseGallery.gridView);
    }

    private static void layout(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        // The same fixed 1080 by 40000 layout as Screens.clickText, so every list row is created.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
    }

    private static List<String> texts(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        // Matching views are collected depth-first from the decor view, so their texts come out in
        // screen-tree order.
        collect(activity.getWindow().getDecorView(), id, found);
        List<String> result = new ArrayList<>();
        for (View view : found) {
            result.add(text(view));
        }
        return result;
    }

    private static void collect(View view, int id, List<View> found) {
        // The starting view itself is checked too, not only its descendants.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
