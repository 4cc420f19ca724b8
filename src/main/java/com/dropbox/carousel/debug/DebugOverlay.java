/*
 * Frame layout that stacks a title text, an inflated progress bar and one view per registered
 * debug indicator in a vertical column.
 */
package com.dropbox.carousel.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;

public final class DebugOverlay extends FrameLayout {
    private static boolean enabled = false;

    /**
     * The constructor is private, so instances come only from inside this class.
     */
    private DebugOverlay(Context context) {
        super(context);

        final Context appContext = getContext().getApplicationContext();

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView versionText = new TextView(getContext());
        versionText.setText("Carousel Debug View\n\n<NO VERSION DETAILS>");
        layout.addView(versionText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The inflater comes from the application context, while the views use the overlay's own
        // context. Inflating with attachToRoot set to true adds the progress bar straight into the
        // column.
        LayoutInflater inflater = (LayoutInflater)appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.debug_view_progress_bar, layout, true);

        // Each createView call registers its view with the indicator, so later markChanged calls
        // update the overlay with no further wiring.
        for (DebugIndicator indicator : DebugIndicators.allIndicators) {
            layout.addView(indicator.createView(
                    getContext(),
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)));
        }

        addView(layout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

}
