/*
 * Holds named int constants with no behaviour; code refers to them by field name, and each value
 * is a fixed literal, not computed.
 */
package dalnoria.db1150200.z;

public final class CommonStrings {
    /**
     * These are compile-time constants, so callers inline them and pick up a changed value only
     * after they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_query = 2131230730;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_toolbar_collapse_description = 2131230736;
    /**
     * The values do not follow unit order, e.g. num_gigabytes is lower than num_kilobytes, so
     * never derive one unit's constant from another by adding an offset.
     */
    public static final int num_kilobytes = 2131231056;
    public static final int num_megabytes = 2131231057;
    public static final int num_gigabytes = 2131231055;
    public static final int num_terabytes = 2131231059;
    public static final int num_petabytes = 2131231058;
    public static final int num_exabytes = 2131231054;
    public static final int server_locale = 2131231187;
}
