package com.velrivik.tsmart.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import debug.MainActivity;

/** The account test screen (debug.MainActivity): its five buttons against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTestScreenTest extends SdkTestBase {
    private static final String ACCOUNT = "13500000031";
    private MainActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the button and waits for the toast of its result. */
    private void tap(int id, String toast) {
        // Cleared first so that a matching toast from an earlier tap, such as the first 登录成功,
        // cannot end the wait.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With the code field empty the button sends a code; then it is typed in and the button tapped again. */
    private void withCode(int id, String toast) {
        type(R.id.et_code, "");
        tap(id, "发送验证码成功");
        // The code is read from cloud's record of the last code sent to this account.
        type(R.id.et_code, cloud.lastCode(ACCOUNT));
        tap(id, toast);
    }

    @Test
    public void itsFiveButtonsWork() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(R.id.et_account, ACCOUNT);
        type(R.id.et_password, "pass1234");
        withCode(R.id.btn_register, "注册成功");
        tap(R.id.btn_login, "登录成功");
        assertTrue(TSmartApi.TSmartUser().isHttpLogin());

        type(R.id.et_password, "newpass99");
        withCode(R.id.btn_modify_password, "修改密码成功");
        tap(R.id.btn_logout, "退出成功");
        assertFalse(TSmartApi.TSmartUser().isHttpLogin());

        // The login below uses the password set by the reset, so its success shows the reset took
        // effect.
        type(R.id.et_password, "pass5678");
        withCode(R.id.btn_forgot_password, "重置密码成功");
        tap(R.id.btn_login, "登录成功");
        assertTrue(TSmartApi.TSmartUser().isHttpLogin());
    }
}
