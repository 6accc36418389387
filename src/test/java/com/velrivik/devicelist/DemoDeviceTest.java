/*
 * Uses Robolectric to drive the demo-device flow. The login screen's demo entry starts
 * VirtualDeviceActivity, whose list holds six devices with the fan first, and tapping the fan
 * starts DynamicDeviceActivity with that product's id. The second test opens the device page
 * directly. It checks which data point rows the page builds and their placeholder values, and that
 * each control updates its own row.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivik.devicelist.ui.DynamicDeviceActivity;
import com.velrivik.devicelist.ui.virtual.VirtualDeviceActivity;
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.devicelist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The demo devices: their list from the login screen, and a demo device's page with its product's data points. */
@RunWith(RobolectricTestRunner.class)
public class DemoDeviceTest extends SdkTestBase {
    /**
     * The product id the fan row is expected to pass as the productId extra.
     */
    private static final String FAN = "b8cd061ae0d34d9489469fc57844fb57";

    @Test
    public void theLoginScreensDemoEntryListsTheDemoDevicesAndATapOpensOnesPage() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.tv_virtual).performClick();
        // getNextStartedActivity returns the Intent the click started without running it, so the
        // test builds the next activity itself.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VirtualDeviceActivity.class.getName(), list.getComponent().getClassName());

        VirtualDeviceActivity demo = Robolectric.buildActivity(VirtualDeviceActivity.class, list).setup().get();
        // Runs queued main-looper work so that anything posted during setup has run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = demo.findViewById(R.id.rv_virtual_device);
        assertEquals(6, devices.getAdapter().getItemCount());
        View fan = devices.getChildAt(0);
        assertEquals("风扇", text(fan, R.id.tv_device_list_device_name));
        ImageView icon = fan.findViewById(R.id.iv_device_list_item_device_image);
        // Checks which resource the icon drawable was created from, not its pixels.
        assertEquals(R.drawable.fengshan_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        fan.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDeviceActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(FAN, page.getStringExtra("productId"));
    }

    @Test
    public void aDemoDevicesPageShowsItsDataPointsAndAControlChangesOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDeviceActivity.class)
                .putExtra("productId", FAN).putExtra("deviceName", "风扇");
        DynamicDeviceActivity page = Robolectric.buildActivity(DynamicDeviceActivity.class, intent).setup().get();
        ViewGroup rows = page.findViewById(R.id.ll_data_point);
        // Waits until at least one row exists before reading them.
        await(() -> rows.getChildCount() > 0);

        // the switch (flag 1) first, then by index; read-only and non-task points left out; no values yet
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.tv_point_name));
            assertEquals("--", text(rows.getChildAt(i), R.id.tv_point_value));
        }
        assertEquals(List.of("开关", "风速", "摇头", "定时(分钟)"), names);
        // Row 1 is the enum point: its choices are child TextViews in value order, and its switch
        // view is hidden.
        ViewGroup speeds = rows.getChildAt(1).findViewById(R.id.ll_point_enum);
        assertEquals("1", ((TextView) speeds.getChildAt(0)).getText().toString());
        assertEquals("3", ((TextView) speeds.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.switch_point).getVisibility());

        // Tapping the switch should turn row 0 on once posted work has run.
        rows.getChildAt(0).findViewById(R.id.switch_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开", text(rows.getChildAt(0), R.id.tv_point_value));
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.ll_point_enum)).getChildAt(1).performClick();
        // From no value, one plus step on the minutes row gives 1.
        rows.getChildAt(3).findViewById(R.id.tv_point_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(rows.getChildAt(1), R.id.tv_point_value));
        // The tapped enum choice becomes the selected child.
        assertTrue(((ViewGroup) rows.getChildAt(1).findViewById(R.id.ll_point_enum)).getChildAt(1).isSelected());
        assertEquals("1", text(rows.getChildAt(3), R.id.tv_point_value));
        // Row 0 still reads on, so changing the other points left the switch alone.
        assertEquals("开", text(rows.getChildAt(0), R.id.tv_point_value));
    }

    /**
     * Reads the text of a TextView inside a row; a missing id fails with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
