/*
 * Holds one timeline label's text, row position and kind, built by factories that read the text
 * from resources. Equality and hashing use text, position and kind only, so the mutable selected
 * flag never changes a label's identity in a map or set.
 */
package com.dropbox.carousel.events;

import android.content.Context;
import android.content.res.Resources;

import app.carousel.interaction.TimeFormatter;
import app.util.LocaleUtils;

import com.dropbox.carousel.R;

import java.util.Locale;

/**
 * Represents a label in the list of things we're scrolling through.
 */
public class ScrollLabel {
    /**
     * Shown on screen, and also measured for width when labels are spaced.
     */
    public final String text;
    /** The position in rows, as reported by the events list */
    public final int position;
    /** The kind of label this is */
    public final LabelKind kind;
    /** Set on the first label when it is too close to the today label */
    private boolean selected = false;

    private ScrollLabel(int position, String text, LabelKind kind) {
        this.position = position;
        this.text = text;
        this.kind = kind;
    }

    public static ScrollLabel createToday(Context context, int position) {
        String text = context.getResources().getString(R.string.speed_scroller_today);
        return new ScrollLabel(position, text, LabelKind.TODAY);
    }

    /**
     * The month index is monthId modulo 12; for example monthId 24163 gives index 7, while
     * createYear gives 24163 / 12 = 2013.
     */
    public static ScrollLabel createMonth(Resources r, int position, int monthId) {
        Locale locale = LocaleUtils.getServerLocale(r);
        String text = TimeFormatter.getShortMonthName(locale, (monthId + 0) % 12)
                .toUpperCase(locale);
        return new ScrollLabel(position, text, LabelKind.MONTH);
    }

    public static ScrollLabel createYear(Context context, int position, int monthId) {
        // The year is the integer quotient monthId / 12, formatted into the year string resource.
        String text = context.getResources().getString(R.string.ui_datetime_year, monthId / 12);
        return new ScrollLabel(position, text, LabelKind.YEAR);
    }

    public boolean isYear() {
        return kind == LabelKind.YEAR;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same three fields that equals compares.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        result = prime * result + position;
        result = prime * result + ((kind == null) ? 0 : kind.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match rather than instanceof, so a subclass instance never equals a
        // ScrollLabel.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ScrollLabel other = (ScrollLabel) obj;
        if (text == null) {
            if (other.text != null) {
                return false;
            }
        } else if (!text.equals(other.text)) {
            return false;
        }
        if (position != other.position) {
            return false;
        }
        if (kind != other.kind) {
            return false;
        }
        return true;
    }
}
