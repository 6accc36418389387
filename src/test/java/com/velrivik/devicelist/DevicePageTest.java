/*
 * Robolectric tests that drive the device page, its "more" screen and the timer screens against
 * the cloud that SdkTestBase provides through its cloud field. Most tests first call boundPlug to
 * log in a user and bind a plug into that user's first family. They then build the screen with
 * Robolectric and check its views, the events recorded in RCTDeviceEventEmitter.SENT, or what the
 * cloud now stores. The current family is passed around as a sticky EventBus event, and
 * dropTheFamily removes it after every test. When one screen starts another, the intent is taken
 * from the shadow's started-activity queue and the new screen is built by hand from it.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.gson.JsonObject;
import com.velrivik.base.bean.FamilyEvent;
import com.velrivik.devicelist.ui.FragmentHomeDevice;
import com.velrivik.devicelist.ui.MainActivity;
import com.velrivik.devicelist.ui.more.ActivityMore;
import com.velrivik.devicelist.ui.timing.TimingActivity;
import com.velrivik.devicelist.ui.timing.TimingListActivity;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.rn.TBNative;
import com.velrivik.lib.rn.TBReactNative;
import com.velrivik.lib.rn.TBTcp;
import com.velrivik.lib.rn.react.RNMapAndPathModule;
import com.velrivik.lib.rn.react.RNNetworkModule;
import com.velrivik.lib.rn.react.RNRootPage;
import com.velrivik.lib.rn.roombaview.IRobotMapView;
import com.velrivik.lib.rn.ui.RNDeviceDetailActivity;
import com.velrivik.lib.rn.views.wheel.WheelPicker;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import standin.device.ApDeviceStandIn;

/** The device page: its React Native modules, "more" (rename, firmware, unbind) and the timers. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTest extends SdkTestBase {
    /**
     * Product id under which the plug is registered; the device page selects its React Native
     * bundle by it, and the tests read that back through getRnProductName.
     */
    private static final String PLUG = "7b2e9c4d1f6a4e8b9c3d5a7e2f4b6c81";

    /**
     * Runs after each test so the sticky FamilyEvent posted by boundPlug does not reach screens
     * built by the next test.
     */
    @After
    public void dropTheFamily() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A logged-in user's plug, bound into the user's family and in the SDK's device list, as the home leaves it. */
    static TBDevice boundPlug(String account, String uid) {
        // Order matters: the user must be logged in before the family list is read, the family
        // must be known before binding, and the bind must succeed before the SDK can hand back the
        // device.
        registerAndLogin(account, "pass1234");
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        // Takes the first family the cloud returns for the new account; an empty list would throw
        // here.
        FamilyEntity family = families.await().data.get().get(0);
        FamilyEvent event = new FamilyEvent();
        event.setFamilyEntity(family);
        // Posted sticky so screens that register with EventBus later still receive it as the
        // current family.
        EventBus.getDefault().postSticky(event);
        // The uid is registered under PLUG, with a mac built from it, before the bind call below
        // refers to it.
        cloud.registerDevice(PLUG, uid, uid + "-mac");
        Result<JsonObject> bound = new Result<JsonObject>() { };
        // Binds with null room and name fields and a 0.0, 0.0 location; code 0 counts as success,
        // and the family must then list exactly this one device.
        TSmartApi.TSmartDevice().familyDeviceBind(family.getId(), null, null, uid, 0.0, 0.0, bound);
        assertEquals(Integer.valueOf(0), bound.await().code);
        assertEquals(1, familyDevices(family.getId()).size());
        // Returns the SDK's entry for the uid, whose device id the screens are then opened with.
        return TSmartApi.TSmartDevice().getDeviceByDeviceUid(uid);
    }

    /** The family's devices as the home loads them (none: an empty list). */
    static List<TBDevice> familyDevices(String familyId) {
        // The callback fills the list; done is set on success and on failure alike, so the wait
        // below always ends and a failed load yields an empty list.
        List<TBDevice> devices = new ArrayList<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        TSmartApi.TSmartDevice().getFamilyDeviceList(familyId, null, null, new HttpPageDataCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, int total, List<TBDevice> data) {
                devices.addAll(data);
                done.set(true);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
                done.set(true);
            }
        });
        // Blocks through SdkTestBase's await until either callback has run.
        await(done::get);
        return devices;
    }

    /**
     * Waits until the activity has started another one, then takes that intent off the queue, so a
     * later call sees only the next start.
     */
    private static Intent awaitStarted(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the page through create, start and resume, so it is in front when returned.
     */
    static RNDeviceDetailActivity openDevicePage(TBDevice device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RNDeviceDetailActivity.class).putExtra("deviceId", device.getDeviceId());
        return Robolectric.buildActivity(RNDeviceDetailActivity.class, intent).setup().get();
    }

    /**
     * Native modules are looked up in whatever React context the application's host holds at the
     * time of the call, which here is the one for the open page.
     */
    private static ReactContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Builds the more screen for a device id, with the demo extra set to false, and brings it to
     * the front.
     */
    private static ActivityMore openMore(String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMore.class)
                .putExtra("deviceId", deviceId).putExtra("demo", false);
        return Robolectric.buildActivity(ActivityMore.class, intent).setup().get();
    }

    /**
     * Checks the page picks the plug's bundle and shows its name, and that each native module can
     * be wrapped. Then each view manager must take properties or commands, and RNRootPage must
     * open the more screen and close the page.
     */
    @Test
    public void theDevicePageCreatesItsModulesAndJsCallsReachTheirNativePages() {
        TBDevice device = boundPlug("15909000001", "dp-rn");
        RNDeviceDetailActivity page = openDevicePage(device);
        assertEquals(PLUG, TBReactNative.INSTANCE.getRnProductName());
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the root view is a text view holding the device's properties; the
        // plug's default name must be among them.
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().contains("deviceName: 智能插座"));
        // on resume the panel hears that it shows again
        assertEquals("onComponentWillShow", RCTDeviceEventEmitter.SENT.get(RCTDeviceEventEmitter.SENT.size() - 1)[0]);
        // The time-zone check below expects the raw offset in whole hours, since integer division
        // drops the remainder: +8:00 gives 28800000 / 3600000 = 8, and +5:30 gives 19800000 /
        // 3600000 = 5.
        ReactContext context = reactContext();
        // the bridge registers each module's methods by name, refusing a name twice
        for (Class<? extends NativeModule> module : List.of(TBNative.class, TBTcp.class, RNRootPage.class,
                RNNetworkModule.class, RNMapAndPathModule.class)) {
            // A non-null wrapper means the module got through method registration.
            assertNotNull(new JavaModuleWrapper(context.getNativeModule(module)));
        }
        // a synchronous method hands JS its value
        assertEquals(String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000),
                new JavaModuleWrapper(context.getNativeModule(TBNative.class)).invoke("getCurrentTimeZone"));

        // the view managers: JS sets properties by name and sends commands by their exported ids
        ThemedReactContext themed = new ThemedReactContext((ReactApplicationContext) context, page);
        // Any view that is not a WheelPicker is cast to IRobotMapView, so this loop expects only
        // those two kinds of view from the managers.
        for (ViewManager manager : ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getOrCreateViewManagers((ReactApplicationContext) context)) {
            View view = manager.createView(themed);
            if (view instanceof WheelPicker) {
                // Numbers from JS arrive as doubles, hence 2.0; with three items, position 2 is
                // the last one, "07".
                manager.updateProperties(view, Map.of("data", List.of("05", "06", "07"), "selectedItemPosition", 2.0));
                assertEquals(2, ((WheelPicker) view).getSelectedItemPosition());
            } else {
                // Commands are sent by the integer id the manager exports under the command's
                // name, not by the name itself; fixedClear puts the map into point-setting mode.
                manager.receiveCommand(view, (Integer) manager.getCommandsMap().get("fixedClear"), null);
                assertTrue(((IRobotMapView) view).isPointSetting());
            }
        }
        JavaModuleWrapper rootPage = new JavaModuleWrapper(context.getNativeModule(RNRootPage.class));
        // The screen is started asynchronously and on the application, so the application's queue
        // is polled rather than the page's.
        rootPage.invoke("goDeviceMorePage", device.getDeviceId(), false);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent more = app.getNextStartedActivity();
        assertEquals(ActivityMore.class.getName(), more.getComponent().getClassName());
        assertEquals(device.getDeviceId(), more.getStringExtra("deviceId"));
        // closeRNPage finishes the activity that hosts the panel.
        rootPage.invoke("closeRNPage");
        assertTrue(page.isFinishing());
    }

    /**
     * Starts a device that answers in access-point mode and points the phone's DHCP info at it.
     * Through TBTcp, a connect must then report the device's uid, and one data point sent must
     * return code 0 and come back as a dataPointEvent.
     */
    @Test
    public void tbTcpConnectsToTheDeviceInAccessPointModeAndCarriesItsDataPoints() {
        ApDeviceStandIn ap = new ApDeviceStandIn(cloud, PLUG, "dp-ap", "0a0b0c0d0e0f").start();
        try {
            // the phone sits on the device's hotspot: the device is the subnet's .1
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.ipAddress = 0x0500007f;
            // The WifiManager shadow returns this DhcpInfo to whatever reads the phone's address
            // while the test runs.
            shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
            openDevicePage(boundPlug("15909000003", "dp-tcp"));
            // Drops the events sent while the page opened, so lastEvent only sees what the calls
            // below produce.
            RCTDeviceEventEmitter.SENT.clear();
            JavaModuleWrapper tcp = new JavaModuleWrapper(reactContext().getNativeModule(TBTcp.class));
            tcp.invoke("getCurrentDevice");
            // Moves the main looper's clock forward by 2.1 seconds, so work that getCurrentDevice
            // posted with a delay up to that long gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            await(() -> lastEvent("connectEvent") != null);
            assertEquals("dp-ap", ((WritableMap) lastEvent("connectEvent")).toHashMap().get("uid"));
            AtomicReference<Object> answer = new AtomicReference<>();
            // The data points travel as a JSON array string; the callback keeps the first argument
            // it is handed.
            tcp.invoke("sendDataPoints", "dp-ap", "[{\"index\":1,\"type\":0,\"len\":1,\"value\":\"1\"}]",
                    (Callback) args -> answer.set(args[0]));
            // Both the callback's answer and the device's reported data point must arrive before
            // the checks run.
            await(() -> answer.get() != null && lastEvent("dataPointEvent") != null);
            assertTrue(answer.get().toString().contains("\"code\":0"));
            assertTrue(lastEvent("dataPointEvent").toString().contains("\"index\":1"));
        } finally {
            // Stops the device in finally, so it does not keep running when an assertion above
            // fails.
            ap.stop();
        }
    }

    /**
     * Taps the map view while it is in point-setting mode and checks that a point is set.
     */
    @Test
    public void aTapOnTheMapWhileSettingAPointPlacesTheMarker() {
        RNDeviceDetailActivity page = openDevicePage(boundPlug("15700000002", "dp-map"));
        ReactContext context = reactContext();
        ThemedReactContext themed = new ThemedReactContext((ReactApplicationContext) context, page);
        for (ViewManager manager : ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getOrCreateViewManagers((ReactApplicationContext) context)) {
            View view = manager.createView(themed);
            if (view instanceof IRobotMapView) {
                // Giving the view a 1080 by 1500 size and idling lets it lay out, so the tap at
                // 200, 300 falls inside its bounds.
                page.addContentView(view, new ViewGroup.LayoutParams(1080, 1500));
                shadowOf(Looper.getMainLooper()).idle();
                manager.receiveCommand(view, (Integer) manager.getCommandsMap().get("fixedClear"), null);
                long t = SystemClock.uptimeMillis();
                // A down and an up at the same spot, 50 ms apart, make a tap.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(((IRobotMapView) view).hasSetPoint());
            }
        }
    }

    /**
     * Sends the connectivity broadcast three times, idling after each so the receivers run. The
     * ConnectivityManager shadow must still hold exactly one network callback.
     */
    @Test
    public void networkChangesKeepOneNetworkCallback() {
        openDevicePage(boundPlug("15700000003", "dp-net"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int i = 0; i < 3; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
    }

    /** The screen shows again after the one started from it closed. */
    private static void back(ActivityController<?> screen) {
        // Goes through pause, stop, restart, start and resume, so whatever the screen does in
        // those callbacks runs again, as on a return to it.
        screen.pause().stop().restart().start().resume();
    }

    /**
     * Each recorded event is a name and a payload; the last payload with the given name wins, and
     * null means no event had that name.
     */
    private static Object lastEvent(String name) {
        Object data = null;
        for (Object[] event : RCTDeviceEventEmitter.SENT) {
            if (name.equals(event[0])) {
                data = event[1];
            }
        }
        return data;
    }

    /**
     * Renames the device through the more screen's dialog, then checks that the screen and the
     * cloud's device info both hold the new name.
     */
    @Test
    public void renameShowsTheNewNameWhichTheCloudKeeps() {
        TBDevice device = boundPlug("15909000004", "dp-rename");
        ActivityMore more = openMore(device.getDeviceId());
        // Waits until the screen has loaded the default name, so the rename starts from a known
        // state.
        await(() -> "智能插座".equals(text(more, R.id.tv_more_device_name)));
        more.findViewById(R.id.ll_more_device_name).performClick();
        // The dialog's custom view is the EditText that the new name is typed into.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("客厅插座");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "客厅插座".equals(text(more, R.id.tv_more_device_name)));
        Result<TBDevice> detail = new Result<TBDevice>() { };
        // Read back from the cloud, not the screen, to show the rename was stored.
        TSmartApi.TSmartDevice().getDeviceInfo(device.getDeviceId(), detail);
        assertEquals("客厅插座", detail.await().data.get().getDeviceName());
    }

    @Test
    public void theFirmwareCheckShowsAPublishedVersion() {
        TBDevice device = boundPlug("15909000005", "dp-fw");
        cloud.publishFirmware(PLUG, "2.0.0");
        ActivityMore more = openMore(device.getDeviceId());
        more.findViewById(R.id.ll_more_firmware).performClick();
        await(() -> "发现新版本 2.0.0".equals(text(more, R.id.tv_more_firmware)));
    }

    /**
     * Builds the home from HomeTest, taps its first device row, and opens the page from the intent
     * that tap started. Unbinding in more must then finish both screens and take the device off
     * the home.
     */
    @Test
    public void aDeviceTappedOnTheHomeOpensItsPageAndUnbindingItInMoreTakesItOffTheHome() {
        HomeTest.homeUser("15909000006", "dp-unbind");
        MainActivity home = HomeTest.openHome("我的家", 5);
        await(() -> HomeTest.shownDevices(home).contains("智能插座"));
        // The first child fragment of the home's device fragment holds the all-devices list.
        RecyclerView all = ((FragmentHomeDevice) home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_device))
                .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_room_device_list);
        all.getChildAt(0).performClick();
        Intent open = awaitStarted(home);
        assertEquals(RNDeviceDetailActivity.class.getName(), open.getComponent().getClassName());
        // The page is built from the captured intent, so it gets the device id the home put in.
        RNDeviceDetailActivity page = Robolectric.buildActivity(RNDeviceDetailActivity.class, open).setup().get();
        assertEquals(PLUG, TBReactNative.INSTANCE.getRnProductName());

        ActivityMore more = openMore(open.getStringExtra("deviceId"));
        more.findViewById(R.id.tv_more_unbind).performClick();
        // The right button of the confirm dialog carries out the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        await(more::isFinishing);
        // The device page, still open under more, finishes as well.
        assertTrue(page.isFinishing());
        await(() -> !HomeTest.shownDevices(home).contains("智能插座"));
    }

    /**
     * Adds a timer, edits it and deletes it, returning to the list after each step and checking
     * its row.
     */
    @Test
    public void aTimerIsAddedEditedAndDeleted() {
        TBDevice device = boundPlug("15909000007", "dp-timer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimingListActivity.class)
                .putExtra("deviceId", device.getDeviceId()).putExtra("productId", PLUG).putExtra("demo", false);
        ActivityController<TimingListActivity> list = Robolectric.buildActivity(TimingListActivity.class, intent).setup();
        RecyclerView rows = list.get().findViewById(R.id.xrv_list_content_container);

        // add: 07:30 on Monday and Wednesday
        list.get().findViewById(R.id.tv_right2).performClick();
        // The list's right button starts the add screen, which is built from the captured intent.
        TimingActivity add = Robolectric.buildActivity(TimingActivity.class, awaitStarted(list.get())).setup().get();
        ((NumberPicker) add.findViewById(R.id.np_timing_hour)).setValue(7);
        ((NumberPicker) add.findViewById(R.id.np_timing_minute)).setValue(30);
        LinearLayout weeks = add.findViewById(R.id.ll_timing_weeks);
        // Only children 1 and 3 are checked; the row below reads these back as Monday and
        // Wednesday.
        for (int i = 0; i < 7; i++) {
            ((CheckBox) weeks.getChildAt(i)).setChecked(i == 1 || i == 3);
        }
        add.findViewById(R.id.tv_right2).performClick();
        await(add::isFinishing);
        back(list);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView makes it create its row views; without this,
        // getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_timing_time)).getText().toString());
        assertEquals("周一，周三", ((TextView) row.findViewById(R.id.tv_timing_repeat)).getText().toString());
        // A newly added timer is switched on.
        assertTrue(((Switch) row.findViewById(R.id.sw_timing_status)).isChecked());

        // edit: 08:30, off
        row.performClick();
        TimingActivity edit = Robolectric.buildActivity(TimingActivity.class, awaitStarted(list.get())).setup().get();
        // The edit screen loads the timer's saved days: child 3 is still checked.
        assertTrue(((CheckBox) ((LinearLayout) edit.findViewById(R.id.ll_timing_weeks)).getChildAt(3)).isChecked());
        ((NumberPicker) edit.findViewById(R.id.np_timing_hour)).setValue(8);
        ((Switch) edit.findViewById(R.id.sw_timing_status)).setChecked(false);
        edit.findViewById(R.id.tv_right2).performClick();
        await(edit::isFinishing);
        back(list);
        // The count stays 1 after an edit, so the wait checks the row's time instead of the item
        // count.
        await(() -> rows.getChildCount() == 1
                && "08:30".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_timing_time)).getText().toString()));
        assertTrue(!((Switch) rows.getChildAt(0).findViewById(R.id.sw_timing_status)).isChecked());

        // delete
        rows.getChildAt(0).performClick();
        // A tap on the row opens the same screen, which holds the delete button once a timer
        // exists.
        TimingActivity delete = Robolectric.buildActivity(TimingActivity.class, awaitStarted(list.get())).setup().get();
        delete.findViewById(R.id.tv_timing_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        await(delete::isFinishing);
        back(list);
        // After the confirmed delete and the return, the list must be empty.
        await(() -> rows.getAdapter().getItemCount() == 0);
    }
}
