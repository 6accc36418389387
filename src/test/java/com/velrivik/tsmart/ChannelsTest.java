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
        assertEquals(Integer.valueOf(0), families.await().code);
        return families.data.get().get(0).getId();
    }

    private static void bind(String familyId, String uid) {
        Result<JsonObject> bound = new Result<JsonObject>() { };
        // callers pass (familyId, null, null, uid, latitude, longitude)
        TSmartApi.TSmartDevice().familyDeviceBind(familyId, null, null, uid, 0.0, 0.0, bound);
        assertEquals(Integer.valueOf(0), bound.await().code);
    }

    @Test
    public void mqttCarriesReportsAndCommandsOfABoundDevice() {
        registerAndLogin("13900000001", "pass1234");
        await(() -> AppMqtt.instance().isCloudConnect());
        cloud.registerDevice(PLUG, "plug-1", "a1b2c3d4e5f6");
        String familyId = familyId();
        bind(familyId, "plug-1");
        List<TBDevice> page = new ArrayList<>();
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
        TBDevice device = (TBDevice) TSmartApi.TSmartDevice().findDeviceByDeviceUid("plug-1");
        assertNotNull(device);
        // the subscription goes out after the device list; the device reports until it is heard
        await(() -> {
            cloud.device("plug-1").report(1, 0, true);
            return device.getPointDataMap().containsKey("1");
        });
        AppMqtt.instance().sendDataPoint(device,
                Collections.singletonList(TBAttribute.newTBAttribute(2, DataTypeEnum.INT, 25)), null);
        await(() -> cloud.device("plug-1").points().containsKey(2));
        assertEquals(25, cloud.device("plug-1").points().get(2).get("v").getAsInt());
    }

    @Test
    public void accessPointTakesTheWifiThenTheDeviceCanBeBound() throws Exception {
        registerAndLogin("13900000002", "pass1234");
        ApDeviceStandIn ap = new ApDeviceStandIn(cloud, PLUG, "plug-ap", "0a0b0c0d0e0f").start(0);
        try {
            AtomicReference<TBLocalDevice> connected = new AtomicReference<>();
            TSmartTcp.getTSmartAP().connectLocalDevice("127.0.0.1", ap.port(), connected::set);
            await(() -> connected.get() != null);
            assertTrue(connected.get().isConnect());
            JSONObject wifi = new JSONObject().put("method", "setWifi").put("ssid", "home").put("pwd", "secret").put("auth", "WPA");
            AtomicReference<String> answer = new AtomicReference<>();
            TSmartTcp.getTSmartAP().sendLocalCommand(connected.get(), wifi, 2, r -> answer.set(r.getResult()));
            await(() -> answer.get() != null);
            assertEquals(0, new JSONObject(answer.get()).getInt("code"));
            assertEquals("home", ap.wifi().get("ssid").getAsString());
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
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        registerAndLogin("13900000003", "pass1234");
        assertTrue(PushServiceFactory.getCloudPushService().getTags().contains(TSmartApi.TSmartUser().loginUser().getUserId()));
        assertTrue(PushServiceFactory.getCloudPushService().deliverMessage("设备告警", "插座离线"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the push shows beside the service's own notification, not in its place
        await(() -> shadowOf(nm).getAllNotifications().size() == 2);
        assertEquals("设备告警", shadowOf(shadowOf(nm).getAllNotifications().get(1)).getContentTitle());
    }
}
