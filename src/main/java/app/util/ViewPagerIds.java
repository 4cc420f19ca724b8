/*
 * Holds one string helper that forms a tag from a pager id and a page position.
 */
package app.util;

public final class ViewPagerIds {

    // Builds an "android:switcher:<viewPagerId>:<position>" fragment tag
    public static String makeSwitcherTag(int viewPagerId, int position) {
        // Example: id 7 and position 2 give android:switcher:7:2.
        return "android:switcher:" + viewPagerId + ":" + position;
    }

}
