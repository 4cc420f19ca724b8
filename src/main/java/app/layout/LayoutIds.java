/*
 * Gives other classes named int identifiers to read by field name; it has no methods and holds no
 * state beyond these fields. Fields written with an inline value are constant variables, so javac
 * copies the number into each class that reads them, and reading them never runs this class's
 * initializer. The blank finals get their numbers from the static block the first time the class
 * is initialized, and callers load them from the field. A changed inline value therefore reaches a
 * caller only after that caller is recompiled, while a changed static-block value reaches it on
 * the next run.
 */
package app.layout;

public final class LayoutIds {
    /**
     * From here through abc_select_dialog_material the values climb by one per field in name
     * order, from 2130968576 to 2130968599.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    /**
     * A blank final: the compiler rejects the class unless the static block assigns it exactly
     * once, and the same holds for every field here declared without a value.
     */
    public static final int activity_base_shared_auth;
    /**
     * This field is not a constant variable, so it cannot be a switch case label or an annotation
     * element value, and a caller comparing an int against it has to use an if test instead.
     */
    public static final int fragment_continue_as;
    public static final int fragment_core_app_needs_update;
    public static final int fragment_create_account;
    public static final int fragment_dfb_unpaired;
    public static final int fragment_discovered_dfb_account;
    public static final int fragment_finish_continue_as;
    public static final int fragment_forgot_password;
    public static final int fragment_no_accounts;
    public static final int fragment_pre_pincode;
    public static final int fragment_reinstall_apps;
    public static final int fragment_sign_in;
    public static final int fragment_sign_in_to_personal;
    public static final int fragment_this_app_needs_update;
    public static final int fragment_two_factor;
    public static final int fragment_two_factor_resend;
    public static final int fragment_unlink;
    public static final int notification_media_action = 2130968720;
    public static final int notification_media_cancel_action = 2130968721;
    public static final int notification_template_big_media = 2130968722;
    public static final int notification_template_big_media_narrow = 2130968723;
    public static final int notification_template_lines = 2130968724;
    public static final int notification_template_media = 2130968725;
    public static final int notification_template_part_chronometer = 2130968726;
    public static final int notification_template_part_time = 2130968727;
    public static final int passcode_keyboard_key;
    public static final int passcode_screen;
    public static final int select_dialog_item_material = 2130968761;
    public static final int select_dialog_multichoice_material = 2130968762;
    public static final int select_dialog_singlechoice_material = 2130968763;
    public static final int storage_permission_lockout_activity;
    /**
     * These two take 2130968777 and 2130968778, right after storage_permission_lockout_activity's
     * 2130968776 from the static block, so inline and block-assigned values sit side by side in
     * one shared range.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968777;
    public static final int tablet_lock_code_screen = 2130968778;

    // Assigned here rather than inline so other classes don't inline them as compile-time constants
    static {
        activity_base_shared_auth = 2130968603;
        // fragment_continue_as through fragment_unlink take consecutive values 2130968668 to
        // 2130968683; no assignment reads another field, so their order within the block does not
        // change any result.
        fragment_continue_as = 2130968668;
        fragment_core_app_needs_update = 2130968669;
        fragment_create_account = 2130968670;
        fragment_dfb_unpaired = 2130968671;
        fragment_discovered_dfb_account = 2130968672;
        fragment_finish_continue_as = 2130968673;
        fragment_forgot_password = 2130968674;
        fragment_no_accounts = 2130968675;
        fragment_pre_pincode = 2130968676;
        fragment_reinstall_apps = 2130968677;
        fragment_sign_in = 2130968678;
        fragment_sign_in_to_personal = 2130968679;
        fragment_this_app_needs_update = 2130968680;
        fragment_two_factor = 2130968681;
        fragment_two_factor_resend = 2130968682;
        fragment_unlink = 2130968683;
        passcode_keyboard_key = 2130968731;
        passcode_screen = 2130968732;
        storage_permission_lockout_activity = 2130968776;
    }
}
