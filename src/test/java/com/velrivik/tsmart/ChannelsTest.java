/*
 * Exercises the SDK's channels beside HTTP after a login: AppMqtt for point reports, commands, map
 * and path messages and online state, the local TCP channel to a device on its access point, and
 * the push service. Devices come from the cloud object of SdkTestBase: boundDevice registers one,
 * binds it through the HTTP API and loads the family list, after which the SDK finds the device by
 * uid. AppMqtt is reached through its shared instance(), so a listener added in a test is removed
 * in that test.
 */
package com.velrivik.tsmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.itv.DataTypeEnum;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.messagecenter.service.PushService;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.MapChangeCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.interfaces.TSmartTcp;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import standin.device.ApDeviceStandIn;

/** The SDK's other channels after a login: MQTT, local TCP and push. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest extends SdkTestBase {
    private static final String PLUG = "7b2e9c4d1f6a4e8b9c3d5a7e2f4b6c81";

    private static String familyId() {
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        // Fails at once if the family list request returns a non-zero code.
        assertEquals(Integer.valueOf(0), families.await().code);
        return families.data.get().get(0).getId();
    }

    private static void bind(String familyId, String uid) {
        Result<JsonObject> bound = new Result<JsonObject>() { };
        // callers pass (familyId, null, null, uid, latitude, longitude)
        TSmartApi.TSmartDevice().familyDeviceBind(familyId, null, null, uid, 0.0, 0.0, bound);
        // Code 0 is the cloud's success, checked before the device list is loaded.
        assertEquals(Integer.valueOf(0), bound.await().code);
    }

    /** Registers uid, binds it into the user's family and loads the family's devices; returns the SDK's device. */
    private static TBDevice boundDevice(String uid, String mac) {
        cloud.registerDevice(PLUG, uid, mac);
        String familyId = familyId();
        bind(familyId, uid);
        List<TBDevice> page = new ArrayList<>();
        // The device is looked up by uid only after this list has loaded.
        TSmartApi.TSmartDevice().getFamilyDeviceList(familyId, null, null, new HttpPageDataCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, int total, List<TBDevice> data) {
                page.addAll(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
            }
        });
        await(() -> !page.isEmpty());
        return (TBDevice) TSmartApi.TSmartDevice().findDeviceByDeviceUid(uid);
    }

    @Test
    public void mqttCarriesReportsAndCommandsOfABoundDevice() {
        registerAndLogin("13900000001", "pass1234");
        // Waits until the app is connected to the cloud before binding and listening for reports.
        await(() -> AppMqtt.instance().isCloudConnect());
        TBDevice device = boundDevice("plug-1", "a1b2c3d4e5f6");
        assertNotNull(device);
        // the subscription goes out after the device list; the device reports until it is heard
        await(() -> {
            cloud.device("plug-1").report(1, 0, true);
            return device.getPointDataMap().containsKey("1");
        });
        // Point 2, an INT of value 25, is sent with no callback.
        AppMqtt.instance().sendDataPoint(device,
                Collections.singletonList(TBAttribute.newTBAttribute(2, DataTypeEnum.INT, 25)), null);
        await(() -> cloud.device("plug-1").points().containsKey(2));
        // The cloud keeps each received point under its index, with the value under v.
        assertEquals(25, cloud.device("plug-1").points().get(2).get("v").getAsInt());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportsAndOnlineStateReachTheDeviceWithoutCallbacks() {
        registerAndLogin("15400000001", "pass1234");
        await(() -> AppMqtt.instance().isCloudConnect());
        TBDevice device = boundDevice("plug-154-1", "154154154001");
        AtomicReference<Object> heard = new AtomicReference<>();
        // The observer gets the device's points map, keyed by the index as text.
        device.addObserver((o, points) -> heard.set(points));
        // an INT point at index 2 is 4 bytes long
        await(() -> {
            cloud.device("plug-154-1").report(2, DataTypeEnum.INT.getType(), 25);
            return heard.get() != null;
        });
        assertEquals(4, ((Map<String, TBAttribute>) heard.get()).get("2").getLen());
        // the app registers no online callback; switched off, the device is offline all the same
        assertTrue(device.isOnline());
        cloud.device("plug-154-1").stop();
        await(() -> !device.isOnline());
    }

    @Test
    public void mapAndPathBodiesReachListenersAsTheirText() {
        List<String> got = new ArrayList<>();
        MapChangeCallback listener = new MapChangeCallback() {
            @Override
            public void onMapChange(String deviceId, String data) {
                got.add(deviceId + " " + data);
            }

            @Override
            public void onPathChange(String deviceId, String data) {
                got.add(deviceId + " " + data);
            }
        };
        // Cast to AppMqtt to feed a message to onMqttReceive directly, as if it had come in on
        // that topic.
        AppMqtt mqtt = (AppMqtt) AppMqtt.instance();
        mqtt.addMapPathListener(listener);
        // totalMap with an object as data reaches onMapChange with that object as JSON text and
        // the uid from common.
        mqtt.onMqttReceive("p/u/business", "{\"method\":\"totalMap\",\"common\":{\"uid\":\"u\"},\"data\":{\"w\":3,\"h\":2}}".getBytes());
        // path with a string as data reaches onPathChange with the bare string, without quotes.
        mqtt.onMqttReceive("p/u/business", "{\"method\":\"path\",\"common\":{\"uid\":\"u\"},\"data\":\"AAEC\"}".getBytes());
        // Removed so the shared instance keeps no listener from this test.
        mqtt.removeMapPathListener(listener);
        assertEquals(List.of("u {\"w\":3,\"h\":2}", "u AAEC"), got);
    }

    @Test
    public void aDataPointSentWithoutAClientOrCallbackIsDropped() {
        // After release the test passes as long as the send returns without throwing.
        AppMqtt.instance().release();
        AppMqtt.instance().sendDataPoint(PLUG, "plug-154-2", "mac",
                Collections.singletonList(TBAttribute.newTBAttribute(2, DataTypeEnum.INT, 25)), null);
    }

    @Test
    public void accessPointTakesTheWifiThenTheDeviceCanBeBound() throws Exception {
        registerAndLogin("13900000002", "pass1234");
        // The device listens locally on the port that port() reports, which the connect below
        // uses.
        ApDeviceStandIn ap = new ApDeviceStandIn(cloud, PLUG, "plug-ap", "0a0b0c0d0e0f").start(0);
        try {
            AtomicReference<TBLocalDevice> connected = new AtomicReference<>();
            // Connects straight to the device over TCP at loopback, with no Wi-Fi change involved.
            TSmartTcp.getTSmartAP().connectLocalDevice("127.0.0.1", ap.port(), connected::set);
            await(() -> connected.get() != null);
            assertTrue(connected.get().isConnect());
            JSONObject wifi = new JSONObject().put("method", "setWifi").put("ssid", "home").put("pwd", "secret").put("auth", "WPA");
            AtomicReference<String> answer = new AtomicReference<>();
            // The device's answer arrives in the callback as text; code 0 there means it took the
            // settings.
            TSmartTcp.getTSmartAP().sendLocalCommand(connected.get(), wifi, 2, r -> answer.set(r.getResult()));
            await(() -> answer.get() != null);
            assertEquals(0, new JSONObject(answer.get()).getInt("code"));
            assertEquals("home", ap.wifi().get("ssid").getAsString());
            // The uid the device gave over TCP is enough to bind it in the cloud.
            bind(familyId(), connected.get().getUid());
        } finally {
            ap.stop();
        }
    }

    @Test
    public void aPushMessageReachesTheAppsReceiver() {
        // as MyApp sets it up, with its push service in the foreground
        TSmartPush.instance().setChannelId("16846");
        TSmartPush.instance().setPopWindow("com.velrivik.messagecenter.ui.MessageTransferActivity");
        // The push service is created and started before the login.
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        registerAndLogin("13900000003", "pass1234");
        // After login the push client carries the user id as a tag.
        assertTrue(PushServiceFactory.getCloudPushService().getTags().contains(TSmartApi.TSmartUser().loginUser().getUserId()));
        assertTrue(PushServiceFactory.getCloudPushService().deliverMessage("设备告警", "插座离线"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the push shows beside the service's own notification, not in its place
        await(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // The push shows at index 1, after the service's own notification.
        assertEquals("设备告警", shadowOf(shadowOf(nm).getAllNotifications().get(1)).getContentTitle());
    }
}
