/*
 * Drives the infrared remote from the home screen through the brands list, the remote pages, the
 * digit sheet, the save sheet and the saved-remotes drawer. A recording IR service is registered
 * as "consumer_ir" so every transmission can be checked. Expected codes are read from the app's
 * code database with TV_DatabaseUtil and turned into a frequency and pattern with TV_Utils.hex2ir,
 * then compared with the last transmission only. Views are found by walking the decor view after a
 * forced 1080 by 20000 layout. Every flow starts in openBrands, which waits for the first-run
 * database copy.
 */
package com.ut.remotecontrolfortv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ut.adsmanager.Models.TV_AdsInfos;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Models.TV_TvRemote;
import com.ut.remotecontrolfortv.Utils.TV_DatabaseUtil;
import com.ut.remotecontrolfortv.Utils.TV_IRCommand;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The infrared remote from the launcher: brands, the remote pages, saving and the saved remotes. */
@RunWith(RobolectricTestRunner.class)
public class IrRemoteTest {

    /** The IR service behind ConsumerIrManager; it records what is sent. */
    static class Emitter extends IConsumerIrService.Default {
        /**
         * Returned by hasIrEmitter; set to false to test a device without an emitter.
         */
        boolean present = true;
        /**
         * Parallel to patterns: each transmit adds one entry to both lists at the same index.
         */
        final List<Integer> frequencies = new ArrayList<>();
        final List<int[]> patterns = new ArrayList<>();

        @Override
        public boolean hasIrEmitter() {
            return present;
        }

        @Override
        public void transmit(String packageName, int frequency, int[] pattern) {
            frequencies.add(frequency);
            // The pattern array is stored as passed in.
            patterns.add(pattern);
        }
    }

    private final Emitter emitter = new Emitter();
    private ActivityController<TV_DrawerActivity> controller;
    private TV_DrawerActivity home;

    @Before
    public void giveTheEmitter() {
        // Registered before the activity is built so the IR manager the app obtains talks to this
        // emitter.
        ShadowServiceManager.addBinderService("consumer_ir", IConsumerIrService.class, emitter);
    }

    @After
    public void noAdUnits() {
        // Two tests set ad units; resetting afterwards keeps them out of later tests.
        TV_Consts.adsInfos = new TV_AdsInfos();
    }

    /** Home, star, Choose method, IR remote: the TV brands under their first letters. */
    @Test
    public void irRemoteListsTheBrandsByFirstLetter() {
        openBrands();
        assertEquals("Tv: Select brand", text(home.findViewById(R.id.tv_title)));
        // Section headers are the brands' first letters, in order, above the brand rows.
        assertEquals(Arrays.asList("L", "T"), texts(R.id.section));
        assertEquals(Arrays.asList("Lg", "Tcl", "Toshiba"), texts(R.id.child));
    }

    /** LG has two remotes; each page's keys and digit sheet send that remote's codes. */
    @Test
    public void remotePagesSendTheirCodes() {
        // Set before the activity starts, so opening the remote shows one banner.
        TV_Consts.adsInfos.admob.isEnable = true;
        TV_Consts.adsInfos.admob.bannerCode = "ca-app-pub-0000000000000000/0000000002";
        openRemote("Lg");
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.adViewContainer)).getChildCount());
        assertEquals("Lg Tv Remote", text(home.findViewById(R.id.tv_title)));
        assertEquals("1/2", text(home.findViewById(R.id.tv_count)));
        // Dismisses the notice shown when a remote opens; afterwards no dialog may still be
        // showing.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // LG's remotes as the test expects them: index 0 backs page one and index 1 backs page
        // two.
        List<TV_TvRemote> lg = new TV_DatabaseUtil(home).getTVRemotes(1, 1, 0);
        page().findViewById(R.id.iv_power_off).performClick();
        assertSent(lg.get(0).getPower());
        // The first send must use carrier frequency 38028.
        assertEquals(38028, (int) emitter.frequencies.get(0));

        home.findViewById(R.id.ll_next).performClick();
        assertEquals("2/2", text(home.findViewById(R.id.tv_count)));
        // Next on the last page keeps the pager on item 1 instead of wrapping.
        home.findViewById(R.id.ll_next).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_remotes)).getCurrentItem());
        page().findViewById(R.id.iv_vol_up).performClick();
        assertSent(lg.get(1).getVolplus());
        page().findViewById(R.id.tv_ok).performClick();
        assertSent(lg.get(1).getOk());

        page().findViewById(R.id.ll_digits).performClick();
        idle();
        // The digit sheet is the latest dialog; its seven key sends page two's seven code.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_seven).performClick();
        assertSent(lg.get(1).getSeven());

        home.findViewById(R.id.ll_previous).performClick();
        assertEquals("1/2", text(home.findViewById(R.id.tv_count)));
        page().findViewById(R.id.ll_mute).performClick();
        assertSent(lg.get(0).getMute());
        // Five sends in total: power, volume up, OK, seven and mute.
        assertEquals(5, emitter.patterns.size());
    }

    /** A digit sheet that the system makes again, as after a rotation, closes instead of stopping the app. */
    @Test
    public void digitSheetMadeAgainCloses() {
        openRemote("Lg");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        page().findViewById(R.id.ll_digits).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Recreating with the sheet open must not crash, and no bottom sheet may be left showing.
        controller.recreate();
        idle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof BottomSheetDialog && dialog.isShowing());
        }
    }

    /** Without an emitter: the alert after the notice, and a toast instead of a send. */
    @Test
    public void withoutAnEmitterTheNoIrMessagesShow() {
        // Cleared before the remote opens, so the no-IR alert follows the notice and no
        // transmission is recorded.
        emitter.present = false;
        openRemote("Toshiba");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.noIRmessage1) + "\n" + home.getString(R.string.noIRmessage2),
                text(alert.findViewById(android.R.id.message)));
        page().findViewById(R.id.iv_power_off).performClick();
        assertEquals(home.getString(R.string.no_infrared), ShadowToast.getTextOfLatestToast());
        assertTrue(emitter.patterns.isEmpty());
    }

    /** Saving names the remote and its area; an empty or taken name is refused; the drawer groups by area. */
    @Test
    public void savedRemotesAreListedByArea() {
        openRemote("Lg");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // An empty name is refused. "Bedroom TV" is saved with area 5, the same name is refused
        // from page two, and "Kitchen TV" is saved with area 1.
        save("", 0);
        assertEquals(home.getString(R.string.remote_name_is_empty), ShadowToast.getTextOfLatestToast());
        save("Bedroom TV", 5);
        assertEquals(home.getString(R.string.remote_saved), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_next).performClick();
        save("Bedroom TV", 0);
        assertEquals(home.getString(R.string.remote_exist), ShadowToast.getTextOfLatestToast());
        save("Kitchen TV", 1);

        // Sections are listed as the app shows them, Kitchen first, with both remotes typed "Tv".
        assertEquals(Arrays.asList("Kitchen", "bedroom"), texts(R.id.section));
        assertEquals(Arrays.asList("Kitchen TV", "Bedroom TV"), texts(R.id.tv_device_name));
        assertEquals(Arrays.asList("Tv", "Tv"), texts(R.id.tv_device));
    }

    /** Saving after an interstitial, when the sheet is gone, still shows its toasts. */
    @Test
    public void saveAfterAnInterstitialStillToasts() {
        openRemote("Lg");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Ad units are set after the remote has opened, so only the saves meet an interstitial;
        // both refusal toasts must still appear.
        TV_Consts.adsInfos.admob.isEnable = true;
        TV_Consts.adsInfos.admob.interCode = "ca-app-pub-0000000000000000/0000000001";
        save("", 0);
        assertEquals(home.getString(R.string.remote_name_is_empty), ShadowToast.getTextOfLatestToast());
        save("Bedroom TV", 0);
        save("Bedroom TV", 0);
        assertEquals(home.getString(R.string.remote_exist), ShadowToast.getTextOfLatestToast());
    }

    /** A saved remote opens under its name; delete mode on and off; a confirmed delete; + opens the brands. */
    @Test
    public void savedRemoteOpensAndDeletes() {
        openRemote("Lg");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        home.findViewById(R.id.ll_next).performClick();
        save("Kitchen TV", 1);
        home.findViewById(R.id.ll_previous).performClick();
        save("Main TV", 1);
        // Both remotes share area 1, so the drawer shows a single section.
        assertEquals(Arrays.asList("Kitchen"), texts(R.id.section));

        row("Kitchen TV").performClick();
        idle();
        assertEquals("Kitchen TV", text(home.findViewById(R.id.tv_title)));
        // A saved remote hides the counter and the bottom bar; Kitchen TV was saved from page two,
        // so its power key sends LG's second power code.
        assertEquals(View.GONE, home.findViewById(R.id.tv_count).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_bottom).getVisibility());
        page().findViewById(R.id.iv_power_off).performClick();
        assertSent(new TV_DatabaseUtil(home).getTVRemotes(1, 1, 0).get(1).getPower());

        // Delete mode shows cancel and each row's delete control; cancel makes the controls
        // INVISIBLE again and brings back the delete icon.
        home.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.VISIBLE, row("Main TV").findViewById(R.id.rl_delete).getVisibility());
        home.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.INVISIBLE, row("Main TV").findViewById(R.id.rl_delete).getVisibility());

        home.findViewById(R.id.iv_delete).performClick();
        row("Main TV").findViewById(R.id.rl_delete).performClick();
        idle();
        assertEquals(home.getString(R.string.message_delete),
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // The negative button keeps the row; after the positive button only Kitchen TV remains.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Kitchen TV", "Main TV"), texts(R.id.tv_device_name));
        row("Main TV").findViewById(R.id.rl_delete).performClick();
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Kitchen TV"), texts(R.id.tv_device_name));

        // The add button goes back to the brands list.
        home.findViewById(R.id.iv_add).performClick();
        idle();
        assertEquals(Arrays.asList("Lg", "Tcl", "Toshiba"), texts(R.id.child));
    }

    private void openBrands() {
        // After the code database is copied: star, then the IR remote button, idling after each
        // click.
        controller = Robolectric.buildActivity(TV_DrawerActivity.class).setup();
        home = controller.get();
        waitForCodeDatabase();
        home.findViewById(R.id.starBtn).performClick();
        idle();
        home.findViewById(R.id.irRemoteBtn).performClick();
        idle();
    }

    private void openRemote(String brand) {
        openBrands();
        row(brand).performClick();
        idle();
    }

    /** The launcher copies the code database in the background on first run. */
    private void waitForCodeDatabase() {
        // The asset's size is counted byte by byte, then the copy's length is polled up to 500
        // times 10 ms. Any exception, including an interrupted sleep, fails the test as an
        // AssertionError.
        try (InputStream in = home.getAssets().open("databases/remotetv")) {
            long size = 0;
            while (in.read() != -1) {
                size++;
            }
            File copy = home.getDatabasePath("remotetv");
            for (int i = 0; i < 500 && copy.length() < size; i++) {
                Thread.sleep(10);
            }
            assertEquals(size, copy.length());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private void save(String name, int area) {
        // Opens the save sheet, fills the name and picks the area by spinner position, then saves.
        home.findViewById(R.id.ll_green).performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_remote_name)).setText(name);
        ((Spinner) sheet.findViewById(R.id.sp_area)).setSelection(area);
        sheet.findViewById(R.id.tv_save).performClick();
        idle();
    }

    private void assertSent(String pronto) {
        // Only the last recorded frequency and pattern are compared, so each call checks the most
        // recent send.
        TV_IRCommand expected = TV_Utils.hex2ir(pronto);
        assertEquals(expected.freq, (int) emitter.frequencies.get(emitter.frequencies.size() - 1));
        assertArrayEquals(expected.pattern, emitter.patterns.get(emitter.patterns.size() - 1));
    }

    /**
     * The latest dialog must be an androidx AlertDialog, or the cast throws.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The page the pager shows. */
    private View page() {
        // After layout, a page is current when its left edge equals current item times pager
        // width; with a width of 1080, item 1 starts at 1080.
        layout();
        ViewPager pager = home.findViewById(R.id.vp_remotes);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** The clickable row that shows this text. */
    private View row(String label) {
        // With id 0, collect gathers every TextView; the first whose text matches the label is
        // taken.
        layout();
        List<View> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), 0, found);
        for (View view : found) {
            if (view instanceof TextView && label.equals(text(view))) {
                // Climbs to the nearest ancestor with a click listener, since the label itself may
                // not handle clicks.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private List<String> texts(int id) {
        layout();
        List<View> found = new ArrayList<>();
        collect(home.getWindow().getDecorView(), id, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            texts.add(text(view));
        }
        return texts;
    }

    private static void collect(View view, int id, List<View> found) {
        // Id 0 selects every TextView; any other id selects views with that id, which text() then
        // casts to TextView.
        if (id == 0 ? view instanceof TextView : view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void layout() {
        idle();
        View root = home.getWindow().getDecorView();
        // A window this tall lets lists lay out all their rows as children, so rows below a normal
        // screen are still found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock forward as AdsHomeScreenTest's
        // idleFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
