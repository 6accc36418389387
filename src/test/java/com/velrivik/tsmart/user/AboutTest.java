/*
 * Taps the two link rows on the About screen. Each tap must start the web page screen with the
 * matching title and URL extras. It then opens that screen with the agreement intent to check the
 * title it shows.
 */
package com.velrivik.tsmart.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velrivik.base.CommonWebPageActivity;
import com.velrivik.base.constant.Constant;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.user.ui.personalcenter.ActivityAbout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About opens the agreement and the privacy policy in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends SdkTestBase {

    @Test
    public void opensTheAgreementAndThePrivacyPages() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();

        about.findViewById(R.id.tv_user_protocol).performClick();
        // getNextStartedActivity pops the intent, so the intent read after the second tap is that
        // tap's own.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra(Constant.KEY_FOR_WEB_PAGE_TITLE));
        assertEquals("https://files.example/app/privacy-policy/index.html#/agreement",
                agreement.getStringExtra(Constant.KEY_FOR_WEB_PAGE_URL));

        about.findViewById(R.id.tv_privacy_policy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("《隐私政策》", privacy.getStringExtra(Constant.KEY_FOR_WEB_PAGE_TITLE));
        assertEquals("https://files.example/app/privacy-policy/index.html#/privacy",
                privacy.getStringExtra(Constant.KEY_FOR_WEB_PAGE_URL));

        // the page itself opens with that title
        CommonWebPageActivity page = Robolectric.buildActivity(CommonWebPageActivity.class, agreement).setup().get();
        // The title extra ends up in the base module's title view.
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(com.velrivik.base.R.id.tv_title)).getText().toString());
    }
}
