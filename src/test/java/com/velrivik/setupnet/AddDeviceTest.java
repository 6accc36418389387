/*
 * Drives the add-device screens end to end under Robolectric against the cloud object from
 * SdkTestBase. Each test logs in, puts Wi-Fi state into the shadowed WifiManager, opens a screen,
 * then follows the chain of screens with started(), which takes the next started intent and builds
 * that activity. Every activity built through create() is recorded in OPEN and torn down by
 * closeScreens after the test. Tests that need a device on an access point start an
 * ApDeviceStandIn and stop it in a finally block, so it is stopped even when an assertion fails.
 */
package com.velrivik.setupnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velrivik.base.CommonWebPageActivity;
import com.velrivik.base.bean.FamilyEvent;
import com.velrivik.base.constant.Constant;
import com.velrivik.base.utils.SPHelper;
import com.velrivik.devicelist.HomeTest;
import com.velrivik.devicelist.ui.MainActivity;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.setupnet.receiver.ConnectSuccessPopup;
import com.velrivik.setupnet.ui.ActivityAddDevice;
import com.velrivik.setupnet.ui.ActivityNetBindFail;
import com.velrivik.setupnet.ui.ActivityNetBindSuccess;
import com.velrivik.setupnet.ui.ActivityNetConnecting;
import com.velrivik.setupnet.ui.ActivityNetFirst;
import com.velrivik.setupnet.ui.ActivityNetSecond;
import com.velrivik.setupnet.ui.ActivityScanWifi;
import com.velrivik.setupnet.utils.ApWifiInfoUtils;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.setupnet.R;
import com.velrivik.tsmart.tcp.entity.ApWifiInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.ApDeviceStandIn;

/** Adding a device: from the product list over the device's access point to the bind, its failure, and bind by uid. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends SdkTestBase {
    /**
     * Product id used for the plug in every flow here; the fail screen's help link is expected to
     * carry it.
     */
    static final String PLUG = "7b2e9c4d1f6a4e8b9c3d5a7e2f4b6c81";

    /**
     * Static so the static helpers can record controllers; closeScreens empties it after each
     * test, and SetupRulesTest's teardown reaches the same list through a fresh instance.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Destroys the screens a test created, so that none stays subscribed to the family events. */
    @After
    public void closeScreens() {
        // Walks each screen down in the order the system closes a resumed activity: pause, then
        // stop, then destroy.
        OPEN.forEach(c -> c.pause().stop().destroy());
        OPEN.clear();
        // Removes sticky events such as the FamilyEvent posted by the pop-up test, which would
        // otherwise be handed to any subscriber registering in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static <A extends Activity> A create(Class<A> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when this returns.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen that was started last, created from its intent. */
    static <A extends Activity> A started(Class<A> cls) {
        // getNextStartedActivity removes the intent from the queue, so successive calls follow the
        // screens in the order they were started; peekNextStartedActivity leaves the intent in
        // place.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails here, with the expected class name, when the flow opened another screen; if
        // nothing was started the intent is null and the call throws.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return create(cls, intent);
    }

    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates no view holders until it is measured and laid out with a size, so
        // without this findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static void click(RecyclerView rv, int position) {
        // Clicks the row's root view; the position must be among the rows laid out, or the holder
        // is null and this throws.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The phone joins Wi-Fi ssid; its gateway (the device on an access point) is this machine. */
    static void joinWifi(String ssid, String bssid) throws Exception {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // A loopback address on the connection info makes the phone count as connected with an IP.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = ByteBuffer.wrap(InetAddress.getLoopbackAddress().getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        shadowOf(wm).setDhcpInfo(dhcp);
        // Setting shadow state notifies nothing by itself; this broadcast is what registered Wi-Fi
        // receivers react to.
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(changed);
        // Runs the receivers and whatever they post to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ScanResult scanResult(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        // level is the signal strength in dBm; a higher value such as -45 is stronger than -80.
        r.level = level;
        r.frequency = 2437;
        return r;
    }

    static FamilyEntity family() {
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        // Takes the first family of the list the cloud returns for the logged-in user.
        return families.await().data.get().get(0);
    }

    static List<String> deviceUids(String familyId, String roomId) {
        List<String> uids = new ArrayList<>();
        // A one-element array because the anonymous callback can only capture effectively final
        // locals.
        boolean[] done = {false};
        // With no room id, both the room and the third argument go as null; with a room id, the
        // third argument is true.
        TSmartApi.TSmartDevice().getFamilyDeviceList(familyId, roomId, roomId == null ? null : true, new HttpPageDataCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, int total, List<TBDevice> data) {
                data.forEach(d -> uids.add(d.getDeviceUid()));
                done[0] = true;
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
                // done is set on failure too, so a failed request ends the wait with an empty
                // list.
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return uids;
    }

    @Test
    public void aPlugIsAddedFromTheHomeOverItsAccessPointIntoTheRoomAndListed() throws Exception {
        // Each test registers a phone number of its own, so its account and family are separate
        // from those of the other tests.
        registerAndLogin("13600011001", "pass1234");
        joinWifi("home-wifi", "aa:bb:cc:00:00:01");
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // The scan offers an open network at -80 and the home network at -45, which is also the
        // one joined above.
        shadowOf(wm).setScanResults(Arrays.asList(scanResult("cafe", "aa:bb:cc:00:00:09", "[ESS]", -80),
                scanResult("home-wifi", "aa:bb:cc:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45)));

        // the home's add button, on the tab of the room 客厅
        MainActivity home = HomeTest.openHome("我的家", 5);
        ((ViewPager) home.findViewById(R.id.view_pager_device)).setCurrentItem(1);
        // The add button sits in the home device fragment's view, so it is looked up through the
        // fragment manager instead of on the activity.
        home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_device).requireView()
                .findViewById(R.id.tv_right1).performClick();

        // the catalogue: categories left, the chosen category's products right
        ActivityAddDevice add = started(ActivityAddDevice.class);
        // The product list view is looked up only once it exists, so the wait comes before any
        // layout.
        await(() -> add.findViewById(R.id.rv_product_list) != null);
        RecyclerView categories = laidOut(add, R.id.rv_category);
        assertEquals(4, categories.getAdapter().getItemCount());
        // Category 1 is the one whose first product has the asserted 插座 title; clicking it swaps
        // the right-hand list.
        click(categories, 1);
        RecyclerView products = laidOut(add, R.id.rv_product_list);
        assertEquals("插座", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_title)).getText());
        // Clicking product row 1 is expected to open the Wi-Fi step.
        click(products, 1);

        // the home Wi-Fi: the current one, chosen again from the scan, and its password
        ActivityNetFirst first = started(ActivityNetFirst.class);
        // The step text is filled once the screen has loaded, so the SSID is read only after that.
        await(() -> !text(first, R.id.tv_net_step).isEmpty());
        assertEquals("home-wifi", text(first, R.id.tv_wifi_ssid));
        first.findViewById(R.id.tv_wifi_ssid).performClick();
        // Peeking keeps the request intent, which receiveResult needs below, before started()
        // takes it off the queue.
        Intent scanIntent = shadowOf(app()).peekNextStartedActivity();
        ActivityScanWifi scan = started(ActivityScanWifi.class);
        RecyclerView wifis = laidOut(scan, R.id.rv_wifi_list);
        // Scan rows arrive later than the first layout; once both are in, the list is laid out
        // again so their holders exist.
        await(() -> wifis.getAdapter().getItemCount() == 2);
        laidOut(scan, R.id.rv_wifi_list);
        // the current Wi-Fi is marked, the strongest first
        assertEquals(View.VISIBLE, wifis.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_select).getVisibility());
        // Row 0 is home-wifi at -45, so choosing it sets the scan screen's result to the network
        // already shown.
        click(wifis, 0);
        // Robolectric hands no finished screen's result to its caller, so the result is delivered
        // by hand and matched to the original request.
        shadowOf(first).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        ((EditText) first.findViewById(R.id.et_wifi_pwd)).setText("home-pass");
        first.findViewById(R.id.btn_net_next).performClick();
        // The next button saves the typed password under the BSSID of the chosen network.
        assertEquals("home-pass", ApWifiInfoUtils.getWifiInfoPwd("aa:bb:cc:00:00:01"));

        // the device's access point, then the setup over TCP and the bind
        ApDeviceStandIn ap = new ApDeviceStandIn(cloud, PLUG, "plug-added", "0a0b0c0d0e01").start();
        try {
            started(ActivityNetSecond.class);
            // Joining the hotspot sets the gateway to loopback, where the device object answers,
            // and the broadcast moves the hotspot step on to the connecting screen.
            joinWifi("T-Smart-0E01", "0a:0b:0c:0d:0e:01");
            ActivityNetConnecting connecting = started(ActivityNetConnecting.class);
            // Waits until the connecting screen's view model reports its setup state as TRUE.
            await(() -> Boolean.TRUE.equals(connecting.vm.getSetupNetState().getValue()));
            // Advances the paused main looper's clock by two seconds, so tasks posted with a delay
            // up to that run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The bind can end after the clock step, so the test waits until a started intent is
            // queued.
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
            ActivityNetBindSuccess success = started(ActivityNetBindSuccess.class);
            // The Wi-Fi the device received must be the home network, its typed password, and the
            // scan's capabilities string as auth.
            JsonObject wifi = ap.wifi();
            assertEquals("home-wifi", wifi.get("ssid").getAsString());
            assertEquals("home-pass", wifi.get("pwd").getAsString());
            assertEquals("[WPA2-PSK-CCMP][ESS]", wifi.get("auth").getAsString());
            // done: back on the home, which lists the new device
            success.findViewById(R.id.btn_bind_success_done).performClick();
            // Done must finish the catalogue and the Wi-Fi step along with itself, leaving the
            // home on top.
            assertTrue(add.isFinishing() && first.isFinishing() && success.isFinishing());
            await(() -> HomeTest.shownDevices(home).contains("智能插座"));
            assertEquals("plug-added", SPHelper.getDeviceUid());
        } finally {
            ap.stop();
        }
        // Checked after the device object has stopped: the bind is read back from the cloud.
        Result<List<FamilyRoomEntity>> rooms = new Result<List<FamilyRoomEntity>>() { };
        String familyId = family().getId();
        TSmartApi.TSmartFamily().getFamilyRoomList(familyId, rooms);
        assertEquals("客厅", rooms.await().data.get().get(0).getRoomName());
        // The room of the tab chosen at the start holds exactly the new device.
        assertEquals(Arrays.asList("plug-added"), deviceUids(familyId, rooms.data.get().get(0).getId()));
    }

    @Test
    public void anUnreachableDeviceEndsOnTheFailScreenWithItsHelp() throws Exception {
        registerAndLogin("13600011002", "pass1234");
        // The phone sits on a hotspot but no device object is started, so nothing answers at the
        // loopback gateway.
        joinWifi("T-Smart-0E02", "0a:0b:0c:0d:0e:02");
        // The intent carries what the Wi-Fi step would pass on: the home network with its
        // password, and the product id.
        Intent intent = new Intent(app(), ActivityNetConnecting.class)
                .putExtra("WIFI_INFO", new ApWifiInfo("home-wifi", "aa:bb:cc:00:00:01", "WPA", 0, -45, "home-pass", 0, 2437))
                .putExtra("productId", PLUG);
        Activity connecting = create(ActivityNetConnecting.class, intent);
        // The connecting screen ends itself after the failed attempt; the test waits for that
        // before reading the toast.
        await(connecting::isFinishing);
        assertEquals("设备配网失败", ShadowToast.getTextOfLatestToast());
        ActivityNetBindFail fail = started(ActivityNetBindFail.class);
        await(() -> !text(fail, R.id.tv_bind_fail_content).isEmpty());
        assertEquals("可能的原因", text(fail, R.id.tv_bind_fail_title));
        fail.findViewById(R.id.btn_bind_fail_help).performClick();
        // Help opens a web page whose URL carries the product id.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent help = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra(Constant.KEY_FOR_WEB_PAGE_URL).contains(PLUG));
    }

    @Test
    public void theConnectingStepReleasesItsNetworkRequestWhenClosed() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counted relative to the callbacks already there, since other components may hold some
        // too.
        int before = shadowOf(cm).getNetworkCallbacks().size();
        ActivityController<ActivityNetConnecting> c = Robolectric.buildActivity(ActivityNetConnecting.class,
                new Intent(app(), ActivityNetConnecting.class).putExtra("productId", PLUG)).setup();
        assertEquals(before + 1, shadowOf(cm).getNetworkCallbacks().size());
        // Kept out of OPEN: the test closes it itself to check that destroy unregisters the
        // callback it added.
        c.pause().stop().destroy();
        assertEquals(before, shadowOf(cm).getNetworkCallbacks().size());
    }

    @Test
    public void aDeviceIsBoundByItsUid() {
        registerAndLogin("13600011003", "pass1234");
        FamilyEntity family = family();
        // The device exists in the cloud but is bound to no family yet.
        cloud.registerDevice(PLUG, "plug-by-uid", "0a0b0c0d0e03");
        // This MainActivity is the setupnet one, given the id of the family to bind into.
        Activity a = create(com.velrivik.setupnet.ui.MainActivity.class, new Intent(app(), com.velrivik.setupnet.ui.MainActivity.class).putExtra("familyId", family.getId()));
        a.findViewById(R.id.btn_bind).performClick();
        // An empty uid is turned down at once, with no request: the toast is there without any
        // wait.
        assertEquals("请输入设备uid", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_uid)).setText("plug-by-uid");
        a.findViewById(R.id.btn_bind).performClick();
        await(() -> "绑定设备成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no room filter, the family's list holds exactly the bound uid.
        assertEquals(Arrays.asList("plug-by-uid"), deviceUids(family.getId(), null));
        // a second bind gets the cloud's message
        a.findViewById(R.id.btn_bind).performClick();
        await(() -> "设备已经被绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePopupOverTheWifiSettingsBringsBackTheHotspotStepWhichGoesOnToSuccess() throws Exception {
        registerAndLogin("15200000001", "pass1234");
        // Overlay drawing is allowed so the pop-up can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        FamilyEvent current = new FamilyEvent();
        current.setFamilyEntity(family());
        // Posted sticky so screens that subscribe later still get the current family; closeScreens
        // removes it afterwards.
        EventBus.getDefault().postSticky(current);
        Intent intent = new Intent(app(), ActivityNetSecond.class).putExtra("productId", PLUG)
                .putExtra("WIFI_INFO", new ApWifiInfo("home-wifi", "aa:bb:cc:00:00:01", "WPA", 0, -45, "home-pass", 0, 2437));
        ActivityController<ActivityNetSecond> second = Robolectric.buildActivity(ActivityNetSecond.class, intent).setup();
        OPEN.add(second);
        second.get().findViewById(R.id.btn_net_go_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        // Paused and stopped, as the settings screen would leave it, but not destroyed.
        second.pause().stop();
        // on a device the receiver's context is the page that registered it, which the pop-up keeps
        ConnectSuccessPopup.getInstance(second.get());
        ApDeviceStandIn ap = new ApDeviceStandIn(cloud, PLUG, "plug-popup", "0a0b0c0d0e04").start();
        try {
            joinWifi("T-Smart-0E04", "0a:0b:0c:0d:0e:04");
            // The pop-up's view is the last window added to the page's window manager.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(second.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
            windows.get(windows.size() - 1).performClick();
            // what the system does with the page's launch mode while the settings are over it
            Intent back = shadowOf(app()).getNextStartedActivity();
            // With singleTask, the running page gets the intent through onNewIntent and returns to
            // the front; otherwise a new page is built from the intent.
            if (app().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                second.newIntent(back).restart().resume();
            } else {
                create(ActivityNetSecond.class, back);
            }
            ActivityNetConnecting connecting = started(ActivityNetConnecting.class);
            await(() -> Boolean.TRUE.equals(connecting.vm.getSetupNetState().getValue()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
            started(ActivityNetBindSuccess.class);
            // The device got the password carried in the page's WIFI_INFO.
            assertEquals("home-pass", ap.wifi().get("pwd").getAsString());
        } finally {
            ap.stop();
        }
    }
}
