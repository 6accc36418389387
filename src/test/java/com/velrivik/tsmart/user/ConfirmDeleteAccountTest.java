/*
 * Registers and logs in an account, opens the confirm-delete screen and taps its confirm view,
 * then checks three effects: the app's session is over, a fresh login with the same credentials
 * through the SDK no longer returns code 0, and the next activity the app starts is the login
 * screen. The login attempt bypasses the UI, so it tests what the cloud now holds for the account
 * rather than what the screen shows.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityConfirmDeleteAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Deleting the account: the cloud forgets it, the app is signed out, and login opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDeleteAccountTest extends SdkTestBase {

    @Test
    public void deletesTheAccountThenOpensLogin() {
        registerAndLogin("13500000021", "pass1234");
        ActivityConfirmDeleteAccount screen = Robolectric.buildActivity(ActivityConfirmDeleteAccount.class).setup().get();
        screen.findViewById(R.id.tv_confirm_delete_account).performClick();
        // The deletion finishes asynchronously after the click; waiting for the screen to finish
        // keeps the session and cloud checks below from running too early.
        await(screen::isFinishing);
        assertFalse(TSmartApi.TSmartUser().isHttpLogin());

        Result<TBUser> login = new Result<TBUser>() { };
        TSmartApi.TSmartUser().appLogin("13500000021", "pass1234", login);
        // A code other than 0 means the login was refused; the other tests in this package treat 0
        // as success.
        assertNotEquals(Integer.valueOf(0), login.await().code);

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking waits without consuming the intent, so the following getNextStartedActivity
        // still returns it.
        await(() -> app.peekNextStartedActivity() != null);
        assertEquals(ActivityLogin.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

}
