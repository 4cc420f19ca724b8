/*
 * Maps names to int identifiers that callers read from these public static final fields; there are
 * no methods, and no field's value depends on another. Some fields carry inline constant values
 * that javac copies into each class reading them, and the others are blank finals filled in by the
 * static block when the class is first initialized. Fields appear in name order while the numbers
 * do not follow it, so a field's place in the list does not give its value. Several names also
 * occur in ViewIds with different numbers, so callers must qualify them by class.
 */
package app.layout;

public final class StringIds {
    /**
     * The abc_ fields run through consecutive values from 2131230720 to 2131230736 in name order.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_home_description_format = 2131230721;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
    public static final int abc_action_bar_up_description = 2131230723;
    public static final int abc_action_menu_overflow_description = 2131230724;
    public static final int abc_action_mode_done = 2131230725;
    public static final int abc_activity_chooser_view_see_all = 2131230726;
    public static final int abc_activitychooserview_choose_application = 2131230727;
    public static final int abc_search_hint = 2131230728;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_query = 2131230730;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_toolbar_collapse_description = 2131230736;
    public static final int access_dropbox = 2131230783;
    public static final int agree_to_terms = 2131230788;
    public static final int allow_access = 2131230812;
    public static final int authenticator_label = 2131230813;
    public static final int coming_soon = 2131230828;
    /**
     * A blank final set to 2131230832 in the static block; like every field here without an
     * initializer, it must be assigned there exactly once or the class fails to compile, and it
     * cannot act as a switch case label.
     */
    public static final int continue_as;
    public static final int core_app_needs_update;
    public static final int create_account = 2131230841;
    public static final int create_account_choice = 2131230842;
    public static final int didnt_receive_code = 2131230874;
    public static final int didnt_receive_code_subtitle = 2131230875;
    public static final int email_domain_suggestion;
    /**
     * error_bad_2fa_code (2131230890) and error_resend (2131230900) are inline, yet their numbers
     * sit inside the run the static block gives the other error_ fields: error_pw_reset is
     * 2131230899 and error_restarting is 2131230901. Moving a field from one style to the other
     * keeps its number but changes whether callers see later edits without recompiling and whether
     * the field can be a case label.
     */
    public static final int error_bad_2fa_code = 2131230890;
    public static final int error_create_title;
    public static final int error_invalid_email;
    public static final int error_invalid_first_name;
    public static final int error_invalid_last_name;
    public static final int error_invalid_password;
    public static final int error_network_error;
    public static final int error_one_account;
    public static final int error_pw_reset;
    public static final int error_resend = 2131230900;
    public static final int error_restarting;
    public static final int error_sign_in_title;
    public static final int error_unknown;
    public static final int forgot_password = 2131230935;
    public static final int forgot_password_q = 2131230936;
    public static final int help_title;
    public static final int hint_email = 2131230954;
    public static final int hint_first_name = 2131230955;
    public static final int hint_last_name = 2131230956;
    public static final int hint_password = 2131230957;
    public static final int learn_more = 2131230965;
    public static final int loading = 2131230978;
    public static final int lock_code_change_new_prompt;
    public static final int lock_code_change_new_reenter_prompt;
    public static final int lock_code_change_old_prompt;
    public static final int lock_code_error;
    public static final int lock_code_error_different;
    public static final int lock_code_error_unlinking;
    public static final int lock_code_new_prompt;
    public static final int lock_code_new_reenter_prompt;
    public static final int lock_code_remove_erase_on_failure_prompt;
    public static final int lock_code_success;
    public static final int lock_code_unlock;
    public static final int more_help = 2131231029;
    public static final int no_code = 2131231049;
    public static final int not_you_question = 2131231052;
    public static final int not_you_question_parens = 2131231053;
    /**
     * The six size units take 2131231054 to 2131231059 in name order (exabytes, gigabytes,
     * kilobytes, megabytes, petabytes, terabytes), so adding 1 to num_kilobytes gives
     * num_megabytes, but adding 1 to num_exabytes gives num_gigabytes, not a neighbouring size.
     */
    public static final int num_exabytes = 2131231054;
    public static final int num_gigabytes = 2131231055;
    public static final int num_kilobytes = 2131231056;
    public static final int num_megabytes = 2131231057;
    public static final int num_petabytes = 2131231058;
    public static final int num_terabytes = 2131231059;
    /**
     * Set to 2131231060 in the static block, one past the inline num_terabytes.
     */
    public static final int ok;
    public static final int password_explanation = 2131231096;
    /**
     * The five strength levels get consecutive values 2131231097 to 2131231101 in the static
     * block, so password_strength_0 + n equals password_strength_n for n from 0 to 4 only while
     * those five assignments stay in a row.
     */
    public static final int password_strength_0;
    public static final int password_strength_1;
    public static final int password_strength_2;
    public static final int password_strength_3;
    public static final int password_strength_4;
    public static final int personal_account_colon = 2131231111;
    public static final int personal_dropbox = 2131231112;
    public static final int personal_dropbox_explanation;
    public static final int reinstall_all_apps;
    public static final int reinstall_three_apps;
    public static final int reinstall_two_apps;
    public static final int resend_code = 2131231124;
    public static final int security_code = 2131231163;
    public static final int send = 2131231168;
    public static final int server_locale = 2131231187;
    public static final int sign_in = 2131231292;
    public static final int sign_in_choice = 2131231293;
    /**
     * At 2131230781 it lies between abc_toolbar_collapse_description (2131230736) and
     * agree_to_terms (2131230788), far from where its name places it.
     */
    public static final int status_bar_notification_info_overflow = 2131230781;
    public static final int storage_permission_lockout_jump_to_settings;
    /**
     * Step 1 is a blank final set to 2131231298, while steps 2 and 3 are inline at 2131231299 and
     * 2131231300, so the three steps are consecutive across both styles.
     */
    public static final int storage_permission_lockout_step_1;
    public static final int storage_permission_lockout_step_2 = 2131231299;
    public static final int storage_permission_lockout_step_3 = 2131231300;
    public static final int storage_permission_lockout_subtitle = 2131231301;
    public static final int storage_permission_lockout_title = 2131231302;
    public static final int storage_permission_request = 2131231303;
    public static final int terms_of_service_title;
    public static final int terms_requred;
    public static final int this_app_needs_update;
    public static final int unlink = 2131231326;
    public static final int unlink_device = 2131231327;
    public static final int unlink_one_account = 2131231328;
    /**
     * The fifteen unlink_one_account_, unlink_title_ and unlink_two_account_ variants take
     * 2131231329 to 2131231343 in the static block, five per group in the order five_or_more,
     * four, three, two, unknown. The inline unlink_one_account (2131231328) comes just before them
     * and unlink_two_accounts (2131231344) just after. For example, unlink_title_three_apps is
     * 2131231336, two above unlink_title_five_or_more_apps at 2131231334.
     */
    public static final int unlink_one_account_five_or_more_apps;
    public static final int unlink_one_account_four_apps;
    public static final int unlink_one_account_three_apps;
    public static final int unlink_one_account_two_apps;
    public static final int unlink_one_account_unknown_apps;
    public static final int unlink_title_five_or_more_apps;
    public static final int unlink_title_four_apps;
    public static final int unlink_title_three_apps;
    public static final int unlink_title_two_apps;
    public static final int unlink_title_unknown_apps;
    public static final int unlink_two_account_five_or_more_apps;
    public static final int unlink_two_account_four_apps;
    public static final int unlink_two_account_three_apps;
    public static final int unlink_two_account_two_apps;
    public static final int unlink_two_account_unknown_apps;
    public static final int unlink_two_accounts = 2131231344;
    public static final int update_core_app = 2131231345;
    public static final int update_this_app = 2131231346;
    public static final int url_carousel_sunset = 2131231433;
    public static final int url_folder_exclusion = 2131231435;
    /**
     * url_need_personal is assigned 2131231439 in the static block, between the inline
     * url_folder_exclusion at 2131231435 and url_privacy at 2131231443. All url_ fields lie above
     * verify_code's 2131231357, although verify_code follows them by name.
     */
    public static final int url_need_personal;
    public static final int url_privacy = 2131231443;
    public static final int url_rosf_delete_help = 2131231444;
    public static final int url_terms_of_service;
    public static final int url_two_factor;
    public static final int url_unlink_all_apps;
    public static final int verify_code = 2131231357;

    // Assigned here rather than inline so other classes don't inline them as compile-time constants
    static {
        // Runs once, the first time the class is actively used, for example when another class
        // reads continue_as. Until it finishes, each blank final reads as zero, which could show
        // only to code that runs during this class's own initialization.
        continue_as = 2131230832;
        core_app_needs_update = 2131230836;
        email_domain_suggestion = 2131230887;
        error_create_title = 2131230891;
        error_invalid_email = 2131230892;
        error_invalid_first_name = 2131230893;
        error_invalid_last_name = 2131230894;
        error_invalid_password = 2131230895;
        error_network_error = 2131230896;
        error_one_account = 2131230898;
        error_pw_reset = 2131230899;
        error_restarting = 2131230901;
        error_sign_in_title = 2131230903;
        error_unknown = 2131230904;
        help_title = 2131230945;
        lock_code_change_new_prompt = 2131230981;
        lock_code_change_new_reenter_prompt = 2131230982;
        lock_code_change_old_prompt = 2131230983;
        lock_code_error = 2131230984;
        lock_code_error_different = 2131230985;
        lock_code_error_unlinking = 2131230986;
        lock_code_new_prompt = 2131230987;
        lock_code_new_reenter_prompt = 2131230988;
        lock_code_remove_erase_on_failure_prompt = 2131230989;
        lock_code_success = 2131230990;
        lock_code_unlock = 2131230991;
        ok = 2131231060;
        password_strength_0 = 2131231097;
        password_strength_1 = 2131231098;
        password_strength_2 = 2131231099;
        password_strength_3 = 2131231100;
        password_strength_4 = 2131231101;
        personal_dropbox_explanation = 2131231113;
        reinstall_all_apps = 2131231118;
        reinstall_three_apps = 2131231119;
        reinstall_two_apps = 2131231120;
        storage_permission_lockout_jump_to_settings = 2131231297;
        storage_permission_lockout_step_1 = 2131231298;
        terms_of_service_title = 2131231305;
        terms_requred = 2131231306;
        this_app_needs_update = 2131231307;
        unlink_one_account_five_or_more_apps = 2131231329;
        unlink_one_account_four_apps = 2131231330;
        unlink_one_account_three_apps = 2131231331;
        unlink_one_account_two_apps = 2131231332;
        unlink_one_account_unknown_apps = 2131231333;
        unlink_title_five_or_more_apps = 2131231334;
        unlink_title_four_apps = 2131231335;
        unlink_title_three_apps = 2131231336;
        unlink_title_two_apps = 2131231337;
        unlink_title_unknown_apps = 2131231338;
        unlink_two_account_five_or_more_apps = 2131231339;
        unlink_two_account_four_apps = 2131231340;
        unlink_two_account_three_apps = 2131231341;
        unlink_two_account_two_apps = 2131231342;
        unlink_two_account_unknown_apps = 2131231343;
        url_need_personal = 2131231439;
        url_terms_of_service = 2131231445;
        url_two_factor = 2131231446;
        url_unlink_all_apps = 2131231447;
    }
}
