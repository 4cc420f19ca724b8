/*
 * Checks DisplayFormat.formatSize and LocaleUtils.getServerLocale. Both depend on the default
 * locale, so each test sets it before asserting.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sizes shown to the user (free-up-space, quota): the unit and the rounding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplayFormatTest {
    @Test
    public void sizePicksTheUnitOnceTheValuePassesAThousand() {
        Locale.setDefault(Locale.US);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Units step by 1024 but change only once the value passes 1000 in the current unit. 1000
        // bytes stays in bytes, and 1024000 bytes is exactly 1000.0 KB, while 1024001 bytes
        // becomes 1024001 / 1048576 ≈ 0.9766 MB.
        assertEquals("1000 bytes", DisplayFormat.formatSize(res, 1000, true));
        assertEquals("1 byte", DisplayFormat.formatSize(res, 1, true));
        // With true, one decimal always shows, even 3.0. With false, up to four decimals show and
        // trailing zeros go, as in 0.9766 and 2.
        assertEquals("1.5 KB", DisplayFormat.formatSize(res, 1536, true));
        assertEquals("1,000.0 KB", DisplayFormat.formatSize(res, 1024000, true));
        assertEquals("0.9766 MB", DisplayFormat.formatSize(res, 1024001, false));
        assertEquals("2 GB", DisplayFormat.formatSize(res, 2L * 1024 * 1024 * 1024, false));
        assertEquals("3.0 TB", DisplayFormat.formatSize(res, 3L << 40, true));
    }

    @Test
    public void serverLocaleKeepsTheDeviceCountryForItsLanguage() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Locale.setDefault(Locale.UK);
        assertEquals(Locale.UK, LocaleUtils.getServerLocale(res));
        Locale.setDefault(Locale.GERMANY);
        // A UK default comes back whole, while a German default yields bare English with no
        // country.
        assertEquals(new Locale("en"), LocaleUtils.getServerLocale(res));
    }
}
