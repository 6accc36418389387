/*
 * Robolectric tests that drive ActivityMessageCenter against the test cloud from SdkTestBase,
 * using ShareTest's helpers to start the screen, wait for a row count and lay out a row. Each test
 * posts messages or creates them through family joins, checks their order and text, and deletes
 * rows through the local delete helper. A deletion is checked twice: once on the open list, and
 * again on a freshly started screen so the result comes from the cloud. The last test loads a
 * second page while selection mode is on and checks that the new row joins that mode.
 */
package com.velrivik.devicelist;

import static com.velrivik.devicelist.ShareTest.list;
import static com.velrivik.devicelist.ShareTest.login;
import static com.velrivik.devicelist.ShareTest.row;
import static com.velrivik.devicelist.ShareTest.start;
import static com.velrivik.devicelist.ShareTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivik.devicelist.ui.message.ActivityMessageCenter;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message center lists the cloud's messages newest first, a page at a time, and deletes the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends SdkTestBase {

    /**
     * Turns on selection mode with the title bar's second right button, toggles each given adapter
     * position, then presses the footer button, which performs the delete on this screen; nothing
     * is removed before that final click, so the positions all refer to the list as it was shown.
     */
    private static void delete(ActivityMessageCenter a, RecyclerView rv, int... rows) {
        a.findViewById(com.velrivik.base.R.id.tv_right2).performClick();
        for (int r : rows) {
            row(rv, r).performClick();
        }
        a.findViewById(R.id.tv_share_text_for_share_footer).performClick();
    }

    @Test
    public void systemMessagesAreListedAndDeleted() {
        registerAndLogin("15212000011", "pass1234");
        cloud.postSystemMessage("系统通知", "一");
        cloud.postSystemMessage("系统通知", "二");
        cloud.postSystemMessage("系统通知", "三");
        // The message posted last, "三", is expected in row 0, so the list is ordered newest first.
        ActivityMessageCenter a = start(ActivityMessageCenter.class, new Intent());
        RecyclerView rv = list(a, 3);
        assertEquals("三", text(row(rv, 0), R.id.text_message_info));
        assertEquals("系统通知", text(row(rv, 0), R.id.text_product_name));
        // Rows 0 and 2 hold "三" and "一", so after the delete only "二" should be left.
        delete(a, rv, 0, 2);
        list(a, 1);
        assertEquals("二", text(row(rv, 0), R.id.text_message_info));
        // the cloud keeps only that one
        list(start(ActivityMessageCenter.class, new Intent()), 1);
    }

    @Test
    public void familyMessagesAreDeletedByTheirJoinedIds() {
        registerAndLogin("15212000013", "pass1234");
        registerAndLogin("15212000014", "pass1234");
        registerAndLogin("15212000012", "pass1234");
        // Account 15212000012 registered last and is logged in, so the QR code requested here
        // belongs to its first family.
        Result<String> code = new Result<String>() { };
        TSmartApi.TSmartFamily().familyQrCodeGet(ShareTest.familyId(), 1, code);
        for (String joiner : new String[]{"15212000013", "15212000014"}) {
            login(joiner);
            Result<JsonObject> joined = new Result<JsonObject>() { };
            // Each joiner logs in and sends the code together with its own user id, and the test
            // expects result code 0.
            TSmartApi.TSmartFamily().familyQrCodeAddMember(code.await().data.get(), TSmartApi.TSmartUser().loginUser().getUserId(), joined);
            assertEquals(Integer.valueOf(0), joined.await().code);
        }
        login("15212000012");
        // With messageType 1001 the screen should list one message per join, and the second
        // joiner's message comes first.
        ActivityMessageCenter a = start(ActivityMessageCenter.class, new Intent().putExtra("messageType", 1001));
        RecyclerView rv = list(a, 2);
        assertEquals("15212000014 加入了家庭“我的家”", text(row(rv, 0), R.id.text_message_info));
        delete(a, rv, 0, 1);
        // Both rows are gone locally; the second screen started below confirms the cloud holds
        // none of them either.
        list(a, 0);
        list(start(ActivityMessageCenter.class, new Intent().putExtra("messageType", 1001)), 0);
    }

    @Test
    public void aLaterPageKeepsTheDeleteModeOfTheRowsShown() {
        registerAndLogin("15212000015", "pass1234");
        // Twenty-one messages fill a first page of 20 rows, which is what the screen first waits
        // for, and leave one message for page 2.
        for (int i = 1; i <= 21; i++) {
            cloud.postSystemMessage("系统通知", "第" + i + "条");
        }
        ActivityMessageCenter a = start(ActivityMessageCenter.class, new Intent());
        RecyclerView rv = list(a, 20);
        // Selection mode is switched on before the next page arrives.
        a.findViewById(com.velrivik.base.R.id.tv_right2).performClick();
        a.getVm().loadListData(2);
        list(a, 21);
        // Because the list is newest first, the single message on page 2 is "第1条" at position 20;
        // its visible fl_message shows that it was laid out in selection mode.
        assertEquals("第1条", text(row(rv, 20), R.id.text_message_info));
        assertEquals(View.VISIBLE, row(rv, 20).findViewById(R.id.fl_message).getVisibility());
    }
}
