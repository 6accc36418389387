/*
 * Drives the account and safety screen and the screens it starts for a result, typing in codes
 * read from the cloud. Robolectric neither opens started screens nor delivers their results. So
 * each flow builds the next screen from the captured intent and waits for it to finish. It then
 * hands RESULT_OK back with receiveResult, working back up the chain to the screen that started
 * it. The request codes 100 to 103 tell the flows apart. QQ accounts set up in ShareSDK are
 * removed after each test.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivik.base.view.InputLayoutView;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityAccountAndSafe;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityBindPhoneOrEmailFirst;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityBindPhoneOrEmailSecond;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityModifyPhoneOrEmailFirst;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityModifyPhoneOrEmailSecond;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityModifyPsw;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityUnbindThirdAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Account and safety, from its screen: the bound phone, e-mail, QQ and WeChat; binding, changing and unbinding them;
 * changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSafeTest extends SdkTestBase {

    @After
    public void uninstallClients() {
        // Removes accounts configured in ShareSDK, so a QQ account set up in one test is absent
        // from the next.
        ShareSDK.clearAccounts();
    }

    /** Logs in with account and opens account and safety once its third-party rows are filled. */
    private static ActivityAccountAndSafe open(String account) {
        // The third-party rows fill after an asynchronous load, so the test waits until the QQ row
        // has text before using the screen.
        registerAndLogin(account, "pass1234");
        ActivityAccountAndSafe a = Robolectric.buildActivity(ActivityAccountAndSafe.class).setup().get();
        await(() -> text(a, R.id.tv_account_qq_num).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns what it started for a result. */
    private static IntentForResult tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the tap started nothing for a result.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void typeCode(Activity a, String account) {
        // The screen asks for the code by itself. This waits until the cloud has issued one for
        // that account, then types it in.
        await(() -> cloud.lastCode(account) != null);
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(cloud.lastCode(account));
    }

    /**
     * Returns 0 on success, otherwise the failure code.
     */
    private static Integer login(String account, String password) {
        Result<TBUser> login = new Result<TBUser>() { };
        TSmartApi.TSmartUser().appLogin(account, password, login);
        return login.await().code;
    }

    @Test
    public void bindsAnEmailAndShowsIt() {
        ActivityAccountAndSafe safe = open("13500000001");
        assertEquals("13500000001", text(safe, R.id.tv_account_phone_num));
        assertEquals("未绑定", text(safe, R.id.tv_account_email_num));
        assertEquals("未绑定", text(safe, R.id.tv_account_wechat_num));

        // The unbound e-mail row opens the first bind step with request 101. isPhone defaults to
        // true here, so reading false shows the extra was set.
        IntentForResult bind = tap(safe, R.id.tv_account_email_bg);
        assertEquals(ActivityBindPhoneOrEmailFirst.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(101, bind.requestCode);
        assertFalse(bind.intent.getBooleanExtra("isPhone", true));

        ActivityBindPhoneOrEmailFirst first = start(ActivityBindPhoneOrEmailFirst.class, bind.intent);
        ((InputLayoutView) first.findViewById(R.id.input_layout_account)).setText("bind@h14.test");
        // Getting the code is what moves the flow on: the second step is started only after the
        // reply, hence the await.
        first.findViewById(R.id.btn_get_code).performClick();
        await(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(first).getNextStartedActivityForResult();

        ActivityBindPhoneOrEmailSecond second = start(ActivityBindPhoneOrEmailSecond.class, next.intent);
        typeCode(second, "bind@h14.test");
        ((InputLayoutView) second.findViewById(R.id.input_layout_password)).setText("mail5678");
        second.findViewById(R.id.btn_sure).performClick();
        await(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        // The first step finishes when it receives OK. Returning OK to the safety screen makes it
        // show the new e-mail. Logging in with that e-mail and the password set during binding
        // then succeeds.
        shadowOf(first).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
        shadowOf(safe).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertEquals("bind@h14.test", text(safe, R.id.tv_account_email_num));
        assertEquals(Integer.valueOf(0), login("bind@h14.test", "mail5678"));
    }

    @Test
    public void changesThePhone() {
        ActivityAccountAndSafe safe = open("13500000002");
        IntentForResult modify = tap(safe, R.id.tv_account_phone_bg);
        assertEquals(ActivityModifyPhoneOrEmailFirst.class.getName(), modify.intent.getComponent().getClassName());
        assertEquals(102, modify.requestCode);

        // The new phone is entered here, and the second step finishes once its code is typed,
        // without any tap. The old password still logs in under the new number.
        ActivityModifyPhoneOrEmailFirst first = start(ActivityModifyPhoneOrEmailFirst.class, modify.intent);
        ((InputLayoutView) first.findViewById(R.id.input_layout_account)).setText("13500000012");
        first.findViewById(R.id.btn_get_code).performClick();
        await(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(first).getNextStartedActivityForResult();

        ActivityModifyPhoneOrEmailSecond second = start(ActivityModifyPhoneOrEmailSecond.class, next.intent);
        typeCode(second, "13500000012");
        await(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        shadowOf(first).receiveResult(next.intent, Activity.RESULT_OK, null);
        shadowOf(safe).receiveResult(modify.intent, Activity.RESULT_OK, null);
        assertEquals("13500000012", text(safe, R.id.tv_account_phone_num));
        assertEquals(Integer.valueOf(0), login("13500000012", "pass1234"));
    }

    @Test
    public void changesThePasswordWithACode() {
        ActivityAccountAndSafe safe = open("13500000003");
        IntentForResult modify = tap(safe, R.id.tv_account_modify_psw_bg);
        assertEquals(ActivityModifyPsw.class.getName(), modify.intent.getComponent().getClassName());
        assertEquals(100, modify.requestCode);

        // The code goes to the current account itself, and the new password is set on this one
        // screen.
        ActivityModifyPsw psw = start(ActivityModifyPsw.class, modify.intent);
        typeCode(psw, "13500000003");
        ((InputLayoutView) psw.findViewById(R.id.input_layout_password)).setText("newpass99");
        psw.findViewById(R.id.btn_sure).performClick();
        await(psw::isFinishing);

        shadowOf(safe).receiveResult(modify.intent, Activity.RESULT_OK, null);
        // The success toast appears only when the safety screen receives the result.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), login("13500000003", "newpass99"));
    }

    @Test
    public void bindsQqThenUnbindsIt() {
        // With a QQ account configured, tapping the unbound row authorises and binds on the spot,
        // with no new screen. The row then shows the account's openid.
        ShareSDK.configureAccount(QQ.NAME, "qq-h14-openid", "qq-token", "h14 QQ", null);
        ActivityAccountAndSafe safe = open("13500000004");
        assertEquals("未绑定", text(safe, R.id.tv_account_qq_num));

        // not bound: authorise, bind, reload
        safe.findViewById(R.id.tv_account_qq_bg).performClick();
        await(() -> !text(safe, R.id.tv_account_qq_num).equals("未绑定"));
        assertEquals("qq-h14-openid", text(safe, R.id.tv_account_qq_num));
        assertEquals("未绑定", text(safe, R.id.tv_account_wechat_num));

        // bound: the unbind screen for QQ
        IntentForResult unbind = tap(safe, R.id.tv_account_qq_bg);
        assertEquals(ActivityUnbindThirdAccount.class.getName(), unbind.intent.getComponent().getClassName());
        assertEquals(103, unbind.requestCode);
        assertEquals(1, unbind.intent.getIntExtra("type", 0));
        ActivityUnbindThirdAccount screen = start(ActivityUnbindThirdAccount.class, unbind.intent);
        screen.findViewById(R.id.tv_confirm_unbind).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the rows are reset before the reloaded list fills them
        shadowOf(safe).receiveResult(unbind.intent, Activity.RESULT_OK, null);
        await(() -> text(safe, R.id.tv_account_qq_num).equals("未绑定"));
    }

    @Test
    public void weChatWithoutItsClientShowsWhy() {
        ActivityAccountAndSafe safe = open("13500000005");
        // No WeChat account is configured, so the tap only shows a toast and the row stays
        // unbound.
        safe.findViewById(R.id.tv_account_wechat_bg).performClick();
        await(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(safe, R.id.tv_account_wechat_num));
    }

    @Test
    public void bindSecondStepRefusesAWeakPassword() {
        registerAndLogin("13500000006", "pass1234");
        // Opens the second bind step directly with an account extra, skipping the first step.
        Intent intent = new Intent().putExtra("account", "weak@h14.test")
                .setClassName("com.velrivik.ruineng", ActivityBindPhoneOrEmailSecond.class.getName());
        ActivityBindPhoneOrEmailSecond second = start(ActivityBindPhoneOrEmailSecond.class, intent);
        typeCode(second, "weak@h14.test");
        ((InputLayoutView) second.findViewById(R.id.input_layout_password)).setText("123456");
        second.findViewById(R.id.btn_sure).performClick();
        await(() -> "密码为6-16位字母和数字的组合".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertNull(TSmartApi.TSmartUser().loginUser().getEmail());
    }
}
