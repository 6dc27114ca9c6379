/*
 * Checks registering, logging in, the remembered login and logout across LoginActivity and
 * MainActivity. It uses WelcomeActivityTest's helpers to read the app's preferences and the next
 * activity started. State is written straight into the userInfo and loginInfo preferences and
 * config.user before an activity is built, so each test begins from a known login.
 */
package com.evmetix.book.app;

import static com.evmetix.book.app.WelcomeActivityTest.nextStarted;
import static com.evmetix.book.app.WelcomeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evmetix.book.R;
import com.evmetix.book.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills both fields and taps the given button, which reaches LoginActivity's shared onClick.
     */
    private static void type(LoginActivity login, String account, String password, int button) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(button).performClick();
    }

    @Test
    public void registerThenLogInOnlyWithTheRightPair() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password is refused before anything is stored.
        type(login, "alice", "", R.id.btn_register);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("userInfo").contains("username"));

        type(login, "alice", "pw1", R.id.btn_register);
        assertEquals("alice", prefs("userInfo").getString("username", null));
        assertEquals("pw1", prefs("userInfo").getString("password", null));

        // A wrong password, and then an empty one, must each give an error toast and leave the
        // form open, with no activity started.
        type(login, "alice", "pw2", R.id.btn_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, "alice", "", R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());

        // The right pair opens MainActivity, finishes the form, and records the account both in
        // config.user and in loginInfo.
        type(login, "alice", "pw1", R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("alice", config.user);
        assertEquals("alice", prefs("loginInfo").getString("username", null));
    }

    @Test
    public void rememberedLoginGoesStraightHome() {
        // With a remembered login the form is never laid out, so et_account is not found.
        // config.user is cleared first to show that the remembered path sets it again.
        prefs("loginInfo").edit().putString("username", "bob").commit();
        config.user = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(login.findViewById(R.id.et_account));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("bob", config.user);
    }

    @Test
    public void logoutForgetsTheLoginAndShowsTheForm() {
        prefs("userInfo").edit().putString("username", "alice").putString("password", "pw1").commit();
        prefs("loginInfo").edit().putString("username", "alice").commit();
        config.user = "alice";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // zx is the logout button. The test expects it to open LoginActivity, finish the home
        // screen and keep the registered account.
        main.findViewById(R.id.zx).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
        assertEquals("alice", prefs("userInfo").getString("username", null));

        // A new LoginActivity must show the form instead of going home, which shows that logout
        // cleared loginInfo.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void theTestAccountCannotLogOut() {
        // 10001 is the account MainActivity treats as the test account, so logout must refuse it
        // with a toast and keep loginInfo.
        prefs("loginInfo").edit().putString("username", "10001").commit();
        config.user = "10001";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.zx).performClick();
        assertEquals("测试账户无法注销", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        assertFalse(main.isFinishing());
        assertEquals("10001", prefs("loginInfo").getString("username", null));
    }
}
