/*
 * Tests the view models' input checks and third-party login directly, without screens. check()
 * clears the toast resource and the LiveData under test, runs one check, lets the main looper
 * deliver anything posted, then compares both values, so null in an expectation means nothing was
 * set. The cases pair inputs that should fail with a toast, fail silently with false, or pass with
 * true. The last test goes through ShareSDK authorisation and then the cloud, covering both the
 * unbound-openId result and the default error handling.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseViewModel;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.entity.ThirdLoginBean;
import com.velrivik.tsmart.user.vm.FeedBackVM;
import com.velrivik.tsmart.user.vm.ForgetPasswordVM;
import com.velrivik.tsmart.user.vm.GetSmsCodeVM;
import com.velrivik.tsmart.user.vm.LoginVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The field checks of LoginVM, GetSmsCodeVM, ForgetPasswordVM and FeedBackVM, and the third-party result codes (notes/user.md §5). */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends SdkTestBase {

    /** Runs check, then asserts the toast it asked for (null: none) and what it posted (null: nothing). */
    private static <T> void check(BaseViewModel vm, Runnable check, Integer toast, MutableLiveData<T> posted, T value) {
        // Both values are reset so a value left by the previous case cannot satisfy this case's
        // asserts.
        vm.getToastShowRes().setValue(null);
        posted.setValue(null);
        check.run();
        // Values posted rather than set only land after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, vm.getToastShowRes().getValue());
        assertEquals(value, posted.getValue());
    }

    @Test
    public void loginChecksAccountAndPassword() {
        LoginVM vm = new LoginVM();
        // An empty field yields a toast and posts nothing, so the button state is left unset.
        check(vm, () -> vm.checkCanLogin("", "abc123"), R.string.user_login_account_empty, vm.getCanLogin(), null);
        check(vm, () -> vm.checkCanLogin("13600000010", ""), R.string.user_login_password_empty, vm.getCanLogin(), null);
        // A ten-digit number is neither a phone nor an email, so canLogin is false with no toast.
        check(vm, () -> vm.checkCanLogin("1360000001", "abc123"), null, vm.getCanLogin(), false);
        // A letters-only password also fails silently; "abc123", with letters and digits, passes
        // on the next line.
        check(vm, () -> vm.checkCanLogin("13600000010", "abcdef"), null, vm.getCanLogin(), false);
        check(vm, () -> vm.checkCanLogin("13600000010", "abc123"), null, vm.getCanLogin(), true);
        // An email address is accepted as the account, just like a phone number.
        check(vm, () -> vm.checkCanLogin("a@h13.test", "abc123"), null, vm.getCanLogin(), true);
    }

    @Test
    public void smsCodeChecksAccountFormat() {
        GetSmsCodeVM vm = new GetSmsCodeVM();
        check(vm, () -> vm.checkVerCodeBtnClickable(""), R.string.user_login_account_empty, vm.isBtnClickable(), null);
        // Text without "@" that is not a phone number gets the format toast and posts false.
        check(vm, () -> vm.checkVerCodeBtnClickable("h13.test"), R.string.user_login_account_format_error, vm.isBtnClickable(), false);
        check(vm, () -> vm.checkVerCodeBtnClickable("a@h13.test"), null, vm.isBtnClickable(), true);
        // checkPhone rejects an email with its own toast and posts nothing; checkEmail below does
        // the reverse for a phone number.
        check(vm, () -> vm.checkPhone("a@h13.test"), R.string.user_login_phone_format_error, vm.isBtnClickable(), null);
        check(vm, () -> vm.checkPhone("13600000010"), null, vm.isBtnClickable(), true);
        check(vm, () -> vm.checkEmail("13600000010"), R.string.user_login_email_format_error, vm.isBtnClickable(), null);
        check(vm, () -> vm.checkEmail("a@h13.test"), null, vm.isBtnClickable(), true);
    }

    @Test
    public void newPasswordMustFollowTheRule() {
        ForgetPasswordVM vm = new ForgetPasswordVM();
        check(vm, () -> vm.checkPassword(""), R.string.user_login_password_empty, vm.getPasswordRight(), null);
        // Digits only ("123456") and too short ("abc12") both show the rule hint; "abc123" posts
        // true.
        check(vm, () -> vm.checkPassword("123456"), R.string.user_psw_regular_hint, vm.getPasswordRight(), null);
        check(vm, () -> vm.checkPassword("abc12"), R.string.user_psw_regular_hint, vm.getPasswordRight(), null);
        check(vm, () -> vm.checkPassword("abc123"), null, vm.getPasswordRight(), true);
    }

    @Test
    public void feedbackNeedsAContactThatIsAPhoneOrEmailAndContent() {
        FeedBackVM vm = new FeedBackVM();
        check(vm, () -> vm.checkButtonClickable("", "内容"), R.string.user_feedback_username_empty, vm.getCanButtonClick(), null);
        check(vm, () -> vm.checkButtonClickable("13600000010", ""), R.string.user_feedback_content_empty, vm.getCanButtonClick(), null);
        // A contact that is neither a phone nor an email gets its own format toast, checked after
        // empty contact and empty content.
        check(vm, () -> vm.checkButtonClickable("h13", "内容"), R.string.user_feedback_username_format_error, vm.getCanButtonClick(), null);
        check(vm, () -> vm.checkButtonClickable("a@h13.test", "内容"), null, vm.getCanButtonClick(), true);
    }

    @Test
    public void thirdPartyResultCodes() {
        LoginVM vm = new LoginVM();
        ShareSDK.clearAccounts();
        // With no account configured the client counts as not installed, so authorising type 2
        // posts 2 to the failure result instead of a bean.
        check(vm, () -> vm.thirdLoginAuthorize(2), null, vm.getThirdLoginFailResult(), 2);
        ShareSDK.configureAccount(Wechat.NAME, "wx-h13-1", "wx-token", "微信h13", null);
        vm.thirdLoginAuthorize(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Once authorised, the bean carries the requested type and the configured account's user
        // id.
        ThirdLoginBean bean = vm.getThirdLoginAuthorizeResult().getValue();
        assertEquals(2, bean.getType());
        assertEquals("wx-h13-1", bean.getUserId());
        ShareSDK.clearAccounts();

        // an openId bound to no account: 200131 hands the bean on to binding
        vm.thirdAccountLogin(bean);
        // thirdAccountLogin calls the cloud asynchronously, so the test waits for a result.
        await(() -> vm.getThirdLoginResult().getValue() != null);
        // The very bean passed in is posted, so the bind screens receive the authorised data
        // unchanged.
        assertSame(bean, vm.getThirdLoginResult().getValue());
        assertEquals(Boolean.FALSE, vm.getLoadingShow().getValue());

        // any other failure: the default handling shows its message and binds nothing
        vm.getThirdLoginResult().setValue(null);
        // Removing the user id makes the cloud reject the request; its message is shown as a
        // toast.
        bean.setUserId(null);
        vm.thirdAccountLogin(bean);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("必填参数不能缺失: openId", ShadowToast.getTextOfLatestToast());
        assertNull(vm.getThirdLoginResult().getValue());
    }
}
