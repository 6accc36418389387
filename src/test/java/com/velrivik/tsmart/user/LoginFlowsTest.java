/*
 * Drives each flow of the login screen by hand: every activity is built with Robolectric from the
 * intent the previous screen started, fields are typed and views clicked, and verification codes
 * are read from the cloud rather than from a device. next() waits for and consumes one started
 * intent at a time, so each test must call it in the order the screens start them, and an intent
 * left unread would be returned to the next caller. Activity results are not passed between
 * separately built activities, so the forgot-password test forwards them itself with
 * receiveResult. The QQ test sets a ShareSDK account for the platform and clears it at the end.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velrivik.base.utils.RouterRuler;
import com.velrivik.base.view.InputLayoutView;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.user.ui.loginregister.ActivityForgetPswFirst;
import com.velrivik.tsmart.user.ui.loginregister.ActivityForgetPswSecond;
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin;
import com.velrivik.tsmart.user.ui.loginregister.ActivityRegisterFirst;
import com.velrivik.tsmart.user.ui.loginregister.ActivityRegisterSecond;
import com.velrivik.tsmart.user.ui.loginregister.ActivityVerCodeLoginFist;
import com.velrivik.tsmart.user.ui.loginregister.ActivityVerCodeLoginSecond;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityBindThirdAccountFirst;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityBindThirdAccountSecond;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** The login screen's flows, each from its screen against the cloud stand-in: code login, register, forgot password, QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest extends SdkTestBase {

    /**
     * setup() runs create, start and resume, so the screen's views and observers exist on return;
     * a null intent is used for the login screen, which is entered directly.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app starts, once it is started. */
    private static Intent next() {
        // Peek, then get: the wait leaves the intent in place and the second call takes it, so
        // each call returns exactly one intent in start order.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertHome() {
        // next() consumes the home intent, so assertHome must be the first read of started
        // activities after the step that leads home.
        assertEquals(RouterRuler.HOME_ACTIVITY, next().getComponent().getClassName());
        assertTrue(TSmartApi.TSmartUser().isHttpLogin());
    }

    /**
     * The fields on these screens are InputLayoutView, not EditText; the code fields on the
     * code-login and bind screens are plain EditText and are set directly.
     */
    private static void type(Activity a, int id, String text) {
        ((InputLayoutView) a.findViewById(id)).setText(text);
    }

    /** An account of this class that exists and is not logged in; its code is used up. */
    private static void account(String account) {
        registerAndLogin(account, "pass1234");
        // Registering leaves the app logged in; clearing the login data lets each flow start
        // signed out with the account already in the cloud.
        TSmartApi.TSmartUser().clearLoginData();
    }

    private static String code(String account) {
        // The code is sent only after the get-code click is processed, so the test waits until the
        // cloud holds one for the account before reading it again.
        await(() -> cloud.lastCode(account) != null);
        return cloud.lastCode(account);
    }

    @Test
    public void codeLoginGoesHome() {
        account("13600000001");
        ActivityLogin login = open(ActivityLogin.class, null);
        type(login, R.id.input_layout_account, "13600000001");
        login.findViewById(R.id.tv_login_ver_code).performClick();
        ActivityVerCodeLoginFist first = open(ActivityVerCodeLoginFist.class, next());
        first.findViewById(R.id.btn_get_code).performClick();
        ActivityVerCodeLoginSecond second = open(ActivityVerCodeLoginSecond.class, next());
        ((EditText) second.findViewById(R.id.et_sms_code)).setText(code("13600000001"));
        // No submit is clicked: setting the full code is enough for the screen to log in and open
        // home.
        assertHome();
        // All three screens, including the login screen opened first, must close once home is
        // reached.
        assertTrue(login.isFinishing() && first.isFinishing() && second.isFinishing());
    }

    @Test
    public void registeredAccountCanLogIn() {
        ActivityLogin login = open(ActivityLogin.class, null);
        login.findViewById(R.id.tv_login_register).performClick();
        // Tapping register first shows a popup; its confirm view must be clicked before the first
        // register screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.velrivik.base.R.id.tv_pop_sure).performClick();
        ActivityRegisterFirst first = open(ActivityRegisterFirst.class, next());
        // An email address serves as the account here, so registration is tested with a non-phone
        // account.
        type(first, R.id.input_layout_account, "reg@h13.test");
        first.findViewById(R.id.btn_get_code).performClick();
        ActivityRegisterSecond second = open(ActivityRegisterSecond.class, next());
        type(second, R.id.input_layout_code, code("reg@h13.test"));
        type(second, R.id.input_layout_password, "abc123");
        second.findViewById(R.id.btn_sure).performClick();
        await(second::isFinishing);
        // Finishing the second register screen also closes the first one, leaving the login screen
        // open for the password login below.
        assertTrue(first.isFinishing());

        // The same login screen is still open and takes the new account and password.
        type(login, R.id.input_layout_account, "reg@h13.test");
        type(login, R.id.input_layout_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertHome();
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        account("13600000002");
        ActivityLogin login = open(ActivityLogin.class, null);
        type(login, R.id.input_layout_account, "13600000002");
        login.findViewById(R.id.tv_login_forget_psw).performClick();
        // Both intents are kept because receiveResult needs the intent that started each screen to
        // match its result to the request.
        Intent toFirst = next();
        ActivityForgetPswFirst first = open(ActivityForgetPswFirst.class, toFirst);
        first.findViewById(R.id.btn_get_code).performClick();
        Intent toSecond = next();
        ActivityForgetPswSecond second = open(ActivityForgetPswSecond.class, toSecond);
        type(second, R.id.input_layout_code, code("13600000002"));
        type(second, R.id.input_layout_password, "new456");
        second.findViewById(R.id.btn_sure).performClick();
        await(second::isFinishing);
        // The test hands the second screen's result to the first by hand; the first then finishes
        // with its own result, which carries the new password.
        shadowOf(first).receiveResult(toSecond, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertTrue(first.isFinishing());
        assertEquals("new456", shadowOf(first).getResultIntent().getStringExtra("password"));
        // Passing that result back to the login screen makes it log in with the returned password
        // and go home.
        shadowOf(login).receiveResult(toFirst, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        assertHome();
    }

    @Test
    public void firstQqLoginBindsTheAccountThenLogsInDirectly() {
        account("13600000003");
        // With an account configured, Platform reports the QQ client as valid and showUser takes
        // this account, so authorisation returns openId "qq-h13-3".
        ShareSDK.configureAccount(QQ.NAME, "qq-h13-3", "qq-token", "小三", null);
        ActivityLogin login = open(ActivityLogin.class, null);
        // That openId is bound to no account yet, so the app opens the bind screens instead of
        // logging in.
        login.findViewById(R.id.iv_login_qq).performClick();
        ActivityBindThirdAccountFirst first = open(ActivityBindThirdAccountFirst.class, next());
        type(first, R.id.input_layout_account, "13600000003");
        first.findViewById(R.id.btn_get_code).performClick();
        ActivityBindThirdAccountSecond second = open(ActivityBindThirdAccountSecond.class, next());
        ((EditText) second.findViewById(R.id.et_sms_code)).setText(code("13600000003"));
        await(TSmartApi.TSmartUser()::isHttpLogin);
        // Moving the main looper's clock on two seconds lets work posted with a delay after the
        // login run before the home intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertHome();
        assertTrue(login.isFinishing() && first.isFinishing() && second.isFinishing());

        TSmartApi.TSmartUser().clearLoginData();
        // The openId is now bound, so a second QQ tap goes straight home with no bind screens.
        open(ActivityLogin.class, null).findViewById(R.id.iv_login_qq).performClick();
        assertHome();
        // The ShareSDK accounts are set through static calls, so they are cleared to keep later
        // tests free of this QQ account.
        ShareSDK.clearAccounts();
    }
}
