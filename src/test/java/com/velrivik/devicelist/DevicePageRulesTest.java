/*
 * Checks CronUtil in both directions. It reads Quartz-style cron strings as a time and a repeat
 * description, and builds them from an hour, a minute and the selected weekdays. It also checks
 * that MoreViewModel starts nothing for a demo device or a device without a family. The cloud
 * confirms that the device keeps its name afterwards.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velrivik.base.bean.FamilyEvent;
import com.velrivik.base.bean.WeekEntity;
import com.velrivik.base.utils.CronUtil;
import com.velrivik.devicelist.vm.more.MoreViewModel;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the device page rests on: CronUtil's timer expressions and MoreViewModel's demo and no-family branches. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageRulesTest extends SdkTestBase {

    @After
    public void dropTheFamily() {
        // Clears sticky events, including the FamilyEvent the last test reads, so that no family
        // carries over into another test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds the seven WeekEntity items in descending index order, 7 down to 1, selecting those
     * whose index is passed; no arguments select none.
     */
    private static List<WeekEntity> days(int... selected) {
        List<WeekEntity> weeks = new ArrayList<>();
        for (int i = 7; i >= 1; i--) {
            boolean on = false;
            for (int s : selected) {
                on |= s == i;
            }
            weeks.add(new WeekEntity(i, "", on));
        }
        return weeks;
    }

    @Test
    public void cronIsReadAsTimeAndRepeatDays() {
        Context c = RuntimeEnvironment.getApplication();
        // The fields are seconds, minutes, hours, day, month, weekday and year, so this reads as
        // 10:08.
        assertEquals("10:08", CronUtil.INSTANCE.getTime("0 8 10 8 8 ? 2023"));
        assertEquals("每天", CronUtil.INSTANCE.getWeekCycle(c, "0 30 7 * * ? *", "，"));
        assertEquals("每天", CronUtil.INSTANCE.getWeekCycle(c, "0 30 7 ? * * *", "，"));
        assertEquals("工作日", CronUtil.INSTANCE.getWeekCycle(c, "0 30 7 ? * 2,3,4,5,6 *", "，"));
        assertEquals("周末", CronUtil.INSTANCE.getWeekCycle(c, "0 30 7 ? * 1,7 *", "，"));
        // Weekday numbers start at 1 for Sunday, so 1,3,7 names Sunday, Tuesday and Saturday in
        // that order.
        assertEquals("周日，周二，周六", CronUtil.INSTANCE.getWeekCycle(c, "0 30 7 ? * 1,3,7 *", "，"));
        // "?" with a date: once
        assertEquals("8月9日执行一次", CronUtil.INSTANCE.getWeekCycle(c, "0 8 10 9 8 ? 2023", "，"));
        // cronToWeek marks the days named in the cron: entry 1 is Monday, and only indexes 2 and 4
        // are selected.
        List<WeekEntity> weeks = CronUtil.INSTANCE.cronToWeek(c, "0 30 7 ? * 2,4 *", false, new ArrayList<>());
        assertEquals("周一", weeks.get(1).getWeek());
        for (WeekEntity w : weeks) {
            assertEquals(w.getIndex() == 2 || w.getIndex() == 4, w.isSelect());
        }
    }

    @Test
    public void cronIsBuiltFromTimeAndDays() {
        // All seven days selected collapse to the every-day form, with ? in the weekday field.
        assertEquals("0 30 7 * * ? *", CronUtil.INSTANCE.getCronTime(7, 30, days(1, 2, 3, 4, 5, 6, 7)));
        // days in week order, whatever the list's order
        assertEquals("0 30 7 ? * 2,4 *", CronUtil.INSTANCE.getCronTime(7, 30, days(4, 2)));
        // no day: once, and a time already past today goes to tomorrow
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int h = now.get(Calendar.HOUR_OF_DAY);
        int m = now.get(Calendar.MINUTE);
        // The current minute counts as already past, so the one-time cron lands on tomorrow's
        // date, year included.
        assertEquals("0 " + m + " " + h + " " + tomorrow.get(Calendar.DAY_OF_MONTH) + " " + (tomorrow.get(Calendar.MONTH) + 1)
                + " ? " + tomorrow.get(Calendar.YEAR), CronUtil.INSTANCE.getCronTime(h, m, days()));
        // An hour later is still today; the check is skipped at hour 23 because hour 24 does not
        // exist.
        if (h < 23) {
            assertEquals("0 0 " + (h + 1) + " " + now.get(Calendar.DAY_OF_MONTH) + " " + (now.get(Calendar.MONTH) + 1)
                    + " ? " + now.get(Calendar.YEAR), CronUtil.INSTANCE.getCronTime(h + 1, 0, days()));
        }
    }

    @Test
    public void aDemoDeviceAndADeviceWithoutFamilyMakeNoCalls() {
        TBDevice device = DevicePageTest.boundPlug("15909000011", "dp-rules");
        MoreViewModel demo = new MoreViewModel();
        demo.setDemo(true);
        // The family comes from the sticky FamilyEvent on the default EventBus.
        demo.init(device.getDeviceId(), EventBus.getDefault().getStickyEvent(FamilyEvent.class).getFamilyEntity());
        demo.checkNewVersion(true);
        demo.unBindDevice();
        demo.modifyDeviceName("改名");

        MoreViewModel noFamily = new MoreViewModel();
        // Only the device is set and init is not called, so this model has no family.
        noFamily.setMTBDevice(device);
        noFamily.unBindDevice();
        noFamily.modifyDeviceName("改名");

        shadowOf(Looper.getMainLooper()).idle();
        // Loading and details were never set, so neither model reached a request that would set
        // them.
        assertNull(demo.getLoadingShow().getValue());
        assertNull(demo.getDeviceDetailInfo().getValue());
        assertNull(noFamily.getLoadingShow().getValue());
        // the cloud still has the device, bound and under its name
        Result<TBDevice> detail = new Result<TBDevice>() { };
        // Asks the cloud directly: the device is still found, and its old name shows the rename
        // was not sent.
        TSmartApi.TSmartDevice().getDeviceInfo(device.getDeviceId(), detail);
        assertEquals("智能插座", detail.await().data.get().getDeviceName());
    }
}
