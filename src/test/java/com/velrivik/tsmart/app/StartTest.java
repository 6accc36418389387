/*
 * Drives the app's launch and login screens under Robolectric against the cloud that SdkTestBase
 * starts. Robolectric does not open a started activity, so each step reads the intent from the
 * screen's shadow and builds the next screen itself. The countdown is run by moving the main
 * looper's clock forward. The login steps type into the input layouts, tap login, and then wait
 * for a toast or for the next activity. Each test that needs an account registers its own number,
 * because the cloud object is shared by every test in the run.
 */
package com.velrivik.tsmart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.utils.SPHelper;
import com.velrivik.base.view.InputLayoutView;
import com.velrivik.devicelist.ui.MainActivity;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.app.ui.AdActivity;
import com.velrivik.tsmart.app.ui.GuideActivity;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** From the launcher: the countdown, the guide, login and the home; a kick back to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkTestBase {

    /**
     * Pops the next started intent from the shadow and returns its class name, or null when
     * nothing was started. Because it pops, a second call sees the intent after that one.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Sets up a fresh login screen, fills both input layouts and taps login. It returns as soon as
     * the click is made, so the caller must idle the looper or await the reply before checking
     * results.
     */
    private static ActivityLogin loginWith(String account, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((InputLayoutView) login.findViewById(com.velrivik.tsmart.user.R.id.input_layout_account)).setText(account);
        ((InputLayoutView) login.findViewById(com.velrivik.tsmart.user.R.id.input_layout_password)).setText(password);
        login.findViewById(com.velrivik.tsmart.user.R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void firstLaunchRunsTheCountdownThenTheGuideThenLogin() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Right after setup nothing has been started yet, which shows that the screen moves on
        // only when the countdown ends.
        assertNull(next(ad));
        // 3100 ms of looper time is a little more than the countdown, so its end runs. On a first
        // launch it starts the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(GuideActivity.class.getName(), next(ad));
        // The guide is built separately because the intent captured above is only recorded, not
        // opened. The test expects the experience button on page index 2, and idling lets the page
        // change settle before the click.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_carousel)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_immediate_experience).performClick();
        assertEquals(ActivityLogin.class.getName(), next(guide));
    }

    @Test
    public void laterStartWithALoggedInUserStartsTheHome() {
        // With a logged-in session and first launch cleared, the same countdown leads to the home
        // screen instead of the guide.
        registerAndLogin("13400000001", "pass1234");
        SPHelper.setFirstLaunch(false);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(MainActivity.class.getName(), next(ad));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysThenTheRightOneStartsTheHome() {
        registerAndLogin("13400000002", "pass1234");
        // Drops the session that registerAndLogin created, so the login screen starts logged out.
        TSmartApi.TSmartUser().clearLoginData();
        ActivityLogin wrong = loginWith("13400000002", "wrong1234");
        // The toast appears only after the refused reply reaches the main looper, so the test
        // polls for it rather than idling once.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(next(wrong));
        ActivityLogin right = loginWith("13400000002", "pass1234");
        // Peeks so the intent stays queued; next() then pops and reads it.
        await(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(right));
        assertTrue(TSmartApi.TSmartUser().isHttpLogin());
    }

    @Test
    public void aKickOpensTheLoginScreenWithItsMessage() throws Exception {
        registerAndLogin("13400000003", "pass1234");
        SPHelper.setAppKickState(true);
        // the cloud ends the session behind the app's back
        HttpURLConnection end = (HttpURLConnection) new URL("http://127.0.0.1:" + cloud.port() + "/appLogin/v2/logout").openConnection();
        // The logout is posted straight to the cloud with the SDK's token, not through the SDK.
        // The cloud ends the session while the SDK still holds it.
        end.setRequestMethod("POST");
        end.setRequestProperty("Authorization", TSmartApi.TSmartUser().getToken());
        assertEquals(200, end.getResponseCode());
        // The next SDK call meets the ended session. The resulting login screen is started from
        // the application, so the test watches the application's queue, not an activity's.
        TSmartApi.TSmartUser().refreshUserInfo(new Result<TBUser>() { });
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent kicked = app.getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), kicked.getComponent().getClassName());
        assertFalse(TSmartApi.TSmartUser().isHttpLogin());
        // Opening the login screen with the kick intent is what shows the message it carries.
        Robolectric.buildActivity(ActivityLogin.class, kicked).setup();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAccountShowsItsMessageAndSendsNothing() {
        // An empty account is refused before any request is made. No loading dialog appears, no
        // session is created and no screen is started.
        ActivityLogin login = loginWith("", "pass1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertNull(DialogUtil.getLoading());
        assertFalse(TSmartApi.TSmartUser().isHttpLogin());
        assertNull(next(login));
    }
}
