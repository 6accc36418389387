package com.velrivik.tsmart.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velrivik.tsmart.SdkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.cloud.CloudStandIn;

/**
 * Starts the program (README "Starting the program"): the stand-ins, then the app under Robolectric from its launcher,
 * pointed at the stand-ins, following a first launch (countdown → guide → its experience button → login). Each screen
 * that shows is reported: its visible texts on the console and a PNG under target/screens/.
 * Not a test (Surefire's default includes don't match the name): run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    /**
     * Numbers the PNGs in the order they were shown, so a screen reported twice gets two files.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Started here because this class does not extend SdkTestBase; MyApp has already
        // initialised the SDK.
        CloudStandIn cloud = new CloudStandIn().start(0);
        // MyApp.onCreate has run (Robolectric created the manifest's application); point the SDK at the stand-ins
        SdkTestBase.pointAt(cloud);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("stand-ins: cloud http://127.0.0.1:" + cloud.port() + ", MQTT broker tcp://127.0.0.1:" + cloud.mqttPort());
        // getNextStartedService() consumes the intent and is null if MyApp started no service,
        // which fails this line.
        System.out.println("app: " + app.getClass().getName() + ", started " + shadowOf(app).getNextStartedService().getComponent().getShortClassName());

        Activity ad = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advances the looper clock 4 s, past the 3 s countdown, so the next screen has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the 3 s countdown ends
        Activity guide = show(shadowOf(ad).getNextStartedActivity());
        ViewPager pager = guide.findViewById(R.id.vp_carousel);
        // false skips the scroll animation so the page is current at once; with 3 pages the index
        // is 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false); // the page with the experience button
        // Reported again because the page has changed since show() reported it.
        report(guide);
        guide.findViewById(R.id.btn_immediate_experience).performClick();
        show(shadowOf(guide).getNextStartedActivity());
        cloud.stop();
    }

    /** Starts the activity the intent names and reports it. */
    private Activity show(Intent intent) throws Exception {
        // Throws ClassCastException if the intent names something that is not an Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume.
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report(a);
        return a;
    }

    /** Prints the screen's visible texts and writes its PNG. */
    private void report(Activity a) throws Exception {
        DisplayMetrics m = a.getResources().getDisplayMetrics();
        View root = a.getWindow().getDecorView();
        // Measured and laid out by hand at the screen size; w360dp-h640dp at xhdpi (2x) gives
        // 720×1280 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
        // For example target/screens/3-ActivityLogin.png.
        File png = new File("target/screens/" + (++screens) + "-" + a.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== " + a.getClass().getName() + "  (" + png + ")");
        texts(root);
    }

    private void texts(View v) {
        // A hidden or off-screen view is skipped together with all its children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                System.out.println("   " + t.getText());
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                System.out.println("   [" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
