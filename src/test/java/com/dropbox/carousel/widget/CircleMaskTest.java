package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The avatar crop circle sits centred, kept inside the paddings given in the layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleMaskTest {

    @Test
    public void circleFitsInsideTheLayoutPaddings() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleMaskSidePadding, "20px")
                .addAttribute(R.attr.circleMaskVerticalPadding, "10px")
                .build();
        CircleMask mask = new CircleMask(RuntimeEnvironment.getApplication(), attrs);
        mask.layout(0, 0, 400, 300);
        // Centre (200, 150): min(200 - 20, 150 - 10) = 140.
        assertEquals(140f, mask.getCircleRadius(), 0.001f);
        assertEquals(60f, mask.getCircleX(), 0.001f);
        assertEquals(10f, mask.getCircleY(), 0.001f);

        // On a wide view the side padding is what limits it.
        mask.layout(0, 0, 200, 300);
        assertEquals(80f, mask.getCircleRadius(), 0.001f);
    }
}
