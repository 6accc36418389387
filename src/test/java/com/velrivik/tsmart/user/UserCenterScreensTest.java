/*
 * Opens the feedback, user-guide, family and room screens through router calls, then builds each
 * from the intent the router started, using started(), which also checks that the intended class
 * was routed to. RecyclerView rows only get view holders after layout, so list() measures and lays
 * out the list, and the tests call it again once the adapter reaches the expected count before
 * reading rows. Each test registers its own account, so lists start from that account's data. The
 * room test drives the lifecycle through the controller to check that returning to the screen
 * reloads its data.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivik.base.CommonWebPageActivity;
import com.velrivik.base.constant.Constant;
import com.velrivik.base.utils.RouterRuler;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.TBProduct;
import com.velrivik.tsmart.cloud.entity.TBProductCategory;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.user.ui.family.FamilyManagementActivity;
import com.velrivik.tsmart.user.ui.family.RoomManagementActivity;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityFeedback;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityUserGuide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cloud.UserCenterRoutes;

/** The feedback, user-guide, family and room screens, reached through their routes, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest extends SdkTestBase {
    /**
     * Set before each test, since Robolectric gives each test its own application.
     */
    private Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The screen that the last route started, created from that intent. */
    private <A extends Activity> ActivityController<A> started(Class<A> cls) {
        // This consumes the intent, so each routing call must be followed by exactly one
        // started().
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller, not the activity, is returned so a test can pause, stop and resume the
        // screen.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(com.velrivik.base.R.id.xrv_list_content_container);
        // Without measure and layout no holders are bound and findViewHolderForAdapterPosition
        // returns null; 1080 by 1920 leaves room for every row these tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentAndStored() {
        TBUser user = registerAndLogin("13700012001", "pass1234");
        // This router starts screens by path; the other tests use named start methods.
        com.velrivik.lib.rn.utils.RouterRuler.getInstance().startActivity(app, "/user/ActivityFeedback", null, false);
        ActivityFeedback a = started(ActivityFeedback.class).get();
        a.findViewById(R.id.btn_feedback_submit).performClick();
        // An empty contact is rejected with a toast before anything is sent.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_feedback_contact)).setText("13700012001");
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("定时有时不生效");
        a.findViewById(R.id.btn_feedback_submit).performClick();
        await(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = UserCenterRoutes.feedback(cloud);
        // Feedback is stored in order, so the last entry is the one just submitted.
        JsonObject last = saved.get(saved.size() - 1);
        assertEquals("定时有时不生效", last.get("content").getAsString());
        assertEquals("13700012001", last.get("contact").getAsString());
        // The stored feedback is tied to the logged-in user's id.
        assertEquals(user.getUserId(), last.get("userId").getAsString());
    }

    @Test
    public void userGuidesOfAProductAreListedAndOpenTheirPage() {
        registerAndLogin("13700012002", "pass1234");
        Result<List<TBProductCategory>> products = new Result<List<TBProductCategory>>() { };
        TSmartApi.TSmartDevice().getProductList(products);
        // The first product of the first category is used; the title check below shows it is the
        // boiler.
        TBProduct boiler = products.await().data.get().get(0).getProductList().get(0);
        RouterRuler.getInstance().startUserGuideActivity(app, boiler);
        ActivityUserGuide a = started(ActivityUserGuide.class).get();
        assertEquals("智能壁挂炉", ((TextView) a.findViewById(com.velrivik.base.R.id.tv_title)).getText().toString());
        RecyclerView rv = list(a);
        // Rows load after the screen opens; two guides are expected, and row 1 is the FAQ.
        await(() -> rv.getAdapter().getItemCount() == 2);
        // A second layout binds holders for the rows that arrived after the first one.
        list(a);
        assertEquals("智能壁挂炉常见问题", rowText(rv, 1, R.id.tv_item_text));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click starts the web page from the activity itself, so it is read from the
        // activity's shadow rather than the application's.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("智能壁挂炉常见问题", page.getStringExtra(Constant.KEY_FOR_WEB_PAGE_TITLE));
        assertEquals("http://127.0.0.1/guide/boiler/faq.html", page.getStringExtra(Constant.KEY_FOR_WEB_PAGE_URL));
    }

    @Test
    public void familyListIsShown() {
        registerAndLogin("13700012003", "pass1234");
        RouterRuler.getInstance().startFamilyManagementActivity(app);
        FamilyManagementActivity a = started(FamilyManagementActivity.class).get();
        assertEquals("家庭管理", ((TextView) a.findViewById(com.velrivik.base.R.id.tv_title)).getText().toString());
        RecyclerView rv = list(a);
        // A new account has a single family, named "我的家".
        await(() -> rv.getAdapter().getItemCount() == 1);
        list(a);
        assertEquals("我的家", rowText(rv, 0, R.id.tv_family_name));
    }

    @Test
    public void roomsAreShownAndAnAddedRoomAppearsOnReturn() {
        registerAndLogin("13700012004", "pass1234");
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        FamilyEntity family = families.await().data.get().get(0);
        RouterRuler.getInstance().startRoomManagementActivity(app, family);
        ActivityController<RoomManagementActivity> c = started(RoomManagementActivity.class);
        RecyclerView rv = list(c.get());
        // The family starts with four rooms, with "客厅" first.
        await(() -> rv.getAdapter().getItemCount() == 4);
        list(c.get());
        assertEquals("客厅", rowText(rv, 0, R.id.tv_item_text));
        // a room added elsewhere (the add-room screen's call) shows when the user comes back
        c.pause().stop();
        Result<JsonObject> add = new Result<JsonObject>() { };
        TSmartApi.TSmartFamily().addRoom(new String[]{"书房"}, family.getId(), add);
        assertEquals(Integer.valueOf(0), add.await().code);
        // Restarting and resuming makes the screen reload; the new room appears as row 4, after
        // the original four.
        c.restart().start().resume();
        await(() -> rv.getAdapter().getItemCount() == 5);
        list(c.get());
        assertEquals("书房", rowText(rv, 4, R.id.tv_item_text));
    }
}
