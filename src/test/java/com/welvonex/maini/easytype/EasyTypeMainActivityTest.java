/*
 * Robolectric tests that walk EasyTypeMainActivity through its first-use setup by clicking its
 * views, then check the texts, visibility, started intents, clipboard and saved checkbox state
 * that result. Each test gets a freshly set-up activity from launch(), and click() idles the main
 * looper after every click so queued UI updates land before the assertions. Clicking button7 twice
 * moves from step one, through step two with the registration ID, to regular use; the Start button
 * returns to step one.
 */
package com.welvonex.maini.easytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EasyTypeMainActivityTest {

    private ActivityController<EasyTypeMainActivity> controller;
    private EasyTypeMainActivity activity;

    @Before
    public void launch() {
        // Runs each AsyncTask's background work at once on the calling thread, so work the
        // activity hands to a task finishes inside the click that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(EasyTypeMainActivity.class).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean visible(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        view(id).performClick();
        // Runs results posted back to the main thread, such as an AsyncTask's onPostExecute,
        // before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks E-mail, then Copy: both must carry the text. */
    private void assertEmailsAndCopies(String subject, String text) {
        click(R.id.button6);
        // Pops the latest activity start that the shadow recorded, which the E-mail click must
        // have made as a chooser wrapping an ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.button5);
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private void assertStepOne() {
        assertEquals(activity.getString(R.string.first_use_step_1), text(R.id.textView));
        assertEquals(activity.getString(R.string.true_type_link), text(R.id.textView2));
        assertEquals("E-mail Link", text(R.id.button6));
        assertEquals("Copy Link", text(R.id.button5));
        assertTrue(visible(R.id.button6) && visible(R.id.button5) && visible(R.id.button7));
        assertFalse(visible(R.id.checkBox) || visible(R.id.button));
    }

    private void assertRegularUse(boolean checked) {
        assertEquals(activity.getString(R.string.regular_use), text(R.id.textView));
        assertTrue(visible(R.id.checkBox) && visible(R.id.button));
        assertEquals(checked, ((CheckBox) view(R.id.checkBox)).isChecked());
        assertFalse(visible(R.id.button6) || visible(R.id.button5) || visible(R.id.button7)
                || visible(R.id.textView2));
    }

    @Test
    public void firstLaunchShowsStepOne() {
        assertStepOne();
    }

    @Test
    public void stepOneEmailsAndCopiesTheLink() {
        assertEmailsAndCopies("Type Using PC App Link",
                activity.getString(R.string.true_type_link));
    }

    @Test
    public void nextRegistersAndShowsStepTwo() {
        click(R.id.button7);
        assertEquals(activity.getString(R.string.first_use_step_2), text(R.id.textView));
        assertEquals("E-mail ID", text(R.id.button6));
        assertEquals("Copy ID", text(R.id.button5));
        // The registration ID begins with the app package and a colon, as register() builds it
        // from getPackageName().
        assertTrue(activity.regid.startsWith("com.welvonex.maini.easytype:"));
        // The second text view must show the ID followed by one newline.
        assertEquals(activity.regid + "\n", text(R.id.textView2));
    }

    @Test
    public void registrationWithoutNetworkShowsTheError() {
        // With no active network, register() throws IOException("SERVICE_NOT_AVAILABLE"), so the
        // screen must show "Error :" plus that message plus a newline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        click(R.id.button7);
        assertEquals("Error :SERVICE_NOT_AVAILABLE\n", text(R.id.textView2));
    }

    @Test
    public void stepTwoEmailsAndCopiesTheId() {
        click(R.id.button7);
        assertNotNull(activity.regid);
        assertEmailsAndCopies("Type Using PC Device ID", activity.regid);
    }

    @Test
    public void nextInStepTwoShowsRegularUse() {
        click(R.id.button7);
        // The second Next leaves step two, and regular use must start with the checkbox checked.
        click(R.id.button7);
        assertRegularUse(true);
    }

    @Test
    public void checkboxStateAndSetupAreRememberedOnRelaunch() {
        click(R.id.button7);
        click(R.id.button7);
        // Unchecking the box must reach CheckState straight away.
        click(R.id.checkBox);
        assertFalse(CheckState.getData());
        controller.pause().stop().destroy();
        // Sets the in-memory flag back to true, so the relaunch must restore false from what the
        // first activity saved rather than keep this leftover value.
        CheckState.setData(true);

        // A fresh activity must skip step one and open in regular use with the box unchecked.
        activity = Robolectric.buildActivity(EasyTypeMainActivity.class).setup().get();
        assertRegularUse(false);
        assertFalse(CheckState.getData());
    }

    @Test
    public void startBringsBackStepOne() {
        click(R.id.button7);
        click(R.id.button7);
        click(R.id.button);
        assertStepOne();
        assertEmailsAndCopies("Type Using PC App Link",
                activity.getString(R.string.true_type_link));
    }

    @Test
    public void optionsMenuHandlesSettings() {
        // RoboMenu is a fake menu, so the menu callbacks can be called directly without an action
        // bar.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
