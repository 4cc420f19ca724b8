package com.dropbox.carousel.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.carousel.R;

import java.io.File;

import nativecore.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/**
 * The main screen's update banner follows the server's minimum version: none sent (the control
 * variant) shows no banner and reports no error; one above this build shows it on the next resume.
 */
@RunWith(PhoneRunner.class)
public class UpgradeBannerTest {
    @Test
    public void bannerShowsOnlyForAMinimumAboveThisBuild() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        phone.launch();
        String banner = RuntimeEnvironment.getApplication().getString(R.string.upgrade_prompt_banner_text);
        assertFalse(phone.texts().contains(banner));
        for (String name : RuntimeEnvironment.getApplication().getFilesDir().list()) {
            assertFalse("an error was reported: " + name, name.endsWith(".stacktrace.xx"));
        }

        Core.variants.put("mobile-carousel-upgrade-prompt-minimum-version-code", "1150201");
        phone.launch();
        assertTrue(phone.texts().contains(banner));
    }
}
