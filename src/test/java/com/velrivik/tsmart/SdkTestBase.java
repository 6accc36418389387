package com.velrivik.tsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.velrivik.base.utils.ActivityManager;

import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.cloud.entity.VerificationCodeType;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandIn;

/** Starts the cloud stand-in once, inits the whole SDK as MyApp does and points it at the stand-in. */
public abstract class SdkTestBase {
    /**
     * Shared by every test in the JVM and never stopped here, so accounts registered by one test
     * stay on the server; each test uses its own account.
     */
    protected static CloudStandIn cloud;

    @Before
    public void startSdk() {
        // The URLs are built from port() after start, never from the 0 passed in.
        if (cloud == null) {
            cloud = new CloudStandIn().start(0);
        }
        // pointAt must follow init: init is given HOST_RELEASE, and only the hosts set afterwards
        // point the calls at this server.
        TSmartFullSdk.init(RuntimeEnvironment.getApplication(), TSmartEnvironment.HOST_RELEASE, true);
        pointAt(cloud);
    }

    /** Points the SDK's hosts at the stand-in (DESIGN §5). */
    public static void pointAt(CloudStandIn cloud) {
        String base = "http://127.0.0.1:" + cloud.port();
        TSmartEnvironment.setHttpUserHost(base + "/tsmart-user-api");
        TSmartEnvironment.setHttpDeviceHost(base + "/tsmart-device-api");
        TSmartEnvironment.setHttpProductHost(base + "/tsmart-product-api");
        TSmartEnvironment.setMqttHost("127.0.0.1");
        TSmartEnvironment.setMqttPort(String.valueOf(cloud.mqttPort()));
    }

    @After
    public void releaseSdk() {
        // the screens a test left open go with its process
        ActivityManager.getManager().closeAllActivity();
        // Screens are closed before release, while the SDK they use is still up.
        TSmartFullSdk.release();
    }

    /** Runs the main looper (where replies are delivered) until done, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, since idle() runs only what is due and does not move
        // the looper clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives HTTP threads time to post their replies to the main
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The reply of one call: data on success, or the failure code. */
    public static class Result<T> extends HttpFormatCallback<T> {
        /**
         * data stays null on failure.
         */
        public final AtomicReference<T> data = new AtomicReference<>();
        /**
         * Null until a reply comes; 0 marks success, any other value is the failure code.
         */
        public volatile Integer code;
        public volatile boolean done;

        @Override
        public void onSuccess(IHttpBaseTask task, T d) {
            data.set(d);
            code = 0;
            // done is written last, so once await sees it, data and code are already set.
            done = true;
        }

        @Override
        public void onFailure(IHttpBaseTask task, int c, String message) {
            code = c;
            done = true;
        }

        public Result<T> await() {
            SdkTestBase.await(() -> done);
            return this;
        }
    }

    /** Registers account with a code read from the stand-in, then logs in. */
    protected static TBUser registerAndLogin(String account, String password) {
        TSmartApi.TSmartUser().sendVerificationCode(account, VerificationCodeType.createRegisterType(), new Result<JsonObject>() { });
        // The send reply is not checked; the code recorded by the cloud shows that the send went
        // through.
        await(() -> cloud.lastCode(account) != null);
        Result<JsonObject> reg = new Result<JsonObject>() { };
        // callers pass (account, password, code)
        TSmartApi.TSmartUser().register(account, password, cloud.lastCode(account), reg);
        assertEquals(Integer.valueOf(0), reg.await().code);
        Result<TBUser> login = new Result<TBUser>() { };
        TSmartApi.TSmartUser().appLogin(account, password, login);
        assertEquals(Integer.valueOf(0), login.await().code);
        return login.data.get();
    }
}
