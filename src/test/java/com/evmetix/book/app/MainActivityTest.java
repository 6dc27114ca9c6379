/*
 * Checks the home screen: its greeting, the four book buttons, the privacy policy dialog and the
 * rewarded video ad button. TTAdNative posts its load answer to the main looper, so each ad tap is
 * followed by idling the looper before anything is checked.
 */
package com.evmetix.book.app;

import static android.os.Looper.getMainLooper;
import static com.evmetix.book.app.WelcomeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evmetix.book.R;
import com.evmetix.book.activity.AddbooksActivity;
import com.evmetix.book.activity.DeleteBooksActivity;
import com.evmetix.book.activity.QueryBooksActivity;
import com.evmetix.book.activity.UpdateBooksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void greetsTheRegisteredUser() {
        // The greeting must be 欢迎使用! followed by the account stored in userInfo.
        prefs("userInfo").edit().putString("username", "alice").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("欢迎使用!alice", ((TextView) main.findViewById(R.id.user)).getText().toString());
    }

    @Test
    public void bookButtonsOpenTheirScreensWithTheirRequestCodes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_add, R.id.btn_update, R.id.btn_delete, R.id.btn_query};
        Class<?>[] screens = {AddbooksActivity.class, UpdateBooksActivity.class,
                DeleteBooksActivity.class, QueryBooksActivity.class};
        // Buttons are tapped in the order add, update, delete, query. Each must start its screen
        // for a result, with a request code equal to its index, 0 to 3.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(i, started.requestCode);
        }
    }

    @Test
    public void privacyPolicyAgreeClosesItRefuseEndsTheProcess() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ys opens the policy dialog, whose message must name the app.
        main.findViewById(R.id.ys).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(main.getString(R.string.app_name)));
        // Agreeing only closes the dialog. idle runs the posted dismissal before isShowing is
        // read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.findViewById(R.id.ys).performClick();
        // Refusing kills the app's own process, which ShadowProcess records instead of ending the
        // test.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void adButtonLoadsAndShowsTheRewardVideoAndLeavingReleasesIt() throws Exception {
        // The ad SDK must be initialised first, or TTAdNative answers the load with an error
        // instead of an ad.
        MyApplication.ADS();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_ad).performClick();
        shadowOf(getMainLooper()).idle();

        // Exactly three toasts are expected, the same count as the callbacks TTAdNative makes on a
        // successful load. The show and the close are checked in the log instead.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("reward load success"));
        assertTrue(ShadowToast.showedToast("reward cached success"));
        assertEquals("reward cached success 2", ShadowToast.getTextOfLatestToast());
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            logs.add(item.msg);
        }
        // TTRewardVideoAd.showRewardVideoAd calls onAdShow and then onAdClose at once, so both log
        // lines are there after one idle.
        assertTrue(logs.toString(), logs.containsAll(Arrays.asList("reward show", "reward close")));

        // The loaded ad is read from the private field by reflection, to follow its lifetime
        // across taps.
        Field field = MainActivity.class.getDeclaredField("mTTRewardVideoAd");
        field.setAccessible(true);
        TTRewardVideoAd ad = (TTRewardVideoAd) field.get(controller.get());
        // A second tap loads another ad, and the first one is released.
        controller.get().findViewById(R.id.btn_ad).performClick();
        shadowOf(getMainLooper()).idle();
        // getMediationManager turns null once MediationManager.destroy has run, which marks the
        // first ad as released.
        assertNull(ad.getMediationManager());
        ad = (TTRewardVideoAd) field.get(controller.get());
        assertNotNull(ad.getMediationManager());
        // Destroying the activity must release the ad it still holds.
        controller.pause().stop().destroy();
        assertNull(ad.getMediationManager());
    }
}
