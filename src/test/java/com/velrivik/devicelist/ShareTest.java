/*
 * Robolectric tests of device sharing, together with the static helpers the other screen tests
 * import: familyId, login, start, list, row and text. bindDevice registers a device with the test
 * cloud and binds it into the logged-in user's first family. Screens that a click would open are
 * started by hand with the intent that Robolectric recorded, read through nextStarted, so each
 * step of a flow runs as its own activity. The tests cover sharing to an account and accepting the
 * share, cancelling a share in the share manager, and the counts and joined uids of a batch
 * selection.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivik.devicelist.ui.sharedevice.ActivityAcceptDevice;
import com.velrivik.devicelist.ui.sharedevice.ActivityForAddShare;
import com.velrivik.devicelist.ui.sharedevice.ActivityForShareWithAccount;
import com.velrivik.devicelist.ui.sharedevice.ActivityShareDevice;
import com.velrivik.devicelist.ui.sharedevice.ActivityShareManager;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.ShareUser;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing a device by account, accepting it, and cancelling a share in the share manager. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends SdkTestBase {
    /**
     * Passed to the test cloud as the first argument of every device registration here; in the
     * first test the device registered with it appears on the home screen as "智能插座".
     */
    private static final String PLUG = "7b2e9c4d1f6a4e8b9c3d5a7e2f4b6c81";

    /**
     * Asks the cloud for the logged-in user's families, asserts code 0 and returns the first id,
     * so it requires at least one family.
     */
    static String familyId() {
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        assertEquals(Integer.valueOf(0), families.await().code);
        return families.data.get().get(0).getId();
    }

    /** A device registered with the cloud and bound in the logged-in user's first family. */
    static void bindDevice(String uid) {
        // The uid also forms the device's mac ("share-plug-1-mac"), and the device must be
        // registered before the bind call below.
        cloud.registerDevice(PLUG, uid, uid + "-mac");
        Result<JsonObject> bound = new Result<JsonObject>() { };
        TSmartApi.TSmartDevice().familyDeviceBind(familyId(), null, null, uid, 0.0, 0.0, bound);
        assertEquals(Integer.valueOf(0), bound.await().code);
    }

    static void login(String account) {
        Result<TBUser> login = new Result<TBUser>() { };
        // Every account in these tests uses the password "pass1234", so callers pass only the
        // account.
        TSmartApi.TSmartUser().appLogin(account, "pass1234", login);
        assertEquals(Integer.valueOf(0), login.await().code);
    }

    static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views and first
        // loads are in place on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen's list once it holds n rows. */
    static RecyclerView list(Activity a, int n) {
        RecyclerView rv = a.findViewById(com.velrivik.base.R.id.xrv_list_content_container);
        // The count must match exactly, so list(a, 0) waits until the list has emptied.
        await(() -> rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** A row of the list, laid out afresh. */
    static View row(RecyclerView rv, int position) {
        // Scrolling, then measuring and laying the list out at 1080×1920, binds a view holder for
        // the position; without a layout findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(position);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Robolectric keeps started intents in a queue, and each call takes the next one off it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<TBDevice> familyDevices() {
        List<TBDevice> devices = new ArrayList<>();
        boolean[] done = {false};
        // Both callbacks set done, so the wait ends either way; a failure yields an empty list.
        TSmartApi.TSmartDevice().getFamilyDeviceList(familyId(), null, null, new HttpPageDataCallback<TBDevice>() {
            @Override
            public void onSuccess(IHttpBaseTask task, int total, List<TBDevice> data) {
                devices.addAll(data);
                done[0] = true;
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String message) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return devices;
    }

    @Test
    public void aDeviceSharedByAccountIsAcceptedAndShowsOnTheReceiversHome() {
        // 15212000002 will receive the share; 15212000001 registers last, stays logged in and owns
        // the device.
        registerAndLogin("15212000002", "pass1234");
        registerAndLogin("15212000001", "pass1234");
        bindDevice("share-plug-1");
        ActivityShareDevice devices = start(ActivityShareDevice.class, new Intent());
        RecyclerView rv = list(devices, 1);
        assertEquals("未分享", text(row(rv, 0), R.id.tv_share_status_for_share_item));
        // Selection mode, a selected row 0 and the footer share button send the user on to the
        // add-share screen.
        devices.findViewById(com.velrivik.base.R.id.tv_right2).performClick();
        row(rv, 0).performClick();
        devices.findViewById(R.id.tv_share_text_for_share_footer).performClick();
        ActivityForAddShare addShare = start(ActivityForAddShare.class, nextStarted());
        addShare.findViewById(R.id.tv_add_device_by_account_for_add_share).performClick();
        ActivityForShareWithAccount byAccount = start(ActivityForShareWithAccount.class, nextStarted());
        View share = byAccount.findViewById(R.id.btn_share);
        ((EditText) byAccount.findViewById(R.id.et_account)).setText("1521200");
        // A seven-digit account turns the share button off, and the full eleven-digit account
        // below turns it on again.
        await(() -> !share.isEnabled());
        ((EditText) byAccount.findViewById(R.id.et_account)).setText("15212000002");
        await(share::isEnabled);
        share.performClick();
        await(byAccount::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        login("15212000002");
        ActivityAcceptDevice accept = start(ActivityAcceptDevice.class, new Intent());
        RecyclerView received = list(accept, 1);
        assertEquals("15212000001", text(row(received, 0), R.id.text_share_user));
        // Before accepting, the receiver's own family has no devices.
        assertTrue(familyDevices().isEmpty());
        row(received, 0).performClick();
        // The right-hand button of the dialog opened by the row accepts the share, and the device
        // then joins the receiver's family.
        ShadowDialog.getLatestDialog().findViewById(com.velrivik.base.R.id.tv_dialog_right).performClick();
        await(() -> familyDevices().size() == 1);
        assertTrue(HomeTest.shownDevices(HomeTest.openHome("我的家", 5)).contains("智能插座"));
    }

    @Test
    public void theShareManagerCancelsAShare() {
        registerAndLogin("15212000004", "pass1234");
        registerAndLogin("15212000003", "pass1234");
        bindDevice("share-plug-2");
        Result<JsonObject> shared = new Result<JsonObject>() { };
        // The share is created through the API, so this test starts at the device list.
        TSmartApi.TSmartDevice().shareInvitionByAccount("share-plug-2", "15212000004", shared);
        assertEquals(Integer.valueOf(0), shared.await().code);
        ActivityShareDevice devices = start(ActivityShareDevice.class, new Intent());
        // Outside selection mode a row click opens the share manager for that device.
        row(list(devices, 1), 0).performClick();
        ActivityShareManager manager = start(ActivityShareManager.class, nextStarted());
        RecyclerView rv = list(manager, 1);
        assertEquals("15212000004", text(row(rv, 0), R.id.text_user_name));
        row(rv, 0).findViewById(R.id.text_cancel_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        list(manager, 0);
        Result<List<ShareUser>> users = new Result<List<ShareUser>>() { };
        TSmartApi.TSmartDevice().getShareUsers("share-plug-2", users);
        // The cloud confirms the device has no share users left.
        assertTrue(users.await().data.get().isEmpty());
        // the add button opens adding a share of this device
        manager.findViewById(R.id.iv_footer_add_device).performClick();
        // The manager's add button passes its own device uid on to the add-share flow.
        assertEquals("share-plug-2", nextStarted().getStringExtra("SHARE_DEVICE_UIDS"));
    }

    @Test
    public void batchShareCountsTheSelectionAndJoinsTheSelectedUids() {
        registerAndLogin("15212000005", "pass1234");
        bindDevice("share-plug-3");
        bindDevice("share-plug-4");
        ActivityShareDevice a = start(ActivityShareDevice.class, new Intent());
        RecyclerView rv = list(a, 2);
        // The divider is shown under the first row and hidden under the last.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.line).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.line).getVisibility());
        TextView selectAll = a.findViewById(R.id.tv_select_all_text_for_share_footer);
        TextView share = a.findViewById(R.id.tv_share_text_for_share_footer);
        a.findViewById(com.velrivik.base.R.id.tv_right2).performClick();
        // nothing selected yet: share is off
        assertFalse(share.isEnabled());
        selectAll.performClick();
        // The share label carries the number of selected devices, and select-all turns into
        // "取消全选".
        assertEquals("分享(2)", share.getText().toString());
        assertEquals("取消全选", selectAll.getText().toString());
        // a partial selection clears the select-all state
        row(rv, 0).performClick();
        assertEquals("分享(1)", share.getText().toString());
        assertEquals("全选", selectAll.getText().toString());
        share.performClick();
        // With share-plug-3 (row 0) deselected, only share-plug-4 is passed on.
        assertEquals("share-plug-4", nextStarted().getStringExtra("SHARE_DEVICE_UIDS"));
        row(rv, 0).performClick();
        share.performClick();
        // Row 0 was selected again after row 1, yet the uids are joined in list order, separated
        // by commas.
        assertEquals("share-plug-3,share-plug-4", nextStarted().getStringExtra("SHARE_DEVICE_UIDS"));
        row(rv, 0).performClick();
        row(rv, 1).performClick();
        assertEquals("全选", selectAll.getText().toString());
        // Deselecting both rows turns the share button off again and restores the "全选" label.
        assertFalse(share.isEnabled());
    }
}
