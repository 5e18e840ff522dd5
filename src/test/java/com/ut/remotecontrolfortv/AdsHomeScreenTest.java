/*
 * Starts TV_DrawerActivity under Robolectric and checks the home screen. It covers the first-run
 * copy of the code database, the consent dialog and the rating flags kept in the settings
 * database. It also checks the grid and recommended list built from the Firebase tree file, the
 * tutorial video, the rate dialog, share and menu intents, and the star button with and without ad
 * units. Two pieces of static state are shared between tests: TV_Consts.adsInfos and the
 * FirebaseDatabase.FILE_PROPERTY system property. Tests change them before the action they
 * trigger. Expected names, links and video come from the tree file itself through tree() and
 * urls(), so the assertions follow that file's contents.
 */
package com.ut.remotecontrolfortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.hsalf.smilerating.SmileRating;
import com.ut.adsmanager.Dialogs.TV_WaitingDialog;
import com.ut.adsmanager.Models.TV_AdsInfos;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Dialogs.TV_RateDialog;
import com.ut.remotecontrolfortv.Fragments.TV_ChoseMetodeFragment;
import com.ut.remotecontrolfortv.Fragments.TV_MainFragment;
import com.ut.remotecontrolfortv.Models.TV_SettingsDBUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Started from TV_DrawerActivity: ads, consent, the Firebase tree, rating, share and menu. */
@RunWith(RobolectricTestRunner.class)
public class AdsHomeScreenTest {
    /**
     * Store page prefix; the app's own page is this prefix plus its package name, as the rate and
     * share tests expect.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private TV_DrawerActivity activity;

    /**
     * Runs before and after each test so static state set by one test cannot leak into the next.
     * An empty TV_AdsInfos means no ad units, and a cleared property sends tree lookups back to
     * the default file.
     */
    @Before
    @After
    public void noAdUnitsAndTheDefaultTree() {
        TV_Consts.adsInfos = new TV_AdsInfos();
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    @Test
    public void startCopiesTheCodeDatabaseReadsTheRatingFlagAndAsksForConsent() throws Exception {
        // Cleared first so the later assertion proves that starting the activity set it.
        TV_Consts.willRated = false;
        start();
        byte[] asset;
        // The asset is read in full so its length can be compared with the copy made on first run.
        try (InputStream in = activity.getAssets().open("databases/remotetv")) {
            asset = in.readAllBytes();
        }
        File db = activity.getDatabasePath("remotetv");
        // The copy is written while the test keeps running, so its length is polled before the
        // bytes are compared.
        waitUntil(() -> db.length() == asset.length);
        // Byte-for-byte comparison, checked only once the lengths match.
        assertTrue(Arrays.equals(asset, Files.readAllBytes(db.toPath())));
        assertTrue(TV_Consts.willRated);

        // The consent prompt is the most recent alert; its negative button must close it.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(consent.isShowing());
    }

    @Test
    public void aStoredRatingTurnsTheRatingPromptOff() {
        // The context constructor runs before the name/value record is saved; the stored "true"
        // under rateSetting must make start() clear willRated.
        new TV_SettingsDBUtils(RuntimeEnvironment.getApplication());
        new TV_SettingsDBUtils(TV_Consts.rateSetting, "true").save();
        // Set to true so the assertion shows that start() turned it off.
        TV_Consts.willRated = true;
        start();
        assertFalse(TV_Consts.willRated);
    }

    @Test
    public void ratingFlagsAreStored() {
        TV_SettingsDBUtils settings = new TV_SettingsDBUtils(RuntimeEnvironment.getApplication());
        settings.setIsRate(true);
        settings.setIsClickedOk(true);
        // SQLite keeps the two boolean flags as integers, so true reads back as 1 in each column.
        try (android.database.Cursor row = settings.getReadableDatabase().rawQuery("SELECT isClickedOk, isRated FROM RATE_SETTINGS", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
            assertEquals(1, row.getInt(1));
        }
    }

    @Test
    public void homeGridFillsFromTheTreeAndRecommendedAppsInstall() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.moreAppsRecycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Map<String, String> apps = urls("apps");
        assertEquals(apps.size(), grid.getAdapter().getItemCount());
        // The second cell's shown name is looked up in the tree's name-to-link map; tapping its
        // icon must open that link with ACTION_VIEW.
        View cell = grid.getChildAt(1);
        String name = ((TextView) cell.findViewById(R.id.appItemName)).getText().toString();
        cell.findViewById(R.id.appItemIcon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(apps.get(name), open.getDataString());

        // The recommended list opens in a dialog; its first row's install button must open the
        // link the tree gives for that row's name.
        activity.findViewById(R.id.recommendedApps).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recommendedRecycler);
        Map<String, String> recommended = urls("recommended apps");
        assertEquals(recommended.size(), list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        row.findViewById(R.id.installBtn).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(recommended.get(((TextView) row.findViewById(R.id.appName)).getText().toString()), open.getDataString());
    }

    @Test
    public void watchVideoPlaysTheTreesVideo() throws Exception {
        start();
        activity.findViewById(R.id.watchVideoBtn).performClick();
        idle();
        VideoView video = activity.findViewById(R.id.vv);
        ShadowVideoView shadow = shadowOf(video);
        // The video must be the first entry of the tree's "tutorial video" array and must already
        // be started.
        assertEquals(tree().getJSONArray("tutorial video").getString(0), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void watchVideoWithoutAnEntryShowsNoConnectionAndGoesBack() throws Exception {
        // A tree whose node "0" is empty has no video entry.
        watchVideoFailsWith(treeWithoutVideo());
    }

    @Test
    public void watchVideoWithAnUnreadableTreeShowsNoConnectionAndGoesBack() throws Exception {
        // Points at a file that is never created, so the tree cannot be read.
        watchVideoFailsWith(new File(System.getProperty("java.io.tmpdir"), "no-such-tree.json"));
    }

    @Test
    public void leavingTheVideoBeforeItsEntryArrivesHearsNoMore() throws Exception {
        start();
        // Set after start() so the home grid still loads from the default tree and only the video
        // lookup sees the empty one.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, treeWithoutVideo().getAbsolutePath());
        activity.findViewById(R.id.watchVideoBtn).performClick();
        // Runs the pending fragment change so the video screen is in place before back is pressed.
        // The idle that follows lets the late lookup answer arrive, and the test expects neither a
        // toast nor a screen change from it.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(content() instanceof TV_MainFragment);
    }

    private static File treeWithoutVideo() throws Exception {
        // Temp file holding a "remote data" tree whose node "0" has no children.
        File empty = File.createTempFile("tree", ".json");
        Files.write(empty.toPath(), "{\"remote data\":{\"0\":{}}}".getBytes(StandardCharsets.UTF_8));
        return empty;
    }

    private void watchVideoFailsWith(File tree) {
        start();
        // Changed after start() for the same reason as above: only the video lookup reads this
        // tree.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, tree.getAbsolutePath());
        activity.findViewById(R.id.watchVideoBtn).performClick();
        idle();
        // Both failure cases must toast the no-connection text and return to the main fragment.
        assertEquals(activity.getString(R.string.no_connection_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(content() instanceof TV_MainFragment);
    }

    @Test
    public void rateGoodOpensTheStorePage() {
        start();
        TV_RateDialog dialog = openRateDialog();
        // The rate button stays disabled until a smiley is picked.
        assertFalse(dialog.findViewById(R.id.rateBtn).isEnabled());
        pick(dialog, SmileRating.GOOD);
        // GOOD must show the tv_start4 image; the shadow reports which resource the drawable came
        // from.
        assertEquals(R.drawable.tv_start4, shadowOf(((ImageView) dialog.findViewById(R.id.feedbackImage)).getDrawable()).getCreatedFromResId());
        assertTrue(dialog.findViewById(R.id.rateBtn).isEnabled());
        dialog.findViewById(R.id.rateBtn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // A good rating opens the store page, closes the dialog and stops later rating prompts.
        assertEquals(STORE + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(TV_Consts.willRated);
    }

    @Test
    public void aLowerRatingIsStoredAndThanked() throws Exception {
        start();
        TV_RateDialog dialog = openRateDialog();
        pick(dialog, SmileRating.BAD);
        // BAD must show tv_start1; rating low opens no activity, stores "true" under rateSetting
        // and thanks the user.
        assertEquals(R.drawable.tv_start1, shadowOf(((ImageView) dialog.findViewById(R.id.feedbackImage)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.rateBtn).performClick();
        // Polled, because the thanks toast may need more than one idle pass to appear.
        waitUntil(() -> activity.getString(R.string.thank_u).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("true", new TV_SettingsDBUtils(activity).find("name=?", new String[]{TV_Consts.rateSetting}).get(0).getValue());

        // Once rated, the button only thanks again; Not now just closes.
        ShadowToast.reset();
        dialog = openRateDialog();
        pick(dialog, SmileRating.GREAT);
        dialog.findViewById(R.id.rateBtn).performClick();
        assertEquals(activity.getString(R.string.thank_u), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog = openRateDialog();
        dialog.findViewById(R.id.noRating).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAndTheMenuSendTheirIntents() throws Exception {
        start();
        // Sharing goes through a chooser that wraps ACTION_SEND. The text must name the app, hold
        // the store link and leave no "%s" placeholder unfilled.
        activity.findViewById(R.id.shareAppBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(activity.getString(R.string.app_name)) && text.contains(STORE + activity.getPackageName()));
        assertFalse(text, text.contains("%s"));

        // Each menu item is checked through the intent it starts: about link, contact mail
        // address, privacy link and developer store page.
        assertEquals(activity.getString(R.string.aboutLink), menu(R.id.menuAbout).getDataString());
        Intent contact = menu(R.id.menuContact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        assertEquals(activity.getString(R.string.mailContact), contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.privacy_link), menu(R.id.menuPrivacy).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.storeID), menu(R.id.menuStore).getDataString());
    }

    @Test
    public void starWithAnInterstitialThatFailsOpensChooseMethodOnce() {
        // Ad units are set before start() so the activity sees them from creation.
        TV_Consts.adsInfos.admob.isEnable = true;
        TV_Consts.adsInfos.admob.interCode = "ca-app-pub-0000000000000000/0000000001";
        TV_Consts.adsInfos.admob.bannerCode = "ca-app-pub-0000000000000000/0000000002";
        start();
        activity.findViewById(R.id.starBtn).performClick();
        // With an interstitial unit set, the star shows a waiting dialog first; after idling it
        // must be gone and the choose-method screen must be showing.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof TV_WaitingDialog && waiting.isShowing());
        idle();
        assertFalse(waiting.isShowing());
        assertTrue(content() instanceof TV_ChoseMetodeFragment);
        // A single back stack entry shows the choose-method screen was added once, not once per ad
        // callback.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.isFromMain);
        assertFalse(activity.isAdmob);
        LinearLayout banner = activity.findViewById(R.id.adViewContainer);
        // The banner unit puts exactly one view in the banner container.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void withoutAdUnitsStarGoesOnAtOnceAndBannersStayEmpty() {
        start();
        activity.findViewById(R.id.starBtn).performClick();
        // Without ad units no waiting dialog appears, and the banner container stays empty.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TV_WaitingDialog);
        assertFalse(activity.isAdmob);
        idle();
        assertTrue(content() instanceof TV_ChoseMetodeFragment);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adViewContainer)).getChildCount());
    }

    private void start() {
        // setup() runs the activity through create, start, resume and becoming visible before the
        // looper is idled.
        activity = Robolectric.buildActivity(TV_DrawerActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms of Robolectric's clock, so short
        // posted delays complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms of real sleep, about 5 s, with an idle each round so
        // main-thread callbacks from background work can run. The assertion after the loop fails
        // if the condition never became true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment content() {
        // The screen shown in the activity's content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private TV_RateDialog openRateDialog() {
        activity.findViewById(R.id.rateAppBtn).performClick();
        idle();
        // Throws ClassCastException if the latest dialog is not the rate dialog.
        return (TV_RateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The SmileRating constant is used as a child index, so the smiley at that index is tapped.
     */
    private static void pick(Dialog dialog, int smiley) {
        ((SmileRating) dialog.findViewById(R.id.ratingView)).getChildAt(smiley).performClick();
    }

    /** Opens the main menu and taps the item in the popup's list. */
    @SuppressWarnings("unchecked")
    private Intent menu(int itemId) throws Exception {
        activity.findViewById(R.id.mainMenu).performClick();
        idle();
        // The popup menu is a separate window, so its root is taken from the hidden mViews list of
        // window roots; the last root in the list is the popup just opened.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        ListView list = listIn(roots.get(roots.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks by position with no view, using the position as the id as well.
                list.performItemClick(null, i, i);
                idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // fail() throws; the return below only satisfies the compiler.
        fail("no menu item " + itemId);
        return null;
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the subtree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject tree() throws Exception {
        // Reads the default tree file; node "0" under "remote data" holds the apps, recommended
        // apps and tutorial video the home screen uses.
        String text = new String(Files.readAllBytes(new File(FirebaseDatabase.DEFAULT_FILE).toPath()), StandardCharsets.UTF_8);
        return new JSONObject(text).getJSONObject("remote data").getJSONObject("0");
    }

    /**
     * Maps each entry's name to its url; with duplicate names the later entry wins, which would
     * make the size checks disagree.
     */
    private static Map<String, String> urls(String node) throws Exception {
        JSONArray entries = tree().getJSONArray(node);
        Map<String, String> urls = new HashMap<>();
        for (int i = 0; i < entries.length(); i++) {
            urls.put(entries.getJSONObject(i).getString("name"), entries.getJSONObject(i).getString("url"));
        }
        return urls;
    }
}
