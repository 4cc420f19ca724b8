/*
 * Fixed set of drawer entries, each pairing icon and label resources with a mutable count and
 * enabled flag. NavigationDrawerAdapter renders these as a badge and a new-content indicator.
 */
package app.nav;

import com.dropbox.carousel.R;

public enum NavigationItem {
    FEATURED_PHOTOS(R.drawable.drawer_icon_flashback, R.string.nav_featured_photos),
    HIDDEN_PHOTOS(R.drawable.drawer_icon_hidden_photos, R.string.nav_hidden_photos),
    SETTINGS(R.drawable.drawer_icon_settings, R.string.nav_settings),
    HELP(R.drawable.drawer_icon_help, R.string.nav_help),
    SEND_FEEDBACK(R.drawable.drawer_icon_feedback, R.string.nav_send_feedback);

    private final int iconRes;
    private final int labelRes;
    /**
     * Enum constants are single shared instances, so count and enabled are seen everywhere and
     * persist until set again; they start at 0 and false.
     */
    private int count;
    private boolean enabled;

    NavigationItem(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        count = 0;
        enabled = false;
    }

    public int getLabelRes() { return labelRes; }

    public int getIconRes() {
        return iconRes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
