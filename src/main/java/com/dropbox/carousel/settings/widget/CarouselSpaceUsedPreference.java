/*
 * Shows storage use as a percentage summary and colors it by how close use is to the quota.
 * setUsage computes the percent and a QuotaState. onBindView finds the summary view and caches
 * three colors. updateSummaryColor applies the matching color and runs from whichever of the two
 * calls comes last.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util.DisplayFormat;
import app.util.Preconditions;

import com.dropbox.carousel.R;

public final class CarouselSpaceUsedPreference extends CarouselPreference {

    private TextView summaryView;
    private int defaultTextColor;

    private int warningColor;
    private int errorColor;
    private QuotaState quotaState;

    public CarouselSpaceUsedPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CarouselSpaceUsedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselSpaceUsedPreference(Context context) {
        super(context);
    }

    /**
     * quotaBytes must be nonzero, or the long division throws ArithmeticException. The percent is
     * truncated: 949 used of 1000 gives 94, which is NORMAL.
     */
    public void setUsage(long usedBytes, long quotaBytes) {
        final long percent = (100 * usedBytes) / quotaBytes;
        final String readableQuota =
                DisplayFormat.formatSize(getContext().getResources(), quotaBytes, true);

        setSummary(
                getContext().getString(R.string.settings_space_used_summary, percent, readableQuota));

        // The thresholds are 100 or more for OVER_QUOTA, 95 to 99 for CLOSE_TO_QUOTA, and anything
        // lower for NORMAL.
        if (percent >= 100) {
            quotaState = QuotaState.OVER_QUOTA;
        } else if (percent >= 95) {
            quotaState = QuotaState.CLOSE_TO_QUOTA;
        } else {
            quotaState = QuotaState.NORMAL;
        }

        // force update to reflect this state
        if (summaryView != null) {
            // Before the first bind there is no summary view, so the color waits for onBindView.
            updateSummaryColor();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        summaryView = (TextView) view.findViewById(android.R.id.summary);
        final TextView defaultTextView = summaryView;

        // cache colors
        defaultTextColor = defaultTextView.getTextColors().getDefaultColor();
        warningColor = getContext().getResources().getColor(R.color.warning);
        errorColor = getContext().getResources().getColor(R.color.error);

        // refresh color if needed
        if (quotaState != null) updateSummaryColor();
    }

    private void updateSummaryColor() {
        // quotaState is null until the first setUsage. Both callers check for it before calling.
        Preconditions.checkNotNull(quotaState);
        switch (quotaState) {
            case NORMAL:
                summaryView.setTextColor(defaultTextColor);
                break;
            case CLOSE_TO_QUOTA:
                summaryView.setTextColor(warningColor);
                break;
            case OVER_QUOTA:
                summaryView.setTextColor(errorColor);
                break;
            default:
                Preconditions.fail("Unhandled QuotaState: " + quotaState);
        }
    }
}
