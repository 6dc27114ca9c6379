/*
 * Drives WelcomeActivity, the app's launcher entry, through its consent dialog and its timed move
 * to the login screen, and checks that ads start only once consent is stored. It also holds
 * helpers that the other app tests import: prefs reads the app's preference files, adAnswer probes
 * whether ads were initialised, and nextStarted reads which activity was opened. Time moves
 * forward on the paused main looper through idleFor.
 */
package com.evmetix.book.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evmetix.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app from its launcher entry, as a user does. Run alone, it is the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Opens the same private preference files the app reads, on the Robolectric application.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The ad answer that the home screen's ad button gets: its latest toast.
     */
    static String adAnswer() {
        // Builds a fresh home screen and taps its ad button. The tests expect the latest toast to
        // be reward cached success 2 when the ad SDK was initialised, and to begin with reward
        // load fail when it was not.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_ad).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest's launch intent, so the test follows whatever
        // activity the app declares as its entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static String nextStarted(Activity activity) {
        // Each call takes the next recorded start off the queue, so a null from a second call
        // shows that only one activity was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreeingStoresItStartsAdsAndOpensLoginAfter3s() throws Exception {
        Activity welcome = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(welcome.getString(R.string.app_name)));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // At 2900 ms consent is already stored but nothing has started. 100 ms more reaches 3 s,
        // when LoginActivity opens and the welcome screen finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(prefs("spUtils").getBoolean("isOK", false));
        assertNull(nextStarted(welcome));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
        assertEquals("reward cached success 2", adAnswer());
    }

    @Test
    public void firstLaunchCancellingStoresNothing() throws Exception {
        Activity welcome = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling finishes the welcome screen at once. After the full 3 s, nothing has been
        // started or stored.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted(welcome));
        assertFalse(prefs("spUtils").contains("isOK"));
        assertTrue(adAnswer().startsWith("reward load fail"));
    }

    @Test
    public void laterLaunchSkipsTheDialogAndAdsStartWithTheApp() throws Exception {
        prefs("spUtils").edit().putBoolean("isOK", true).commit();
        // A new start of the process: the application is created again.
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        Activity welcome = launch();
        // No dialog at all is shown on a later launch.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
        assertEquals("reward cached success 2", adAnswer());
    }

    @Test
    public void rotatingDuringTheWaitOpensLoginOnceAndBackOpensNone() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // recreate replaces the activity, as a rotation does, while the 3 s wait is running. Login
        // must still open exactly once.
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted(controller.get()));
        assertNull(nextStarted(controller.get()));

        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Leaving by back and destroying the screen before the 3 s are up must stop the pending
        // start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(nextStarted(controller.get()));
    }
}
