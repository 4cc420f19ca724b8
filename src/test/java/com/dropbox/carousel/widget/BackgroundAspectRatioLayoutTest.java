package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layout takes its background's aspect ratio, fitted into the space it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundAspectRatioLayoutTest {

    private static BackgroundAspectRatioLayout measured(int widthSpec, int heightSpec) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.paddingLeftFraction, "0.1")
                .addAttribute(R.attr.paddingBottomFraction, "0.5")
                .build();
        BackgroundAspectRatioLayout layout =
                new BackgroundAspectRatioLayout(RuntimeEnvironment.getApplication(), attrs);
        // A 2:1 background.
        layout.setBackground(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        layout.measure(widthSpec, heightSpec);
        return layout;
    }

    @Test
    public void fitsTheBackgroundRatioIntoTheBounds() {
        int atMost = View.MeasureSpec.AT_MOST;
        // Too tall a space: the width decides, 1000x500.
        BackgroundAspectRatioLayout tall = measured(View.MeasureSpec.makeMeasureSpec(1000, atMost),
                View.MeasureSpec.makeMeasureSpec(1000, atMost));
        assertEquals(1000, tall.getMeasuredWidth());
        assertEquals(500, tall.getMeasuredHeight());
        // The paddings scale with the fitted size.
        assertEquals(100, tall.getPaddingLeft());
        assertEquals(250, tall.getPaddingBottom());

        // Too wide a space: the height decides, 600x300.
        BackgroundAspectRatioLayout wide = measured(View.MeasureSpec.makeMeasureSpec(1000, atMost),
                View.MeasureSpec.makeMeasureSpec(300, atMost));
        assertEquals(600, wide.getMeasuredWidth());
        assertEquals(300, wide.getMeasuredHeight());

        // With no height bound only the width counts.
        BackgroundAspectRatioLayout open = measured(View.MeasureSpec.makeMeasureSpec(400, atMost),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, open.getMeasuredHeight());

        // With no width bound only the height counts.
        BackgroundAspectRatioLayout across = measured(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(300, atMost));
        assertEquals(600, across.getMeasuredWidth());
        assertEquals(300, across.getMeasuredHeight());
    }
}
