/*
 * Robolectric tests of the home screen for users of the cloud that SdkTestBase provides. homeUser
 * sets up an account with two families, a socket in a room and a scene, and openHome builds
 * MainActivity and waits for the title and room tabs. Helpers read the shown devices, a row's
 * state and the family pop-up back as strings, which the tests compare with expected text.
 * invitedUser leaves a second account logged in with a pending invitation, and several tests
 * accept it from different screens, then wait until the home's pop-up drops the pending mark.
 * Other tests cover the scan permission, tab titles, device order, a failed refresh and an ended
 * session.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velrivik.base.utils.SPHelper;
import com.velrivik.devicelist.adapter.TabFragmentAdapter;
import com.velrivik.devicelist.ui.FragmentHomeDevice;
import com.velrivik.devicelist.ui.MainActivity;
import com.velrivik.devicelist.ui.scan.ActivityScanQr;
import com.velrivik.devicelist.vm.DeviceListVM;
import com.velrivik.devicelist.vm.RoomDeviceListViewModel;
import com.velrivik.messagecenter.ui.MessageTransferActivity;
import com.velrivik.messagecenter.vm.MessageTransferActivityVM;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;
import com.velrivik.tsmart.user.ui.family.FamilyManagementActivity;
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home of a logged-in user: families, room tabs, devices, scenes and invitations. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends SdkTestBase {
    /**
     * Same product id that DevicePageTest binds, so the device page opened from the home finds the
     * same bundle.
     */
    public static final String SOCKET = "7b2e9c4d1f6a4e8b9c3d5a7e2f4b6c81";

    /** Logs in a new account that has a second family "公司" (room 办公室), a socket in 我的家's 客厅 and a scene running it. */
    public static void homeUser(String account, String uid) {
        registerAndLogin(account, "pass1234");
        Result<JsonObject> added = new Result<JsonObject>() { };
        // The second family is created with a single room, which is why it shows two tabs later.
        TSmartApi.TSmartFamily().addFamily("公司", new String[]{"办公室"}, added);
        assertEquals(Integer.valueOf(0), added.await().code);
        // The cloud looks up the account's family by name; 我的家 is the one that already exists for
        // a new account here.
        String home = cloud.familyId(account, "我的家");
        cloud.addDevice(home, "客厅", SOCKET, uid);
        // The scene's action is on this socket, and the scene test later checks that running it
        // sets data point 1 to true.
        cloud.addSceneAction(cloud.addScene(home, "回家", "2"), uid, 1, 1, true);
    }

    /** Opens the home and waits until the current family's title and rooms show. */
    public static MainActivity openHome(String family, int tabs) {
        // Family and rooms load asynchronously after setup, so the caller passes the expected
        // title and tab count to wait on.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = home.findViewById(R.id.tv_left);
        TabLayout tabLayout = home.findViewById(R.id.tabLayout_device_list);
        // The count includes the all-devices tab: 公司 with its one room shows 2.
        await(() -> family.equals(title.getText().toString()) && tabLayout.getTabCount() == tabs);
        return home;
    }

    /** The names of the devices in the pages the pager holds. */
    public static String shownDevices(MainActivity home) {
        // Only the pages and rows the pager currently holds are read, each name followed by ';';
        // pages without the device list are skipped by the null check.
        StringBuilder names = new StringBuilder();
        ViewPager pager = home.findViewById(R.id.view_pager_device);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView rv = pager.getChildAt(p).findViewById(R.id.rv_room_device_list);
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                names.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_device_list_device_name)).getText()).append(';');
            }
        }
        return names.toString();
    }

    /** A device row as "status|new badge visibility|cover visibility". */
    private static String state(View row) {
        // Visibilities are View constants, 0 for VISIBLE and 8 for GONE, so "在线|0|8" means online,
        // badge shown and cover hidden.
        return ((TextView) row.findViewById(R.id.tv_device_list_device_status)).getText() + "|"
                + row.findViewById(R.id.iv_device_list_new).getVisibility() + "|" + row.findViewById(R.id.v_container_cover).getVisibility();
    }

    /** Opens the family pop-up from the title. */
    private static RecyclerView familyPopup(MainActivity home) {
        home.findViewById(R.id.tv_left).performClick();
        // Idles the main looper so the click's posted work has shown the pop-up before it is
        // fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.rv_device_list);
    }

    /** The family pop-up's rows as "name|state;", laid out anew. */
    private static String rows(RecyclerView families) {
        // Exact width 1080 and at most 1920 high, then laid out at the measured height, so the
        // RecyclerView binds its current data into rows before they are read.
        families.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        families.layout(0, 0, 1080, families.getMeasuredHeight());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < families.getChildCount(); i++) {
            View row = families.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.text_family_name)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.text_family_state)).getText()).append(';');
        }
        return rows.toString();
    }

    /** Logs in a new account invited by homeUser's account to its family 公司; returns the invitation's id. */
    private static String invitedUser(String owner, String account) {
        // The owner gets the full homeUser setup, with its socket's uid built from the owner's
        // account.
        homeUser(owner, owner + "-socket");
        Result<JsonObject> invited = new Result<JsonObject>() { };
        registerAndLogin(account, "pass1234");
        // The invitee is registered first, then the owner logs back in; the wait on the phone
        // number makes sure the switch is done before the invitation is sent.
        TSmartApi.TSmartUser().appLogin(owner, "pass1234", new Result<>());
        await(() -> owner.equals(TSmartApi.TSmartUser().loginUser().getPhone()));
        // Invites the account into the owner's 公司 with user type 1, the type the acceptance test
        // later relies on.
        TSmartApi.TSmartFamily().accountAddMember(cloud.familyId(owner, "公司"), account, "", 1, invited);
        assertEquals(Integer.valueOf(0), invited.await().code);
        Result<TBUser> login = new Result<>();
        // Logs the invitee back in, so it is the current user when the test goes on.
        TSmartApi.TSmartUser().appLogin(account, "pass1234", login);
        login.await();
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        // Flag 2 marks the pending family; get() throws if the list holds none.
        return families.await().data.get().stream().filter(f -> f.getFlag() == 2).findFirst().get().getInviteId();
    }

    /**
     * Shows an online and an offline device, the placeholder rows and a scene, and runs the scene
     * against the socket.
     */
    @Test
    public void aUserWithTwoFamiliesSeesRoomsDevicesAndScenesAndRunsAScene() {
        homeUser("15100000001", "home-socket-1");
        cloud.addDevice(cloud.familyId("15100000001", "我的家"), "主卧", SOCKET, "home-socket-1-off");
        // Stopping the second socket makes its row show offline under its cover.
        cloud.device("home-socket-1-off").stop();
        // The first socket's uid is stored in preferences before the home opens, and that row then
        // shows its new badge.
        SPHelper.setDeviceUid("home-socket-1");
        MainActivity home = openHome("我的家", 5);
        TabLayout tabs = home.findViewById(R.id.tabLayout_device_list);
        assertEquals("全部设备", tabs.getTabAt(0).getText());
        assertEquals("客厅", tabs.getTabAt(1).getText());
        RecyclerView all = ((FragmentHomeDevice) home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_device))
                .getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_room_device_list);
        // Two devices and two placeholder rows make four children.
        await(() -> all.getChildCount() == 4);
        // online and new; offline under its cover; then the two placeholders
        assertEquals("在线|0|8", state(all.getChildAt(0)));
        assertEquals("离线|8|0", state(all.getChildAt(1)));
        RecyclerView scenes = home.findViewById(R.id.rv_device_list_scene);
        await(() -> scenes.getChildCount() == 1);
        assertEquals("回家", ((TextView) scenes.getChildAt(0).findViewById(R.id.tv_scene_item)).getText());

        scenes.getChildAt(0).performClick();
        await(() -> "场景已执行".equals(ShadowToast.getTextOfLatestToast()));
        // The scene's action has reached the device.
        assertTrue(cloud.device("home-socket-1").points().get(1).get("v").getAsBoolean());
    }

    /**
     * The scan button must first ask for the camera, and only the granted result opens the scan
     * screen.
     */
    @Test
    public void theScanButtonAsksForTheCameraThenOpensTheScanScreen() {
        homeUser("15100000012", "home-socket-12");
        MainActivity home = openHome("我的家", 5);
        home.findViewById(R.id.tv_right2).performClick();
        // the permission dialog, not the scan screen
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is fed back by hand with request code 1, standing for the system's reply.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ActivityScanQr.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingFamilyShowsItsRoomsAndIsRememberedForTheUser() {
        homeUser("15100000002", "home-socket-2");
        MainActivity home = openHome("我的家", 5);
        RecyclerView families = familyPopup(home);
        // Neither family has a state text, so both entries end in an empty state.
        assertEquals("我的家|;公司|;", rows(families));
        families.getChildAt(1).performClick();
        TabLayout tabs = home.findViewById(R.id.tabLayout_device_list);
        await(() -> "公司".contentEquals(((TextView) home.findViewById(R.id.tv_left)).getText()) && tabs.getTabCount() == 2);
        assertEquals("办公室", tabs.getTabAt(1).getText());
        // the "all devices" tab of a family without devices: the two placeholders only
        assertEquals("新风机;净水器;", shownDevices(home));

        // A second home built afresh waits for 公司 with its two tabs, which shows the choice was
        // remembered for the user.
        openHome("公司", 2);
    }

    @Test
    public void anInvitedUserAcceptsTheInvitationOnTheHome() {
        invitedUser("15100000003", "15100000004");
        MainActivity home = openHome("我的家", 5);
        RecyclerView families = familyPopup(home);
        // The pending family's state text is 待加入 until the invitation is accepted.
        assertEquals("我的家|;公司|待加入;", rows(families));
        // A tap on the pending family opens the accept dialog rather than switching to it.
        families.getChildAt(1).performClick();
        View accept = ShadowDialog.getLatestDialog().findViewById(com.velrivik.base.R.id.tv_dialog_right);
        accept.performClick();
        // The cloud now lists 公司 among the invitee's families.
        await(() -> cloud.familyId("15100000004", "公司") != null);
        await(() -> rows(families).contains("公司|;"));
        // joined as userType 1: no add-device button there
        families.getChildAt(rows(families).startsWith("公司") ? 0 : 1).performClick();
        await(() -> "公司".contentEquals(((TextView) home.findViewById(R.id.tv_left)).getText()));
        // The add-device button is hidden in that family.
        assertEquals(View.GONE, home.findViewById(R.id.tv_right1).getVisibility());
    }

    @Test
    public void anInvitationAcceptedElsewhereRefreshesTheHome() {
        String inviteId = invitedUser("15100000005", "15100000006");
        MainActivity home = openHome("我的家", 5);
        RecyclerView families = familyPopup(home);
        assertEquals("我的家|;公司|待加入;", rows(families));
        // as the push's invitation screen does
        new MessageTransferActivityVM().familyInviteAccept(inviteId, 1);
        await(() -> rows(families).contains("公司|;"));
    }

    @Test
    public void anInvitationPushedWhileTheHomeIsInFrontIsAcceptedFromTheAppsNotification() {
        String inviteId = invitedUser("15200000021", "15200000022");
        MainActivity home = openHome("我的家", 5);
        // The push service must accept the notification, with the invitation id as its extra.
        assertTrue(PushServiceFactory.getCloudPushService().deliverNotification("家庭邀请", "15200000021 邀请你加入 公司",
                Collections.singletonMap("inviteId", inviteId)));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the wait comes before it is read.
        await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("家庭邀请", shadowOf(posted).getContentTitle());
        // tapped
        MessageTransferActivity invitation = Robolectric.buildActivity(MessageTransferActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        // Accepting finishes the invitation screen.
        invitation.findViewById(R.id.btn_invite_accept).performClick();
        await(invitation::isFinishing);
        // The tapped notification's intent carried the invitation id through to the screen.
        assertEquals(inviteId, invitation.getIntent().getStringExtra("inviteId"));
        // The pop-up is opened again, so its rows are read fresh.
        await(() -> rows(familyPopup(home)).contains("公司|;"));
    }

    @Test
    public void anInvitedFamilyIsNotTakenAsTheCurrentOne() {
        String inviteId = invitedUser("15100000007", "15100000008");
        DeviceListVM vm = new DeviceListVM();
        vm.getFamilyList();
        await(() -> vm.getFamilyListLiveData().getValue() != null);
        String invited = vm.getFamilyListLiveData().getValue().stream().filter(f -> inviteId.equals(f.getInviteId())).findFirst().get().getId();
        // The invited family's id comes from the view model's own list, so it is a real id that
        // the call refuses.
        vm.setCurrentFamily(invited);
        assertEquals("我的家", vm.getCurrentFamily().getFamilyName());
    }

    @Test
    public void longRoomNamesAreCutInTheirTabsAndDevicesAreGroupedByUid() {
        FamilyRoomEntity room = new FamilyRoomEntity();
        room.setRoomName("一二三四五六七");
        // Seven characters become the first six plus "...".
        assertEquals("一二三四五六...", new TabFragmentAdapter(Collections.singletonList(new Fragment()), Collections.singletonList(room),
                new androidx.fragment.app.FragmentActivity().getSupportFragmentManager()).getPageTitle(0));

        List<TBDevice> devices = new ArrayList<>();
        // Each string gives the uid in its first character and the device type in its second.
        for (String uidAndType : new String[]{"a1", "b0", "a0", "b1"}) {
            // Gson reads the unquoted keys and values leniently.
            devices.add(new Gson().fromJson("{deviceUid:" + uidAndType.charAt(0) + ",deviceType:" + uidAndType.charAt(1)
                    + ",deviceName:" + uidAndType + "}", TBDevice.class));
        }
        StringBuilder order = new StringBuilder();
        new RoomDeviceListViewModel().sortDeviceList(devices).forEach(d -> order.append(d.getDeviceName()).append(' '));
        // Devices are ordered by uid, then by type: a1, b0, a0, b1 becomes a0 a1 b0 b1.
        assertEquals("a0 a1 b0 b1 ", order.toString());
    }

    @Test
    public void anInvitationAcceptedInFamilyManagementIsTheUsersAndShowsOnTheHome() {
        invitedUser("15100000009", "15100000010");
        RecyclerView popup = familyPopup(openHome("我的家", 5));
        FamilyManagementActivity families = Robolectric.buildActivity(FamilyManagementActivity.class).setup().get();
        RecyclerView list = families.findViewById(com.velrivik.base.R.id.xrv_list_content_container);
        // Both families must be listed before the first row is read.
        await(() -> list.getChildCount() == 2);
        // the invited family comes first in the cloud's order
        TextView state = list.getChildAt(0).findViewById(com.velrivik.tsmart.user.R.id.tv_family_state);
        assertEquals("等待加入", state.getText());
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.velrivik.base.R.id.tv_dialog_right).performClick();
        await(() -> cloud.familyId("15100000010", "公司") != null);
        // Once joined, the row's state text is empty.
        await(() -> ((TextView) list.getChildAt(0).findViewById(com.velrivik.tsmart.user.R.id.tv_family_state)).getText().length() == 0);
        // the home, still open under it, reloads without a pull
        await(() -> rows(popup).contains("公司|;"));
    }

    @Test
    public void aFailedRefreshEndsTheHomesRefresh() throws Exception {
        registerAndLogin("15200000011", "pass1234");
        SmartRefreshLayout refresh = openHome("我的家", 5).findViewById(R.id.refresh_fragment_container);
        // the cloud is out of reach, so the family list fails
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        // Only the device API host is redirected; the refresh's family request goes to it and
        // fails.
        TSmartEnvironment.setHttpDeviceHost("http://127.0.0.1:" + gone.getLocalPort() + "/tsmart-device-api");
        refresh.autoRefresh();
        // the refresh and its closing animation run on the main looper's clock
        await(() -> {
            // Each pass advances the main looper by 100 ms, so the refresh's delayed steps run
            // while the wait polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.shownToastCount() > 0;
        });
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }

    @Test
    public void aKickWhileTheHomeIsInFrontOpensTheLoginScreenWithItsMessage() throws Exception {
        registerAndLogin("15100000011", "pass1234");
        // The kick state is set in preferences before the screens are built.
        SPHelper.setAppKickState(true);
        // the login screen stays under the home
        Robolectric.buildActivity(ActivityLogin.class).setup();
        MainActivity home = openHome("我的家", 5);
        // Logs the session out directly on the cloud with the user's token, so the app's next
        // request finds its login gone.
        HttpURLConnection end = (HttpURLConnection) new URL("http://127.0.0.1:" + cloud.port() + "/appLogin/v2/logout").openConnection();
        end.setRequestMethod("POST");
        end.setRequestProperty("Authorization", TSmartApi.TSmartUser().getToken());
        assertEquals(200, end.getResponseCode());
        // This refresh is the request that meets the ended session.
        TSmartApi.TSmartUser().refreshUserInfo(new Result<TBUser>() { });
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent kicked = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), kicked.getComponent().getClassName());
        // Building the login screen from the intent the home started makes it show the message
        // that the session has expired.
        Robolectric.buildActivity(ActivityLogin.class, kicked).setup();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
