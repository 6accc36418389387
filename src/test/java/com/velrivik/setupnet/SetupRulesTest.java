/*
 * Checks, one rule per test, pieces the add-device flow rests on, mostly by building a single
 * object or screen directly instead of walking the whole flow. The rules are how escaped SSIDs
 * decode, how Wi-Fi rows show signal, lock and selection, when the Wi-Fi receiver reports a
 * connection, how saved passwords are replaced and ordered, where a product click leads, and how
 * the connecting screen fails without a hotspot. Screens go through AddDeviceTest's create and
 * started helpers, so the teardown shared with that class destroys them.
 */
package com.velrivik.setupnet;

import static com.velrivik.setupnet.AddDeviceTest.app;
import static com.velrivik.setupnet.AddDeviceTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.setupnet.adapter.WifiListAdapter;
import com.velrivik.setupnet.receiver.WifiConnectReceiver;
import com.velrivik.setupnet.ui.ActivityNetBindFail;
import com.velrivik.setupnet.ui.ActivityNetConnecting;
import com.velrivik.setupnet.ui.ActivityNetThermostat;
import com.velrivik.setupnet.ui.FragmentProductList;
import com.velrivik.setupnet.utils.ApWifiInfoUtils;
import com.velrivik.setupnet.utils.CommonUtil;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.TBProductCategory;
import com.velrivik.tsmart.setupnet.R;
import com.velrivik.tsmart.tcp.entity.ApWifiInfo;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityUserGuide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that adding a device rests on (notes/setupnet-rn.md §8). */
@RunWith(RobolectricTestRunner.class)
public class SetupRulesTest extends SdkTestBase {
    @After
    public void closeScreens() {
        // OPEN and the sticky-event cleanup are static in AddDeviceTest, so a fresh instance
        // clears the screens created here through its helpers.
        new AddDeviceTest().closeScreens();
    }

    @Test
    public void escapedSsidsAreDecodedInWholeCharacters() {
        // A run of escaped bytes forming complete characters decodes to those characters, with the
        // plain text around it kept.
        assertEquals("ab中文cd", CommonUtil.ssidToString("ab\\xE4\\xB8\\xAD\\xE6\\x96\\x87cd"));
        // A cut-off multi-byte sequence is left escaped as it stands instead of becoming a broken
        // character.
        assertEquals("ab\\xE4\\xB8", CommonUtil.ssidToString("ab\\xE4\\xB8"));
        // checkSsid is true only when the escapes form whole characters.
        assertTrue(CommonUtil.checkSsid("\\xE4\\xB8\\xAD"));
        assertFalse(CommonUtil.checkSsid("\\xE4\\xB8"));
        assertEquals("AB", CommonUtil.hexStringToString("\\x41\\x42"));
    }

    private static int icon(View row, int id) {
        // The resource id the drawable was created from, so rows are compared by which icon they
        // show.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiRowsShowSignalLockAndSelection() {
        WifiListAdapter adapter = new WifiListAdapter();
        RecyclerView rv = new RecyclerView(app());
        rv.setLayoutManager(new LinearLayoutManager(app()));
        rv.setAdapter(adapter);
        // Three rows: -52 with OPEN, -75 with WPA2-PSK and -76 with null capabilities.
        adapter.addData(Arrays.asList(new ApWifiInfo("a", "1", "OPEN", 0, -52, null, 0, 2412),
                new ApWifiInfo("b", "2", "[WPA2-PSK]", 0, -75, null, 0, 2412),
                new ApWifiInfo("c", "3", null, 0, -76, null, 0, 2412)));
        // Selection matches by SSID: row b is marked though this BSSID differs from its own.
        adapter.setSelect(new ApWifiInfo("b", "other bssid", null, 0, 0, null, 0, 0));
        // Adding an empty list keeps the three rows.
        adapter.addData(new ArrayList<>());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, adapter.getItemCount());
        View a = rv.findViewHolderForAdapterPosition(0).itemView;
        View b = rv.findViewHolderForAdapterPosition(1).itemView;
        View c = rv.findViewHolderForAdapterPosition(2).itemView;
        // -52 gets add_wifi_3, -75 add_wifi_2 and -76 add_wifi_1, so one boundary lies between -75
        // and -76.
        assertEquals(Arrays.asList(R.drawable.add_wifi_3, R.drawable.add_wifi_2, R.drawable.add_wifi_1),
                Arrays.asList(icon(a, R.id.image_wifi_signal), icon(b, R.id.image_wifi_signal), icon(c, R.id.image_wifi_signal)));
        assertEquals(View.GONE, a.findViewById(R.id.image_wifi_lock).getVisibility());
        // Null capabilities count as secured and show the lock; OPEN hides it.
        assertEquals(View.VISIBLE, c.findViewById(R.id.image_wifi_lock).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.image_select).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.image_select).getVisibility());
        // refresh(null) empties the list instead of failing.
        adapter.refresh(null);
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Leaving out the address models a Wi-Fi that is joined but has no IP yet.
     */
    private static void onWifi(String ssid, boolean hasAddress) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        if (hasAddress) {
            shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        }
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static Intent state(NetworkInfo.State state) {
        // Only the coarse state is set; the detailed state is null.
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void theReceiverReportsEachConnectionToTheWantedWifiOnce() throws Exception {
        List<String> events = new ArrayList<>();
        WifiConnectReceiver receiver = new WifiConnectReceiver();
        receiver.setConnectedListener(new WifiConnectReceiver.ConnectedListener() {
            public void onConnected() { events.add("connected"); }
            public void onPasswordError() { events.add("password"); }
            public void onConnectOtherWifi() { events.add("other"); }
        });
        // T-Smart-0E01 is accepted as the wanted T-Smart network, so the other-Wi-Fi event never
        // fires here.
        receiver.setSsid("T-Smart", false);
        onWifi("T-Smart-0E01", false);
        // CONNECTED without an IP address is not reported.
        receiver.onReceive(app(), state(NetworkInfo.State.CONNECTED));
        assertEquals(0, events.size());
        onWifi("T-Smart-0E01", true);
        receiver.onReceive(app(), state(NetworkInfo.State.CONNECTED));
        // A repeated CONNECTED for the same connection is reported only once.
        receiver.onReceive(app(), state(NetworkInfo.State.CONNECTED));
        assertEquals(1, events.size());
        receiver.onReceive(app(), state(NetworkInfo.State.DISCONNECTED));
        // A DISCONNECTED in between rearms the report, so the next connection counts again.
        receiver.onReceive(app(), state(NetworkInfo.State.CONNECTED));
        assertEquals(2, events.size());
        receiver.setSsid("T-Smart", true);
        // With the second flag true and no disconnect since the last report, a further CONNECTED
        // reports nothing.
        receiver.onReceive(app(), state(NetworkInfo.State.CONNECTED));
        assertEquals(2, events.size());
        // An authentication error from the supplicant is reported as a wrong password.
        receiver.onReceive(app(), new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        assertEquals(Arrays.asList("connected", "connected", "password"), events);
    }

    @Test
    public void savedWifiPasswordsAreKeptOnePerBssidNewestFirst() {
        // Entries are ordered by the sixth argument, highest first: rules:01 ends at 3000 and so
        // comes before rules:02 at 2000.
        ApWifiInfoUtils.insertOrReplace(new ApWifiInfo("one", "rules:01", "WPA", 0, 0, "p1", 1000, 2412));
        ApWifiInfoUtils.insertOrReplace(new ApWifiInfo("two", "rules:02", "WPA", 0, 0, "p2", 2000, 2412));
        // The same BSSID again replaces the first entry instead of adding one, so p3 is what is
        // kept.
        ApWifiInfoUtils.insertOrReplace(new ApWifiInfo("one", "rules:01", "WPA", 0, 0, "p3", 3000, 2412));
        assertEquals("p3", ApWifiInfoUtils.getWifiInfoPwd("rules:01"));
        // An unknown BSSID gives an empty string, not null.
        assertEquals("", ApWifiInfoUtils.getWifiInfoPwd("rules:99"));
        List<String> order = new ArrayList<>();
        ApWifiInfoUtils.getAllApWifiInfo().forEach(w -> order.add(w.getBssid()));
        // The store may hold other entries; only these two are compared.
        order.retainAll(Arrays.asList("rules:01", "rules:02"));
        assertEquals(Arrays.asList("rules:01", "rules:02"), order);
    }

    @Test
    public void thermostatsAndUserGuidesLeaveTheProductListTheirOwnWay() {
        // a thermostat's product code, as the cloud may list it
        ArrayList<TBProductCategory> categories = new Gson().fromJson("[{\"typeName\":\"温控器\",\"productList\":"
                + "[{\"name\":\"温控器\",\"productCode\":\"285b86f4c677460d849355820515cff2\"}]}]",
                new TypeToken<ArrayList<TBProductCategory>>() { }.getType());
        // The same click runs once for each mode, each time on a fresh host.
        for (boolean userGuide : new boolean[]{false, true}) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FragmentProductList fragment = new FragmentProductList(userGuide);
            Bundle args = new Bundle();
            // The fragment reads its categories from the argument named right.
            args.putParcelableArrayList("right", categories);
            fragment.setArguments(args);
            fragment.setListener((position, checked) -> { });
            // commitNow attaches the fragment synchronously, so its list can be found right after.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView rv = host.findViewById(R.id.rv_product_list);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // The only product sits at adapter position 1 in this list.
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent next = shadowOf(app()).getNextStartedActivity();
            // The thermostat product opens the thermostat screen, or the user guide when the
            // fragment was made for it.
            assertEquals((userGuide ? ActivityUserGuide.class : ActivityNetThermostat.class).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aPhoneNotOnTheAccessPointFailsAndHelpNeedsAProduct() throws Exception {
        // An empty SSID and no address: the phone is on no access point.
        onWifi("", false);
        // No productId extra is given, so the fail screen has no product for its help.
        Activity connecting = AddDeviceTest.create(ActivityNetConnecting.class, new Intent(app(), ActivityNetConnecting.class));
        // Finishes during setup itself, with no wait needed.
        assertTrue(connecting.isFinishing());
        assertEquals("未连接到设备热点", ShadowToast.getTextOfLatestToast());
        ActivityNetBindFail fail = started(ActivityNetBindFail.class);
        fail.findViewById(R.id.btn_bind_fail_help).performClick();
        assertEquals("产品ID为空", ShadowToast.getTextOfLatestToast());
        // Without a product id, help opens no page.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
