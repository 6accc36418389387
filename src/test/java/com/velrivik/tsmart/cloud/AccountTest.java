/*
 * Calls the account API of TSmartApi against the cloud. Each call takes a Result callback that the
 * test awaits on the main looper. The cloud's lastCode hands over the verification code it issued.
 * expireAccessToken and revokeRefreshToken push the SDK into its token refresh path. Every test
 * uses its own account, so records kept by the shared cloud do not clash.
 */
package com.velrivik.tsmart.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.cloud.entity.VerificationCodeType;
import com.velrivik.tsmart.interfaces.ITSmartUser;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The account calls through TSmartApi, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SdkTestBase {

    /**
     * Shorthand for the SDK's user API, looked up on every call.
     */
    private final ITSmartUser user() {
        return TSmartApi.TSmartUser();
    }

    @Test
    public void registerWithCodeThenLogIn() {
        TBUser u = registerAndLogin("13800000001", "pass1234");
        assertEquals("13800000001", u.getPhone());
        assertTrue(user().isHttpLogin());
        assertEquals(u.getToken(), user().getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        registerAndLogin("13800000002", "pass1234");
        Result<TBUser> login = new Result<TBUser>() { };
        user().appLogin("13800000002", "wrong", login);
        // Any nonzero code passes; no particular failure code is required. The data stays null
        // because onSuccess never ran.
        assertNotEquals(Integer.valueOf(0), login.await().code);
        assertNull(login.data.get());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() {
        String old = registerAndLogin("13800000003", "pass1234").getToken();
        // Only the access token is expired. The refresh token still works, so the SDK gets a new
        // token and repeats the call. The user it returns carries that same new token.
        cloud.expireAccessToken("13800000003");
        Result<TBUser> self = new Result<TBUser>() { };
        user().refreshUserInfo(self);
        assertEquals(Integer.valueOf(0), self.await().code);
        assertNotEquals(old, user().getToken());
        assertEquals(user().getToken(), self.data.get().getToken());
    }

    @Test
    public void refusedRefreshKicksTheUserOut() {
        registerAndLogin("13800000004", "pass1234");
        List<Integer> kicks = new ArrayList<>();
        // The kick callback records each code. With both tokens refused the refresh fails, which
        // kicks with 200124 and clears the login state.
        user().setKickCallback((code, message) -> kicks.add(code));
        cloud.expireAccessToken("13800000004");
        cloud.revokeRefreshToken("13800000004");
        user().refreshUserInfo(new Result<TBUser>() { });
        await(() -> !kicks.isEmpty());
        assertEquals(Integer.valueOf(200124), kicks.get(0));
        assertFalse(user().isHttpLogin());
    }

    @Test
    public void aJsonPostCarriesTheLoggedInUsersToken() {
        registerAndLogin("15400000002", "pass1234");
        Result<TBUser> self = new Result<TBUser>() { };
        // An empty BaseApi subclass posts a null body. Success with the account's own phone shows
        // that the post carried the logged-in token.
        new BaseApi() { }.doJsonPost(TSmartEnvironment.getUserURL() + HttpUrl.GET_SELF_INFO, null, self);
        assertEquals(Integer.valueOf(0), self.await().code);
        assertEquals("15400000002", self.data.get().getPhone());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        registerAndLogin("a@example.com", "pass1234");
        // An e-mail account goes through the forgot-password code type. The new code overwrites
        // lastCode for the account.
        user().sendVerificationCode("a@example.com", VerificationCodeType.createForgetPasswordType(), new Result<JsonObject>() { });
        await(() -> cloud.lastCode("a@example.com") != null);
        Result<JsonObject> reset = new Result<JsonObject>() { };
        // ForgetPasswordVM passes (account, new password, code)
        user().forgotPassword("a@example.com", "newpass99", cloud.lastCode("a@example.com"), reset);
        assertEquals(Integer.valueOf(0), reset.await().code);
        // After the reset the old password is refused and the new one is accepted.
        Result<TBUser> oldPwd = new Result<TBUser>() { };
        user().appLogin("a@example.com", "pass1234", oldPwd);
        assertNotEquals(Integer.valueOf(0), oldPwd.await().code);
        Result<TBUser> newPwd = new Result<TBUser>() { };
        user().appLogin("a@example.com", "newpass99", newPwd);
        assertEquals(Integer.valueOf(0), newPwd.await().code);
    }
}
