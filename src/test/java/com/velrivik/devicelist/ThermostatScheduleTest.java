/*
 * Robolectric tests of the schedule editor on ActivityThermostatHRT623, on a fresh screen built
 * before each test. A period's views are found inside one of the six period containers, and wheel
 * values are changed by drag, which sends a slow synthetic touch gesture and then runs the main
 * looper for a second. The tests check the title, the week tab that starts selected and the empty
 * periods. They also check that a period's end time pushes the later periods forward in 10-minute
 * steps, the caps on end times and temperature, and that only one period can be expanded at a
 * time.
 */
package com.velrivik.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivik.devicelist.ui.thermostat.ActivityThermostatHRT623;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.devicelist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The thermostat schedule: week tabs, six periods P1..P6 edited with wheels. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatScheduleTest extends SdkTestBase {
    /**
     * The container ids for P1 to P6, indexed 0 to 5.
     */
    private static final int[] PERIODS = {R.id.pmV2_N1, R.id.pmV2_N2, R.id.pmV2_N3, R.id.pmV2_N4, R.id.pmV2_N5, R.id.pmV2_N6};
    private ActivityThermostatHRT623 screen;

    @Before
    public void open() {
        // A new activity for each test, so wheel positions from one test never carry over to the
        // next.
        screen = Robolectric.buildActivity(ActivityThermostatHRT623.class).setup().get();
    }

    @Test
    public void opensOnTodaysTabAndP1sEndTimeRaisesP2sMinimum() {
        assertEquals("自动编程模式", text(screen.findViewById(com.velrivik.base.R.id.tv_title)));
        ViewGroup tabs = screen.findViewById(R.id.fiv_week_indicator_container_for_schedule_set);
        assertEquals(7, tabs.getChildCount());
        // The Chinese short weekday name of today's date; only the tab whose text equals it should
        // be selected.
        String today = new SimpleDateFormat("EEE", Locale.CHINA).format(new Date());
        for (int i = 0; i < 7; i++) {
            View tab = tabs.getChildAt(i);
            assertEquals(text(tab).equals(today), tab.isSelected());
        }
        for (int i = 0; i < 6; i++) {
            assertEquals("P" + (i + 1), text(period(i, R.id.tv_pm_name_for_tem_book_2)));
            assertEquals("--", text(period(i, R.id.tv_end_time_for_tem_book_2)));
            assertEquals("--", text(period(i, R.id.tv_tem_value_for_tem_book_2)));
        }

        // From 00:00, seven hour items give 07 and three minute items give 30, so the minute wheel
        // moves in 10-minute steps.
        drag(0, R.id.wv_time_hour_for_tem_book_2, 7);
        drag(0, R.id.wv_time_minute_for_tem_book_2, 3);
        assertEquals("07:30", endTime(0));
        // P2 becomes at least P1's end plus 10 minutes.
        assertEquals("07:40", endTime(1));
        // P2 can't go below its new minimum
        drag(1, R.id.wv_time_hour_for_tem_book_2, -1);
        assertEquals("07:40", endTime(1));
    }

    @Test
    public void anEndTimeRaisesTheNextPeriodsOneStepRollingOverAtFifty() {
        drag(0, R.id.wv_time_hour_for_tem_book_2, 7);
        drag(0, R.id.wv_time_minute_for_tem_book_2, 3);
        // 07:30 → 07:40 → 07:50 → 08:00 (past :50 the next hour) ...
        String[] expected = {"07:30", "07:40", "07:50", "08:00", "08:10", "08:20"};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], endTime(i));
        }
        // moving P1 back down leaves the later periods where they are
        drag(0, R.id.wv_time_hour_for_tem_book_2, -2);
        assertEquals("05:30", endTime(0));
        assertEquals("08:20", endTime(5));
    }

    @Test
    public void endTimesStopAtEachPeriodsMaximum() {
        // the hour wheel wraps: one item back from 00 is 23
        drag(0, R.id.wv_time_hour_for_tem_book_2, -1);
        // From 23:00, five minute items would reach 23:50, but P1 is capped at 23:00 and the wheel
        // returns to item 0.
        drag(0, R.id.wv_time_minute_for_tem_book_2, 5);
        // P1 ends at 23:00 at the latest, P6 at 23:50
        assertEquals("23:00", endTime(0));
        assertEquals(0, ((com.xb.viewlib.pickerview.lib.WheelView) period(0, R.id.wv_time_minute_for_tem_book_2)).getCurrentItem());
        // Each later period starts 10 minutes after the one before it, so P6 is 23:00 + 5×10 =
        // 23:50.
        assertEquals("23:10", endTime(1));
        assertEquals("23:50", endTime(5));
    }

    @Test
    public void temperaturesGoInHalfDegreesUpTo35() {
        // Forty whole-degree steps run past the top, and the value stays at 35.0° even after the
        // half-degree wheel is moved.
        drag(0, R.id.wv_tem_value_1_for_tem_book_2, 40);
        drag(0, R.id.wv_tem_value_2_for_tem_book_2, 1);
        assertEquals("35.0°", text(period(0, R.id.tv_tem_value_for_tem_book_2)));
        // Fourteen degrees below 35 plus the half-degree step gives 21.5°.
        drag(0, R.id.wv_tem_value_1_for_tem_book_2, -14);
        drag(0, R.id.wv_tem_value_2_for_tem_book_2, 1);
        assertEquals("21.5°", text(period(0, R.id.tv_tem_value_for_tem_book_2)));
    }

    @Test
    public void onlyOnePeriodIsOpenAtATime() {
        period(0, R.id.cl_parent_item_for_tem_book_2).performClick();
        assertTrue(open(0));
        // Opening P2 closes P1, and a second click on P2 closes it.
        period(1, R.id.cl_parent_item_for_tem_book_2).performClick();
        assertTrue(open(1));
        assertFalse(open(0));
        period(1, R.id.cl_parent_item_for_tem_book_2).performClick();
        assertFalse(open(1));
    }

    private View period(int index, int id) {
        return screen.findViewById(PERIODS[index]).findViewById(id);
    }

    private boolean open(int index) {
        // A period counts as open only when its child panel is visible and its arrow is selected.
        return period(index, R.id.cl_child_item_for_tem_book_2).getVisibility() == View.VISIBLE
                && period(index, R.id.iv_up_down_switch_for_tem_book_2).isSelected();
    }

    private String endTime(int index) {
        return text(period(index, R.id.tv_end_time_for_tem_book_2));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Drags a wheel of a period up by items rows (down if negative), slowly, and lets it settle. */
    private void drag(int index, int wheelId, int items) {
        View wheel = period(index, wheelId);
        // One wheel item is taken as 17sp scaled by 1.8, so moving by items × row pixels shifts
        // the wheel by that many items.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, wheel.getResources().getDisplayMetrics()) * 1.8f;
        long t = SystemClock.uptimeMillis();
        // The finger starts at y = 2000 and moves up by items rows; a negative count moves it
        // down.
        float y = 2000, to = y - items * row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        // The gesture stays at its final point for another second, so it ends at rest rather than
        // as a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, to, 0));
        // One second on the main looper lets the wheel settle and run its selection callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
